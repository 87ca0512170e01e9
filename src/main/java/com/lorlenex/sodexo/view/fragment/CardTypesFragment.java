/*
 * Lists the card types from AppUtils, and on a tap checks Google Play services before opening
 * MapListActivity with the chosen type. The path runs onItemClick, then checkGooglePlayServices,
 * then showAlertAboutPlaces, then openActivityWithSerializable. Unless the user chose "don't show
 * again" earlier, a confirmation dialog comes first. That choice is stored through SodexoApp and
 * read on each later tap, so once it is set the activity opens directly.
 */
package com.lorlenex.sodexo.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.app.SodexoApp;
import com.lorlenex.sodexo.model.CardType;
import com.lorlenex.sodexo.util.AppUtils;
import com.lorlenex.sodexo.view.activity.MapListActivity;
import com.lorlenex.sodexo.view.adapter.CardTypesAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

public class CardTypesFragment extends BaseFragment
    implements AdapterView.OnItemClickListener {

  @Bind(R.id.listViewCardTypes)
  ListView listViewCardTypes;

  public static CardTypesFragment newInstance() {
    return new CardTypesFragment();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_card_types, container, false);
    ButterKnife.bind(this, view);
    // The adapter receives the list from AppUtils, so the rows appear in the order that list holds
    // them.
    ArrayList<CardType> cardTypes = AppUtils.getCardTypes();
    CardTypesAdapter adapter = new CardTypesAdapter(getContext(),cardTypes);
    listViewCardTypes.setAdapter(adapter);
    listViewCardTypes.setOnItemClickListener(this);
    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // The item comes from the adapter at the tapped position, so it is the CardType shown in that
    // row.
    CardType cardType = (CardType) adapterView.getAdapter().getItem(position);
    checkGooglePlayServices(cardType);
  }

  /**
   * Show an alert question to load places or open map.
   *
   * @param cardType CardType.
   */
  private void showAlertAboutPlaces(final CardType cardType) {
    // The stored flag is false until the neutral button has been pressed once.
    if (!SodexoApp.notToSeePlacesDialog()) {
      // The negative button has no callback, so it only closes the dialog; cancelable(false) stops
      // back and outside taps from dismissing it, so one of the three buttons must be chosen.
      new MaterialDialog.Builder(getContext()).title(R.string.app_name)
          .content(R.string.sureToLoad)
          .positiveText(android.R.string.yes)
          .negativeText(android.R.string.cancel)
          .neutralText(R.string.dontShowAgain)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                @NonNull DialogAction which) {
              // Both the positive and neutral paths open the same activity with the card type
              // under the "card" key.
              openActivityWithSerializable(MapListActivity.class, "card", cardType);
            }
          })
          .onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog,
                @NonNull DialogAction which) {
              // The choice is saved before the activity opens, so the next tap skips this dialog.
              SodexoApp.dontSeePlacesDialogAgain(getContext());
              openActivityWithSerializable(MapListActivity.class, "card", cardType);
            }
          })
          .btnStackedGravity(GravityEnum.CENTER)
          .buttonsGravity(GravityEnum.CENTER)
          .theme(Theme.LIGHT)
          .cancelable(false)
          .show();
    } else {
      openActivityWithSerializable(MapListActivity.class, "card", cardType);
    }
  }

  /**
   * Check if Google Play Services is available.
   */
  private void checkGooglePlayServices(CardType cardType) {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    int status = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
    // Any status other than SUCCESS stops the flow here, so the places screen opens only when
    // services are available.
    if (status != ConnectionResult.SUCCESS) {
      // When the error cannot be resolved by the user, nothing is shown and the tap has no visible
      // effect.
      if (googleApiAvailability.isUserResolvableError(status)) {
        // 2404 is the request code passed to the error dialog; nothing in this class reruns the
        // places flow afterwards, so the user taps the card type again.
        googleApiAvailability.getErrorDialog(getActivity(), status, 2404).show();
      }
    } else {
      showAlertAboutPlaces(cardType);
    }
  }
}
