/*
 * Posts the order after a successful payment. It reads the cart rows from Room once, sends them
 * with the customer details and total saved in preferences, and on success empties the table and
 * sets the cart badge to zero. The transaction id from the intent is only displayed, and the
 * status text reports the outcome.
 */
package com.bradenex.activities;

import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenex.R;
import com.bradenex.application.App;
import com.bradenex.application.PRPrefs;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;
import com.bradenex.dbaccess.DaoAccess;
import com.bradenex.model.BradenexUserRegisterResponsePojo;
import com.bradenex.rest.BradenexAPIInterface;
import com.bradenex.rest.BradenexApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown after a paid checkout (extras "data", the gateway's reply, and "transactid"): places the
 * order with the cart's rows, then empties the cart and the badge.
 */
public class PaymentSuccessActivity extends BaseActivity {

    TextView tv_status;
    DaoAccess daoAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // No back or home button on this screen.
        updateFragmentTitle("Payment", false, false);
        ((TextView) findViewById(R.id.tv_transaction)).setText("Transaction id: " + getIntent().getStringExtra("transactid"));
        tv_status = findViewById(R.id.tv_status);
        tv_status.setText("Placing your order...");

        daoAccess = App.getInstance().getRoomDB().daoAccess();
        LiveData<List<DBProducts>> cart = daoAccess.fetchAllData();
        cart.observe(this, dbProducts -> {
            // The observer removes itself at the first list. That way the order is posted once,
            // and the emission caused later by deleteAllRecords does not post it again.
            cart.removeObservers(this);
            postOrder(dbProducts);
        });
    }

    private void postOrder(List<DBProducts> dbProducts) {
        // Four parallel lists in which the same index describes the same row.
        List<String> names = new ArrayList<>(), sizes = new ArrayList<>(), quantities = new ArrayList<>(), prices = new ArrayList<>();
        for (DBProducts product : dbProducts) {
            names.add(product.getProductName());
            sizes.add(product.getProductGrms());
            quantities.add(String.valueOf(product.getQuantity()));
            prices.add(product.getProductPrice());
        }
        PRPrefs prefs = App.getInstance().getPrefs();
        showProgressDialog(this);
        BradenexAPIInterface apiService = BradenexApiClient.getClient().create(BradenexAPIInterface.class);
        // The lists are sent comma-joined in matching order. Rows A at quantity 2 and B at
        // quantity 1 give names A,B and quantities 2,1. The payment mode is the fixed text Online,
        // and the total is the amount the cart screen last stored.
        Call<BradenexUserRegisterResponsePojo> call = apiService.postorders(text("Online"),
                text(TextUtils.join(",", names)), text(TextUtils.join(",", sizes)), text(prefs.getTotalAmount()),
                text(getCurrentDate()), text(prefs.getsetEmail()), text(prefs.getMobileNumber()), text(prefs.getName()),
                text(prefs.getAddress()), text(prefs.getLandmark()), text(TextUtils.join(",", quantities)),
                text(TextUtils.join(",", prices)));
        call.enqueue(new Callback<BradenexUserRegisterResponsePojo>() {
            @Override
            public void onResponse(Call<BradenexUserRegisterResponsePojo> call, Response<BradenexUserRegisterResponsePojo> response) {
                hideProgressDialog();
                // The order counts as placed only with a 2xx status and no error flag set to true.
                if (response.isSuccessful() && !Boolean.TRUE.equals(response.body().getError())) {
                    // The table is cleared off the main thread; the badge is reset right away on
                    // the UI thread.
                    AsyncTask.execute(() -> daoAccess.deleteAllRecords());
                    Utilities.updateBadgeCount(0);
                    tv_status.setText("Your order is placed. Thank you!");
                } else {
                    // A 2xx reply that carries the error flag shows the server's message; any
                    // other status shows the HTTP status message.
                    tv_status.setText("The order could not be placed: " + (response.isSuccessful() ? response.body().getMessage() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<BradenexUserRegisterResponsePojo> call, Throwable t) {
                hideProgressDialog();
                tv_status.setText("The order could not be placed: failed to connect server");
            }
        });
    }
}
