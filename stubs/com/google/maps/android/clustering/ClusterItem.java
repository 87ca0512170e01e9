/*
 * Stand-in for android-maps-utils clustering (it needs Play services' maps, which is not served).
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
