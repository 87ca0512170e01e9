/*
 * Binds CardsFragment's nine views from its layout and wires two click handlers. bind finds each
 * required view by id and casts it into the target's field. buttonAddCard also gets a debouncing
 * listener that calls addCard, and buttonTryAgain gets only a listener that calls tryAgain. unbind
 * nulls the nine fields, so the fragment must not touch them after its view is released.
 */
package com.lorlenex.sodexo.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlenex.sodexo.R;
import com.github.clans.fab.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

public class CardsFragment$$ViewBinder<T extends com.lorlenex.sodexo.view.fragment.CardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the description text when the id is missing from the layout, so
    // every field set here is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.swipeRefreshTransactions, "field 'swipeRefreshTransactions'");
    target.swipeRefreshTransactions = finder.castView(view, R.id.swipeRefreshTransactions, "field 'swipeRefreshTransactions'");
    view = finder.findRequiredView(source, R.id.listViewCards, "field 'listViewCards'");
    target.listViewCards = finder.castView(view, R.id.listViewCards, "field 'listViewCards'");
    view = finder.findRequiredView(source, R.id.imageViewArrow, "field 'imageViewArrow'");
    target.imageViewArrow = finder.castView(view, R.id.imageViewArrow, "field 'imageViewArrow'");
    view = finder.findRequiredView(source, R.id.textViewNoCards, "field 'textViewNoCards'");
    target.textViewNoCards = finder.castView(view, R.id.textViewNoCards, "field 'textViewNoCards'");
    view = finder.findRequiredView(source, R.id.progressCards, "field 'progressCards'");
    target.progressCards = finder.castView(view, R.id.progressCards, "field 'progressCards'");
    // The listener is set on the same view that was cast into buttonAddCard, so the field and the
    // click target are one object.
    view = finder.findRequiredView(source, R.id.buttonAddCard, "field 'buttonAddCard' and method 'addCard'");
    target.buttonAddCard = finder.castView(view, R.id.buttonAddCard, "field 'buttonAddCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewLastUpdate, "field 'textViewLastUpdate'");
    target.textViewLastUpdate = finder.castView(view, R.id.textViewLastUpdate, "field 'textViewLastUpdate'");
    view = finder.findRequiredView(source, R.id.layoutError, "field 'layoutError'");
    target.layoutError = finder.castView(view, R.id.layoutError, "field 'layoutError'");
    view = finder.findRequiredView(source, R.id.textViewError, "field 'textViewError'");
    target.textViewError = finder.castView(view, R.id.textViewError, "field 'textViewError'");
    // buttonTryAgain is bound only for its click, so the fragment keeps no reference to it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonTryAgain, "method 'tryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  /**
   * Listeners are left on the views; only the fragment's references are dropped, so views from a
   * destroyed layout are not held through these fields.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshTransactions = null;
    target.listViewCards = null;
    target.imageViewArrow = null;
    target.textViewNoCards = null;
    target.progressCards = null;
    target.buttonAddCard = null;
    target.textViewLastUpdate = null;
    target.layoutError = null;
    target.textViewError = null;
  }
}
