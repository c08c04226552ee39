/*
 * Drives the cart screen end to end under Robolectric. openCart signs a user in, puts two rows in
 * the Room cart off the main thread, sets the badge to 2 and opens CartActivity from
 * MainActivity's cart icon. The tests check how quantity changes and removal move the total, the
 * saved total and the badge, and that checkout needs an address. They also check that an unpaid
 * gateway reply places no order, while a paid one opens the success page, empties the cart and
 * lists the order under My orders. Each test signs in with its own e-mail.
 */
package com.bradenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.bradenex.AppTest;
import com.bradenex.R;
import com.bradenex.application.App;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;
import com.bradenex.rest.PayentGatewayInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.PaymentGatewayStub;

/** A tall screen, so that the cart's rows and the checkout fit on it together. */
@Config(qualifiers = "h800dp")
public class CartActivityTest extends AppTest {

    /**
     * Set by openCart and kept so the paid-checkout test can open My orders from the same
     * catalogue activity.
     */
    private MainActivity main;

    /** Two rows in the cart, then the cart opened from the catalogue's cart icon. */
    private CartActivity openCart(String email) throws Throwable {
        signIn(email);
        // The prices 140.0 and 180 add up to the 320.00 that the first assertion expects; one is
        // written with a decimal part and one without.
        inBackground(() -> App.getInstance().getRoomDB().daoAccess()
                .insertMultipleRecord(row("Turmeric Powder", "250g", "140.0"), row("Cardamom", "50g", "180")));
        // Set by hand to match the two rows just inserted; the removal test counts the badge down
        // from here.
        Utilities.updateBadgeCount(2);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_cart));
        CartActivity cart = openStarted(CartActivity.class);
        // The list is filled after the activity starts, so the test waits for both rows to be laid
        // out; the tall-screen qualifier keeps them both on screen.
        waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.rv_cart)).getChildCount() == 2);
        return cart;
    }

    private static DBProducts row(String name, String size, String price) {
        DBProducts row = new DBProducts();
        row.setProductName(name);
        row.setProductGrms(size);
        row.setProductPrice(price);
        row.setProductImages("http://127.0.0.1:18080/images/cardamom.png");
        // Quantity 1 makes each row's line total equal its price.
        row.setQuantity(1);
        return row;
    }

    private static String total(CartActivity cart) {
        return text(cart.getWindow().getDecorView(), R.id.tv_total);
    }

    private static void checkout(CartActivity cart, String address) {
        ((EditText) cart.findViewById(R.id.et_address)).setText(address);
        ((EditText) cart.findViewById(R.id.et_landmark)).setText("Near the park");
        cart.findViewById(R.id.bt_checkout).performClick();
    }

    @Test
    public void quantitiesAndRemovalChangeTheTotalAndTheBadge() throws Throwable {
        CartActivity cart = openCart("cart@example.com");
        RecyclerView rows = cart.findViewById(R.id.rv_cart);
        assertEquals("Total: Rs 320.00", total(cart));
        rows.getChildAt(0).findViewById(R.id.tv_plus).performClick();
        // Plus on the first row gives 2 x 140 + 180 = 460; the preferences keep the same figure
        // without the "Total: Rs" prefix.
        waitUntil(() -> "Total: Rs 460.00".equals(total(cart)));
        assertEquals("460.00", App.getInstance().getPrefs().getTotalAmount());
        rows.getChildAt(0).findViewById(R.id.tv_minus).performClick();
        waitUntil(() -> "Total: Rs 320.00".equals(total(cart)));
        // Minus at quantity 1 leaves the total at 320 and the quantity at 1, so the quantity stops
        // at one.
        rows.getChildAt(0).findViewById(R.id.tv_minus).performClick();
        waitUntil(() -> "Total: Rs 320.00".equals(total(cart)));
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_quantity));

        // Removing the second row (Cardamom, 180) leaves 140 and takes the badge from 2 to 1.
        rows.getChildAt(1).findViewById(R.id.tv_remove).performClick();
        waitUntil(() -> "Total: Rs 140.00".equals(total(cart)));
        assertEquals(1, Utilities.getBadgeCount());
        rows.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        // Removing the last row shows the empty text, hides the checkout block and sets the badge
        // to 0.
        waitUntil(() -> cart.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.ll_checkout).getVisibility());
        assertEquals(0, Utilities.getBadgeCount());
    }

    @Test
    public void checkoutIsRefusedWithoutAnAddress() throws Throwable {
        CartActivity cart = openCart("noaddress@example.com");
        // An address of spaces only is refused like an empty one, and the toast is checked without
        // waiting.
        checkout(cart, "  ");
        assertEquals("Please enter the delivery address", latestToast());
    }

    @Test
    public void anUnpaidPaymentPlacesNoOrder() throws Throwable {
        CartActivity cart = openCart("unpaid@example.com");
        checkout(cart, "12 Hill Road");
        // PaymentGatewayStub is not paying here, so the failure is logged under the tag "Error";
        // the test waits for that log entry.
        waitUntil(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        assertEquals("Payment was not completed. Please payment again", ShadowLog.getLogsForTag("Error").get(0).msg);
        assertEquals("Payment was not completed. Please payment again", latestToast());
        // No success page is started, yet the address below was saved anyway, so it is stored
        // before the payment result is known.
        assertEquals(null, shadowOf(App.getInstance()).getNextStartedActivity());
        assertEquals("12 Hill Road", App.getInstance().getPrefs().getAddress());
    }

    @Test
    public void aPaidCheckoutPlacesTheOrderThatMyOrdersShows() throws Throwable {
        CartActivity cart = openCart("paid@example.com");
        // Reset in finally, so later tests meet an unpaid gateway even if the wait below fails.
        PaymentGatewayStub.setPaying(true);
        try {
            checkout(cart, "12 Hill Road");
            // Peek rather than get, so openStarted below can still take the same intent.
            waitUntil(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        } finally {
            PaymentGatewayStub.setPaying(false);
        }
        Intent paid = shadowOf(App.getInstance()).peekNextStartedActivity();
        // The started intent's "data" extra carries the gateway reply, which must contain SUCCESS.
        assertTrue(paid.getStringExtra("data").contains("SUCCESS"));
        assertTrue(cart.isFinishing());
        PaymentSuccessActivity success = openStarted(PaymentSuccessActivity.class);
        waitUntil(() -> "Your order is placed. Thank you!".equals(text(success.getWindow().getDecorView(), R.id.tv_status)));
        assertEquals(0, Utilities.getBadgeCount());
        // Read through the DAO, and waited on because the cart is cleared after the success page
        // opens.
        waitUntil(() -> cartRows().isEmpty());

        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_orders));
        MyOrdersActivity orders = openStarted(MyOrdersActivity.class);
        ExpandableListView list = orders.findViewById(R.id.expandableListView);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 1);
        // The group total matches the cart total of 140 + 180.
        assertEquals("Total Rs 320.00", text(list.getChildAt(0), R.id.tv_price));
        list.expandGroup(0);
        // Expanding adds one child row per product after the group row, so rows 1 and 2 are the
        // two products in insertion order.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Turmeric Powder", text(list.getChildAt(1), R.id.tv_name));
        // The child price is shown as stored ("180"), without the two decimals used for the group
        // total.
        assertEquals("Rs 180", text(list.getChildAt(2), R.id.tv_price));
    }

    @Test
    public void theGatewayInterfaceReachesTheGatewayToo() throws Throwable {
        // Builds its own Retrofit against payment_gateway_url instead of using the app's client.
        PayentGatewayInterface gateway = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.payment_gateway_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(PayentGatewayInterface.class);
        MediaType plain = MediaType.parse("text/plain");
        // Sends seven text parts and expects the gateway to answer 401 for these values.
        assertEquals(401, gateway.payement(RequestBody.create(plain, "M1"), RequestBody.create(plain, "T1"),
                RequestBody.create(plain, "http://127.0.0.1:18081/return"), RequestBody.create(plain, "5550100123"),
                RequestBody.create(plain, "10.00"), RequestBody.create(plain, "Order"),
                RequestBody.create(plain, "BRX1")).execute().code());
    }
}
