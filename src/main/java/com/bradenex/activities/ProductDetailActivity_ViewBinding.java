/*
 * Binds the annotated fields of ProductDetailActivity to views found under a given root view and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view,
 * and each lookup requires the id to exist with the expected view type.
 */
package com.bradenex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradenex.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searching the decor view covers the whole content layout set by setContentView, which must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the message names the field.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", Gallery.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.rb_rating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rb_rating'", RatingBar.class);
    target.tv_swipe_testimonials = Utils.findRequiredViewAsType(source, R.id.tv_swipe_testimonials, "field 'tv_swipe_testimonials'", TextView.class);
    target.tv_swipe_rating = Utils.findRequiredViewAsType(source, R.id.tv_swipe_rating, "field 'tv_swipe_rating'", TextView.class);
    target.rv_ratings = Utils.findRequiredViewAsType(source, R.id.rv_ratings, "field 'rv_ratings'", RecyclerView.class);
    target.rv_testimonials = Utils.findRequiredViewAsType(source, R.id.rv_testimonials, "field 'rv_testimonials'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // unbind works once: target is nulled before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops this object from holding the views after unbinding.
    target.gallery = null;
    target.mImageView = null;
    target.ratingBar = null;
    target.rb_rating = null;
    target.tv_swipe_testimonials = null;
    target.tv_swipe_rating = null;
    target.rv_ratings = null;
    target.rv_testimonials = null;
  }
}
