/*
 * Shows one place's name, distance, address and phone state in a dialog fragment, and offers
 * dialing, map navigation and an animated dismiss. show packs the place and the last location into
 * the fragment arguments, and onCreate reads both back. onCreateView then inflates and binds the
 * layout, fills the texts through setPlaceInfos and plays a bounce on the first layout pass. Taps
 * on layoutMain and the back key both go through dismissDialog, which zooms out and then dismisses
 * after a delay. setPlaceInfos and navigate read both mPlace and mLocation, so the arguments must
 * hold both before the view is built.
 */
package com.lorlenex.sodexo.view.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.Place;
import com.lorlenex.sodexo.util.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PlaceDialog extends DialogFragment {

  /**
   * Read from the arguments, so a restored dialog has them too.
   */
  private Place mPlace;

  /**
   * The starting point for both the distance text and the navigation route, read from the
   * "location" argument.
   */
  private Location mLocation;

  @Bind(R.id.layoutDialog)
  LinearLayout mLayoutDialog;

  @Bind(R.id.textViewName)
  TextView textViewName;

  @Bind(R.id.textViewDistance)
  TextView textViewDistance;

  @Bind(R.id.textViewAddress)
  TextView textViewAddress;

  @Bind(R.id.textViewCall)
  TextView textViewCall;

  @Bind(R.id.textViewNavigate)
  TextView textViewNavigate;

  /**
   * Opens the dialog with a place object and last location.
   *
   * @param fragmentManager The FragmentManager.
   * @param place Place.
   * @param location Location.
   */
  public static void show(FragmentManager fragmentManager, Place place, Location location) {
    PlaceDialog dialog = new PlaceDialog();
    Bundle arguments = new Bundle();
    // The keys "place" and "location" must match the ones read in onCreate, and the place must be
    // Serializable.
    arguments.putSerializable("place", place);
    arguments.putParcelable("location", location);
    dialog.setArguments(arguments);
    dialog.show(fragmentManager, "place_dialog");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 keeps the normal dialog frame with the custom theme; onCreateDialog passes
    // getTheme(), so the theme takes effect only because this runs before the dialog is created.
    setStyle(0, R.style.ThemeDialog);
    mPlace = (Place) getArguments().getSerializable("place");
    mLocation = getArguments().getParcelable("location");
  }

  @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_place, container, false);

    // Binding must come before setPlaceInfos and the animation listener, since both use the bound
    // views.
    ButterKnife.bind(this,view);

    ViewTreeObserver vto = view.getViewTreeObserver();

    // The bounce plays on the first layout pass only.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes, such as a text change, from
        // replaying the bounce.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        YoYo.with(Techniques.BounceIn).duration(800).playOn(mLayoutDialog);
      }
    });

    setPlaceInfos();
    // setOnClickListener marks the view clickable even with a null listener, so taps on the dialog
    // body are consumed there instead of reaching a clickable parent.
    mLayoutDialog.setOnClickListener(null);
    return view;
  }

  /**
   * Set place infos in widgets.
   */
  private void setPlaceInfos() {
    textViewName.setText(mPlace.getName());
    // The two coordinate pairs and the unit flag go to AppUtils; the double it returns is
    // formatted by the R.string.distance format string.
    double distance = AppUtils.distanceByTwoLocations(mLocation.getLatitude(), mLocation.getLongitude(),
        mPlace.getLatitude(),mPlace.getLongitude(),'K');
    textViewDistance.setText(getString(R.string.distance, distance));
    textViewAddress.setText(getString(R.string.address, mPlace.getAddress(),
        AppUtils.formatCep(mPlace.getCep())));
    // An empty or null phone greys the call text, and call() does nothing.
    textViewCall.setTextColor(ContextCompat.getColor(getContext(),TextUtils.isEmpty(mPlace.getPhone()) ? R.color.mediumGrey : R.color.colorAccent));
  }

  /**
   * Open Google Maps navigation.
   */
  @OnClick(R.id.textViewNavigate)
  void navigate() {
    try {
      // The doubles are concatenated with their default string form into saddr and daddr query
      // parameters; ACTION_VIEW lets any app that handles this URL open it.
      String uri = "http://maps.google.com/maps?saddr=" + mLocation.getLatitude() + ","
          + mLocation.getLongitude() + "&daddr=" + mPlace.getLatitude() + ","
          + mPlace.getLongitude();
      Intent i = new Intent(Intent.ACTION_VIEW,
          Uri.parse(uri));
      startActivity(i);
    } catch (Exception e) {
      Toast.makeText(getContext(),R.string.noMapsFound,Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Open phone with dialog.
   */
  @OnClick(R.id.textViewCall)
  void call() {
    if (TextUtils.isEmpty(mPlace.getPhone())) {
      return;
    }
    Intent call = new Intent();
    call.setAction(Intent.ACTION_DIAL);
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    call.setData(Uri.parse("tel:" + mPlace.getPhone()));
    try {
      startActivity(call);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(getContext(), R.string.noDialerFound, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Dismiss dialog.
   */
  @OnClick(R.id.layoutMain)
  void dismissDialog() {
    // The zoom-out lasts 1000 ms but dismissal is posted at 800 ms, so the dialog is removed
    // before the animation ends.
    YoYo.with(Techniques.ZoomOut).duration(1000).playOn(mLayoutDialog);
    // The Handler uses the looper of the calling thread, the UI thread for both click and back-key
    // paths.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The user may have left the app in the meantime.
        dismissAllowingStateLoss();
      }
    }, 800);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The anonymous Dialog overrides the back key so it runs the animated dismissDialog instead of
    // closing at once.
    return new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismissDialog();
      }
    };
  }
}
