/*
 * Opens the product catalogue as a signed-in user and checks the list built from the four products
 * the shop API serves. It covers the card text, the switch between grid and staggered layouts, and
 * the size dialog whose choice feeds the card price and the cart row. It also checks the badge and
 * the toast shown when the API answers with an error or not at all.
 */
package com.bradenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.bradenex.AppTest;
import com.bradenex.R;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopApiStub;

public class MainActivityTest extends AppTest {

    private MainActivity openCatalogue() {
        signIn("catalogue@example.com");
        // A user is already signed in at this point, so setting up the sign-in screen is expected
        // to start MainActivity by itself; openStarted then picks that activity up.
        Robolectric.buildActivity(LoginActivity.class).setup();
        MainActivity main = openStarted(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The four products must be in the adapter and at least one card laid out, because the
        // tests read cards by child position.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        return main;
    }

    @Test
    public void catalogueShowsTheProductsInTwoColumnsAndTogglesToAList() {
        MainActivity main = openCatalogue();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View card = list.getChildAt(0);
        assertEquals("Turmeric Powder", text(card, R.id.tv_name));
        // The card shows "Rs" and the price with no decimals, while the product page shows the
        // same price as "Rs 60.0".
        assertEquals("Rs 60", text(card, R.id.tv_price));
        assertEquals("100g", text(card, R.id.tv_gram));

        // Each selection of action_grid flips the layout manager, so the second call brings back
        // the two-column grid.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_grid));
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_grid));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void pickedSizeGoesIntoTheCartAndTheBadgeCountsIt() {
        MainActivity main = openCatalogue();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        list.getChildAt(0).findViewById(R.id.ll_quantity).performClick();
        ListView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(3, sizes.getAdapter().getCount());
        // Position 2 is the third of the three sizes. The card is then expected to show 500g at Rs
        // 270, and the cart row keeps the bare "270".
        shadowOf(sizes).performItemClick(2);
        waitUntil(() -> "Rs 270".equals(text(list.getChildAt(0), R.id.tv_price)));
        assertEquals("500g", text(list.getChildAt(0), R.id.tv_gram));

        list.getChildAt(0).findViewById(R.id.tv_add).performClick();
        // Adding to the cart raises the shared badge counter from 0 to 1. The toolbar's cart
        // action view is then expected to show that count.
        waitUntil(() -> Utilities.getBadgeCount() == 1);
        List<DBProducts> rows = cartRows();
        assertEquals(1, rows.size());
        assertEquals("270", rows.get(0).getProductPrice());
        assertEquals("500g", rows.get(0).getProductGrms());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitUntil(() -> withText(toolbar.getMenu().findItem(R.id.action_cart).getActionView(), "1") != null);
    }

    @Test
    public void aCatalogueThatCannotBeLoadedSaysSo() {
        signIn("catalogue@example.com");
        // With -1 the stub closes the connection without a reply, and with 500 it answers with
        // that status; both must lead to the same toast. The toasts are reset on each pass,
        // because the first pass's toast would otherwise satisfy the second wait at once.
        for (int failing : new int[] {-1, 500}) {
            ShadowToast.reset();
            ShopApiStub.setFailing(failing);
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil(() -> "Unable to load products, please try again".equals(latestToast()));
        }
    }
}
