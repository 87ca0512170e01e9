/*
 * Drives the places screens under Robolectric. It covers choosing a card type from MainActivity's
 * places list, the MapListActivity map and searchable list for meal cards, and the place dialog
 * opened from a row or a marker. Each test starts the servers and resets Dexter before building
 * anything. It then fakes what the device would supply: a GPS fix through the location shadow,
 * granted or denied location permissions, an installed Play Services package and a dialer. The
 * fields main and mapList hold the current test's controllers, so helpers and later steps can
 * recreate, pause or stop the same activities.
 */
package com.lorlenex.sodexo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.lorlenex.sodexo.app.Constants;
import com.lorlenex.sodexo.model.CardType;
import com.lorlenex.sodexo.util.AppUtils;
import com.lorlenex.sodexo.view.activity.MainActivity;
import com.lorlenex.sodexo.view.activity.MapListActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The places screens: card types, places map and list, place details.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest {

    /**
     * Meal cards, in the form MapListActivity receives them as its card extra.
     */
    private static final CardType MEAL = new CardType(Constants.REFEICAO, Constants.REFEICAO_TAG);
    /**
     * The simulated fix: the map must centre here, and row distances are measured from it.
     */
    private static final double LATITUDE = -23.5614;
    private static final double LONGITUDE = -46.6559;

    /**
     * JUnit makes a new instance per test, so this is read once for each test's own application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ActivityController<MapListActivity> mapList;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        // Dexter keeps the first application it was given in a static field; each test has its own.
        Field instance = Dexter.class.getDeclaredField("instance");
        // The field is private, so it is made accessible; clearing it to null lets initialize take
        // this test's application.
        instance.setAccessible(true);
        instance.set(null, null);
        Dexter.initialize(app);
    }

    @Test
    public void placesListsCardTypesAndOpensMapListUnlessDontShowAgainWasChosen() {
        ListView types = cardTypes();
        // Eleven card types are listed.
        assertEquals(11, types.getAdapter().getCount());
        // Without this package, the Play Services check fails and shows its error dialog instead,
        // as the next test shows.
        installPlayServices();

        // The first choice asks before loading, and the positive button starts MapListActivity
        // with the chosen type as the card extra.
        assertEquals(app.getString(R.string.sureToLoad), chooseCardType(types, 0).getContentView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Constants.REFEICAO, startedCardType().getType());

        // The neutral button also starts the map, and it stops the question from coming back: the
        // type at position 2 then starts the map while the latest dialog is still the old
        // question.
        chooseCardType(types, 4).getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(Constants.COMBUSTIVEL_TAG, startedCardType().getTag());
        Object question = ShadowDialog.getLatestDialog();
        types.performItemClick(null, 2, 0);
        assertEquals(question, ShadowDialog.getLatestDialog());
        assertEquals(Constants.ALIMENTACAO, startedCardType().getType());

        // Turning the screen keeps the card types.
        main.recreate();
        // After recreate, the places section is still shown with all eleven types.
        assertEquals("Estabelecimentos", main.get().getSupportActionBar().getTitle());
        assertEquals(11, ((ListView) main.get().findViewById(R.id.listViewCardTypes)).getAdapter().getCount());
    }

    @Test
    public void cardTypeWithoutPlayServicesShowsTheirErrorDialog() {
        ListView types = cardTypes();
        // Without the package, the check shows Play Services' own alert dialog and nothing is
        // started.
        types.performItemClick(null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mapListShowsUserPinAndPlacesWithinReachOnMapAndList() throws Exception {
        MapListActivity activity = openMapList(true);
        GoogleMap map = map(activity);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // The user's pin has no title, so of four markers one title is null and three are places;
        // the camera then centres on the fix.
        assertEquals(4, titles.size());
        assertTrue(titles.contains(null));
        assertTrue(titles.contains("CAFE PAULISTA"));
        assertTrue(titles.contains("PADARIA BELA VISTA"));
        assertTrue(titles.contains("RESTAURANTE SABOR CASEIRO"));
        assertEquals(LATITUDE, map.getCameraPosition().target.latitude, 1e-9);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleViewPlaces);
        // The list holds the same three places. The first row's distance to -23.5629, -46.6544 is
        // worked out with the same AppUtils call and unit argument as the screen, so the test
        // follows its rounding.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(app.getString(R.string.distance, AppUtils.distanceByTwoLocations(LATITUDE, LONGITUDE,
                -23.5629, -46.6544, 'K')), text(row, R.id.textViewDistance));
        // The address and the CEP line are joined with a newline.
        assertEquals("Rua Augusta, 1500\nCEP: 01304-001", text(row, R.id.textViewAddress));

        ((TextView) activity.findViewById(R.id.editTextSearch)).setText("caf");
        // Typing caf leaves one place, so the filter matches the lower-case text against the
        // upper-case name.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("CAFE PAULISTA", text(row(list, 0), R.id.textViewName));
        // The cafe has no phone: its call does not open the dialer.
        TestSupport.click(row(list, 0).findViewById(R.id.textViewCall));
        assertNull(shadowOf(app).getNextStartedActivity());

        // One menu item switches between map and list, and its title names the other view: Mapa
        // while the list shows and Lista while the map shows. 600 ms of clock lets each switch
        // finish.
        RoboMenuItem type = new RoboMenuItem(R.id.action_type);
        activity.onOptionsItemSelected(type);
        idleFor(600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutListWithSearch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mapViewPlaces).getVisibility());
        assertEquals("Mapa", type.getTitle());
        activity.onOptionsItemSelected(type);
        idleFor(600);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutListWithSearch).getVisibility());
        assertEquals("Lista", type.getTitle());

        // Moving the camera away first shows that the my-location button recentres on the fix and
        // toasts the address held in MapListActivity's static mAddress.
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        TestSupport.click(activity.findViewById(R.id.buttonMyLocation));
        assertEquals(LATITUDE, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(MapListActivity.mAddress, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapListWithPermissionsDeniedShowsWhyAndClosesProgress() throws Exception {
        // Denied permissions close the progress dialog and leave the permissionsRequired alert as
        // the latest dialog.
        MapListActivity activity = openMapList(false);
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permissionsRequired), alert.getContentView().getText().toString());
        // With no location there is nothing to centre on.
        TestSupport.click(activity.findViewById(R.id.buttonMyLocation));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void placeDialogFromRowAndMarkerShowsPlaceCallsNavigatesAndCloses() throws Exception {
        MapListActivity activity = openMapList(true);
        // Switches to the list before tapping the first row's layout, which opens the place dialog
        // found under the tag place_dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_type));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleViewPlaces);
        TestSupport.click(row(list, 0).findViewById(R.id.layoutItem));
        View dialog = placeDialog(activity).getDialog().findViewById(R.id.layoutMain);
        assertEquals("RESTAURANTE SABOR CASEIRO", text(dialog, R.id.textViewName));
        assertEquals("Rua Augusta, 1500\nCEP: 01304-001", text(dialog, R.id.textViewAddress));

        // The call link starts a dial intent with the phone as a tel URI. checkActivities(true)
        // makes Robolectric refuse intents that no activity handles, so the second tap ends in the
        // noDialerFound toast.
        TestSupport.click(dialog.findViewById(R.id.textViewCall));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:1132851234", call.getDataString());
        shadowOf(app).checkActivities(true);
        TestSupport.click(dialog.findViewById(R.id.textViewCall));
        assertEquals(app.getString(R.string.noDialerFound), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        // Navigate starts a maps directions link from the fix to the place's coordinates.
        TestSupport.click(dialog.findViewById(R.id.textViewNavigate));
        assertEquals("http://maps.google.com/maps?saddr=" + LATITUDE + "," + LONGITUDE
                + "&daddr=-23.5629,-46.6544", shadowOf(app).getNextStartedActivity().getDataString());

        // Tapping the dialog's body closes it, and 900 ms of clock lets the close finish before
        // the fragment is looked up again.
        TestSupport.click(dialog);
        idleFor(900);
        assertNull(placeDialog(activity));

        GoogleMap map = map(activity);
        // The markers are copied, so a click cannot change the list being walked; only the cafe's
        // marker is clicked, and clickMarker reports it as handled.
        for (Marker marker : new ArrayList<>(map.getMarkers())) {
            if ("CAFE PAULISTA".equals(marker.getTitle())) {
                assertTrue(map.clickMarker(marker));
            }
        }
        // Idling runs the posted work that shows the cafe's dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment cafe = placeDialog(activity);
        assertEquals("CAFE PAULISTA", text(cafe.getDialog().findViewById(R.id.layoutMain), R.id.textViewName));
        TestSupport.click(cafe.getDialog().findViewById(R.id.textViewCall));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Back, then the user leaves the app before the dialog has closed.
        cafe.getDialog().onBackPressed();
        // Pausing and stopping the activity while the dialog closes must still leave no place
        // dialog once the clock has run.
        mapList.pause().stop();
        idleFor(900);
        assertNull(placeDialog(activity));
    }

    /**
     * Builds MainActivity, opens the places section through its places entry and returns the card
     * type list; the controller stays in main for a later recreate.
     */
    private ListView cardTypes() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(main.get().findViewById(R.id.textViewPlaces));
        assertEquals("Estabelecimentos", main.get().getSupportActionBar().getTitle());
        return (ListView) main.get().findViewById(R.id.listViewCardTypes);
    }

    private static MaterialDialog chooseCardType(ListView types, int position) {
        // The dialog returned is whatever was shown last, which is the question when one is asked.
        types.performItemClick(null, position, 0);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private CardType startedCardType() {
        // getNextStartedActivity takes the intent off the queue, so each call checks a different
        // start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MapListActivity.class.getName(), intent.getComponent().getClassName());
        return (CardType) intent.getSerializableExtra("card");
    }

    /**
     * Registers a package under the Play Services name in the shadow package manager, so the
     * availability check passes.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Opens the map list for meal cards at a location fix, answering Dexter's permission
     * requests as the user would.
     */
    private MapListActivity openMapList(boolean grant) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // When the permissions are granted up front, Dexter needs no answer; otherwise its
        // activity gets two denials in the wait below.
        if (grant) {
            shadowOf(app).grantPermissions(permissions);
        }
        mapList = Robolectric.buildActivity(MapListActivity.class,
                new Intent(app, MapListActivity.class).putExtra("card", MEAL)).setup();
        MapListActivity activity = mapList.get();
        // The progress dialog the activity shows while it loads; the wait ends when it closes.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Each pass takes the next started intent and builds DexterActivity if that is what was
        // started. When denying, it answers the last permission request with both permissions
        // denied. Other started intents are taken off the queue and ignored.
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                Activity dexter = Robolectric.buildActivity(DexterActivity.class, next).create().get();
                if (!grant) {
                    dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                            permissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
                }
            }
            return !progress.isShowing();
        });
        return activity;
    }

    private static GoogleMap map(MapListActivity activity) {
        // getMapAsync answers through a callback, so the one-element array carries the map out of
        // the lambda, and idling the looper delivers it before the check.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapViewPlaces)).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map[0]);
        return map[0];
    }

    private static DialogFragment placeDialog(MapListActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("place_dialog");
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The raw adapter is cast to a holder-typed one, hence the unchecked warning.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates a holder of view type 0 and binds the position to it outside any layout, so the
        // row's texts can be read straight away.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs whatever becomes due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
