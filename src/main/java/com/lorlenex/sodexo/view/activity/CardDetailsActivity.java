/*
 * Shows one card's balance, average spending and transaction list, lets the user narrow the list
 * to a chosen number of transactions, and deletes the card after confirmation. The card arrives
 * serialized in the launching intent under "card". onCreate must bind the views before
 * setCardInfos fills them. Choosing a count rebuilds the list adapter and the average from
 * transactions that AppUtils selects. Deleting removes the card from the default Realm, returns
 * RESULT_OK and finishes.
 */
package com.lorlenex.sodexo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.dao.Database;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.util.AppUtils;
import com.lorlenex.sodexo.view.adapter.TransactionsAdapter;

import io.realm.Realm;

import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class CardDetailsActivity extends BaseActivity {

    @Bind(R.id.textViewBalance) TextView textViewBalance;
    @Bind(R.id.textViewAverageSpending) TextView textViewAverageSpending;
    @Bind(R.id.textViewNumberOfTransactions) TextView textViewNumberOfTransactions;
    @Bind(R.id.listViewTransactions) ListView listViewTransactions;

    private Card mCard;
    /**
     * Index of the item last picked in the count dialog. It starts at -1 before any choice and is
     * handed back to the dialog as its selected index, so reopening the dialog marks the previous
     * pick.
     */
    private int numTransactionsToShow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details);
        // Binding must come before setCardInfos, which writes into these fields; until then they
        // are null.
        ButterKnife.bind(this);
        setUpToolBar(R.string.transactions, true);
        // If the intent has no "card" extra, mCard stays null and setCardInfos fails on its first
        // use of it.
        mCard = (Card) getIntent().getSerializableExtra("card");
        setCardInfos();
    }

    private void setCardInfos() {
        LocalDate today = new LocalDate();
        // Moves one month ahead and snaps to day 1; from day 15 of a month this yields day 1 of
        // the following month.
        LocalDate firstDayOfNextMonth = today.plusMonths(1).withDayOfMonth(1);

        int numDaysUntilReload = Days.daysBetween(today, firstDayOfNextMonth).getDays();
        textViewAverageSpending.setText(getString(R.string.averageSpendingValue,
                String.format(Locale.getDefault(), "%.2f", AppUtils.getAverageSpending(mCard.getTransactions()))));
        textViewBalance.setText(mCard.getBalanceAmount() );
        // At first the adapter gets all of the card's transactions; a choice in the count dialog
        // later replaces it.
        TransactionsAdapter adapter = new TransactionsAdapter(this, mCard.getTransactions());
        listViewTransactions.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.layoutNumTransactions)
    void chooseTransactions() {
        chooseNumberOfTransactionsToShow();
    }

    private void sureToDeleteCard() {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.sureToDelte)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    // Runs only for the positive button. The negative button just dismisses, and
                    // cancelable(false) keeps back presses and outside taps from closing the
                    // dialog.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the default Realm only for this removal and closes it right after;
                        // the card is matched by its card number.
                        Realm realm = Realm.getDefaultInstance();
                        Database.removeCard(realm, mCard.getCardNumber());
                        realm.close();
                        Intent returnIntent = new Intent();
                        // RESULT_OK with an empty intent tells the launching screen that a card
                        // was removed; no data is attached.
                        setResult(Activity.RESULT_OK, returnIntent);
                        Toast.makeText(CardDetailsActivity.this, R.string.cardDeleted, Toast.LENGTH_SHORT)
                                .show();
                        finish();
                    }
                })
                .cancelable(false)
                .theme(Theme.LIGHT)
                .show();

    }

    private void chooseNumberOfTransactionsToShow() {
        new MaterialDialog.Builder(this)
                .title(R.string.chooseNumberOfTransactions)
                .items(R.array.numTransactions)
                .itemsCallbackSingleChoice(numTransactionsToShow,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which,
                                                       CharSequence text) {
                                // which is the chosen position in the numTransactions array, and
                                // that position, not the item text, is what
                                // getTransactionsByNumber receives.
                                numTransactionsToShow = which;
                                // The label shows the chosen item's text.
                                textViewNumberOfTransactions.setText(text.toString());
                                TransactionsAdapter adapter = new TransactionsAdapter(
                                        CardDetailsActivity.this,
                                        AppUtils.getTransactionsByNumber(mCard, which));
                                listViewTransactions.setAdapter(adapter);
                                // Recomputes the average from the same selection, so it matches
                                // the list now shown.
                                textViewAverageSpending.setText(getString(R.string.averageSpendingValue,
                                        String.format(Locale.getDefault(), "%.2f", AppUtils.getAverageSpending(
                                                AppUtils.getTransactionsByNumber(mCard,which)))));
                                // Returning true accepts the selection.
                                return true;
                            }
                        }).positiveText(R.string.choose)
                .theme(Theme.LIGHT)
                .show();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Neither branch returns early, so super still receives every item, including home and
        // delete.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_delete) {
            sureToDeleteCard();
        }


        return super.onOptionsItemSelected(item);

    }

}
