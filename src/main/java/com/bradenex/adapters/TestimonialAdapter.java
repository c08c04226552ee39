/*
 * Binds one row per product testimonial, showing the writer's name, the testimonial text, the
 * writer's designation and the date. Every value is copied as text from the model into its own
 * text view. The context passed in is used only to inflate the rows.
 */
package com.bradenex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradenex.R;
import com.bradenex.model.GetTestimonials;

import java.util.List;

/**
 * The product's testimonials: who wrote it, the text, their designation and the date.
 */
public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.ViewHolder> {

    private final Context context;
    private final List<GetTestimonials.Message> testimonials;

    public TestimonialAdapter(Context context, List<GetTestimonials.Message> testimonials) {
        this.context = context;
        this.testimonials = testimonials;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_testimonial, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The testimonial at this position fills the row; nothing is parsed or formatted.
        GetTestimonials.Message testimonial = testimonials.get(position);
        holder.tv_name.setText(testimonial.getName());
        // The testimonial's own text goes into the description view.
        holder.tv_desc.setText(testimonial.getTestimonial());
        holder.tv_designation.setText(testimonial.getDesignation());
        holder.tv_date.setText(testimonial.getTestimonialdate());
    }

    @Override
    public int getItemCount() {
        // One row per testimonial; an empty list shows no rows.
        return testimonials.size();
    }

    /**
     * Caches the row's four text views so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_desc, tv_designation, tv_date;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
            tv_designation = view.findViewById(R.id.tv_designation);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
