/*
 * Opens a product page from its catalogue card and checks what the page shows, how the size
 * spinner sets the price, and buying and adding to the cart. It also checks posting a rating or
 * testimonial and finding it listed on a later visit. Posted data lives in the shop API stub, so a
 * second openProduct is what reads it back. Further tests cover failed posts closing their
 * dialogs, the full-screen image dialog opened from the gallery and closed with X, and clearing
 * the view binding.
 */
package com.bradenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.bradenex.AppTest;
import com.bradenex.R;
import com.bradenex.application.Utilities;
import com.bradenex.dbaccess.DBProducts;
import com.bradenex.fragments.DialogFragment;
import com.franmontiel.fullscreendialog.FullScreenDialogFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopApiStub;

public class ProductDetailActivityTest extends AppTest {

    /**
     * Reassigned by every openProduct, so after a second call it refers to the catalogue built
     * during that call.
     */
    private MainActivity main;

    /** Opens the product page from the catalogue card at the position, as a user does. */
    private ProductDetailActivity openProduct(int position) {
        signIn("detail@example.com");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // A card exists at the position only once that many children are laid out, for example at
        // least 3 children for position 2.
        waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.card_view).performClick();
        ProductDetailActivity detail = openStarted(ProductDetailActivity.class);
        // The page is treated as loaded when both the testimonials list and the ratings list have
        // adapters.
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_testimonials)).getAdapter() != null
                && ((RecyclerView) detail.findViewById(R.id.rv_ratings)).getAdapter() != null);
        return detail;
    }

    @Test
    public void pageShowsTheProductWithItsSizesAndBuyNowOpensTheCart() {
        ProductDetailActivity detail = openProduct(0);
        assertEquals("Turmeric Powder", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_date).contains("\n"));
        assertEquals(3, ((Gallery) detail.findViewById(R.id.gallery)).getAdapter().getCount());
        // The product page formats the price with one decimal, for example 60.0, where the
        // catalogue card shows "Rs 60".
        assertEquals("Rs 60.0", text(detail.getWindow().getDecorView(), R.id.tv_price));
        ((Spinner) detail.findViewById(R.id.spinner)).setSelection(2);
        // Spinner index 2 is the third size, the same 500g at 270 that the catalogue test picks.
        waitUntil(() -> "Rs 270.0".equals(text(detail.getWindow().getDecorView(), R.id.tv_price)));
        detail.findViewById(R.id.text_buy_now).performClick();
        openStarted(CartActivity.class);
    }

    @Test
    public void addToCartStoresTheChosenSizeOnceAndRefusesTheSameAgain() {
        ProductDetailActivity detail = openProduct(1);
        ((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
        waitUntil(() -> "Rs 115.0".equals(text(detail.getWindow().getDecorView(), R.id.tv_price)));
        detail.findViewById(R.id.text_add_to_cart).performClick();
        waitUntil(() -> "Item added to cart".equals(latestToast()));
        List<DBProducts> rows = cartRows();
        assertEquals(1, rows.size());
        // The row keeps the price as the page shows it, "115.0", unlike the catalogue's add
        // button, which stores "270".
        assertEquals("115.0", rows.get(0).getProductPrice());
        assertEquals(1, Utilities.getBadgeCount());
        detail.findViewById(R.id.text_add_to_cart).performClick();
        // A second add with the same size is refused and no row is added.
        waitUntil(() -> "Item Already exist!".equals(latestToast()));
        assertEquals(1, cartRows().size());
        // Exactly two toasts are expected in total, the added one and the refusal, so opening the
        // page and picking a size must show none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void ratingIsPostedListedAndAveragedOnTheCatalogue() {
        ProductDetailActivity detail = openProduct(2);
        ((RatingBar) detail.findViewById(R.id.rating)).setRating(4);
        // Setting the rating is enough to post it. Only the start of the thank-you text is fixed
        // here.
        waitUntil(() -> latestToast() != null && latestToast().startsWith("Thankyou very much for rating"));

        // The stub keeps the rating under its pid, so reopening the page fetches it back in the
        // product's ratings list.
        ProductDetailActivity again = openProduct(2);
        RecyclerView ratings = again.findViewById(R.id.rv_ratings);
        waitUntil(() -> ratings.getChildCount() == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_swipe_rating).getVisibility());
        // The rating row is expected to show the signed-in e-mail as its name.
        assertEquals("detail@example.com", text(ratings.getChildAt(0), R.id.tv_name));
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.rb_rating)).getRating(), 0.01);
        // This catalogue was loaded after the rating was posted. The stub's products() adds
        // AvgRate from the stored ratings, here 4 divided by 1 rating, giving 4.
        RecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(4f, ((RatingBar) list.getChildAt(2).findViewById(R.id.rb_rating)).getRating(), 0.01);
    }

    @Test
    public void testimonialIsSubmittedOnlyWithTextAndThenListed() {
        ProductDetailActivity detail = openProduct(3);
        // The swipe hint is hidden while the product has no testimonials, and it becomes visible
        // once one is listed.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_swipe_testimonials).getVisibility());
        // The form is opened by calling the click handler directly with a null view.
        detail.onPostTestimonials(null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.bt_submit);
        EditText post = dialog.findViewById(R.id.et_post);
        post.setText("   ");
        // Text made only of spaces keeps submit disabled; the stub also refuses a blank
        // testimonial.
        assertFalse(submit.isEnabled());
        post.setText("Fresh and fragrant");
        ((EditText) dialog.findViewById(R.id.et_designation)).setText("Chef");
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil(() -> "Thank you for sharing testimonial about this product".equals(latestToast()));

        ProductDetailActivity again = openProduct(3);
        RecyclerView testimonials = again.findViewById(R.id.rv_testimonials);
        waitUntil(() -> testimonials.getChildCount() == 1);
        assertEquals("Fresh and fragrant", text(testimonials.getChildAt(0), R.id.tv_desc));
        assertEquals("Chef", text(testimonials.getChildAt(0), R.id.tv_designation));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_swipe_testimonials).getVisibility());
    }

    @Test
    public void aRefusedRatingOrTestimonialReleasesTheScreen() {
        ProductDetailActivity detail = openProduct(0);
        // Failing is switched on only after the page has loaded, so only the posts below get the
        // 500.
        ShopApiStub.setFailing(500);
        ((RatingBar) detail.findViewById(R.id.rating)).setRating(2);
        // The rating dialog must close again after the failed post, rather than stay over the
        // screen.
        android.app.Dialog rating = ShadowDialog.getLatestDialog();
        waitUntil(() -> !rating.isShowing());
        detail.onPostTestimonials(null);
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_post)).setText("Fresh");
        form.findViewById(R.id.bt_submit).performClick();
        android.app.Dialog testimonial = ShadowDialog.getLatestDialog();
        // Submitting replaces the form with a different dialog, which must also close after the
        // 500 answer.
        assertTrue(testimonial != form && testimonial.isShowing());
        waitUntil(() -> !testimonial.isShowing());
    }

    @Test
    public void imageOpensFullScreenAndItsCloseButtonDiscardsIt() {
        ProductDetailActivity detail = openProduct(0);
        Gallery gallery = detail.findViewById(R.id.gallery);
        waitUntil(() -> gallery.getChildCount() == 3);
        // Item 2 is the third image, so the full-screen content is expected to name
        // turmeric_3.png.
        shadowOf(gallery).performItemClick(2);
        detail.findViewById(R.id.imageView).performClick();
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("dialogtag") != null);
        FullScreenDialogFragment dialog = (FullScreenDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialogtag");
        waitUntil(() -> !dialog.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment content = (DialogFragment) dialog.getChildFragmentManager().getFragments().get(0);
        assertTrue(content.getArguments().getString(DialogFragment.EXTRA_NAME).endsWith("turmeric_3.png"));
        assertTrue(content.getView().findViewById(R.id.photo_view).isShown());

        // X calls the content's onDiscardClick, and only a true result leads to discard(), which
        // dismisses the dialog fragment. discard() calls its listener once and then clears it,
        // which fits the single "Discarded" log entry expected.
        withText(dialog.getView(), "X").performClick();
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("dialogtag") == null);
        assertEquals(1, ShadowLog.getLogsForTag("Discarded").size());
    }

    @Test
    public void unbindClearsTheBoundViewsOnce() {
        ProductDetailActivity detail = openProduct(0);
        // A second binding is made on the same activity. Its unbind nulls the bound fields, and a
        // repeated unbind throws IllegalStateException, as ButterKnife's generated bindings do.
        ProductDetailActivity_ViewBinding binding = new ProductDetailActivity_ViewBinding(detail);
        binding.unbind();
        assertNull(detail.gallery);
        assertNull(detail.rv_testimonials);
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
