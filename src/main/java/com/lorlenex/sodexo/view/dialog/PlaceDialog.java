package com.lorlenex.sodexo.view.dialog;

import android.app.Dialog;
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
   * Held in static fields rather than arguments, so only the most recently shown place is kept and
   * it is gone if the process is recreated before the dialog restores.
   */
  private static Place mPlace;

  private static Location mLocation;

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
    // Assigned before show() because onCreateView reads both statics when the fragment transaction
    // runs.
    mPlace = place;
    mLocation = location;
    dialog.show(fragmentManager, "remove_vehicle_dialog");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(0, R.style.ThemeDialog);
  }

  @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflates with the activity's inflater rather than the one passed in, so the activity theme
    // applies to the layout.
    final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_place, container, false);

    ButterKnife.bind(this,view);

    ViewTreeObserver vto = view.getViewTreeObserver();

    // The listener is never removed, so the bounce animation replays on every global layout pass,
    // not only the first.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        YoYo.with(Techniques.BounceIn).duration(800).playOn(mLayoutDialog);
      }
    });

    setPlaceInfos();
    // Clearing the listener still leaves the card clickable, so taps on it are consumed and do not
    // reach layoutMain, which dismisses the dialog.
    mLayoutDialog.setOnClickListener(null);
    return view;
  }

  /**
   * Set place infos in widgets.
   */
  private void setPlaceInfos() {
    textViewName.setText(mPlace.getName());
    // The 'K' argument is passed to AppUtils as the distance unit; the result is formatted into
    // R.string.distance as a double.
    double distance = AppUtils.distanceByTwoLocations(mLocation.getLatitude(), mLocation.getLongitude(),
        mPlace.getLatitude(),mPlace.getLongitude(),'K');
    textViewDistance.setText(getString(R.string.distance, distance));
    textViewAddress.setText(getString(R.string.address, mPlace.getAddress(),
        AppUtils.formatCep(mPlace.getCep())));
    // An empty or null phone only greys the call text; call() still runs on tap and dials "tel:"
    // with whatever the place holds.
    textViewCall.setTextColor(ContextCompat.getColor(getContext(),TextUtils.isEmpty(mPlace.getPhone()) ? R.color.mediumGrey : R.color.colorAccent));
  }

  /**
   * Open Google Maps navigation.
   */
  @OnClick(R.id.textViewNavigate)
  void navigate() {
    try {
      // Coordinates are concatenated with Java's default double formatting, which always uses a
      // dot, so 1.5 and -46.6 give "saddr=1.5,-46.6".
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
    Intent call = new Intent();
    call.setAction(Intent.ACTION_DIAL);
    call.setData(Uri.parse("tel:" + mPlace.getPhone()));
    startActivity(call);
  }

  /**
   * Dismiss dialog.
   */
  @OnClick(R.id.layoutMain)
  void dismissDialog() {
    YoYo.with(Techniques.ZoomOut).duration(1000).playOn(mLayoutDialog);
    // Dismisses after 800 ms while the zoom-out runs for 1000 ms, so the last part of the
    // animation is cut off.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        dismiss();
      }
    }, 800);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Back is routed through dismissDialog so the zoom-out plays before the dialog closes.
    return new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismissDialog();
      }
    };
  }
}
