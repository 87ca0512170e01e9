/*
 * Shows places in a RecyclerView, each row giving name, distance from one stored location, address
 * with a formatted postal code, and call and navigate actions. Rows are inflated through an
 * inflater created once. onBindViewHolder fills a BuildingHolder from the place at that position
 * and installs three listeners: dial the phone, open a route from the stored location to the
 * place, and pass the place to the OnItemClick callback. The list and location are held by
 * reference as given.
 */
package com.lorlenex.sodexo.view.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.Place;
import com.lorlenex.sodexo.util.AppUtils;

import java.util.ArrayList;

public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case row taps are ignored.
     */
    private OnItemClick mCallback;

    private Activity mActivity;
    /**
     * Read on every bind and every navigate tap without a null check, so it must be set before any
     * row is bound.
     */
    private Location mLocation;
    private ArrayList<Place> mPlaces;
    private LayoutInflater mLayoutInflater;

    public PlacesAdapter(Activity activity, ArrayList<Place> places, Location location, OnItemClick callback) {

        mCallback = callback;
        mActivity = activity;
        mPlaces = places;
        mLocation = location;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Created lazily from the first parent's context and reused for every later row.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        View v = mLayoutInflater.inflate(R.layout.recyclerview_place_item, parent, false);

        return new BuildingHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final BuildingHolder buildingHolder = (BuildingHolder) holder;
        final Place place = mPlaces.get(position);

        buildingHolder.textViewName.setText(place.getName());

        double distance = AppUtils.distanceByTwoLocations(
                mLocation.getLatitude(),
                mLocation.getLongitude(),
                place.getLatitude(),
                place.getLongitude(),
                'K'
        );

        buildingHolder.textViewDistance.setText(mActivity.getString(R.string.distance, distance));
        buildingHolder.textViewAddress.setText(mActivity.getString(R.string.address, place.getAddress(), AppUtils.formatCep(place.getCep())));

        // An empty phone greys the call text, and its tap does nothing.
        buildingHolder.textViewCall.setTextColor(ContextCompat.getColor(mActivity, TextUtils.isEmpty(place.getPhone()) ? R.color.mediumGrey : R.color.colorAccent));

        // A listener is set on every bind, replacing the one left by whatever item this recycled
        // holder showed before. It captures the final place of this bind.
        buildingHolder.textViewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty or null phone returns before any intent is built.
                if (TextUtils.isEmpty(place.getPhone())) {
                    return;
                }
                Intent call = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
                // call permission is needed.
                call.setAction(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + place.getPhone()));
                try {
                    mActivity.startActivity(call);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the dial intent.
                    Toast.makeText(mActivity, R.string.noDialerFound, Toast.LENGTH_SHORT).show();
                }
            }
        });

        buildingHolder.textViewNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Start and destination come from the stored location and the place. For
                    // example, location -23.5,-46.6 and place -23.6,-46.7 give a query of
                    // saddr=-23.5,-46.6&daddr=-23.6,-46.7.
                    String uri = "http://maps.google.com/maps?saddr=" + mLocation.getLatitude() + ","
                            + mLocation.getLongitude() + "&daddr=" + place.getLatitude() + "," + place.getLongitude();

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                    mActivity.startActivity(i);

                } catch (Exception e) {
                    // Any exception from building or starting the view intent lands here, not only
                    // a missing activity.
                    Toast.makeText(mActivity, R.string.noMapsFound, Toast.LENGTH_SHORT).show();
                }
            }
        });

        buildingHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCallback != null) {
                    mCallback.showOnMap(place);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the stored list directly, so changes to that list need a notify call on this
        // adapter before the view shows them.
        return mPlaces.size();
    }

    public class BuildingHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layoutItem)
        LinearLayout layoutItem;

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

        public BuildingHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host to react to a tap on a place row's main area.
     */
    public interface OnItemClick {
        void showOnMap(Place place);
    }
}
