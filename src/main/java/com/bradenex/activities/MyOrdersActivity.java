/*
 * Fetches the signed-in user's orders from the server by the stored email and shows them in an
 * expandable list, with one group per order and one child per product. Each order's
 * comma-separated product names, quantities and prices are split and paired by index into child
 * rows. These rows are stored in a map keyed by purchase date plus user email. The adapter
 * receives both the group list and that map, so the keys it looks up must be built the same way.
 * The group indicator is moved near the right edge. The menu opens the cart, and the home button
 * closes the screen.
 */
package com.bradenex.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.bradenex.R;
import com.bradenex.adapters.CustomExpandableListAdapter;
import com.bradenex.application.App;
import com.bradenex.model.MyOrderChildPojo;
import com.bradenex.model.MyOrdersResponse;
import com.bradenex.rest.BradenexAPIInterface;
import com.bradenex.rest.BradenexApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersActivity extends BaseActivity {

    View currentView;
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;

    /**
     * Keyed by purchase date concatenated with user email. An order whose date and email match an
     * earlier one replaces that entry's child list.
     */
    HashMap<String, ArrayList<MyOrderChildPojo>> expandableListDetail;
    List<MyOrdersResponse.Message> expandableListTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        expandableListView = findViewById(R.id.expandableListView);

        // Places the indicator between 40dp and 10dp from the right edge. For example, a
        // 1080px-wide screen at density 3 gives bounds 960 to 1050. setIndicatorBoundsRelative
        // exists only from API 18, so older releases use setIndicatorBounds.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int  screenWidth = metrics.widthPixels;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            expandableListView.setIndicatorBounds(screenWidth - getPixelValue(40), screenWidth - getPixelValue(10));
        } else {
            expandableListView.setIndicatorBoundsRelative(screenWidth - getPixelValue(40), screenWidth - getPixelValue(10));
        }

        updateFragmentTitle("My Orders", true, false);

        getMyOrders();

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list perform its default expand and collapse.
                return false;
            }


        });

    }
    public int getPixelValue(int dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts dp to pixels, and adding 0.5 before truncation rounds to the nearest pixel. For
        // example, 10dp at density 0.75 is 7.5 + 0.5 = 8.0, which becomes 8 rather than 7.
        return (int)(dp * metrics.density + 0.5f);
    }

    private void getMyOrders() {
        BradenexAPIInterface apiService = BradenexApiClient.getClient().create(BradenexAPIInterface.class);
        // The stored email is sent as a text/plain request part.
        RequestBody userEmail = RequestBody.create(MediaType.parse("text/plain"), App.getInstance().getPrefs().getsetEmail());

        expandableListDetail = new HashMap<String, ArrayList<MyOrderChildPojo>>();
        Call<MyOrdersResponse> call = apiService.getmyorders(userEmail);
        call.enqueue(new Callback<MyOrdersResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyOrdersResponse> call, @NonNull Response<MyOrdersResponse> response) {
                if (response.isSuccessful()) {
                    hideProgressDialog();

                    expandableListTitle = new ArrayList<>();
                    for (int i = 0; i < response.body().getMessage().size(); i++) {

                        ArrayList<MyOrderChildPojo> childList = new ArrayList<>();

                        expandableListTitle.add( response.body().getMessage().get(i));

                        // The regex splits on commas and swallows the spaces around them: " Tea ,
                        // Rice " becomes ["Tea", "Rice"]. The number of names sets the number of
                        // child rows, and the quantity and price at the same index are read for
                        // each row.
                        List<String> productNames = new ArrayList<>(Arrays.asList(response.body().getMessage().get(i).getProductNames().trim().split("\\s*,\\s*")));
                        List<String> quantityList = new ArrayList<>(Arrays.asList(response.body().getMessage().get(i).getProductQuantities().trim().split("\\s*,\\s*")));
                        List<String> pricesList = new ArrayList<>(Arrays.asList(response.body().getMessage().get(i).getProductPrices().trim().split("\\s*,\\s*")));

                        for (int j = 0; j < productNames.size(); j++) {
                            MyOrderChildPojo childPojo = new MyOrderChildPojo();
                            childPojo.setProductname(productNames.get(j));
                            childPojo.setQuantity(quantityList.get(j));
                            childPojo.setPrice(pricesList.get(j));
                            // The order's user name and email are copied onto every child row of
                            // that order.
                            childPojo.setName(response.body().getMessage().get(i).getUserName());
                            childPojo.setEmail(response.body().getMessage().get(i).getUserEmail());

                            childList.add(childPojo);
                        }

                        expandableListDetail.put(response.body().getMessage().get(i).getPurchaseDate() +  response.body().getMessage().get(i).getUserEmail(), childList);
                    }
                    // The adapter is built once, after all orders have been turned into groups and
                    // children.
                    expandableListAdapter = new CustomExpandableListAdapter(MyOrdersActivity.this, expandableListTitle, expandableListDetail);
                    expandableListView.setAdapter(expandableListAdapter);
                } else {
                    Toast.makeText(MyOrdersActivity.this, "Unable to load your orders, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyOrdersResponse> call, Throwable t) {
                // On failure the progress dialog is hidden before the toast.
                hideProgressDialog();
                Toast.makeText(MyOrdersActivity.this, "Unable to load your orders, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Creating Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    //Handling onclicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            Intent i = new Intent(this, CartActivity.class);
            startActivity(i);
            return true;
        } else if (android.R.id.home == id) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
