/*
 * Binds one row per product rating, showing the rater's name, the rating date and a star bar. The
 * rating arrives as text and is parsed into the number of stars. The context passed in is used
 * only to inflate the rows.
 */
package com.bradenex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradenex.R;
import com.bradenex.model.GetReviews;

import java.util.List;

/**
 * The product's ratings: who rated, the stars and the date.
 */
public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {

    private final Context context;
    private final List<GetReviews.Message> ratings;

    public RatingAdapter(Context context, List<GetReviews.Message> ratings) {
        this.context = context;
        this.ratings = ratings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rating, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetReviews.Message rating = ratings.get(position);
        holder.tv_name.setText(rating.getName());
        holder.tv_date.setText(rating.getRatedate());
        // The rating text is parsed as a float, so 4.5 fills four and a half stars; text that is
        // not a number throws NumberFormatException.
        holder.rb_rating.setRating(Float.parseFloat(rating.getRatings()));
    }

    @Override
    public int getItemCount() {
        // One row per rating; an empty list shows no rows.
        return ratings.size();
    }

    /**
     * Caches the row's three views so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_date;
        RatingBar rb_rating;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            rb_rating = view.findViewById(R.id.rb_rating);
        }
    }
}
