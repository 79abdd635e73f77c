/*
 * Robolectric tests of the product review list, the review form and review voting against a local
 * REST API. `reviewsApi` calls that API directly, both to seed reviews before a screen opens and
 * to read back what the app sent. `reviewList` opens the list with a fixed rating summary, and
 * `reviewForm` opens the form for product 1. The form tests walk its validation in order (required
 * fields, e-mail, star rating, photo permission) before a submission succeeds.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.base.model.RatingSummary;
import com.belrito.theme5.activity.Theme5MainActivity;
import device.Device;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.belrito.R;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    final Device device = new Device();

    @Before
    public void startTheApp() throws Exception {
        server.RestApi.start();
        server.Storefront.start();
        assertTrue(device.startApp() instanceof Theme5MainActivity);
    }

    /** The reviews API: a POST with this body, or the product's reviews (newest first). */
    static List<Map<String, Object>> reviewsApi(String productId, String newReview) throws Exception {
        // With a review body, the query string is left off and the body is posted; without one,
        // `?productId=` selects that product's reviews for a GET.
        URLConnection call = new URL("http://127.0.0.1:8766/api/integrations/reviews"
                + (newReview == null ? "?productId=" + productId : "")).openConnection();
        call.setRequestProperty("x-shopney-request-id", "test");
        if (newReview != null) {
            // `setDoOutput(true)` makes `URLConnection` send the written body as a POST.
            call.setDoOutput(true);
            call.getOutputStream().write(newReview.getBytes(StandardCharsets.UTF_8));
        }
        // Gson parses into plain maps and lists, so JSON numbers come back as `Double`; this is
        // why the asserts compare against 4.0 and 1.0.
        Map<?, ?> answer = new com.google.gson.Gson().fromJson(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        // Unchecked cast: the answer must hold a `reviews` array; if the key is absent the result
        // is null.
        return (List<Map<String, Object>>) answer.get("reviews");
    }

    /**
     * The summary passed here (4.5 stars, 2 reviews) is what the header shows, independent of how
     * many reviews the server holds.
     */
    CommonReviewListActivity reviewList(String productId) throws Exception {
        RatingSummary summary = new RatingSummary();
        summary.rating = 4.5f;
        summary.reviewCount = 2;
        CommonReviewListActivity list = (CommonReviewListActivity) device.launch(new Intent(BelritoApplication.instance, CommonReviewListActivity.class)
                .putExtra("productId", productId).putExtra("rating_summary", summary));
        // Lets the first page of reviews load before the screen is returned.
        device.command("wait");
        return list;
    }

    CommonCreateReviewListActivity reviewForm() throws Exception {
        // Fetches product 1 through the service and waits before the form opens; the callback
        // ignores the result.
        com.belrito.base.service.ServiceCalls.fetchProduct("gid://shopify/Product/1", found -> { });
        device.command("wait");
        return (CommonCreateReviewListActivity) device.launch(new Intent(BelritoApplication.instance, CommonCreateReviewListActivity.class)
                .putExtra("productId", "gid://shopify/Product/1"));
    }

    @Test
    public void theReviewListLoadsPageByPageWritesAReviewAndGoesBack() throws Exception {
        // Posts 12 reviews to product 5, with bodies "Review 1" to "Review 12" in that order.
        for (int i = 1; i <= 12; i++) {
            reviewsApi(null, "{\"productId\":\"gid://shopify/Product/5\",\"rating\":4,\"body\":\"Review " + i + "\"}");
        }
        CommonReviewListActivity list = reviewList("gid://shopify/Product/5");
        assertEquals("4.5 ★ · 2 reviews", ((TextView) list.findViewById(R.id.titleText)).getText().toString());
        // `totalCount` comes from the server (12) while the title keeps the summary's 2 reviews.
        assertEquals(12, list.totalCount);
        // The first page holds 10 reviews; scrolling the list loads page 2, which brings the total
        // to 12.
        assertEquals(10, list.adapter.getItemCount());
        device.command("scroll reviewRecycler");
        device.command("wait");
        assertEquals(12, list.adapter.getItemCount());
        // Reviews are newest first, so index 0 is the last one posted and index 11 is the first.
        assertEquals(List.of("Review 12", "Review 1"), List.of(list.adapter.reviews.get(0).body, list.adapter.reviews.get(11).body));
        assertEquals(2, list.page);
        device.command("tap writeButton");
        // The write button opens the form for the same product.
        assertEquals("gid://shopify/Product/5", ((CommonCreateReviewListActivity) device.top()).productId);
        device.command("back");
        device.command("tap backButton");
        assertTrue(list.isFinishing());
    }

    @Test
    public void aReviewIsCheckedThenSentWithItsPhotoAndTheFormClosesAfterTheThanks() throws Exception {
        CommonCreateReviewListActivity form = reviewForm();
        // Submitting an empty form sends nothing; it marks the name hint and the review label red.
        device.command("tap submitButton");
        assertEquals(android.graphics.Color.RED, form.nameEditText.getCurrentHintTextColor());
        assertEquals(android.graphics.Color.RED, form.reviewLabel.getCurrentTextColor());
        device.command("type nameEditText Deniz");
        // An e-mail without a domain passes the field checks but fails the e-mail check, which
        // runs before the rating check.
        device.command("type emailEditText deniz");
        device.command("type titleEditText Rahat");
        device.command("type reviewEditText Tam oldu.");
        device.command("tap submitButton");
        assertEquals("Please enter a valid e-mail address.", AccountTest.dialogMessage());
        device.command("dialog tap ok");
        device.command("type emailEditText deniz@example.com");
        device.command("tap submitButton");
        assertEquals("Please choose a star rating.", AccountTest.dialogMessage());
        device.command("dialog tap ok");
        device.command("type ratingBar 4");
        // Granting the image permission beforehand lets the photo button go straight to the picker
        // with no prompt.
        shadowOf(BelritoApplication.instance).grantPermissions(CommonCreateReviewListActivity.READ_IMAGES);
        device.command("tap addPhotoButton");
        device.command("pick src/main/res/drawable/selected.png");
        device.command("tap submitButton");
        device.command("wait");
        assertEquals("Your review has been sent.", AccountTest.dialogMessage());
        // The newest review of product 1 is the one just sent: rating 4.0 (a Gson double) and
        // exactly one picture.
        Map<String, Object> sent = reviewsApi("gid://shopify/Product/1", null).get(0);
        assertEquals(List.of("Deniz", 4.0, "Rahat", "Tam oldu.", 1), List.of(sent.get("name"), sent.get("rating"), sent.get("title"), sent.get("body"), ((List<?>) sent.get("pictures")).size()));
        device.command("dialog tap ok");
        // The form closes only after the thanks dialog is dismissed and a short delay has passed.
        device.command("wait 600");
        assertTrue(form.isFinishing());
    }

    @Test
    public void aRefusedPhotoPermissionOffersTheSettingsAndAPickedPhotoIsRemoved() throws Exception {
        CommonCreateReviewListActivity form = reviewForm();
        device.command("tap addPhotoButton");
        // After a refusal, the OK button sends the user to this app's details page in the system
        // settings, which `device.external` records as action plus data.
        device.command("allow no");
        assertEquals("To add photos, allow the app to read your images in its settings.", AccountTest.dialogMessage());
        device.command("dialog tap ok");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.belrito", device.external);
        device.command("tap addPhotoButton");
        device.command("allow yes");
        device.command("pick src/main/res/drawable/selected.png");
        // Picking a photo adds one entry to the image list, and its remove button takes it out
        // again.
        assertEquals(1, form.imageAdapter.imageList.size());
        device.command("tap removeButton");
        assertEquals(0, form.imageAdapter.imageList.size());
    }

    @Test
    public void aReviewIsVotedOnceAndTheVoteIsCounted() throws Exception {
        CommonReviewListActivity list = reviewList("gid://shopify/Product/4");
        // A down-vote is sent to the server, its button label shows the new count, and the up-vote
        // button is disabled so the review cannot be voted again.
        device.command("tap downVoteButton");
        device.command("wait");
        assertEquals(1.0, reviewsApi("gid://shopify/Product/4", null).get(0).get("unhelpfulCount"));
        assertEquals("Not helpful (1)", ((TextView) Device.find(list.recyclerView, "downVoteButton")).getText().toString());
        assertTrue(!Device.find(list.recyclerView, "upVoteButton").isEnabled());
    }

    @Test
    public void aProductWithoutReviewsOffersTheFirstAndBack() throws Exception {
        // Product 2 has no reviews, so the screen shows the empty state with its own review and
        // back buttons.
        CommonReviewListActivity list = reviewList("gid://shopify/Product/2");
        device.command("tap reviewButton");
        assertEquals("gid://shopify/Product/2", ((CommonCreateReviewListActivity) device.top()).productId);
        device.command("back");
        device.command("tap reviewBackButton");
        assertTrue(list.isFinishing());
    }
}
