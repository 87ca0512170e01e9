/*
 * Stand-in for SmartLocation (its Play services parts are not served): one fix from the
 * platform's LocationManager, the last known one if there is one, else the next update.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl();
    }

    public class LocationControl {

        /**
         * Has no effect here: start always delivers exactly one fix, whereas SmartLocation without
         * oneFix keeps sending updates.
         */
        public LocationControl oneFix() {
            return this;
        }

        public void start(final OnLocationUpdatedListener listener) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    listener.onLocationUpdated(location);
                    return;
                }
            }
            manager.requestSingleUpdate(new Criteria(), new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
                }
            }, Looper.getMainLooper());
        }
    }
}
