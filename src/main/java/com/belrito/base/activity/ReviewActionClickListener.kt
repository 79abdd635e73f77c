/*
 * Handles clicks for review screens and URL fragments, dispatching on taskType to submit a new
 * product review, cast a down vote on a listed review, or open a fragment's current page
 * externally. Submission validates the form and builds a CreateProductReviewRequest on the
 * activity from field values, the stored product and compressed pictures. It then sends the
 * request asynchronously while a loading dialog shows. Every code above 1 takes the browser path.
 */
package com.belrito.base.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.base.model.PictureModel
import com.belrito.base.service.ProductReviewCallback
import com.belrito.base.util.AccountUtils
import com.belrito.base.util.AlertDialogHelper
import com.belrito.base.util.CommonFunctions
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.CreateProductReviewRequest
import io.swagger.client.model.ProductReviewPictureDto
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID
import com.belrito.R

/**
 * Click listener that runs one of several review and URL actions, chosen by [taskType].
 */
class ReviewActionClickListener(val target: Any, val taskType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (taskType) {
            0 -> submitReview(target as CommonCreateReviewListActivity)
            1 -> sendDownVote(target as ReviewListAdapter.ReviewHolder)
            else -> openInBrowser(target as CommonUrlFragment)
        }
    }

    // Validates the review form and submits the review with its pictures.
    private fun submitReview(activity: CommonCreateReviewListActivity) {
        activity.focusView.requestFocus()
        // Every empty field is checked and marked red instead of stopping at the first one, so all
        // missing fields are flagged at once; isValid only records whether any check failed.
        var isValid = true

        if (TextUtils.isEmpty(activity.nameEditText.text.toString())) {
            activity.nameEditText.setHintTextColor(Color.RED); activity.nameUnderline.setBackgroundColor(Color.RED); isValid = false
        }

        if (TextUtils.isEmpty(activity.emailEditText.text.toString())) {
            activity.emailEditText.setHintTextColor(Color.RED); activity.emailUnderline.setBackgroundColor(Color.RED); isValid = false
        }

        if (TextUtils.isEmpty(activity.titleEditText.text.toString())) {
            activity.titleEditText.setHintTextColor(Color.RED); activity.titleUnderline.setBackgroundColor(Color.RED); isValid = false
        }

        // The review body is marked through its label colour and a tinted background, not through
        // hint and underline colours.
        if (TextUtils.isEmpty(activity.reviewEditText.text.toString())) {
            activity.reviewLabel.setTextColor(Color.RED)
            CommonFunctions.tintDrawable(activity.reviewEditText.background, Color.RED)
            isValid = false
        }

        if (isValid) {
            // Email format is checked only after all four fields are non-empty. With a valid
            // email, a zero rating leads to the empty-star alert at the end instead of a request.
            if (!CommonFunctions.isValidEmail(activity.emailEditText.text.toString())) {
                AlertDialogHelper(activity)
                    .showMessage(
                        activity.getString(R.string.application_alert_message_invalid_email),
                        activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                        null,
                        false
                    )
            } else if (activity.ratingBar.rating != 0f) {
                // The product is read from the default Realm by productId, and its title, handle,
                // image URL and id fill the matching request fields.
                val product = AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(), activity.productId)
                // A new request object replaces any earlier one on the activity, so fields from a
                // previous click are not carried over.
                activity.reviewRequest = CreateProductReviewRequest()
                if (!TextUtils.isEmpty(activity.productId)) activity.reviewRequest.productId(activity.productId)
                // Math.round turns the fractional bar value into an Int; for example, 3.5 stars
                // becomes 4 and 2.4 becomes 2.
                val rating = Math.round(activity.ratingBar.rating)
                activity.reviewRequest.rating(rating)
                activity.reviewRequest.ipAddr("")
                activity.reviewRequest.productTitle(product.title)
                activity.reviewRequest.productHandle(product.handle)
                activity.reviewRequest.productImageUrl(product.imageUrl)
                activity.reviewRequest.externalProductId(product.id)
                if (!TextUtils.isEmpty(activity.nameEditText.text.toString())) activity.reviewRequest.name(activity.nameEditText.text.toString())
                if (!TextUtils.isEmpty(activity.emailEditText.text.toString())) activity.reviewRequest.email(activity.emailEditText.text.toString())
                if (!TextUtils.isEmpty(activity.titleEditText.text.toString())) activity.reviewRequest.title(activity.titleEditText.text.toString())
                if (!TextUtils.isEmpty(activity.reviewEditText.text.toString())) activity.reviewRequest.body(activity.reviewEditText.text.toString())
                // Pictures are attached only when hasImages is set and the adapter's image list is
                // non-null and yields at least one entry.
                if (activity.hasImages) {
                    val adapter = activity.imageAdapter
                    val pictureList = ArrayList<PictureModel?>()
                    val bitmaps = adapter.imageList
                    if (bitmaps != null) {
                        for (bitmap in bitmaps) {
                            var picture: PictureModel
                            try {
                                val bos = ByteArrayOutputStream()
                                // Each bitmap is JPEG-compressed at quality 50, Base64-encoded and
                                // prefixed to form a JPEG data URI.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)
                                val image = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
                                picture = PictureModel(
                                    "data:image/jpeg;base64, " + image,
                                    "android" + adapter.imageCount + ".png"
                                )
                            } catch (e: IOException) {
                                // A failed encode still adds an entry with empty data and file
                                // name, so the picture list keeps one entry per bitmap.
                                e.printStackTrace()
                                picture = PictureModel("", "")
                            }
                            pictureList.add(picture)
                        }
                    }
                    if (pictureList.size > 0) {
                        val photos = ArrayList<ProductReviewPictureDto>()
                        for (entry in pictureList) {
                            val productReviewPictureDto = ProductReviewPictureDto()
                            // Empty data or file name values are left unset on the DTO, so an
                            // entry from a failed encode becomes a DTO with neither field set.
                            if (!TextUtils.isEmpty(entry!!.data)) productReviewPictureDto.data(entry!!.data)
                            if (!TextUtils.isEmpty(entry!!.fileName)) productReviewPictureDto.fileName(entry!!.fileName)
                            photos.add(productReviewPictureDto)
                        }
                        activity.reviewRequest.pictures(photos)
                    }
                }
                // The loading dialog is shown before the request is sent and is handed to
                // ReviewCreateCallback.
                val dialog = CommonFunctions.createLoadingDialog(activity.activityContext)
                dialog.show()
                val productId = activity.productId.toString()
                val body = activity.reviewRequest
                val callback = ReviewCreateCallback(activity, dialog)
                try {
                    val app = BelritoApplication.instance
                    val client = app.apiClient
                    val api = IntegrationEndpointsApi(client)
                    // The shared client's base path and request-id default header are set on every
                    // submission, and the same id goes to ProductReviewCallback along with the
                    // body and product id.
                    client.setBasePath(app.apiClientConfig)
                    val requestId = UUID.randomUUID().toString()
                    api.apiClient.defaultHeaderMap["x-shopney-request-id"] = requestId
                    api.createReviewAsync(body, ProductReviewCallback(body, requestId, callback, productId))
                } catch (e: Exception) { }
            } else {
                AlertDialogHelper(activity)
                    .showMessage(
                        activity.getString(R.string.write_review_alert_message_empty_star),
                        null,
                        null,
                        false
                    )
            }
        }
    }

    private fun sendDownVote(holder: ReviewListAdapter.ReviewHolder) {
        // Both vote buttons are disabled and dimmed to half opacity before the vote is sent, so
        // this row cannot take a second click.
        holder.upVoteButton.isEnabled = false
        holder.upVoteButton.alpha = 0.5f
        holder.downVoteButton.isEnabled = false
        holder.downVoteButton.alpha = 0.5f
        val reviewListAdapter = holder.reviewListAdapter
        // The review is taken from the adapter's reviews at the holder's itemIndex, and the vote
        // is sent with false as its last argument.
        ReviewListAdapter.sendVote(
            reviewListAdapter,
            reviewListAdapter.context,
            reviewListAdapter.reviews[holder.itemIndex],
            false
        )
    }

    private fun openInBrowser(fragment: CommonUrlFragment) {
        // Any exception from parsing the URL or starting the view intent, such as no app being
        // able to handle it, is swallowed, and the click then does nothing.
        try {
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(fragment.webView.url))
            )
        } catch (e: Exception) { }
    }
}
