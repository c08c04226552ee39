/*
 * Shows the cart's rows from the local Room table, lets the user change quantities or remove rows,
 * and starts checkout through the payment gateway. onCreate observes the table's LiveData, so each
 * write made by the adapter's buttons on a background thread comes back as a fresh list. That list
 * redraws the rows and recomputes the total. The total is stored in preferences together with the
 * address and landmark, and both checkout and PaymentSuccessActivity read them from there.
 */
package com.bradenex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bradenex.R;
import com.bradenex.application.App;
import com.bradenex.application.PRPrefs;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;
import com.bradenex.dbaccess.DaoAccess;
import com.bradenex.view.PaymentPresenter;
import com.bradenex.view.PaymentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: its rows from Room, quantities, removal, the total and the checkout to the payment
 * gateway. It reads and writes through one DBHelper, so the list follows its own changes.
 */
public class CartActivity extends BaseActivity implements PaymentView {

    /**
     * Room access used both for the observed query and for the adapter's updates and deletes.
     */
    DaoAccess daoAccess;
    /**
     * Replaced by each list the observer delivers; the adapter reads it directly.
     */
    List<DBProducts> cartProducts = new ArrayList<>();
    CartAdapter adapter;
    TextView tv_empty, tv_total;
    View ll_checkout;
    EditText et_address, et_landmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        updateFragmentTitle("My Cart", true, false);
        tv_empty = findViewById(R.id.tv_empty);
        tv_total = findViewById(R.id.tv_total);
        ll_checkout = findViewById(R.id.ll_checkout);
        et_address = findViewById(R.id.et_address);
        et_landmark = findViewById(R.id.et_landmark);
        PRPrefs prefs = App.getInstance().getPrefs();
        et_address.setText(prefs.getAddress());
        et_landmark.setText(prefs.getLandmark());

        RecyclerView rv_cart = findViewById(R.id.rv_cart);
        rv_cart.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartAdapter();
        rv_cart.setAdapter(adapter);

        daoAccess = App.getInstance().getRoomDB().daoAccess();
        // Fires once with the current rows and again after every insert, update or delete on the
        // table, so the screen follows the adapter's writes without manual refreshes.
        daoAccess.fetchAllData().observe(this, dbProducts -> {
            cartProducts = dbProducts;
            adapter.notifyDataSetChanged();
            boolean isEmpty = dbProducts.isEmpty();
            // An empty cart shows the empty message and hides the checkout block, so checkout
            // cannot start with no rows.
            tv_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            ll_checkout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            // The total starts from the shipment price and adds price times quantity per row. With
            // shipment 40 and one row priced 120 at quantity 2 it is 40 + 240 = 280. A price that
            // is not a number makes Double.valueOf throw.
            double total = prefs.getShipmentPrice();
            for (DBProducts product : dbProducts) {
                total += Double.valueOf(product.getProductPrice()) * product.getQuantity();
            }
            String amount = Utilities.getTwoDigitConversion(String.valueOf(total));
            // Saved so checkout and the order posted after payment use the amount last shown here.
            prefs.setTotalAmount(amount);
            tv_total.setText("Total: Rs " + amount);
        });

        findViewById(R.id.bt_checkout).setOnClickListener(v -> checkout());
    }

    private void checkout() {
        String address = et_address.getText().toString().trim();
        // The address is required; the landmark may be empty.
        if (address.isEmpty()) {
            Toast.makeText(this, "Please enter the delivery address", Toast.LENGTH_SHORT).show();
            return;
        }
        PRPrefs prefs = App.getInstance().getPrefs();
        // Saved before paying because PaymentSuccessActivity reads address and landmark from
        // preferences when it posts the order.
        prefs.setAddress(address);
        prefs.setLandmark(et_landmark.getText().toString().trim());
        // The gateway IDs and return URL come from string resources. The order reference is BRX
        // followed by the current time in milliseconds, so each checkout gets a new one.
        new PaymentPresenter(this, this).payment(getString(R.string.payment_merchant_id),
                getString(R.string.payment_terminal_id), getString(R.string.payment_return_url),
                prefs.getMobileNumber(), prefs.getTotalAmount(), "Bradenex order",
                "BRX" + System.currentTimeMillis());
    }

    /**
     * Called by the payment presenter when the payment step succeeds; the cart screen simply
     * closes.
     */
    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws each cart row and turns its buttons into Room writes; it never changes the list
     * itself.
     */
    class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DBProducts product = cartProducts.get(position);
            holder.tv_name.setText(product.getProductName());
            holder.tv_gram.setText(product.getProductGrms());
            holder.tv_price.setText("Rs " + Utilities.getTwoDigitConversion(product.getProductPrice()));
            holder.tv_quantity.setText(String.valueOf(product.getQuantity()));
            // Only the first URL of the comma-separated image list is shown.
            Glide.with(CartActivity.this).load(product.getProductImages().split(",")[0]).into(holder.iv_product_image);
            holder.tv_plus.setOnClickListener(v -> changeQuantity(product, 1));
            holder.tv_minus.setOnClickListener(v -> changeQuantity(product, -1));
            // The delete runs off the main thread; the observer then drops the row, while the
            // badge and the options menu are updated back on the UI thread.
            holder.tv_remove.setOnClickListener(v -> AsyncTask.execute(() -> {
                daoAccess.deleteRecord(product);
                runOnUiThread(() -> {
                    Utilities.decrementBadegeCount();
                    invalidateOptionsMenu();
                });
            }));
        }

        /**
         * Quantity never drops below 1: pressing minus at 1 does nothing, and only remove deletes
         * a row. The row object is changed in place and written on a background thread, and the
         * observer's next list redraws it.
         */
        private void changeQuantity(DBProducts product, int change) {
            if (product.getQuantity() + change >= 1) {
                product.setQuantity(product.getQuantity() + change);
                AsyncTask.execute(() -> daoAccess.updateRecord(product));
            }
        }

        @Override
        public int getItemCount() {
            return cartProducts.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_product_image;
            TextView tv_name, tv_gram, tv_price, tv_quantity, tv_plus, tv_minus, tv_remove;

            ViewHolder(View view) {
                super(view);
                iv_product_image = view.findViewById(R.id.iv_product_image);
                tv_name = view.findViewById(R.id.tv_name);
                tv_gram = view.findViewById(R.id.tv_gram);
                tv_price = view.findViewById(R.id.tv_price);
                tv_quantity = view.findViewById(R.id.tv_quantity);
                tv_plus = view.findViewById(R.id.tv_plus);
                tv_minus = view.findViewById(R.id.tv_minus);
                tv_remove = view.findViewById(R.id.tv_remove);
            }
        }
    }
}
