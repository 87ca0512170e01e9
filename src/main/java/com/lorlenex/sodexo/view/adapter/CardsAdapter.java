/*
 * Adapts a list of Card objects for an AdapterView, giving each card a row with an icon, type
 * label, card number, balance and balance date. getView recycles rows through a ViewHolder kept in
 * each row's tag and inflates listview_card_item only when no recycled view is given. It then
 * refills every field from the card at that position, so no value from a previously shown card
 * survives.
 */
package com.lorlenex.sodexo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.util.AppUtils;

import java.util.ArrayList;

public class CardsAdapter extends ArrayAdapter<Card> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CardsAdapter(Context context, ArrayList<Card> objects) {

        super(context, 0, objects);

        mContext = context;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view != null) {

            holder = (ViewHolder) view.getTag();

        } else {

            // Inflating against parent without attaching gives the row the list's layout params,
            // while the AdapterView still attaches it itself.
            view = mLayoutInflater.inflate(R.layout.listview_card_item, parent, false);

            holder = new ViewHolder(view);

            view.setTag(holder);
        }

        Card card = getItem(position);

        // The service name drives both the icon, chosen by AppUtils.getCardTypeImage, and the type
        // label. The number passes through AppUtils.formatCardNumber, while balance and date are
        // shown as returned.
        holder.imageViewCardType.setImageResource(AppUtils.getCardTypeImage(card.getServiceName()));
        holder.textViewCardNumber.setText(AppUtils.formatCardNumber(card.getCardNumber()));
        holder.textViewCardType.setText(card.getServiceName());
        holder.textViewValue.setText(card.getBalanceAmount());
        holder.textViewDate.setText(card.getDateBalance());

        return view;
    }

    static class ViewHolder {

        @Bind(R.id.imageViewCardType)
        ImageView imageViewCardType;

        @Bind(R.id.textViewCardType)
        TextView textViewCardType;

        @Bind(R.id.textViewCardNumber)
        TextView textViewCardNumber;

        @Bind(R.id.textViewValue)
        TextView textViewValue;

        @Bind(R.id.textViewDate)
        TextView textViewDate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
