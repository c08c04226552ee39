/*
 * Shows the product catalogue fetched from the server in a RecyclerView that switches between a
 * two-column grid and a single-column list. From that view the user picks a weight option per
 * product and adds a product to the local cart database. onCreate and onResume each fetch the
 * products asynchronously, and a successful response replaces productsArrayList; loadGrid then
 * builds a new adapter around that list. The adapter and the quantity dialog work on the same
 * list, so a choice made in the dialog is written into the objects the adapter binds. Adding to
 * the cart inserts a database row on an AsyncTask, then updates the badge count and rebuilds the
 * options menu so the cart icon shows it. The drawer opens information screens, logs out, or
 * places a phone call guarded by the CALL_PHONE runtime permission.
 */
package com.bradenex.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.bradenex.R;
import com.bradenex.adapters.QuantitiesCustomAdapter;
import com.bradenex.application.App;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;
import com.bradenex.model.BradenexModel;
import com.bradenex.model.QuantitiesModel;
import com.bradenex.rest.BradenexAPIInterface;
import com.bradenex.rest.BradenexApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    RecyclerView recyclerView;
    /**
     * Records which layout is showing. onOptionsItemSelected reads it to decide which way to
     * toggle, and loadGrid and loadList set it before building the adapter.
     */
    boolean isGrid = false;
    MainReyclerAdapter adapter;
    /**
     * Shared with the adapter and the quantity dialog. getProducts replaces it with a new list on
     * every fetch.
     */
    ArrayList<BradenexModel.Message> productsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The stored shipment price and total amount are reset to zero every time this screen is
        // created.
        App.getInstance().getPrefs().setShipmentPrice(0);
        App.getInstance().getPrefs().setTotalAmount(String.valueOf(0));

        if (Utilities.isNetworkConnected(this)) {
            // onResume runs right after onCreate on first start, so a fresh launch sends this
            // request twice.
            getProducts();
        } else {
            Toast.makeText(this, "No internet found", Toast.LENGTH_SHORT).show();
        }
    }

    private void getProducts() {
        productsArrayList = new ArrayList<>();
        BradenexAPIInterface apiService = BradenexApiClient.getClient().create(BradenexAPIInterface.class);
        Call<BradenexModel> call = apiService.getproducts();
        call.enqueue(new Callback<BradenexModel>() {
            @Override
            public void onResponse(@NonNull Call<BradenexModel> call, @NonNull Response<BradenexModel> response) {
                // Only a successful HTTP status rebuilds the list. A non-success status or a
                // failure leaves the products already shown in place and shows a toast.
                if (response.isSuccessful()) {
                    hideProgressDialog();
                    productsArrayList = new ArrayList<>();
                    productsArrayList.addAll(response.body().getMessage());
                    // Every successful fetch switches back to the grid, even if the user had
                    // chosen the list layout.
                    loadGrid();
                } else {
                    Toast.makeText(MainActivity.this, "Unable to load products, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BradenexModel> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Unable to load products, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadGrid() {
        isGrid = true;
        // Two columns. The adapter is built with isGrid true, so it inflates the grid item layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MainReyclerAdapter(this, productsArrayList, isGrid);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Context.getDrawable(int), used below for the badge icon, exists from API 21 onward.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // When the count is zero or less, the badge is hidden. invalidateOptionsMenu in onResume
        // and after a cart insert makes this method run again, so the badge follows cart changes.
        int badgeCount = Utilities.getBadgeCount();
        if (badgeCount > 0) {
            ActionItemBadge.update(this, menu.findItem(R.id.action_cart), getDrawable(R.drawable.ic_shopping_cart_white_24dp), ActionItemBadge.BadgeStyles.RED, badgeCount);
        } else {
            ActionItemBadge.hide(menu.findItem(R.id.action_cart));
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every branch except logout and call opens a separate screen. For all ids, including
        // unmatched ones, the drawer is closed afterwards and true is returned.
        switch (item.getItemId()) {
            case R.id.nav_about_us:
                Intent about_us = new Intent(this, AboutUsActivity.class);
                startActivity(about_us);
                break;

            case R.id.nav_feedback:
                Intent feedback = new Intent(this, FeedBackActivity.class);
                startActivity(feedback);
                break;

            case R.id.nav_contact_us:
                Intent contact_us = new Intent(this, ContactUsActivity.class);
                startActivity(contact_us);
                break;

            case R.id.nav_faq:
                Intent faq = new Intent(this, FaqActivity.class);
                startActivity(faq);
                break;

            case R.id.nav_privacy:
                Intent privacy = new Intent(this, PrivacyActivity.class);
                startActivity(privacy);
                break;
            case R.id.nav_orders:
                Intent orders = new Intent(this, MyOrdersActivity.class);
                startActivity(orders);
                break;

            case R.id.nav_terms_and_condtions:
                Intent returnpolicy = new Intent(this, ReturnPolicyActivity.class);
                startActivity(returnpolicy);
                break;

            case R.id.nav_terms:
                Intent terms = new Intent(this, TermsConditionActivity.class);
                startActivity(terms);
                break;

            case R.id.nav_shipping_policy:
                Intent shippingpolicy = new Intent(this, ShippingPolicyActivity.class);
                startActivity(shippingpolicy);
                break;

            case R.id.nav_logout:

                // Logout clears the stored email. It then starts the login screen with NEW_TASK
                // and CLEAR_TASK, which removes the existing back stack so Back cannot return
                // here.
                App.getInstance().getPrefs().setsetEmail("");
                Intent login = new Intent(this, LoginActivity.class);
                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                break;

            case R.id.nav_scall:

                // Before API 23, permissions are granted at install, so the call is placed
                // directly. On newer releases the permission is requested at runtime with request
                // code 9, and the answer arrives in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    phoneCall();
                } else {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        phoneCall();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 9);
                    }
                }

                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        } else if (id == R.id.action_grid) {
            // Each toggle replaces the layout manager and creates a fresh adapter over the same
            // product list, because the adapter fixes its item layout at construction.
            if (isGrid) {
                loadList();
            } else {
                loadGrid();
            }
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadList() {
        isGrid = false;
        // A staggered grid with a single vertical span behaves as a plain list. The adapter is
        // built with isGrid false, so it inflates the list item layout.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MainReyclerAdapter(this, productsArrayList, isGrid);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs onCreateOptionsMenu so the badge reflects cart changes made on other screens,
        // then fetches the products again.
        invalidateOptionsMenu();
        if (Utilities.isNetworkConnected(this)) {
            getProducts();
        } else {
            Toast.makeText(this, "No internet found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 9 with a first result of GRANTED sets the flag. Any other code, or an
        // empty result array, ends in the denial toast.
        boolean isPermissionAllowed = false;
        switch (requestCode) {
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermissionAllowed = true;
                } else {
                    isPermissionAllowed = false;
                }
                break;
        }
        if (isPermissionAllowed) {
            phoneCall();
        } else {
            Toast.makeText(this, "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }
    }

    private void phoneCall() {

        // Re-checked here because both the pre-M path and the permission callback reach this
        // method. ACTION_CALL needs CALL_PHONE, and without it startActivity would throw a
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call to this fixed number at once instead of opening the
            // dialer.
            callIntent.setData(Uri.parse("tel:" + "5550100199"));
            startActivity(callIntent);
        } else {
            Toast.makeText(this, "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the product list into one of two item layouts, chosen once at construction.
     * getItemViewType is not overridden, so every holder from one adapter uses the same layout.
     */
    public class MainReyclerAdapter extends RecyclerView.Adapter<MainReyclerAdapter.ViewHolder> {

        private Context context;
        private ArrayList<BradenexModel.Message> products;
        private boolean isViewWithCatalog;

        public MainReyclerAdapter(MainActivity mainActivity, ArrayList<BradenexModel.Message> products, boolean isViewWithCatalog) {
            this.context = mainActivity;
            this.products = products;
            this.isViewWithCatalog = isViewWithCatalog;
        }

        @Override
        public MainReyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isViewWithCatalog) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_grid_item, parent, false);
                return new MainReyclerAdapter.ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_list_item, parent, false);


                return new MainReyclerAdapter.ViewHolder(view);
            }
        }

        @Override
        public void onViewRecycled(MainReyclerAdapter.ViewHolder holder) {

        }

        @Override
        public void onBindViewHolder(final MainReyclerAdapter.ViewHolder holder, final int position) {


            holder.tv_name.setText(products.get(position).getProductName());
            // Html.fromHtml parses the markup and toString drops the styling, so the description
            // is shown as plain text.
            holder.tvdesc.setText(Html.fromHtml(products.get(position).getProductDesc()).toString());


            try {
                // The grams and prices are comma-separated lists aligned by index, and
                // getSetselcted picks the same index from both. For example, grams "250g,500g" and
                // prices "100,180" with selection 1 show "Rs 180" and "500g". Any exception, such
                // as an index past the end of a list, blanks both fields.
                List<String> productgmsarray = Utilities.convertStringToCommaSeparated(products.get(position).getProductGms());


                List<String> productPricearray = Utilities.convertStringToCommaSeparated(products.get(position).getProductPrice());
                holder.tv_price.setText("Rs " + productPricearray.get(products.get(position).getSetselcted()));

                holder.tv_gram.setText(productgmsarray.get(products.get(position).getSetselcted()));
            } catch (Exception e) {
                holder.tv_price.setText("");
                holder.tv_gram.setText("");
                e.printStackTrace();
            }

            // The first comma-separated URL is used as the thumbnail. If splitting throws, Glide
            // clears the view so a recycled holder does not keep the previous product's image.
            List<String> imgUrls = null;
            try {
                imgUrls = Arrays.asList(products.get(position).getProductImages().split(","));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imgUrls != null) {
                Glide.with(context)
                        .load(imgUrls.get(0))
                        .into(holder.mImageView);
            } else {
                Glide.with(context).clear(holder.mImageView);
            }
            // These listeners capture position at bind time. Changes to the list on this screen go
            // through notifyDataSetChanged, which rebinds every holder with fresh positions.
            holder.card_view.setOnClickListener(view -> {
                Intent i = new Intent(context, ProductDetailActivity.class);
                i.putExtra("product", products.get(position));
                context.startActivity(i);
            });

            holder.tv_add.setOnClickListener(view -> {
                // Each tap starts a separate insert of this product with its current weight
                // selection.
                new DatabaseAsync().execute(products.get(position));
            });

            holder.ll_quantity.setOnClickListener(view -> {

                // The position is passed so the dialog can write the updated product back at the
                // same index of productsArrayList.
                openQuantitiesDialog(products.get(position), position);
            });

            holder.rb_rating.setRating(products.get(position).getAvgRate());

        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            if (products != null) {
                return products.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final ImageView mImageView;
            TextView tv_name, tv_price, tvdesc, tv_add, tv_gram;
            CardView card_view;
            RatingBar rb_rating;
            LinearLayout ll_quantity;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mImageView = view.findViewById(R.id.iv_product_image);
                tv_name = view.findViewById(R.id.tv_name);
                tv_price = view.findViewById(R.id.tv_price);
                tvdesc = view.findViewById(R.id.tv_desc);
                card_view = view.findViewById(R.id.card_view);
                tv_add = view.findViewById(R.id.tv_add);
                tv_gram = view.findViewById(R.id.tv_gram);
                ll_quantity = view.findViewById(R.id.ll_quantity);
                rb_rating = view.findViewById(R.id.rb_rating);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }

        }
    }

    /**
     * Copies one product into a DBProducts row off the main thread, then updates the cart badge
     * back on the main thread. Only the first vararg is used.
     */
    private class DatabaseAsync extends AsyncTask<BradenexModel.Message, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(BradenexModel.Message... picked) {
            BradenexModel.Message product = picked[0];
            DBProducts dbProduct = new DBProducts();
            dbProduct.setProductName(product.getProductName());
            dbProduct.setProductDesc(product.getProductDesc());
            dbProduct.setProductId(product.getProductId());
            dbProduct.setProductImageCount(product.getProductImageCount());
            dbProduct.setProductImages(product.getProductImages());
            // Only the price and grams at the selected index are stored, not the full lists. This
            // is the same index lookup the adapter uses when binding.
            dbProduct.setProductPrice(Utilities.convertStringToCommaSeparated(product.getProductPrice()).get(product.getSetselcted()));
            dbProduct.setProductGrms(Utilities.convertStringToCommaSeparated(product.getProductGms()).get(product.getSetselcted()));
            dbProduct.setProductSpec(product.getProductSpec());
            // Every insert starts at quantity 1.
            dbProduct.setQuantity(1);
            App.getInstance().getRoomDB().daoAccess().insertOnlySingleRecord(dbProduct);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgressDialog();

            // The badge count is updated before invalidateOptionsMenu, so the rebuilt menu in
            // onCreateOptionsMenu reads the new value.
            Utilities.updateBadgeCount();

            invalidateOptionsMenu();

        }
    }

    /**
     * Lists each gram and price pair of one product in a dialog. Tapping a row stores its index as
     * the product's selection, writes the product back into productsArrayList at listPosition, and
     * rebinds the catalogue.
     */
    public void openQuantitiesDialog(BradenexModel.Message product, int listPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.DialogTheme);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.kd_layout_quantity_dialog, null);

        builder.setView(view);

        ListView listView = view.findViewById(R.id.listview);

        List<QuantitiesModel> quantitiesModels = new ArrayList<QuantitiesModel>();
        List<String> list = Utilities.convertStringToCommaSeparated(product.getProductGms());

        List<String> pricearray = Utilities.convertStringToCommaSeparated(product.getProductPrice());
        try {
            // The loop runs over the gram list, and a shorter price list throws and stops it. The
            // dialog then shows only the rows built so far: grams "250g,500g,1kg" with prices
            // "100,180" give two rows.
            for (int i = 0; i < list.size(); i++) {
                QuantitiesModel model = new QuantitiesModel();
                model.setPrice("Rs " + pricearray.get(i));
                model.setQuantity(list.get(i));
                quantitiesModels.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        QuantitiesCustomAdapter quantitiesAdapter = new QuantitiesCustomAdapter(MainActivity.this, quantitiesModels);
        listView.setAdapter(quantitiesAdapter);

        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        // The window exists once create() has run, so its size and gravity are set here: sized to
        // its content and centred.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the index into the comma-separated lists.
                // notifyDataSetChanged then rebinds the visible items, so the price and gram text
                // show the new choice.
                product.setSetselcted(position);
                productsArrayList.set(listPosition, product);
                alertDialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
        alertDialog.show();
    }

}
