/*
 * Fills the rows of the size dialog, one row per QuantitiesModel showing its size text and price.
 * The size and price are taken straight from the model, and row views are reused when offered.
 */
package com.bradenex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenex.R;
import com.bradenex.model.QuantitiesModel;

import java.util.List;

/**
 * Rows of the size dialog: each size with its price.
 */
public class QuantitiesCustomAdapter extends BaseAdapter {

    private final Context context;
    private final List<QuantitiesModel> quantities;

    public QuantitiesCustomAdapter(Context context, List<QuantitiesModel> quantities) {
        this.context = context;
        this.quantities = quantities;
    }

    @Override
    public int getCount() {
        // One row per model in the given list.
        return quantities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself, so a click handler can read its size and price.
        return quantities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.kd_quantity_item, parent, false);
        }
        QuantitiesModel model = quantities.get(position);
        ((TextView) convertView.findViewById(R.id.tv_gram)).setText(model.getQuantity());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(model.getPrice());
        return convertView;
    }
}
