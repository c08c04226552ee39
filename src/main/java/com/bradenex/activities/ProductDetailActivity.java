/*
 * Shows one product taken from the launching intent's "product" extra: an image gallery with a
 * large preview, a weight spinner that sets the shown price, and horizontal lists of ratings and
 * testimonials fetched from the server by the product's pid. onCreate wires every listener and
 * starts the three fetches, whose callbacks fill the lists and hide the progress dialog. Add to
 * cart reads the Room cart once through LiveData, then inserts a row on a background task built
 * from the current selectedGram and selectedPrice, so it depends on the spinner having set them
 * first. The rating bar and the testimonial dialog each post text form fields to the API.
 */
package com.bradenex.activities;

import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.franmontiel.fullscreendialog.FullScreenDialogFragment;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.bradenex.R;
import com.bradenex.adapters.GalleryAdapter;
import com.bradenex.adapters.RatingAdapter;
import com.bradenex.adapters.TestimonialAdapter;
import com.bradenex.application.App;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;
import com.bradenex.fragments.DialogFragment;
import com.bradenex.model.AddReviewResponse;
import com.bradenex.model.GetReviewAvgResponse;
import com.bradenex.model.GetReviews;
import com.bradenex.model.GetTestimonials;
import com.bradenex.model.BradenexModel;
import com.bradenex.rest.BradenexAPIInterface;
import com.bradenex.rest.BradenexApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDiscardListener so the full-screen image dialog opened in onImageClick can report
 * back to this activity.
 */
public class ProductDetailActivity extends BaseActivity implements FullScreenDialogFragment.OnDiscardListener {

    /**
     * Read from the intent in onCreate; server calls identify the product by getPid, while the
     * cart check and the cart row use getProductId.
     */
    BradenexModel.Message product;
    @BindView(R.id.gallery)
    Gallery gallery;
    @BindView(R.id.imageView)
    ImageView mImageView;
    TextView tv_title, tv_price, tv_desc;
    TextView text_add_to_cart, text_buy_now;
    /**
     * Index into mImageList of the last tapped gallery item; onImageClick opens this image, and it
     * starts at 0 to match the preview loaded in onCreate.
     */
    int mItemSelectedPosition = 0;
    /**
     * Set only by the spinner listener, together with selectedPrice; both stay null until the
     * first selection is delivered.
     */
    String selectedGram;
    Double selectedPrice;
    /**
     * Read as parallel lists, because the spinner position i indexes both: with weights "250,500"
     * and prices "100,180", choosing 500 shows "Rs 180.0".
     */
    List<String> grmsList, priceList;
    @BindView(R.id.rating)
    RatingBar ratingBar;
    LinearLayout llspecificaiotn;
    ViewPager iv_spec2;
    @BindView(R.id.rb_rating)
    RatingBar rb_rating;
    List<String> mImageList;
    /**
     * Last value reported by the rating bar, sent to the server as text such as "4.0".
     */
    float userRating;
    @BindView(R.id.tv_swipe_testimonials)
    TextView tv_swipe_testimonials;
    @BindView(R.id.tv_swipe_rating)
    TextView tv_swipe_rating;
    @BindView(R.id.rv_ratings)
    RecyclerView rv_ratings;
    @BindView(R.id.rv_testimonials)
    RecyclerView rv_testimonials;
    RatingAdapter adapter;
    TestimonialAdapter testimonialAdapter;
    /**
     * Replaced with a fresh list on each successful response, and the adapter is rebuilt around
     * it.
     */
    ArrayList<GetReviews.Message> ratingsArrayList;
    ArrayList<GetTestimonials.Message> testimonialsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail);

        text_buy_now = findViewById(R.id.text_buy_now);
        text_add_to_cart = findViewById(R.id.text_add_to_cart);
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_desc = findViewById(R.id.tv_date);
        llspecificaiotn = findViewById(R.id.llspecificaiotn);
        iv_spec2 = findViewById(R.id.iv_spec2);

        // Must follow setContentView so the annotated fields resolve against the inflated layout;
        // until then they are null.
        ButterKnife.bind(this);

        Spinner spinner = findViewById(R.id.spinner);

        // The launching intent must carry this extra, or getExtras() or the cast fails before
        // anything is shown.
        product = (BradenexModel.Message) getIntent().getExtras().get("product");

        updateFragmentTitle(product.getProductName(), true, false);

        // Split on commas; gallery positions and mItemSelectedPosition index this list, and entry
        // 0 is the first preview.
        mImageList = Arrays.asList(product.getProductImages().split(","));
        rb_rating.setRating(product.getAvgRate());

        gallery.setSpacing(1);
        GalleryAdapter galAdapter = new GalleryAdapter(this, mImageList);
        gallery.setAdapter(galAdapter);
        // A failure loading the first preview is printed and skipped so the rest of the screen is
        // still set up.
        try {
            if (mImageList != null && mImageList.size() > 0) {
                Glide.with(ProductDetailActivity.this).load(mImageList.get(0)).into(mImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three requests run concurrently and finish in any order; each callback runs on the
        // main thread and touches only its own views.
        getaverageproductratingsbyid();
        getRatings();
        getTestimonials();

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mItemSelectedPosition = position;
                // Loads the tapped image into the large preview and remembers the position for the
                // full-screen view.
                Glide.with(ProductDetailActivity.this).load(mImageList.get(position)).into(mImageView);
            }
        });
        grmsList = Utilities.convertStringToCommaSeparated(product.getProductGms());
        priceList = Utilities.convertStringToCommaSeparated(product.getProductPrice());


        tv_title.setText(product.getProductName());
        // "$$$$$" marks line breaks in the stored description
        product.setProductDesc(product.getProductDesc().replace("$$$$$", "\n"));
        tv_desc.setText(product.getProductDesc());

        // Opens the cart without adding this product to it.
        text_buy_now.setOnClickListener(v -> {
            startActivity(new Intent(ProductDetailActivity.this, CartActivity.class));
        });

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, grmsList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        // The listener is normally notified for position 0 once the spinner is laid out, which
        // seeds selectedGram, selectedPrice and the price text.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGram = grmsList.get(i);
                // Double.valueOf throws NumberFormatException on non-numeric price text; the shown
                // price uses Double's own formatting, so 180 becomes "Rs 180.0".
                selectedPrice = Double.valueOf(priceList.get(i));
                tv_price.setText("Rs " + selectedPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // Each rating change posts pid, rating, email, mobile number and today's date as
        // plain-text parts.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            userRating = rating;
            showProgressDialog(ProductDetailActivity.this);
            BradenexAPIInterface apiService =
                    BradenexApiClient.getClient().create(BradenexAPIInterface.class);

            RequestBody pid = RequestBody.create(
                    MediaType.parse("text/plain"), product.getPid());
            RequestBody ratings = RequestBody.create(
                    MediaType.parse("text/plain"), String.valueOf(userRating));
            RequestBody emailid = RequestBody.create(
                    MediaType.parse("text/plain"), App.getInstance().getPrefs().getsetEmail());
            RequestBody mobilenumber = RequestBody.create(
                    MediaType.parse("text/plain"), App.getInstance().getPrefs().getMobileNumber());
            RequestBody date = RequestBody.create(
                    MediaType.parse("text/plain"), getCurrentDate());

            Call<AddReviewResponse> call = apiService.addproductrating(pid, ratings, emailid, mobilenumber, date);
            call.enqueue(new Callback<AddReviewResponse>() {
                @Override
                public void onResponse(Call<AddReviewResponse> call, Response<AddReviewResponse> response) {
                    // The progress dialog is hidden on success, error status and failure alike;
                    // only a successful response shows the thank-you toast.
                    hideProgressDialog();
                    if (response.isSuccessful()) {
                        Toast.makeText(ProductDetailActivity.this, "Thankyou very much for rating this product.Please do provide your testimonial by choosing post new testimonial for this product.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AddReviewResponse> call, Throwable t) {
                    hideProgressDialog();
                }
            });
        });

        // Each tap checks the cart once: the observer removes itself on its first delivery.
        text_add_to_cart.setOnClickListener(v -> {
            showProgressDialog(ProductDetailActivity.this);

            // Room's LiveData delivers the whole cart table asynchronously, so the duplicate check
            // happens in the observer, not here.
            LiveData<List<DBProducts>> cart = App.getInstance().getRoomDB().daoAccess().fetchAllData();
            cart.observe(ProductDetailActivity.this, new Observer<List<DBProducts>>() {
                @Override
                public void onChanged(@Nullable List<DBProducts> dbProducts) {
                    // Removed first so the insert below, which changes the table, does not trigger
                    // this observer again and insert a second time.
                    cart.removeObserver(this);
                    try {
                        boolean isAdded = false;
                        if (dbProducts.size() > 0) {
                            // an item counts as already added when both its id and its price match
                            for (int i = 0; i < dbProducts.size(); i++) {
                                boolean isInDB = dbProducts.get(i).getProductId().equals(product.getProductId());
                                // Prices are compared by their integer part: a stored "180.0" and
                                // a selected 180.5 both give 180 and count as the same row, while
                                // the same product at another weight and price becomes a new row.
                                boolean isSamePrice = Double.valueOf(dbProducts.get(i).getProductPrice()).intValue() == selectedPrice.intValue();
                                if (isInDB && isSamePrice) {
                                    isAdded = true;
                                }
                            }
                            if (isAdded) {
                                hideProgressDialog();
                                Toast.makeText(ProductDetailActivity.this, "Item Already exist!", Toast.LENGTH_SHORT).show();
                            } else {
                                // The badge is set to the current row count here; onPostExecute
                                // refreshes it again after the insert.
                                Utilities.updateBadgeCount(dbProducts.size());
                                new DatabaseAsync().execute();
                            }

                        } else {
                            new DatabaseAsync().execute();
                        }

                    } catch (NumberFormatException n) {
                        n.printStackTrace();
                    }
                }
            });
        });
    }


    @Override
    public void onDiscard() {
        // Only logs the discard; no screen state changes.
        Log.d("Discarded", "true");
    }

    /**
     * Opens the image at mItemSelectedPosition in a full-screen dialog, passing its URL to
     * DialogFragment under EXTRA_NAME.
     */
    public void onImageClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(DialogFragment.EXTRA_NAME, mImageList.get(mItemSelectedPosition));

        FullScreenDialogFragment dialog = new FullScreenDialogFragment.Builder(this)
                .setTitle("Detail Image")
                .setOnDiscardListener(this)
                .setContent(DialogFragment.class, bundle)
                .build();

        dialog.show(getSupportFragmentManager(), "dialogtag");
    }

    /**
     * getDrawable(int) on Context needs API 21, hence the annotation; a count of 0 hides the badge
     * instead of drawing it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_detail, menu);
        int counter = Utilities.getBadgeCount();
        if (counter > 0) {
            ActionItemBadge.update(this, menu.findItem(R.id.action_cart), getDrawable(R.drawable.ic_shopping_cart_white_24dp),
                    ActionItemBadge.BadgeStyles.RED, counter);
        } else {
            ActionItemBadge.hide(menu.findItem(R.id.action_cart));
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again so the badge reflects cart changes made
        // elsewhere, such as in CartActivity.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        } else if (android.R.id.home == id) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts one cart row off the main thread, as Room requires by default, then updates the
     * badge and toasts on the main thread.
     */
    class DatabaseAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DBProducts dbProduct = new DBProducts();
            dbProduct.setProductName(product.getProductName());
            dbProduct.setProductDesc(product.getProductDesc());
            dbProduct.setProductId(product.getProductId());
            dbProduct.setProductImageCount(product.getProductImageCount());
            dbProduct.setProductImages(product.getProductImages());
            // Reads selectedPrice and selectedGram when the task runs, so the row holds whatever
            // the spinner shows at that moment.
            dbProduct.setProductPrice(String.valueOf(selectedPrice));
            dbProduct.setProductSpec(product.getProductSpec());
            // String.valueOf turns a null weight into the text "null".
            dbProduct.setProductGrms(String.valueOf(selectedGram));
            // Each new row starts with quantity 1.
            dbProduct.setQuantity(1);
            App.getInstance().getRoomDB().daoAccess().insertOnlySingleRecord(dbProduct);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressDialog();
            // Called after the insert so the count includes the new row; invalidating the menu
            // redraws the badge from it.
            Utilities.updateBadgeCount();
            invalidateOptionsMenu();
            Toast.makeText(ProductDetailActivity.this, "Item added to cart", Toast.LENGTH_SHORT).show();
        }
    }

    public void onPostTestimonials(View v) {
        // Opens the testimonial dialog for this product.
        showCustomDialog();
    }

    /**
     * Builds a one-off dialog with post and designation fields; the layout params copied here take
     * effect only when applied after show(), at the end.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_post);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_submit = dialog.findViewById(R.id.bt_submit);
        EditText et_post = dialog.findViewById(R.id.et_post);
        EditText et_designation = dialog.findViewById(R.id.et_designation);

        // submit is only enabled while the post has non-blank text
        et_post.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button's state before any typing comes from the layout.
                bt_submit.setEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, but the field text is still read from the views
                // below for the request.
                dialog.dismiss();
                showProgressDialog(ProductDetailActivity.this);
                BradenexAPIInterface apiService =
                        BradenexApiClient.getClient().create(BradenexAPIInterface.class);

                RequestBody pid = RequestBody.create(
                        MediaType.parse("text/plain"), product.getPid());
                RequestBody mobileNumber = RequestBody.create(
                        MediaType.parse("text/plain"), App.getInstance().getPrefs().getMobileNumber());
                // The email part carries the stored name and email joined as "name - email".
                RequestBody emailid = RequestBody.create(
                        MediaType.parse("text/plain"), App.getInstance().getPrefs().getName() + " - " + App.getInstance().getPrefs().getsetEmail());
                RequestBody post = RequestBody.create(
                        MediaType.parse("text/plain"), et_post.getText().toString());
                RequestBody designation = RequestBody.create(
                        MediaType.parse("text/plain"), et_designation.getText().toString());
                RequestBody date = RequestBody.create(
                        MediaType.parse("text/plain"), getCurrentDate());

                Call<AddReviewResponse> call = apiService.addproducttestimonial(pid, mobileNumber, emailid, post, designation, date);
                call.enqueue(new Callback<AddReviewResponse>() {
                    @Override
                    public void onResponse(Call<AddReviewResponse> call, Response<AddReviewResponse> response) {
                        // Hidden whether or not the post succeeded; only success shows the
                        // thank-you toast.
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            Toast.makeText(ProductDetailActivity.this, "Thank you for sharing testimonial about this product", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddReviewResponse> call, Throwable t) {
                        hideProgressDialog();
                    }
                });
            }
        });
        dialog.setTitle("Post Testimonial");
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Requests the product's average rating by pid; the response body is not read, and the shown
     * average comes from product.getAvgRate in onCreate.
     */
    private void getaverageproductratingsbyid() {
        BradenexAPIInterface apiService =
                BradenexApiClient.getClient().create(BradenexAPIInterface.class);

        RequestBody pid = RequestBody.create(
                MediaType.parse("text/plain"), product.getPid());

        Call<GetReviewAvgResponse> call = apiService.getaverageproductratingsbyid(pid);
        call.enqueue(new Callback<GetReviewAvgResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetReviewAvgResponse> call, @NonNull Response<GetReviewAvgResponse> response) {
                // Reached only on a success status; error statuses leave the dialog as it is.
                if (response.isSuccessful()) {
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GetReviewAvgResponse> call, Throwable t) {
                hideProgressDialog();
            }
        });

    }

    /**
     * Fetches this product's ratings and, on success, installs a fresh horizontal adapter over
     * them.
     */
    private void getRatings() {
        ratingsArrayList = new ArrayList<>();
        BradenexAPIInterface apiService =
                BradenexApiClient.getClient().create(BradenexAPIInterface.class);

        RequestBody pid = RequestBody.create(
                MediaType.parse("text/plain"), product.getPid());

        Call<GetReviews> call = apiService.getproductratingsbyid(pid);
        call.enqueue(new Callback<GetReviews>() {
            @Override
            public void onResponse(Call<GetReviews> call, Response<GetReviews> response) {
                if (response.isSuccessful()) {

                    hideProgressDialog();
                    ratingsArrayList = new ArrayList<>();
                    // getMessage() must be non-null, or addAll throws inside the callback.
                    ratingsArrayList.addAll(response.body().getMessage());
                    if (ratingsArrayList.size() > 0) {
                        // The swipe hint appears only when at least one rating came back; an empty
                        // list leaves it as the layout set it.
                        tv_swipe_rating.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProductDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    rv_ratings.setLayoutManager(linearLayoutManager);
                    adapter = new RatingAdapter(ProductDetailActivity.this, ratingsArrayList);
                    rv_ratings.setAdapter(adapter);

                } else {
                    Toast.makeText(ProductDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetReviews> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches this product's testimonials and, on success, installs a fresh horizontal adapter;
     * the swipe hint shows only for a non-empty result.
     */
    private void getTestimonials() {
        testimonialsArrayList = new ArrayList<>();
        BradenexAPIInterface apiService =
                BradenexApiClient.getClient().create(BradenexAPIInterface.class);

        RequestBody pid = RequestBody.create(
                MediaType.parse("text/plain"), product.getPid());

        Call<GetTestimonials> call = apiService.getproducttestimonialsbyid(pid);
        call.enqueue(new Callback<GetTestimonials>() {
            @Override
            public void onResponse(@NonNull Call<GetTestimonials> call, Response<GetTestimonials> response) {
                if (response.isSuccessful()) {
                    hideProgressDialog();
                    testimonialsArrayList = new ArrayList<>();
                    testimonialsArrayList.addAll(response.body().getMessage());
                    if (testimonialsArrayList.size() > 0) {
                        tv_swipe_testimonials.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProductDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    rv_testimonials.setLayoutManager(linearLayoutManager);
                    testimonialAdapter = new TestimonialAdapter(ProductDetailActivity.this, testimonialsArrayList);
                    rv_testimonials.setAdapter(testimonialAdapter);
                }
            }

            @Override
            public void onFailure(Call<GetTestimonials> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }
}
