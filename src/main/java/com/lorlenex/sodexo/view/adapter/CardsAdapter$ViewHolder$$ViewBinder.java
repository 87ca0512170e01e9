/*
 * Wires the five view fields of a CardsAdapter holder to the views of one row and later clears
 * them. bind finds each required view by id and casts it to the field's declared type, ImageView
 * or TextView. A row that lacks one of the ids, or holds a view of another type under it,
 * therefore fails during bind rather than later.
 */
package com.lorlenex.sodexo.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;

public class CardsAdapter$ViewHolder$$ViewBinder<T extends CardsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewCardType, "field 'imageViewCardType'");
    target.imageViewCardType = finder.castView(view, R.id.imageViewCardType, "field 'imageViewCardType'");
    view = finder.findRequiredView(source, R.id.textViewCardType, "field 'textViewCardType'");
    target.textViewCardType = finder.castView(view, R.id.textViewCardType, "field 'textViewCardType'");
    view = finder.findRequiredView(source, R.id.textViewCardNumber, "field 'textViewCardNumber'");
    target.textViewCardNumber = finder.castView(view, R.id.textViewCardNumber, "field 'textViewCardNumber'");
    view = finder.findRequiredView(source, R.id.textViewValue, "field 'textViewValue'");
    target.textViewValue = finder.castView(view, R.id.textViewValue, "field 'textViewValue'");
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
  }

  /**
   * After unbind the holder keeps no references to the row's views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imageViewCardType = null;
    target.textViewCardType = null;
    target.textViewCardNumber = null;
    target.textViewValue = null;
    target.textViewDate = null;
  }
}
