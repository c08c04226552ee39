/*
 * Checks MainActivity's navigation drawer with a signed-in user. Each information page must open
 * with its title and text and close on Up. My orders must report load failures, and feedback must
 * be mailed through EmailStub or refused when blank. Call us must either dial the shop or, when
 * CALL_PHONE is denied, show a toast and start no call. openCatalogue gives each test a fresh
 * MainActivity, and open selects a drawer item and then opens the activity it started.
 */
package com.bradenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.bradenex.AppTest;
import com.bradenex.R;
import com.bradenex.application.App;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.EmailStub;
import standin.ShopApiStub;

public class DrawerTest extends AppTest {

    /**
     * Rebuilt before each test by openCatalogue.
     */
    private MainActivity main;

    @Before
    public void openCatalogue() {
        signIn("drawer@example.com");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fails unless the item started exactly the given activity class.
     */
    private <T extends BaseActivity> T open(int item, Class<T> page) {
        main.onNavigationItemSelected(new RoboMenuItem(item));
        return openStarted(page);
    }

    @Test
    public void eachPageShowsItsTitleAndTextAndUpClosesIt() {
        // Each row holds a menu id, the page class expected, its action-bar title and a piece of
        // its tv_text.
        Object[][] pages = {
                {R.id.nav_about_us, AboutUsActivity.class, "About us", "fresh spices"},
                {R.id.nav_faq, FaqActivity.class, "FAQ", "How do I order?"},
                {R.id.nav_privacy, PrivacyActivity.class, "Privacy policy", "only to deliver"},
                {R.id.nav_terms_and_condtions, ReturnPolicyActivity.class, "Return policy", "returned within 7 days"},
                {R.id.nav_terms, TermsConditionActivity.class, "Terms and conditions", "Prices include taxes"},
                {R.id.nav_shipping_policy, ShippingPolicyActivity.class, "Shipping policy", "ship within 2 working days"},
                {R.id.nav_contact_us, ContactUsActivity.class, "Contact us", "5550100199"},
        };
        for (Object[] page : pages) {
            // The cast is unchecked because the table holds plain Objects.
            @SuppressWarnings("unchecked")
            BaseActivity activity = open((Integer) page[0], (Class<BaseActivity>) page[1]);
            assertEquals(page[2], activity.getSupportActionBar().getTitle());
            assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_text).contains((String) page[3]));
            // android.R.id.home is the Up button; each page must finish on it.
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void ordersThatCannotBeLoadedSaySo() {
        // Both values go to ShopApiStub.setFailing, and each must produce the same toast;
        // AppTest's @After sets it back to 0.
        for (int failing : new int[] {-1, 500}) {
            // Cleared so the wait matches the toast from this round, not the one left over from
            // the previous value.
            ShadowToast.reset();
            ShopApiStub.setFailing(failing);
            open(R.id.nav_orders, MyOrdersActivity.class);
            waitUntil(() -> "Unable to load your orders, please try again".equals(latestToast()));
        }
    }

    @Test
    public void feedbackIsMailedToTheShop() {
        FeedBackActivity feedback = open(R.id.nav_feedback, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Please stock saffron");
        feedback.findViewById(R.id.bt_send).performClick();
        waitUntil(() -> "Thank you for your feedback".equals(latestToast()));
        assertTrue(feedback.isFinishing());
        // Takes the most recent mail, so mails sent by other tests don't matter.
        Map<String, String> mail = EmailStub.sent().get(EmailStub.sent().size() - 1);
        assertEquals("Please stock saffron", mail.get("text"));
        // The sender is the e-mail given to signIn in openCatalogue.
        assertEquals("drawer@example.com", mail.get("from"));
        assertEquals(feedback.getString(R.string.feedback_email), mail.get("to"));
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeSending() {
        FeedBackActivity feedback = open(R.id.nav_feedback, FeedBackActivity.class);
        // Counted before sending so the check below compares against this test's starting point.
        int sent = EmailStub.sent().size();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("  ");
        feedback.findViewById(R.id.bt_send).performClick();
        assertEquals("Please write your feedback", latestToast());
        // A condition that is true at once runs the main looper for one 20 ms step, so any queued
        // send would have happened before the count is compared.
        waitUntil(() -> true);
        assertEquals(sent, EmailStub.sent().size());
    }

    @Test
    public void callUsDialsTheShopWhenPermitted() {
        // With the permission granted, the call intent starts at once with no permission request.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_scall));
        Intent call = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Dials the same number that the Contact us page shows.
        assertEquals("tel:5550100199", call.getDataString());
    }

    @Test
    public void callUsRefusedShowsTheToast() {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_scall));
        // With no grant, the activity asks for CALL_PHONE with request code 9, and the test
        // answers that request as denied.
        assertEquals(9, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(9, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You don't assign permission.", latestToast());
        Intent started;
        // Drains every started intent, so no call may hide behind another activity.
        while ((started = shadowOf(App.getInstance()).getNextStartedActivity()) != null) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }
}
