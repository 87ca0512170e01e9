/*
 * Wraps the app's network and geocoding calls. getTransactions and getPlacesByCardType first check
 * connectivity with AppUtils.isNetworkAvailable and call onConnectionFailure without sending
 * anything when offline. Otherwise they start an asynchronous Ion request and answer later through
 * the caller's callback, parsing the JSON body with Gson into a Card or a list of Place.
 * getAddressByLocation starts a background Geocoder lookup whose only output is the static
 * MapListActivity.mAddress field, so that field can change after the call has returned.
 */
package com.lorlenex.sodexo.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.app.SodexoApp;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.model.Place;
import com.lorlenex.sodexo.util.AppUtils;
import com.lorlenex.sodexo.util.Encryption;
import com.lorlenex.sodexo.view.activity.MapListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppServices {

    private static final String RETURN_MESSAGE = "returnMessage";
    private static final String STATUS_OK = "OK";
    private static final String RESULT = "result";
    private static final String SODEXO_URL = "https://www.app.sodexo.com.br/PMobileServer/Primeth";
    private static final String POST_METHOD = "POST";
    private static final String GET_METHOD = "GET";
    private static final String SODEXO_PLACES_URL = "http://corp.maplink.com.br/Sodexo/StoreLocator/Service/Poi/search?currentPage=1&customResult=true&pageSize=100000&options=2&radius=5000&pointsLatitude[0]=%s&pointsLongitude[0]=%s&tagsIds[0]=%s&statusIds[0]=2";

    /**
     * onConnectionFailure means no request was sent; onFailure gets either the server's own
     * message or the generic serverError text.
     */
    public interface OnTransactions {
        void onFailure(String error);
        void onSuccess(Card card);
        void onConnectionFailure();
    }

    /**
     * Same three outcomes for the places search; onSuccess receives the parsed result array.
     */
    public interface OnPlaces {
        void onFailure(String error);
        void onSuccess(ArrayList<Place> places);
        void onConnectionFailure();
    }

    public static void getTransactions(final Context context, String card, String document, final OnTransactions callback){
        if (!AppUtils.isNetworkAvailable(context)) {
            callback.onConnectionFailure();
            return;
        }
        Encryption encryption = new Encryption();
        // The card and document travel only inside this encrypted payload. Example: card 1234 and
        // document 99 give th=thsaldo&cardNumber=1234&document=99 before encryption.
        byte[] paramToEncrypt = String.format(Locale.getDefault(), "th=thsaldo&cardNumber=%s&document=%s", card, document).getBytes();
        // Encryption.encrypt returns lowercase hex; if the cipher fails, it returns its default
        // string instead, and that string is sent as-is.
        String encryptedParam = encryption.encrypt(paramToEncrypt);
        // When the system property is set, it replaces the default endpoint. The th value is sent
        // both in plain form and inside the encrypted req value.
        Ion.with(context).load(POST_METHOD, System.getProperty("sodexo.url", SODEXO_URL))
                .setBodyParameter("th", "thsaldo")
                .setBodyParameter("req", encryptedParam)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A transport error and an empty body both end in the generic serverError
                        // text; only a parsed body reaches the returnMessage check.
                        if (e == null && result != null) {
                            String returnMessage = result.get(RETURN_MESSAGE).getAsString();
                            // Any returnMessage other than the OK constant is passed to onFailure
                            // verbatim.
                            if(returnMessage.equals(STATUS_OK)) {
                                // The whole response object is mapped onto Card, not a sub-field,
                                // so Card's field names must match the top-level JSON keys.
                                Card card = new Gson().fromJson(result.toString(), Card.class);
                                callback.onSuccess(card);
                            } else {
                                callback.onFailure(returnMessage);
                            }
                        } else {
                            callback.onFailure(context.getString(R.string.serverError));
                        }
                    }
                });
    }

    /**
     * cardType fills the tag slot of the query; location is read directly, so it must be non-null.
     */
    public static void getPlacesByCardType(final Context context, Location location, String cardType, final OnPlaces callback) {
        if (!AppUtils.isNetworkAvailable(context)) {
            callback.onConnectionFailure();
            return;
        }

        final String currentLatitude = String.valueOf(location.getLatitude());
        String currentLongitude = String.valueOf(location.getLongitude());
        // The arguments fill the template's three %s slots in order: latitude, longitude, then
        // card type. A template supplied through the system property must keep the same three
        // slots in that order. The coordinates come from String.valueOf, so they always use a dot
        // as decimal separator, whatever the locale.
        String url = String.format(System.getProperty("sodexo.places.url", SODEXO_PLACES_URL), currentLatitude, currentLongitude, cardType);

        Ion.with(context).load(GET_METHOD, url)
                .setTimeout(10 * 60 * 1000)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A body without the result key counts as a failure, just like a transport
                        // error.
                        if (e == null && result != null && result.has(RESULT)) {
                            // The TypeToken keeps the ArrayList<Place> element type, which a plain
                            // class literal would lose to erasure, so Gson builds Place objects
                            // rather than generic maps.
                            Type objectType = new TypeToken<ArrayList<Place>>(){}.getType();
                            callback.onSuccess(new Gson().fromJson(result.get(RESULT).toString(), objectType));
                        } else {
                            callback.onFailure(context.getString(R.string.serverError));
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: returns at once, and the address appears later in MapListActivity.mAddress.
     */
    public static void getAddressByLocation(Location location) {
        AddressByLocation addressByLocation = new AddressByLocation();
        addressByLocation.execute(location);
    }

    /**
     * Runs on a background thread because Geocoder lookups block while they resolve the
     * coordinates.
     */
    public static class AddressByLocation extends AsyncTask<Location, Void, String> {

        @Override
        protected String doInBackground(Location... params) {
            String address = "";
            String city = "";
            String state = "";

            try {
                /* use Geocoder to decode lat and lng to complete address */
                Geocoder geocoder;
                List<Address> addresses = null;
                // Uses the application instance as Context because the task holds no reference to
                // an activity.
                geocoder = new Geocoder(SodexoApp.getInstance(), Locale.getDefault());
                // Asks for at most one result; only the first Location in params is used.
                addresses = geocoder.getFromLocation(
                        params[0].getLatitude(),
                        params[0].getLongitude(),
                        1);

                // A null or empty list makes these get(0) calls throw, and the catch below turns
                // that into the fallback text.
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                String country = addresses.get(0) .getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String featureName = addresses.get(0).getFeatureName();

                // Stored as three lines: street address, city, then state.
                MapListActivity.mAddress = address + "\n" + city + "\n" + state;
            } catch (Exception ex) {
                // Any failure, including no geocoder result, leaves the localized youAreHere text
                // instead.
                MapListActivity.mAddress = SodexoApp.getInstance().getString(R.string.youAreHere);
            }

            return null;
        }
    }
}
