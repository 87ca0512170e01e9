/*
 * Draws the place markers through the maps utility's cluster renderer. It changes only the options
 * of a single place's marker before that marker is added, so clusters keep the library's default
 * look.
 */
package com.lorlenex.sodexo.model;

import com.lorlenex.sodexo.app.SodexoApp;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Renders each place as a marker titled with its name.
 */
public class PlaceRenderer extends DefaultClusterRenderer<Place> {

    public PlaceRenderer(GoogleMap map, ClusterManager<Place> clusterManager) {
        // The base renderer needs a context, which comes from the SodexoApp instance rather than
        // from the map's activity.
        super(SodexoApp.getInstance(), map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(Place place, MarkerOptions markerOptions) {
        // Only the title is set, so the marker's icon and anchor stay as the library chooses.
        markerOptions.title(place.getName());
    }
}
