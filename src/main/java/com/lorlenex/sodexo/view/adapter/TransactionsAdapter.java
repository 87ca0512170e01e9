/*
 * Adapts a list of Transaction objects for an AdapterView, giving each one a row with date,
 * history text and value. getView reuses recycled rows through the ViewHolder stored in their tag
 * and inflates listview_transactions_item only for new rows. It then sets all three texts and
 * recolors the value by transaction type.
 */
package com.lorlenex.sodexo.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.model.Transaction;

import java.util.ArrayList;

public class TransactionsAdapter extends ArrayAdapter<Transaction> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public TransactionsAdapter(Context context, ArrayList<Transaction> objects) {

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

            view = mLayoutInflater.inflate(R.layout.listview_transactions_item, parent, false);

            holder = new ViewHolder(view);

            view.setTag(holder);
        }

        Transaction transaction = getItem(position);

        holder.textViewDate.setText(transaction.getDate());
        holder.textViewPlace.setText(transaction.getHistory());
        holder.textViewValue.setText(transaction.getValue());

        // The type is compared exactly, with case and accent included: "Débito" gets colorAccent,
        // any other type gets colorGreen, and a null type throws NullPointerException. The color
        // is set on every bind, so a recycled row never keeps the previous item's color.
        holder.textViewValue.setTextColor(ContextCompat.getColor(mContext, transaction.getType().equals("Débito") ? R.color.colorAccent : R.color.colorGreen));

        return view;
    }

    static class ViewHolder {

        @Bind(R.id.textViewDate)
        TextView textViewDate;

        @Bind(R.id.textViewPlace)
        TextView textViewPlace;

        @Bind(R.id.textViewValue)
        TextView textViewValue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
