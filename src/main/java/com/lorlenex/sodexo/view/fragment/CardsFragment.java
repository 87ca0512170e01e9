/*
 * Shows the transaction data of every card stored in the local Realm database, fetching each card
 * over the network and showing the list only when every reply has arrived. startView, used on
 * first build, retry and after a child activity returns OK, and onRefresh, used on swipe, both run
 * a load round: they clear results, bump mLoad, hide widgets and send one request per stored card.
 * The success and failure callbacks check their captured round number against mLoad, so only the
 * latest round updates the screen. Successes accumulate in mCards until the count matches
 * databaseCards, and then setCards fills the list and the timestamp. onDestroyView bumps mLoad so
 * late replies are dropped.
 */
package com.lorlenex.sodexo.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.dao.Database;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.model.CardDAO;
import com.lorlenex.sodexo.service.AppServices;
import com.lorlenex.sodexo.view.activity.CardDetailsActivity;
import com.lorlenex.sodexo.view.activity.NewCardActivity;
import com.lorlenex.sodexo.view.adapter.CardsAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CardsFragment extends BaseFragment
    implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

  /**
   * Shared by the details and new card activities, so an OK result from either reloads the list.
   */
  private static final int REQUESTS_CODE = 1;

  @Bind(R.id.swipeRefreshTransactions)
  SwipeRefreshLayout swipeRefreshTransactions;

  @Bind(R.id.listViewCards)
  ListView listViewCards;

  @Bind(R.id.imageViewArrow)
  ImageView imageViewArrow;

  @Bind(R.id.textViewNoCards)
  TextView textViewNoCards;

  @Bind(R.id.progressCards)
  AVLoadingIndicatorView progressCards;

  @Bind(R.id.buttonAddCard)
  FloatingActionButton buttonAddCard;

  @Bind(R.id.textViewLastUpdate)
  TextView textViewLastUpdate;

  @Bind(R.id.layoutError)
  LinearLayout layoutError;

  @Bind(R.id.textViewError)
  TextView textViewError;

  /**
   * Replies are appended as they arrive, so the list order follows reply order rather than
   * database order.
   */
  private ArrayList<Card> mCards = new ArrayList<>();

  /**
   * The stored cards of the current round; its size is the number of successes needed before the
   * list is shown.
   */
  private ArrayList<CardDAO> databaseCards;

  /**
   * Counts the loads; replies to an earlier load, or to a view that is gone, are dropped.
   */
  private int mLoad;

  public static CardsFragment newInstance() {
    return new CardsFragment();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cards, container, false);
    ButterKnife.bind(this, view);
    listViewCards.setOnItemClickListener(this);
    swipeRefreshTransactions.setOnRefreshListener(this);
    swipeRefreshTransactions.setColorSchemeResources(R.color.colorAccent);
    startView();
    return view;
  }

  /**
   * Check if user has cards to load.
   */
  private void startView() {
    mCards.clear();
    // Bumping the counter makes replies of earlier rounds return early: if round 3 is still in
    // flight and this makes it 4, callbacks holding 3 are ignored.
    mLoad++;
    progressCards.setVisibility(View.VISIBLE);
    hideWidgets();
    try {
      Realm realmObject = Realm.getDefaultInstance();
      databaseCards = Database.getCards(realmObject);
      // With no stored cards no request is sent, and the empty state with the arrow and add button
      // is shown instead.
      if (databaseCards.size() > 0) {
        for (CardDAO card : databaseCards) {
          getTransactions(card.getCardNumber(), card.getDocument());
        }
      } else {
        progressCards.setVisibility(View.INVISIBLE);
        imageViewArrow.setVisibility(View.VISIBLE);
        textViewNoCards.setVisibility(View.VISIBLE);
        buttonAddCard.setVisibility(View.VISIBLE);
      }
      realmObject.close();
    } catch (Exception e) {
      progressCards.setVisibility(View.INVISIBLE);
      swipeRefreshTransactions.setRefreshing(false);
      layoutError.setVisibility(View.VISIBLE);
      buttonAddCard.setVisibility(View.VISIBLE);
      textViewError.setText(R.string.databaseError);
    }
  }

  /**
   * Hide all widgets in view.
   */
  private void hideWidgets() {
    listViewCards.setVisibility(View.INVISIBLE);
    imageViewArrow.setVisibility(View.INVISIBLE);
    buttonAddCard.setVisibility(View.INVISIBLE);
    textViewNoCards.setVisibility(View.INVISIBLE);
    layoutError.setVisibility(View.INVISIBLE);
    textViewLastUpdate.setVisibility(View.INVISIBLE);
  }

  /**
   * Get transactions from cards.
   */
  private void getTransactions(String cardNumber, String document) {
    // The round number is captured now so each callback can compare it with mLoad when it fires.
    final int load = mLoad;
    AppServices.getTransactions(getContext(), cardNumber, document, new AppServices.OnTransactions() {
      @Override
      public void onSuccess(Card card) {
        if (load != mLoad) {
          return;
        }
        mCards.add(card);
        // With 3 stored cards, the third success makes 3 == 3 and reveals the list; if one of them
        // fails, the count never reaches 3 and the list stays hidden behind the error layout.
        if (mCards.size() == databaseCards.size()) {
          listViewCards.setVisibility(View.VISIBLE);
          buttonAddCard.setVisibility(View.VISIBLE);
          textViewLastUpdate.setVisibility(View.VISIBLE);
          progressCards.setVisibility(View.INVISIBLE);
          swipeRefreshTransactions.setRefreshing(false);
          setCards();
        }
      }

      @Override
      public void onFailure(String message) {
        // A failure from a current round shows the server message and stops the spinners, but any
        // remaining successes of that round still add to mCards.
        if (load != mLoad) {
          return;
        }
        progressCards.setVisibility(View.INVISIBLE);
        swipeRefreshTransactions.setRefreshing(false);
        layoutError.setVisibility(View.VISIBLE);
        buttonAddCard.setVisibility(View.VISIBLE);
        textViewError.setText(message);
      }

      @Override
      public void onConnectionFailure() {
        progressCards.setVisibility(View.INVISIBLE);
        swipeRefreshTransactions.setRefreshing(false);
        layoutError.setVisibility(View.VISIBLE);
        buttonAddCard.setVisibility(View.VISIBLE);
        textViewError.setText(R.string.connectionError);
      }
    });
  }

  /**
   * Set cards adapter.
   */
  private void setCards() {
    CardsAdapter adapter = new CardsAdapter(getContext(), mCards);
    listViewCards.setAdapter(adapter);
    // One Date feeds both formats so the shown day and hour refer to the same moment.
    Date now = new Date();
    SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
    SimpleDateFormat hour = new SimpleDateFormat("HH:mm",Locale.getDefault());
    textViewLastUpdate.setText(getString(R.string.lastUpdate, day.format(now),hour.format(now)));
  }

  @Override
  public void onRefresh() {
    // Runs the same round as startView but leaves progressCards as it is, since the swipe spinner
    // already shows the load.
    mCards.clear();
    mLoad++;
    hideWidgets();
    Realm realmObject = Realm.getDefaultInstance();
    databaseCards = Database.getCards(realmObject);
    if (databaseCards.size() > 0) {
      for (CardDAO card : databaseCards) {
        getTransactions(card.getCardNumber(), card.getDocument());
      }
    } else {
      progressCards.setVisibility(View.INVISIBLE);
      imageViewArrow.setVisibility(View.VISIBLE);
      textViewNoCards.setVisibility(View.VISIBLE);
      buttonAddCard.setVisibility(View.VISIBLE);
    }
    realmObject.close();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Views are released at this point, so bumping mLoad stops pending success and failure
    // callbacks from touching them.
    mLoad++;
  }

  /**
   * Try to load card transactions again.
   */
  @OnClick(R.id.buttonTryAgain)
  void tryAgain() {
    // A retry runs a full new round, clearing any partial results of the failed one.
    startView();
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    Card card = (Card) adapterView.getAdapter().getItem(position);
    Intent details = new Intent(getContext(), CardDetailsActivity.class);
    details.putExtra("card",card);
    // The details screen is opened for a result so that an OK return triggers a reload through
    // onActivityResult.
    startActivityForResult(details,REQUESTS_CODE);
  }

  /**
   * Add a new card.
   */
  @OnClick(R.id.buttonAddCard)
  void addCard() {
    Intent intent = new Intent(getContext(), NewCardActivity.class);
    startActivityForResult(intent, REQUESTS_CODE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Canceled results or other request codes leave the current list as it is.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUESTS_CODE) {
      startView();
    }
  }
}
