/*
 * Connects MapListActivity's annotated view fields to layout views by id and sends clicks on the
 * location button to myLocation; unbind clears the field references again.
 */
package com.lorlenex.sodexo.view.activity;

import android.view.View;

import com.lorlenex.sodexo.R;

public class MapListActivity$$ViewBinder<T extends com.lorlenex.sodexo.view.activity.MapListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.mapViewPlaces, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapViewPlaces, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.recycleViewPlaces, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleViewPlaces, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.buttonMyLocation, "field 'mLocationButton' and method 'myLocation'");
    target.mLocationButton = finder.castView(view, R.id.buttonMyLocation, "field 'mLocationButton'");
    // The debouncing listener makes rapid repeated taps trigger myLocation only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.myLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutListWithSearch, "field 'layoutListWithSearch'");
    target.layoutListWithSearch = finder.castView(view, R.id.layoutListWithSearch, "field 'layoutListWithSearch'");
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'editTextSearch'");
    target.editTextSearch = finder.castView(view, R.id.editTextSearch, "field 'editTextSearch'");
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mRecyclerView = null;
    target.mLocationButton = null;
    target.layoutListWithSearch = null;
    target.editTextSearch = null;
  }
}
