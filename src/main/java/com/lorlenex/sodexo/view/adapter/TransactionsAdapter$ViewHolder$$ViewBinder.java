/*
 * Wires the date, place and value text views of a TransactionsAdapter holder to one row by id,
 * casting each to TextView. unbind nulls all three fields.
 */
package com.lorlenex.sodexo.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;

public class TransactionsAdapter$ViewHolder$$ViewBinder<T extends TransactionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.textViewPlace, "field 'textViewPlace'");
    target.textViewPlace = finder.castView(view, R.id.textViewPlace, "field 'textViewPlace'");
    // The view under this id must be a TextView, because the adapter both sets its text and
    // recolors it for each transaction.
    view = finder.findRequiredView(source, R.id.textViewValue, "field 'textViewValue'");
    target.textViewValue = finder.castView(view, R.id.textViewValue, "field 'textViewValue'");
  }

  @Override public void unbind(T target) {
    target.textViewDate = null;
    target.textViewPlace = null;
    target.textViewValue = null;
  }
}
