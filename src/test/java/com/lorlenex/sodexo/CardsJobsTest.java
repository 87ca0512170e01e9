/*
 * Drives the card screens end to end under Robolectric, against the servers that
 * TestSupport.startServers brings up before each test. Results are read off views, dialogs,
 * toasts, started intents and the Realm store through Database. Each test builds its activities
 * itself and passes results between them by hand: an intent captured with
 * getNextStartedActivityForResult builds the next activity, and its result code and intent go back
 * through receiveResult. Network replies arrive asynchronously, so the helpers wait through
 * TestSupport.idleUntil for a visible state instead of asserting at once.
 */
package com.lorlenex.sodexo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlenex.sodexo.dao.Database;
import com.lorlenex.sodexo.view.activity.CardDetailsActivity;
import com.lorlenex.sodexo.view.activity.MainActivity;
import com.lorlenex.sodexo.view.activity.NewCardActivity;

import io.realm.Realm;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cards screens: start, add a card, cards with balances, card details, delete a card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {

    /**
     * A number and document pair that the test server accepts. For it, the tests expect the row
     * type REFEICAO PASS, a balance of R$ 512,40 and seven transactions.
     */
    private static final String MEAL_CARD = "6033421234567890";
    /**
     * Eleven digits, which the form shows masked as 123.456.789-01.
     */
    private static final String MEAL_DOCUMENT = "12345678901";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    @Test
    public void startShowsDrawerAndEmptyCardsScreen() {
        // With no stored cards, the first screen is the cards list in its empty state. The arrow,
        // the no-cards text and the add button show, while the list is INVISIBLE rather than GONE.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Cartões", activity.getSupportActionBar().getTitle());
        assertEquals("Cartões", text(activity, R.id.textViewCards));
        assertEquals("Estabelecimentos", text(activity, R.id.textViewPlaces));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewArrow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoCards).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonAddCard).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.listViewCards).getVisibility());

        // The home button goes through DrawerMenuFragment's toggle, which starts the drawer's
        // slide rather than opening it at once.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        // Sixty frames of 16 ms give about one second of looper clock, enough for the slide to end
        // before isDrawerOpen is checked.
        for (int frame = 0; frame < 60; frame++) {
            // What each drawn frame does: the drawer slides in.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void addCardMasksInputStoresPairAndCardsScreenReloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add button starts NewCardActivity for a result. The test builds that activity from
        // the captured intent, so the later receiveResult matches the request.
        TestSupport.click(main.findViewById(R.id.buttonAddCard));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        NewCardActivity activity = Robolectric.buildActivity(NewCardActivity.class, intent).setup().get();
        // Appending one character at a time fires one text change per character, as typing does,
        // so the input masks act on each step.
        type(activity, R.id.editTextCardNumber, MEAL_CARD);
        type(activity, R.id.editTextDocument, MEAL_DOCUMENT);
        // The 16 card digits come back grouped in fours with dots, and the 11 document digits as
        // 123.456.789-01; the store below holds the bare digits.
        assertEquals("6033.4212.3456.7890", text(activity, R.id.editTextCardNumber));
        assertEquals("123.456.789-01", text(activity, R.id.editTextDocument));

        TestSupport.click(activity.findViewById(R.id.buttonSaveCard));
        // Saving first asks the server about the pair, so the test waits until the form finishes
        // instead of checking at once.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MEAL_CARD, Database.getCards(Realm.getDefaultInstance()).get(0).getCardNumber());
        assertEquals(MEAL_DOCUMENT, Database.getCards(Realm.getDefaultInstance()).get(0).getDocument());

        // MainActivity does not get the result by itself here; receiveResult hands it over as the
        // system would when the form closes.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        ListView list = waitForCards(main, 1);
        assertEquals("REFEICAO PASS", ((TextView) row(list, 0).findViewById(R.id.textViewCardType)).getText());
    }

    @Test
    public void saveShowsAlertForEmptyFieldsServerRefusalAndNoNetwork() throws Exception {
        NewCardActivity activity = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        // Each save shows one alert, checked in this order: empty card number, then empty
        // document, then a server refusal for the unknown number 1111222233334444, then the
        // connection error once the active network is removed.
        assertEquals("Informe o número do cartão.", alertAfterSave(activity));
        type(activity, R.id.editTextCardNumber, "1111222233334444");
        assertEquals("Informe o CPF.", alertAfterSave(activity));
        type(activity, R.id.editTextDocument, MEAL_DOCUMENT);
        assertEquals("Cartão não encontrado.", alertAfterSave(activity));
        noNetwork();
        assertEquals(activity.getString(R.string.connectionError), alertAfterSave(activity));
        // None of the failed saves closes the form or stores a card.
        assertFalse(activity.isFinishing());
        assertTrue(Database.getCards(Realm.getDefaultInstance()).isEmpty());
    }

    @Test
    public void cardsScreenListsStoredCardsWithBalancesAndRefreshReloads() throws Exception {
        // The card is stored before the activity starts, so its first load already asks for the
        // balance.
        Database.addCard(Realm.getDefaultInstance(), MEAL_CARD, MEAL_DOCUMENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two pulls in a row: the first one's reply comes late and is not listed.
        refresh(main);
        refresh(main);
        ListView list = waitForCards(main, 1);
        // settle lets the late first reply land, so the count of 1 after it shows that reply was
        // dropped rather than added as a second row.
        settle();
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("REFEICAO PASS", ((TextView) row.findViewById(R.id.textViewCardType)).getText());
        // Only the last four digits stay readable, with two spaces before them.
        assertEquals("xxxx xxxx xxxx  7890", ((TextView) row.findViewById(R.id.textViewCardNumber)).getText());
        assertEquals("R$ 512,40", ((TextView) row.findViewById(R.id.textViewValue)).getText());
        assertEquals("17/12/2026", ((TextView) row.findViewById(R.id.textViewDate)).getText());
        assertTrue(text(main, R.id.textViewLastUpdate).startsWith("Última atualização: "));

        // A second stored card shows up only after another pull, so waiting for two rows shows
        // that the reload reads the store again.
        Database.addCard(Realm.getDefaultInstance(), "6033429876543210", "98765432100");
        refresh(main);
        waitForCards(main, 2);
    }

    @Test
    public void turningTheScreenWhileBalancesLoadListsThemOnTheNewScreen() throws Exception {
        Database.addCard(Realm.getDefaultInstance(), MEAL_CARD, MEAL_DOCUMENT);
        // recreate tears the activity down and builds a new one while the balance request is still
        // out; the new screen must still end with exactly one row.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        refresh(main.get());
        main.recreate();
        ListView list = waitForCards(main.get(), 1);
        settle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void cardsScreenShowsErrorLayoutAndTryAgainReloads() throws Exception {
        // A document other than MEAL_DOCUMENT does not match the card, so the first load ends on
        // the error layout with the server's message.
        Database.addCard(Realm.getDefaultInstance(), MEAL_CARD, "00000000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        assertEquals("O documento informado não pertence a este cartão.", text(main, R.id.textViewError));

        // The test replaces the pair in the store and then presses try again. The reload reads the
        // new pair, and the error layout goes INVISIBLE once the list shows.
        Database.removeCard(Realm.getDefaultInstance(), MEAL_CARD);
        Database.addCard(Realm.getDefaultInstance(), MEAL_CARD, MEAL_DOCUMENT);
        TestSupport.click(main.findViewById(R.id.buttonTryAgain));
        waitForCards(main, 1);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layoutError).getVisibility());
    }

    @Test
    public void cardDetailsShowBalanceAverageAndChosenNumberOfTransactions() throws Exception {
        CardDetailsActivity details = openDetails(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView transactions = (ListView) details.findViewById(R.id.listViewTransactions);
        assertEquals("R$ 512,40", text(details, R.id.textViewBalance));
        // The expected average uses the same string resource and default-locale two-decimal format
        // as the screen. All seven transactions give 20.75.
        assertEquals(average(20.75), text(details, R.id.textViewAverageSpending));
        assertEquals(7, transactions.getAdapter().getCount());

        // The count row opens a single-choice dialog where index 1 is 5, which trims the list to
        // five rows and gives an average of 23.00.
        TestSupport.click(details.findViewById(R.id.layoutNumTransactions));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("5", text(details, R.id.textViewNumberOfTransactions));
        assertEquals(5, transactions.getAdapter().getCount());
        assertEquals(average(23.00), text(details, R.id.textViewAverageSpending));
    }

    @Test
    public void deleteCardRemovesItAndCardsScreenReloadsWithoutIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardDetailsActivity details = openDetails(main);
        // Deleting asks for confirmation first. The positive button removes the card from Realm,
        // toasts, sets RESULT_OK and finishes the details screen.
        shadowOf(details).clickMenuItem(R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(Database.getCards(Realm.getDefaultInstance()).isEmpty());
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("Cartão excluído.", ShadowToast.getTextOfLatestToast());
        // Handing the result back makes MainActivity reload, and with the store now empty it shows
        // the no-cards text.
        shadowOf(main).receiveResult(details.getIntent(), Activity.RESULT_OK, shadowOf(details).getResultIntent());
        TestSupport.idleUntil(() -> main.findViewById(R.id.textViewNoCards).getVisibility() == View.VISIBLE);
    }

    /**
     * Stores MEAL_CARD, pulls so the balances load, and clicks the only row. It then builds the
     * details activity from the intent MainActivity started for a result.
     */
    private static CardDetailsActivity openDetails(MainActivity main) throws Exception {
        Database.addCard(Realm.getDefaultInstance(), MEAL_CARD, MEAL_DOCUMENT);
        refresh(main);
        ListView list = waitForCards(main, 1);
        list.performItemClick(row(list, 0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CardDetailsActivity.class, intent).setup().get();
    }

    /**
     * What a pull on the cards list does.
     */
    private static void refresh(MainActivity main) {
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                .findFragmentById(R.id.container_inflate_layout)).onRefresh();
    }

    /**
     * Waits until the list is VISIBLE and its adapter holds exactly count rows; a null adapter or
     * any other count keeps the wait going.
     */
    private static ListView waitForCards(MainActivity main, int count) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.listViewCards);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Runs the main looper and its clock for about a second, so that replies still on their way land.
     */
    private static void settle() throws InterruptedException {
        for (int step = 0; step < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The sleep gives real time to work done off the main thread, and idleFor then runs on
            // the main looper whatever that work posted meanwhile.
            Thread.sleep(20);
        }
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter without recycling, so its texts can be read
        // without a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static String alertAfterSave(Activity activity) throws Exception {
        // The dialog showing before the click, kept so the wait can tell a new dialog from it.
        Object before = ShadowDialog.getLatestDialog();
        TestSupport.click(activity.findViewById(R.id.buttonSaveCard));
        // Waits for a new dialog that is not the indeterminate progress dialog shown while the
        // server is asked. It is dismissed before its message is returned, so the next save starts
        // with no alert on screen.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).isIndeterminateProgress()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return dialog.getContentView().getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        for (char c : text.toCharArray()) {
            editText.append(String.valueOf(c));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String average(double value) {
        // Formats the way the screen does: 20.75 becomes 20,75 under a locale with a decimal comma
        // and 20.75 otherwise, wrapped in averageSpendingValue.
        return RuntimeEnvironment.getApplication().getString(R.string.averageSpendingValue,
                String.format(Locale.getDefault(), "%.2f", value));
    }

    /**
     * Package-private, so other test classes here can call it; with no active network, a save ends
     * on the connectionError alert.
     */
    static void noNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
