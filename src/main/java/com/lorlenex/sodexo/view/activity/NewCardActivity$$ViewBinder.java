/*
 * Connects NewCardActivity's two input fields to layout views by id and sends clicks on the save
 * button to saveCard; unbind clears both fields.
 */
package com.lorlenex.sodexo.view.activity;

import android.view.View;

import com.lorlenex.sodexo.R;

public class NewCardActivity$$ViewBinder<T extends com.lorlenex.sodexo.view.activity.NewCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextCardNumber, "field 'editTextCardNumber'");
    target.editTextCardNumber = finder.castView(view, R.id.editTextCardNumber, "field 'editTextCardNumber'");
    view = finder.findRequiredView(source, R.id.editTextDocument, "field 'editTextDocument'");
    target.editTextDocument = finder.castView(view, R.id.editTextDocument, "field 'editTextDocument'");
    // The save button has no field; it is looked up only to attach the listener, and it is still
    // required to exist in the layout.
    view = finder.findRequiredView(source, R.id.buttonSaveCard, "method 'saveCard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.saveCard();
      }
    });
  }

  /**
   * Only the two input fields are cleared; the save button's listener stays attached.
   */
  @Override public void unbind(T target) {
    target.editTextCardNumber = null;
    target.editTextDocument = null;
  }
}
