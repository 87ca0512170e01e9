/*
 * Wires the six view fields of a PlacesAdapter building holder to one place row and clears them
 * again. bind looks up each id and casts it to its field's type, LinearLayout for layoutItem and
 * TextView for the rest, so it fails at bind time if an id is absent or the view type differs.
 * unbind nulls all six fields.
 */
package com.lorlenex.sodexo.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;

public class PlacesAdapter$BuildingHolder$$ViewBinder<T extends PlacesAdapter.BuildingHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutItem is the row area whose tap the adapter hands to its show-on-map callback.
    view = finder.findRequiredView(source, R.id.layoutItem, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layoutItem, "field 'layoutItem'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewDistance, "field 'textViewDistance'");
    target.textViewDistance = finder.castView(view, R.id.textViewDistance, "field 'textViewDistance'");
    view = finder.findRequiredView(source, R.id.textViewAddress, "field 'textViewAddress'");
    target.textViewAddress = finder.castView(view, R.id.textViewAddress, "field 'textViewAddress'");
    view = finder.findRequiredView(source, R.id.textViewCall, "field 'textViewCall'");
    target.textViewCall = finder.castView(view, R.id.textViewCall, "field 'textViewCall'");
    view = finder.findRequiredView(source, R.id.textViewNavigate, "field 'textViewNavigate'");
    target.textViewNavigate = finder.castView(view, R.id.textViewNavigate, "field 'textViewNavigate'");
  }

  @Override public void unbind(T target) {
    target.layoutItem = null;
    target.textViewName = null;
    target.textViewDistance = null;
    target.textViewAddress = null;
    target.textViewCall = null;
    target.textViewNavigate = null;
  }
}
