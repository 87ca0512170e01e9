/*
 * Connects a card-type row's holder to its text view and releases it again: bind looks up
 * textViewCardType in the source and casts it into the holder field, and unbind sets that field
 * back to null.
 */
package com.lorlenex.sodexo.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;

public class CardTypesAdapter$ViewHolder$$ViewBinder<T extends CardTypesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewCardType, "field 'textViewCardType'");
    target.textViewCardType = finder.castView(view, R.id.textViewCardType, "field 'textViewCardType'");
  }

  @Override public void unbind(T target) {
    target.textViewCardType = null;
  }
}
