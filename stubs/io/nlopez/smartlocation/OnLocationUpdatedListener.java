/*
 * Stand-in for SmartLocation (its Play services parts are not served).
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
