/*
 * Wires a PlaceDialog's layout views to its fields and click handlers, and clears those fields
 * again. bind finds each view by id through the finder and casts it into the target's field. For
 * three views it attaches a debouncing click listener that calls call, navigate or dismissDialog
 * on the target. unbind nulls the six fields bound here but leaves the listeners on the views, so
 * bind must run before any of these fields is read.
 */
package com.lorlenex.sodexo.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenex.sodexo.R;

public class PlaceDialog$$ViewBinder<T extends com.lorlenex.sodexo.view.dialog.PlaceDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from the layout, so a missing view is caught at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.layoutDialog, "field 'mLayoutDialog'");
    target.mLayoutDialog = finder.castView(view, R.id.layoutDialog, "field 'mLayoutDialog'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewDistance, "field 'textViewDistance'");
    target.textViewDistance = finder.castView(view, R.id.textViewDistance, "field 'textViewDistance'");
    view = finder.findRequiredView(source, R.id.textViewAddress, "field 'textViewAddress'");
    target.textViewAddress = finder.castView(view, R.id.textViewAddress, "field 'textViewAddress'");
    // The same found view is kept in the local variable after the cast so the click listener goes
    // on the exact view stored in the field.
    view = finder.findRequiredView(source, R.id.textViewCall, "field 'textViewCall' and method 'call'");
    target.textViewCall = finder.castView(view, R.id.textViewCall, "field 'textViewCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewNavigate, "field 'textViewNavigate' and method 'navigate'");
    target.textViewNavigate = finder.castView(view, R.id.textViewNavigate, "field 'textViewNavigate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigate();
      }
    });
    // layoutMain gets only a click listener and no field, so a tap on it dismisses the dialog
    // while the class holds no reference to it.
    view = finder.findRequiredView(source, R.id.layoutMain, "method 'dismissDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views until those views are
   * discarded.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutDialog = null;
    target.textViewName = null;
    target.textViewDistance = null;
    target.textViewAddress = null;
    target.textViewCall = null;
    target.textViewNavigate = null;
  }
}
