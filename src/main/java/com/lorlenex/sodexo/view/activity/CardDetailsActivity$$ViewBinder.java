/*
 * Wires CardDetailsActivity's views. bind finds each required view in source by id, casts it and
 * stores it in the target's field. It then attaches a click listener that forwards taps on the
 * transactions-count layout to chooseTransactions. unbind clears the four view fields so the
 * target no longer holds those views.
 */
package com.lorlenex.sodexo.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenex.sodexo.R;

public class CardDetailsActivity$$ViewBinder<T extends CardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field or method it serves, which ButterKnife
    // puts in the error when a required view is absent.
    view = finder.findRequiredView(source, R.id.textViewBalance, "field 'textViewBalance'");
    target.textViewBalance = finder.castView(view, R.id.textViewBalance, "field 'textViewBalance'");
    view = finder.findRequiredView(source, R.id.textViewAverageSpending, "field 'textViewAverageSpending'");
    target.textViewAverageSpending = finder.castView(view, R.id.textViewAverageSpending, "field 'textViewAverageSpending'");
    view = finder.findRequiredView(source, R.id.textViewNumberOfTransactions, "field 'textViewNumberOfTransactions'");
    target.textViewNumberOfTransactions = finder.castView(view, R.id.textViewNumberOfTransactions, "field 'textViewNumberOfTransactions'");
    view = finder.findRequiredView(source, R.id.listViewTransactions, "field 'listViewTransactions'");
    target.listViewTransactions = finder.castView(view, R.id.listViewTransactions, "field 'listViewTransactions'");
    view = finder.findRequiredView(source, R.id.layoutNumTransactions, "method 'chooseTransactions'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not open
    // the count dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseTransactions();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textViewBalance = null;
    target.textViewAverageSpending = null;
    target.textViewNumberOfTransactions = null;
    target.listViewTransactions = null;
  }
}
