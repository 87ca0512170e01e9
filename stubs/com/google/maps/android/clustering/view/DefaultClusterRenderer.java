/*
 * Stand-in for android-maps-utils clustering (it needs Play services' maps, which is not served):
 * one marker an item, filled by onBeforeClusterItemRendered.
 */
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final GoogleMap map;
    private final Map<Marker, T> markers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Keeps one marker for each item: markers of items gone are removed, new items get one.
     */
    public void onItemsChanged(Collection<T> items) {
        Iterator<Map.Entry<Marker, T>> drawn = markers.entrySet().iterator();
        while (drawn.hasNext()) {
            Map.Entry<Marker, T> entry = drawn.next();
            if (!items.contains(entry.getValue())) {
                entry.getKey().remove();
                drawn.remove();
            }
        }
        for (T item : items) {
            if (!markers.containsValue(item)) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, options);
                markers.put(map.addMarker(options), item);
            }
        }
    }

    public T getClusterItem(Marker marker) {
        return markers.get(marker);
    }
}
