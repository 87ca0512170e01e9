/*
 * Shows the places that accept the card type passed in the launching intent, both as clustered map
 * markers and as a searchable list, and lets the user switch between the two views. Startup runs
 * as a chain of callbacks. onCreate prepares the map and the API client, and onMapReady sets up
 * clustering and then checks location permissions. The first pass has no location, so it asks for
 * a single fix. The fix callback stores it and runs the permission check again; this time the user
 * pin is drawn, the camera is centered and the places are fetched. The fetch callback fills the
 * map and the list and closes the progress dialog opened in onCreate.
 */
package com.lorlenex.sodexo.view.activity;

import android.Manifest;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.CardType;
import com.lorlenex.sodexo.model.Place;
import com.lorlenex.sodexo.model.PlaceRenderer;
import com.lorlenex.sodexo.service.AppServices;
import com.lorlenex.sodexo.util.AnimationUtils;
import com.lorlenex.sodexo.view.adapter.PlacesAdapter;
import com.lorlenex.sodexo.view.dialog.PlaceDialog;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.List;

public class MapListActivity extends BaseActivity implements OnMapReadyCallback,
                                                             OnLocationUpdatedListener,
                                                             ClusterManager.OnClusterItemClickListener<Place>{

    @Bind(R.id.mapViewPlaces) MapView mMapView;
    @Bind(R.id.recycleViewPlaces) RecyclerView mRecyclerView;
    @Bind(R.id.buttonMyLocation) FloatingActionButton mLocationButton;
    @Bind(R.id.layoutListWithSearch) LinearLayout layoutListWithSearch;
    @Bind(R.id.editTextSearch) MaterialEditText editTextSearch;

    private GoogleMap mGoogleMap;
    private ClusterManager<Place> mClusterManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Null until the first fix arrives; getCurrentLocation uses null to choose between asking for
     * a fix and drawing the user pin.
     */
    private Location mLocation;
    /**
     * The user pin. myLocation reads its position, so the camera button does nothing until it has
     * been added, as when the location permissions are denied.
     */
    private Marker mMarker;

    private CardType mCardType;
    /**
     * mPlaces holds the full fetch result. mSearchPlaces holds the subset matching the search
     * text, and showPlaces uses that subset only when it is non-empty.
     */
    private ArrayList<Place> mPlaces = new ArrayList<>();
    private ArrayList<Place> mSearchPlaces = new ArrayList<>();

    /**
     * Zoom level used both when centering on the user and when centering on a chosen place.
     */
    private final int MAP_ZOOM = 16;
    /**
     * True while the list layout is visible. onOptionsItemSelected toggles it, and showPlaceOnMap
     * resets it.
     */
    private boolean isListView = false;
    /**
     * Assigned only when the action_type item is selected; showPlaceOnMap changes its icon and
     * title.
     */
    private MenuItem mMenuItem;
    /**
     * Read by myLocation for the address toast; this class never assigns it.
     */
    public static String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_list);
        ButterKnife.bind(this);
        // The launcher must pass a serializable CardType under the extra "card". Its type titles
        // the toolbar, and its tag selects the places that are fetched.
        mCardType = (CardType)getIntent().getSerializableExtra("card");
        setUpToolBar(mCardType.getType(), true);
        // The list starts hidden so the map shows first, which matches isListView starting false.
        AnimationUtils.fadeOut(layoutListWithSearch);
        // The dialog stays up until showPlaces, a fetch failure or a denied permission closes it.
        showProgressDialog(R.string.gettingUserLocations);
        setUpListener();
        setupMap();
    }

    private void setUpListener() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The filter is rebuilt from the full list on every keystroke.
                mSearchPlaces.clear();
                for(Place place  : mPlaces) {
                    // Only the query is upper-cased; the name is compared as stored. Typing "caf"
                    // keeps names containing "CAF". An empty query matches every place, because
                    // contains("") is true.
                    if(place.getName().contains(charSequence.toString().toUpperCase())) {
                        mSearchPlaces.add(place);
                    }
                }
                PlacesAdapter adapter = new PlacesAdapter(MapListActivity.this, mSearchPlaces, mLocation, new PlacesAdapter.OnItemClick(){
                    @Override
                    public void showOnMap(Place place) {
                        showPlaceOnMap(place);
                    }
                });
                mRecyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupMap() {
        // MapView.onCreate must run before getMapAsync. It is handed a fresh empty Bundle instead
        // of the saved state.
        mMapView.onCreate(new Bundle());
        // The null check keeps a single client; onStart and onStop connect and disconnect it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .build();
        }
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mClusterManager = new ClusterManager<Place>(this, mGoogleMap);
        // Camera, marker and info-window events all go through the cluster manager. This lets it
        // recluster on zoom and pass item clicks to onClusterItemClick.
        mGoogleMap.setOnCameraChangeListener(mClusterManager);
        mGoogleMap.setOnMarkerClickListener(mClusterManager);
        mGoogleMap.setOnInfoWindowClickListener(mClusterManager);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mClusterManager.setOnClusterItemClickListener(this);
        // The permission check waits until the map is ready because getCurrentLocation adds the
        // pin to mGoogleMap.
        askPermissionForUserLocation();
    }

    @Override
    public void onLocationUpdated(Location location) {
        mLocation = location;
        AppServices.getAddressByLocation(mLocation);
        if(mMarker != null) {
            // The old pin is removed before the permission path runs again. With mLocation now
            // set, that path adds a new pin and reloads the places.
            mMarker.remove();
        }
        askPermissionForUserLocation();
    }

    private void getCurrentLocation() {
        if(mLocation == null) {
            // oneFix asks for a single update, which is delivered to onLocationUpdated.
            SmartLocation.with(MapListActivity.this).location().oneFix().start(this);
        } else {
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                    .draggable(false).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_user));
            mMarker = mGoogleMap.addMarker(markerOptions);
            CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(mMarker.getPosition(), MAP_ZOOM);
            mGoogleMap.animateCamera(cam);
            getPlacesByCardType();
        }
    }

    private void askPermissionForUserLocation() {
        // Runtime permissions apply from API 23 onward; on older versions they are granted at
        // install, so the code goes straight to the location step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.checkPermissions(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if(report.areAllPermissionsGranted()) {
                        getCurrentLocation();
                    } else {
                        alertDialog(R.string.permissionsRequired);
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                               PermissionToken token) {
                    // The request continues without showing any rationale to the user.
                    token.continuePermissionRequest();
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            getCurrentLocation();
        }
    }

    private void getPlacesByCardType() {
        changeProgressBarMessage(R.string.gettingPlaces);
        AppServices.getPlacesByCardType(this, mLocation, mCardType.getTag(), new AppServices.OnPlaces() {
            @Override
            public void onSuccess(ArrayList<Place> places) {
                // The list reference is replaced, not copied. The search watcher filters this new
                // list afterwards.
                mPlaces = places;
                showPlaces();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                alertDialog(message);
            }

            @Override
            public void onConnectionFailure() {
                dismissProgressDialog();
                alertDialog(R.string.connectionError);
            }
        });
    }

    public void showPlaces() {
        // The renderer is set before the items are added, so markers are drawn with PlaceRenderer.
        mClusterManager.setRenderer(new PlaceRenderer(mGoogleMap, mClusterManager));
        mClusterManager.addItems(mPlaces);
        // Centers on the user pin and shows the address toast.
        myLocation();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // An existing search result is kept if the fetch finishes after the user has typed a
        // matching query.
        PlacesAdapter adapter = new PlacesAdapter(this, mSearchPlaces.size() == 0 ? mPlaces : mSearchPlaces, mLocation, new PlacesAdapter.OnItemClick(){
            @Override
            public void showOnMap(Place place) {
                showPlaceOnMap(place);
            }
        });
        mRecyclerView.setAdapter(adapter);
        dismissProgressDialog();
    }

    private void showPlaceOnMap(Place place) {
        // Switches back to the map in the same way as the toggle branch of onOptionsItemSelected,
        // then centers on the place and opens its dialog.
        isListView = false;
        AnimationUtils.fadeOut(layoutListWithSearch);
        AnimationUtils.fadeIn(mMapView);
        AnimationUtils.fadeIn(mLocationButton);
        mMenuItem.setIcon(R.drawable.list);
        mMenuItem.setTitle(R.string.list);
        CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(new LatLng(place.getLatitude(), place.getLongitude()), MAP_ZOOM);
        mGoogleMap.animateCamera(cam);
        PlaceDialog.show(getSupportFragmentManager(), place, mLocation);
    }

    @OnClick(R.id.buttonMyLocation)
    void myLocation() {
        if (mMarker == null) {
            return;
        }
        CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(mMarker.getPosition(), MAP_ZOOM);
        mGoogleMap.animateCamera(cam);
        Toast.makeText(MapListActivity.this, mAddress, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_places, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        // action_type toggles between map and list. The fades keep the location button visible
        // only with the map.
        if(item.getItemId() == R.id.action_type) {
            mMenuItem = item;
            if(isListView) {
                isListView = false;
                AnimationUtils.fadeOut(layoutListWithSearch);
                AnimationUtils.fadeIn(mMapView);
                AnimationUtils.fadeIn(mLocationButton);
                item.setIcon(R.drawable.list);
                item.setTitle(R.string.list);
            } else {
                isListView = true;
                AnimationUtils.fadeOut(mMapView);
                AnimationUtils.fadeOut(mLocationButton);
                AnimationUtils.fadeIn(layoutListWithSearch);
                item.setIcon(R.drawable.map);
                item.setTitle(R.string.map);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onClusterItemClick(Place place) {
        CameraUpdate cam = CameraUpdateFactory.newLatLng(new LatLng(place.getLatitude(), place.getLongitude()));
        mGoogleMap.animateCamera(cam);
        PlaceDialog.show(getSupportFragmentManager(), place, mLocation);
        // Returning true consumes the click, so the map's default marker handling does not also
        // run.
        return true;
    }

    @Override public void onStop() {
        super.onStop();
        // Pairs with the connect call in onStart.
        mGoogleApiClient.disconnect();
    }

    @Override public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        // MapView needs these lifecycle calls forwarded from the activity.
        mMapView.onLowMemory();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
