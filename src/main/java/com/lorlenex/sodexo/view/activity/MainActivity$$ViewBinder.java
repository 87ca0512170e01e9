/*
 * Stores MainActivity's drawer layout in its field. It makes taps on the cards and places drawer
 * entries call cards and places through debounced click listeners. unbind clears only the drawer
 * layout field.
 */
package com.lorlenex.sodexo.view.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenex.sodexo.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    // Both entries are looked up as required views, so a layout lacking either one makes the
    // binding fail.
    view = finder.findRequiredView(source, R.id.textViewCards, "method 'cards'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cards();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewPlaces, "method 'places'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.places();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
  }
}
