/*
 * Adapts a list of CardType objects for an AdapterView, showing each entry's type as one text row.
 * getView either reuses a recycled row, taking its ViewHolder back from the view tag, or inflates
 * listview_card_types_item, binds a new holder and tags the row with it. Either way it then writes
 * the item's type text.
 */
package com.lorlenex.sodexo.view.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.CardType;

import java.util.ArrayList;

public class CardTypesAdapter extends ArrayAdapter<CardType> {

    private LayoutInflater mLayoutInflater;

    public CardTypesAdapter(Context context, ArrayList<CardType> objects) {

        super(context, 0, objects);

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view != null) {

            holder = (ViewHolder) view.getTag();

        } else {

            view = mLayoutInflater.inflate(R.layout.listview_card_types_item, parent, false);

            holder = new ViewHolder(view);

            // The reuse branch above depends on this tag, and a recycled row without it would give
            // a null holder.
            view.setTag(holder);
        }

        CardType cardType = getItem(position);

        holder.textViewCardType.setText(cardType.getType());

        return view;
    }

    static class ViewHolder {

        @Bind(R.id.textViewCardType)
        AppCompatTextView textViewCardType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
