/*
 * Binds the card types list view into CardTypesFragment's listViewCardTypes field on bind and sets
 * that field to null on unbind; the list must be present in the layout or binding fails.
 */
package com.lorlenex.sodexo.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;

public class CardTypesFragment$$ViewBinder<T extends com.lorlenex.sodexo.view.fragment.CardTypesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listViewCardTypes, "field 'listViewCardTypes'");
    target.listViewCardTypes = finder.castView(view, R.id.listViewCardTypes, "field 'listViewCardTypes'");
  }

  @Override
  public void unbind(T target) {
    target.listViewCardTypes = null;
  }
}
