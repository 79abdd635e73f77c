/*
 * Shows one product's detail screen. onCreate reads the product id from the launching intent and
 * loads the product from the local Realm store, binding its views along the way. It also starts
 * several asynchronous loads that fill parts of the page later: review summary, stories web view,
 * tab pages, recommended products and size chart. A CommonVariant instance owns the variant
 * selector and the price and add-to-cart views. Event-bus subscribers update the shared selection,
 * image pager and customize button after that. onResume reports a product view to each active
 * analytics integration, and the tabs WebView follows the activity's pause, resume and destroy
 * calls.
 */
package com.belrito.theme5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.listener.MultiCallback
import com.belrito.R.layout
import com.belrito.R.id
import com.belrito.R.anim
import baseres.VariantAdapterRunnable
import callbacks.RebuyErrorListener
import clicks.FavoriteClickListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.ActionClickListener
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.DeferredActionRunnable2
import com.belrito.base.activity.ForgotPasswordClickListener
import com.belrito.base.activity.MultiActionClickListener4
import com.belrito.base.activity.MultiActionClickListener5
import com.belrito.base.activity.NoNavigationWebViewClient
import com.belrito.base.activity.PageRefsCallback
import com.belrito.base.activity.ProductTabsCompletion
import com.belrito.base.activity.ServiceIteratorUtils
import com.belrito.base.activity.TabPageLoadedCallback
import com.belrito.base.activity.TolstoyStoriesCallback
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.Integration
import com.belrito.base.model.ProductDetailData
import com.belrito.base.model.ProductModel
import com.belrito.base.model.ProductVariant
import com.belrito.base.model.TextFontWeight
import com.belrito.base.model.VariantStockState
import com.belrito.base.service.RecommendedProductsCallback
import com.belrito.base.service.RecommendedProductsQuery
import com.belrito.base.service.RequestQueueHolder
import com.belrito.base.service.ReviewsCallback
import com.belrito.base.service.ServiceCalls
import com.belrito.base.service.TabPageCallback
import com.belrito.base.service.TabPageQuery
import com.belrito.base.util.AccountUtils
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.AddToCartAnimationListener
import com.belrito.base.util.Analytics
import com.belrito.base.util.AppSettings
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.SizeChartClickListener
import com.belrito.base.util.labels.ProductBadgeHelper
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import com.belrito.base.view.TouchyWebView
import events.ImageSelectedEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoClickEvent
import eventtracker.EventTracker
import handlers.KiwiResponseListener
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kiwi.KiwiErrorListener
import kiwi.KiwiSizeChartCallback
import klaviyo.KlaviyoEventFormatter
import klaviyo.KlaviyoEventSender
import klaviyo.ProductViewedEvent
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import network.RequestTags
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import sizechart.SizeChart
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import theme5.listeners.CustomizeProductClickListener
import theme5.listeners.ProductDetailLayoutListener
import theme5.listeners.ProductDetailResultCallback
import theme5.listeners.ProductDetailReviewCallback
import theme5.listeners.ProductDetailScrollListener
import theme5.listeners.ProductDetailTextBinder
import theme5.listeners.QuantityDecrementListener
import theme5.listeners.QuantityIncrementListener
import com.belrito.R.color
import com.belrito.R.drawable
import com.belrito.R.string
import graphql.GraphQlBuilder
import graphql.GraphQlId
import kotlin.jvm.internal.Ref
import querycalls.RealQueryCall

/**
 * Activity for one product. It is open so other themes can subclass it, and it relies on
 * BaseProductDetailActivity for helpers it calls without a receiver, such as setupInstalment,
 * setupProductTabs and joinForQuery. Most view fields are lateinit and are assigned in onCreate,
 * so any code that reads them must run after setContentView and the findViewById calls there.
 */
@ActivityFunction
open class Theme5ProductDetailActivity : BaseProductDetailActivity() {

    companion object {
        /**
         * Fallback pager position used when the result intent from the image viewer carries no
         * "lastPosition" extra.
         */
        const val defaultIndex = 0
    }

    /**
     * Pager of product media. onActivityResult moves it to a returned position, and the
     * ImageSelectedEvent handler moves it to the page whose URL matches a selected image.
     */
    lateinit var imagePager: ViewPager
    lateinit var pagerIndicator: ScrollingPagerIndicator
    @JvmField
    var productId: String? = null
    /**
     * WebView built in onCreate for the product tabs. It is paused and resumed with the activity
     * and destroyed and nulled in onDestroy; the null-safe calls make those steps no-ops when it
     * was never created.
     */
    var webView: WebView? = null
    /**
     * Product loaded from Realm in onCreate. When the lookup returns null, the activity calls
     * finish(). Analytics in onResume and the Zakeke checks in the variant events read it.
     */
    @JvmField
    var product: ProductModel? = null
    lateinit var productSpecification: LinearLayout
    lateinit var variantWrapper: FrameLayout
    lateinit var variantBackground: ViewGroup
    @JvmField
    var theme5VariantSelected: ProductVariant? = null
    lateinit var nestedScrollView: NestedScrollView
    @JvmField
    var animationView: LottieAnimationView? = null
    lateinit var summaryLy: ViewGroup
    var favoriteLv: ShopneyFavoriteView? = null
    lateinit var shareLbl: BelritoTextView
    lateinit var feedbackLbl: BelritoTextView
    /**
     * Request code that onActivityResult compares against. A matching RESULT_OK result makes the
     * pager jump to the position returned by the called screen.
     */
    var activityRequestCode = 1
    @JvmField
    var hasSelectedVariant = false
    lateinit var toolbarAlphaView: View
    lateinit var bottomLayout: View
    var productDetailData: ProductDetailData? = null
    lateinit var customizeTv: BelritoTextView
    lateinit var customizeIv: ImageView
    lateinit var addCustomizeLy: LinearLayout
    lateinit var feedbackLy: LinearLayout
    lateinit var recommendedProductRecycler: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: RecommendedProductsAdapter
    /**
     * Backing list handed to the recommended-products adapter when it is created in onCreate.
     */
    var recommendedProducts: ArrayList<ProductModel> = ArrayList()
    lateinit var rvTitle: BelritoTextView
    lateinit var noRecommendedView: View
    /**
     * Evaluated when the activity object is constructed, before onCreate runs, from the theme
     * config in the default Realm instance. When true, onCreate hides the quantity row and its
     * divider.
     */
    var isQuantityHidden = (AccountUtils.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden())
    /**
     * Holds hasSku, which is true when at least one variant has a non-empty SKU. onCreate copies
     * it into productVariant.showSku.
     */
    lateinit var variantStockState: VariantStockState
    lateinit var instalmentLl: LinearLayout
    lateinit var instalmentTitle: BelritoTextView
    lateinit var instalmentImage: ImageView
    lateinit var variantQuantityTv: BelritoTextView
    lateinit var variantQuantityIv: ImageView

    @JvmField
    var adapterImage: ProductDetailImagePagerAdapter? = null
    /**
     * Launcher registered near the end of onCreate. The VideoClickEvent handler uses it to open
     * the fullscreen video screen, and its result callback does nothing.
     */
    lateinit var productLauncher: ActivityResultLauncher<Intent>
    /**
     * Variant controller built in onCreate from the product. Its price, quantity and add-to-cart
     * view fields are assigned before the first call that builds or refreshes the selector.
     */
    lateinit var productVariant: CommonVariant
    lateinit var priceTv: BelritoTextView
    lateinit var salePriceTv: BelritoTextView
    lateinit var unitPriceTv: BelritoTextView
    lateinit var productNameTv: BelritoTextView
    lateinit var tvQuantity: BelritoTextView
    lateinit var addToCart: BelritoTextView
    lateinit var amountLabel: BelritoTextView
    lateinit var vendorTv: BelritoTextView
    lateinit var plus: ImageView
    lateinit var minus: ImageView
    lateinit var imageRootLy: FrameLayout
    lateinit var animation_image: ImageView

    /**
     * Fills the recommended-products row from one of two sources, and both report through the same
     * ProductDetailResultCallback. The first source is a GraphQL recommendation query for the
     * current product. The second is the "rebuy" integration's REST API, used when that
     * integration is active and has a config. When the theme config disables recommendations, the
     * section is hidden and no request is made.
     */
    fun loadRecommendedProducts() {
        // onCreate calls this after its own product lookup, so a missing product ends the screen
        // here as well.
        if (this.product == null) {
            finish()
            return
        }
        val themeConfig = AccountUtils.getThemeConfig(Realm.getDefaultInstance())
        if (themeConfig.isRecommendedProductsEnabled()) {
            val currentProduct = this.product
            if (currentProduct != null && currentProduct.getShopifyId() != null) {
                val sourceProduct = this.product
                val resultCallback = ProductDetailResultCallback(this)
                // The GraphQL path runs when the "rebuy" integration is inactive or has no config.
                // Only an active integration with a config reaches the REST branch below.
                if (!Integration.isRebuyActive() || Integration.getRebuyConfig() == null) {
                    val shopifyId = sourceProduct!!.getShopifyId()
                    val shopifyProductId = GraphQlId(shopifyId)
                    val query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), RecommendedProductsQuery(shopifyProductId))
                    val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                    (call as RealQueryCall).enqueue(RecommendedProductsCallback(query, resultCallback))
                } else {
                    val rebuyConfig = Integration.getRebuyConfig()
                    // The config is read again here. If it is null now, the callback is told there
                    // is no result and no request is sent.
                    if (rebuyConfig == null) {
                        resultCallback.onResult(false)
                    } else {
                        // Picks the endpoint from the config type. "similar", "topseller" and
                        // "trending" each map to their own endpoint. "custom" with a non-empty
                        // custom id maps to the custom-id endpoint with the id appended. Any other
                        // type, including "custom" with an empty id, falls back to the generic
                        // recommended endpoint.
                        var url = if (rebuyConfig.getType() == "similar") {
                            "https://rebuyengine.com/api/v1/products/similar_products"
                        } else if (rebuyConfig.getType() == "topseller") {
                            "https://rebuyengine.com/api/v1/products/top_sellers"
                        } else if (rebuyConfig.getType() == "trending") {
                            "https://rebuyengine.com/api/v1/products/trending_products"
                        } else if (rebuyConfig.getType() == "custom" && !TextUtils.isEmpty(rebuyConfig.getCustomId())
                        ) {
                            StringBuilder("https://rebuyengine.com/api/v1/custom/id/").append(rebuyConfig.getCustomId()).toString()
                        } else {
                            "https://rebuyengine.com/api/v1/products/recommended"
                        }
                        val apiKey = Integration.getIntegrationValue("rebuy", "apiKey")
                        // Query parameters are appended in a fixed order: key, limit, the stripped
                        // product id, time, then an optional customer id. For example, with limit
                        // 5 the URL ends in "?key=K&limit=5&shopify_product_ids=N&time=T", where N
                        // is the numeric part that stripShopifyGid leaves.
                        url = url + "?key=" + apiKey
                        url = url + "&limit=" + rebuyConfig.getLimit()
                        if (sourceProduct != null) {
                            url = url + "&shopify_product_ids=" + CommonFunctions.stripShopifyGid(
                                sourceProduct.getShopifyId()
                            )
                        }
                        // The current time in milliseconds goes into the URL, so each request URL
                        // differs from earlier ones.
                        url = url + "&time=" + System.currentTimeMillis()
                        // The customer id is added only when a customer is stored in Realm and
                        // that customer has a non-empty store customer id. Otherwise the
                        // recommendation is requested without a customer.
                        if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(
                                AccountUtils.getCustomer(
                                    Realm.getDefaultInstance()
                                ).getShopifyCustomerId()
                            )
                        ) {
                            url =
                                url + "&shopify_customer_id=" + AccountUtils.getCustomer(Realm.getDefaultInstance())
                                    .getShopifyCustomerId()
                        }
                        // the listeners share the request url through a reference holder
                        val urlRef = Ref.ObjectRef<String>()
                        urlRef.element = url
                        // GET with no request body. The success listener and the error listener
                        // get the same result callback and the same URL holder, so both sides know
                        // which request they are answering.
                        val rebuyRequest = JsonObjectRequest(
                            Request.Method.GET,
                            url,
                            null,
                            MultiCallback(resultCallback, urlRef),
                            RebuyErrorListener(urlRef, resultCallback)
                        )
                        // The queue is shared through RequestQueueHolder and built from the
                        // application context, so it outlives this activity.
                        if (RequestQueueHolder.queue == null) {
                            RequestQueueHolder.queue =
                                Volley.newRequestQueue(BelritoApplication.instance.applicationContext)
                        }
                        // Cancels any request in the shared queue that carries the rebuy tag
                        // before the new request is added.
                        RequestQueueHolder.queue?.cancelAll(RequestTags.rebuyTag)
                        if (RequestQueueHolder.queue == null) {
                            RequestQueueHolder.queue =
                                Volley.newRequestQueue(BelritoApplication.instance.applicationContext)
                        }
                        val queue = RequestQueueHolder.queue
                        queue?.add(rebuyRequest)
                    }
                }
            }
        } else {
            // Recommendations turned off in the theme config: the whole recommended section is
            // removed from the layout.
            findViewById<View>(id.recommendedLy).visibility = View.GONE
        }
    }

    /**
     * Shows a size-chart entry that opens the given chart when tapped. onCreate calls it when the
     * size-chart integration is active and the "kiwi" integration is not. The chart image is shown
     * only when the chart has an image URL. The label keeps its layout text unless the chart has a
     * title.
     */
    fun setupSizeChart(sizeChartLy: ViewGroup, sizeChart: SizeChart) {
        val sizeChartTv = findViewById<BelritoTextView>(id.sizeChartTv)
        val sizeChartIv = findViewById<ImageView>(id.sizeChartIv)
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            Glide.with(this)
                .load(sizeChart.getImageUrl())
                .into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }

        sizeChartTv.applyFont(this, CommonFunctions.getFontPath(this, TextFontWeight.DEFAULT.toString()))
        // OR-ing in the underline flag keeps any paint flags the label already had.
        sizeChartTv.paintFlags = sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        sizeChartLy.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            sizeChartTv.text = sizeChart.getTitle()
        }
        sizeChartLy.setOnClickListener(SizeChartClickListener(this, sizeChart, 1))
    }

    /**
     * Handles two results. The first comes from the screen started with activityRequestCode: on
     * success, the pager moves 100 ms later to the returned "lastPosition", or to 0 when that
     * extra is missing, so a result of 3 shows page 3. The second is request code 700 with
     * RESULT_OK, which resets the quantity label to "1".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)
        if (requestCode == activityRequestCode && resultCode == RESULT_OK) {
            val lastPosition = dataIntent!!.getIntExtra("lastPosition", defaultIndex)
            Handler().postDelayed({
                imagePager.currentItem = lastPosition
            }, 100)
        } else if (requestCode == 700 && resultCode == RESULT_OK) {
            amountLabel.text = "1"
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the screen enters with the slide-in-right /
        // slide-out-left pair. onPause sets the reverse pair.
        this.overridePendingTransition(anim.slide_in_right, anim.slide_out_left)
        super.onCreate(savedInstanceState)
        CommonFunctions.setStatusBarColor(
            this, resources.getString(
                color.base_white

            )
        )

        // Must come before any findViewById below. Without it the lookups return null and the
        // lateinit fields fail on first use.
        setContentView(layout.activity_product_detail_theme5)
        productId = intent.getStringExtra("productId")
        recommendedProductRecycler = findViewById(id.relatedProductsRecycler)
        imageRootLy = findViewById(id.imageRootLy)
        rvTitle = findViewById(id.recommendedProductsRecyclerTitle)
        ProductDetailTextBinder.bindText(TextFontWeight.DEFAULT, this, rvTitle, this)
        rvTitle.text =
            CommonFunctions.formatTitle(resources.getString(string.recommended_products_title))

        // Horizontal, non-reversed list, so recommended products scroll sideways.
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        adapter = RecommendedProductsAdapter(this, recommendedProducts)
        noRecommendedView = findViewById(id.noRecommendedView)
        recommendedProductRecycler.layoutManager = layoutManager
        recommendedProductRecycler.adapter = adapter


        vendorTv = findViewById(id.vendorTv)
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            vendorTv,
            this
        )

        bottomLayout = findViewById(id.addToCartRootLy)

        shareLbl = findViewById(id.shareLbl)
        feedbackLbl = findViewById(id.feedbackLbl)
        feedbackLy = findViewById(id.feedbackLy)
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            shareLbl,
            this
        )
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            feedbackLbl,
            this
        )

        animationView = findViewById(id.addToCartAnimation)

        favoriteLv = findViewById(id.favoriteLv)
        priceTv = findViewById(id.price)
        instalmentLl = findViewById(id.instalment_layout)
        instalmentTitle = findViewById(id.instalment_title)
        instalmentImage = findViewById(id.instalment_image)
        // The layout must contain favoriteLv, or the non-null assertion fails here. The heart
        // animation is loaded from the "favorite.json" asset.
        favoriteLv!!.setAnimation("favorite.json")
        salePriceTv = findViewById(id.salePrice)
        unitPriceTv = findViewById(id.unitPrice)
        summaryLy = findViewById(id.summaryLy)

        val quantityRoot = findViewById<ViewGroup>(id.quantityRoot)
        // Driven by the theme flag that was read when the activity was constructed. Both the
        // quantity controls and the divider above them are removed.
        if (isQuantityHidden) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(id.quantityDivider).visibility = View.GONE
        }

        productNameTv = findViewById(id.product_name)
        val share = findViewById<ImageView>(id.share)
        animation_image = findViewById(id.animationImage)
        val back = findViewById<FrameLayout>(id.backBtn)
        imagePager = findViewById(id.image_pager)
        pagerIndicator = findViewById(id.titles)
        addToCart = findViewById(id.addtoCart)
        val feedback = findViewById<ImageView>(id.feedback)
        ShopneyChatButton.setImageDrawableByType(this, feedback)
        tvQuantity = findViewById(id.quantity_tv)
        amountLabel = findViewById(id.amount)
        ProductDetailTextBinder.bindText(
            TextFontWeight.MEDIUM,
            this,
            amountLabel,
            this
        )
        plus = findViewById(id.plus)
        minus = findViewById(id.minus)
        val floatingCart = findViewById<FrameLayout>(id.cart_button)
        // The toolbar's cart opens the basket.
        floatingCart.setOnClickListener { startActivity(Intent(this, CommonFunctions.getActivityClass("basket", false))) }
        productSpecification = findViewById(id.product_info_tabs)
        variantWrapper = findViewById(id.variant_layout)
        variantBackground = findViewById(id.variant_bg)
        nestedScrollView = findViewById(id.detail_scroll)
        ProductDetailTextBinder.bindText(
            TextFontWeight.MEDIUM,
            this,
            productNameTv,
            this
        )
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            tvQuantity,
            this
        )
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            salePriceTv,
            this
        )
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            unitPriceTv,
            this
        )
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            priceTv,
            this
        )

        // The add-to-cart label uses the secondary color, while its background drawable is tinted
        // with the primary color further down.
        addToCart.setTextColor(CommonFunctions.getSecondaryColor())
        addToCart.applyFont(this, CommonFunctions.getFontPath(this, TextFontWeight.MEDIUM.toString()))
        addToCart.setSpacing(0.125f)

        favoriteLv!!.setOnClickListener(FavoriteClickListener(this, 3))
        share.setOnClickListener(MultiActionClickListener4(this, 4))

        back.visibility = View.VISIBLE
        // Feedback is shown only when the app settings stored in Realm enable it. The click
        // listener is still attached below either way.
        if (AccountUtils.getAppSettings(Realm.getDefaultInstance()).isFeedbackEnabled()) {
            feedbackLy.visibility = View.VISIBLE
        } else {
            feedbackLy.visibility = View.GONE
        }
        feedback.setOnClickListener(ActionClickListener(this, 3))

        back.setOnClickListener(MultiActionClickListener5(this, 5))

        toolbarAlphaView = findViewById(id.toolbarAlphaView)
        // The toolbar overlay starts fully transparent. The listener registered next receives
        // every scroll change of the detail scroll view.
        toolbarAlphaView.alpha = 0f
        nestedScrollView.viewTreeObserver.addOnScrollChangedListener(
            ProductDetailScrollListener(this)

        )

        val tolstoyWebView = findViewById<TouchyWebView>(id.tolstoyWebview)
        // Local copy of the id so the stories and reviews code below uses the value read from the
        // intent.
        val productId = this.productId
        // Stories appear only when the "tolstoy" integration is active and its "enableOnPdp" value
        // is exactly the string "true". Any other value, including a missing one, hides the web
        // view.
        if (Integration.isTolstoyActive() && "true" == Integration.getIntegrationValue("tolstoy", "enableOnPdp")
        ) {
            // JavaScript and DOM storage are turned on, and a client that blocks navigation is
            // set, before any content is loaded into the web view.
            tolstoyWebView.settings.javaScriptEnabled = true
            tolstoyWebView.settings.domStorageEnabled = true
            tolstoyWebView.webViewClient = NoNavigationWebViewClient()
            // Two sources for the stories page. With a non-empty stories URL, its content is
            // fetched asynchronously and TolstoyStoriesCallback gets the product id and the web
            // view. Otherwise, HTML is generated locally for the product id and loaded as UTF-8
            // text/html with an https base URL built by ServiceIteratorUtils.
            if (!TextUtils.isEmpty(Integration.getIntegrationValue("tolstoy", "androidStoriesUrl"))) {
                CommonFunctions.fetchUrlContent(
                    Integration.getIntegrationValue(
                        "tolstoy",
                        "androidStoriesUrl"
                    ), TolstoyStoriesCallback(this, productId, tolstoyWebView)
                )
            } else {
                val htmlString =
                    CommonFunctions.getTolstoyHtml(getActivityContext(), null, productId)
                tolstoyWebView.loadDataWithBaseURL(
                    ServiceIteratorUtils.appendSetting(StringBuilder("https://")),
                    htmlString,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }
            // Exposes ProductJavascriptInterface to scripts in the stories page under the global
            // name "Android".
            tolstoyWebView.addJavascriptInterface(
                BaseProductDetailActivity.ProductJavascriptInterface(this),
                "Android"
            )
        } else {
            tolstoyWebView.visibility = View.GONE
        }

        //reviews
        val commentNumber = findViewById<BelritoTextView>(id.comment_number)
        ProductDetailTextBinder.bindText(
            TextFontWeight.DEFAULT,
            this,
            commentNumber,
            this
        )
        val ratingBarLinearLayoutRB = findViewById<LinearLayout>(id.ratingBarLinearLayoutRB)
        val rating = findViewById<MaterialRatingBar>(id.rating)
        // The rating row starts hidden with a zero rating. ProductDetailReviewCallback receives
        // the row, the count label and the bar to fill in once a summary arrives.
        ratingBarLinearLayoutRB.visibility = View.GONE

        // The bar is display-only. A 0.1 step lets it show fractional averages such as 4.3 instead
        // of rounding to whole or half stars.
        rating.setIsIndicator(true)
        rating.isActivated = false
        rating.setStepSize(0.1f)
        rating.rating = 0f

        // When a review integration is active, the review summary is requested asynchronously. A
        // fresh random UUID goes into the API client's default headers and is also passed to
        // ReviewsCallback, so the response can be matched to this request. Because the header map
        // belongs to the shared client, the value stays there for later calls through that client.
        // Any exception while setting up the call is swallowed, and the rating row stays hidden.
        if (Integration.isIntegrationTypeActive("review")) {
            val reviewCallback = ProductDetailReviewCallback(this, ratingBarLinearLayoutRB, commentNumber, rating)
            try {
                val belritoApp: BelritoApplication = BelritoApplication.instance
                val apiClient = belritoApp.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.setBasePath(belritoApp.apiBasePath)
                val requestId = UUID.randomUUID().toString()
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                api.getReviewSummaryAsync(productId, ReviewsCallback(productId, requestId, reviewCallback))
            } catch (e: Exception) {
            }
        }

        // Local lookup by the intent id. A null result calls finish(), and all product-dependent
        // setup in the else branch is skipped.
        product = AccountUtils.getProduct(Realm.getDefaultInstance(), productId)

        if (product == null) {
            finish()
        } else {
            val webContainer: ViewGroup = productSpecification
            val tabsWebView = WebView(
                this
            )
            webView = tabsWebView
            val product = product!!
            // With product tabs enabled in the theme, tab content may first need remote pages.
            // Rendering is deferred to ProductTabsCompletion. When tabs are disabled,
            // setupProductTabs renders right away.
            if (AccountUtils.getThemeConfig(Realm.getDefaultInstance()).isProductTabsEnabled()) {
                webContainer.setPadding(0, 0, 0, CommonFunctions.dpToPx(this, 8))
                val tabsCompletion =
                    ProductTabsCompletion(
                        this,
                        product,
                        tabsWebView,
                        webContainer
                    )
                // Two flags gate tab rendering: one for shop-page tabs and one for tag-driven
                // product tabs. tabsCompletion.onComplete fires once both are set, whichever
                // finishes last.
                val shopTabsLoaded =
                    Ref.BooleanRef()
                // Second of the two gate flags. It is set once all tag-driven tab pages are cached
                // or loaded.
                val productTabsLoaded =
                    Ref.BooleanRef()
                // Collects page references that are not already cached, so only missing pages are
                // requested.
                val pageRefsToLoad =
                    ArrayList<String?>()
                val productDetailTabs =
                    AccountUtils.getThemeConfig(Realm.getDefaultInstance()).getProductDetailTabs()
                val productDetailTabsMeta = productDetailTabs?.getTabs()
                if (productDetailTabsMeta != null && !productDetailTabsMeta.isEmpty()) {
                    val tabs = AccountUtils.getThemeConfig(Realm.getDefaultInstance()).getProductDetailTabs()?.getTabs()
                    if (tabs != null) {
                        for (tab in tabs) {
                            if ("PAGEID" == tab.getType()) {
                                val pageGid = "gid://shopify/Page/" + tab.getReference()!!.getPageId()
                                if (AccountUtils.getPage(pageGid) == null) {
                                    pageRefsToLoad.add(pageGid)
                                }
                            } else if ("PAGEREF_METAFIELD" == tab.getType()) {
                                val namespace =
                                    tab.getReference()!!.getNamespace()!!
                                val key =
                                    tab.getReference()!!.getKey()!!
                                val value =
                                    getMetafieldPageRef(product, namespace, key)
                                if (!TextUtils.isEmpty(value)
                                    && AccountUtils.getPage(
                                        value
                                    ) == null
                                ) {
                                    pageRefsToLoad.add(value)
                                }
                            }
                        }
                    }
                }
                // Missing pages are loaded in one call, and PageRefsCallback gets both flags and
                // the completion. When nothing is missing, the shop flag is set at once.
                // Completion fires here only if the product flag is already true, which is false
                // at this point in the sequence, so in that case completion comes from the tag
                // branch below.
                if (!pageRefsToLoad.isEmpty()) {
                    ServiceCalls.loadPages(pageRefsToLoad, PageRefsCallback(this, shopTabsLoaded, productTabsLoaded, tabsCompletion))
                } else {
                    shopTabsLoaded.element = true
                    if (productTabsLoaded.element) {
                        tabsCompletion.onComplete(true)
                    }
                }
                val productTagRefsToLoad =
                    ArrayList<String>()
                // Only tags containing both "__tab" and ":" count. The reference is the text
                // between the first and second colon. For example, "details__tab:shipping" gives
                // "shipping", and "x__tab:a:b" gives "a". References already cached are not
                // requested again.
                for (currentTag in product.getTags()) {
                    if (currentTag.contains("__tab") && currentTag.contains(":")) {
                        // split tag on the : and get the part after the :
                        val parts =
                            currentTag.split(":")
                        val tagRef = parts[1]
                        if (AccountUtils.getTabPage(tagRef) == null) {
                            productTagRefsToLoad.add(tagRef)
                        }
                    }
                }
                if (!productTagRefsToLoad.isEmpty()) {
                    // A single atomic counter starting at the number of references is shared by
                    // every callback made in the loop. Each callback also holds both flags and the
                    // completion.
                    val pendingTabCount =
                        Ref.ObjectRef<AtomicInteger>()
                    pendingTabCount.element = AtomicInteger(productTagRefsToLoad.size)
                    for (tabRef in productTagRefsToLoad) {
                        val tabLoadedCallback =
                            TabPageLoadedCallback(
                                this,
                                pendingTabCount,
                                productTabsLoaded,
                                shopTabsLoaded,
                                tabsCompletion
                            )
                        // One GraphQL tab-page query per reference. All are enqueued at once and
                        // finish in any order.
                        val query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), TabPageQuery(tabRef))
                        val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                        (call as RealQueryCall).enqueue(TabPageCallback(tabLoadedCallback))
                    }
                } else {
                    // No tag pages to load. The product flag is set, and completion fires now if
                    // the shop pages were already settled. With neither kind pending, the shop
                    // flag was set above, so onComplete(true) runs here.
                    productTabsLoaded.element = true
                    if (shopTabsLoaded.element) {
                        tabsCompletion.onComplete(true)
                    }
                }
            } else {
                setupProductTabs(product, tabsWebView, webContainer)
            }

            // Instalment info starts from the product price and currency. onVariantSelectEvent
            // recomputes it from the chosen variant's price.
            setupInstalment(
                instalmentLl, product.getPriceAmount(), product.getCurrency(),
                instalmentTitle, instalmentImage
            )

            val variantList = product.getVariants()
            val tempVariantStockState = VariantStockState()
            // A single variant with a non-empty SKU is enough to turn on SKU display for the
            // variant controller.
            for (v in variantList) {
                if (!TextUtils.isEmpty(v.getSku())) {
                    tempVariantStockState.hasSku = true
                }
            }
            variantStockState = tempVariantStockState

            val variantQuantityRoot = findViewById<ViewGroup>(id.variant_quantity_layout)
            val variantNotifyRoot = findViewById<ViewGroup>(id.no_variant_stock_layout)

            (variantQuantityRoot.layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.CENTER
            (variantNotifyRoot.layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.CENTER
            // This test recurs three times in onCreate. It means the product offers no real
            // choice: either it has exactly one variant whose first selected option has an empty
            // value, or CommonFunctions.isWithoutVariantOptions says so. In that case the stock
            // and notify layout holds the quantity text, and later the variant area and size chart
            // are hidden. For example, one variant with options [("Title", "")] matches.
            if (product.getVariants().size == 1 && product.getVariants()[0].getSelectedOptions() != null && product.getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    product.getVariants()[0].getSelectedOptions()[0].getValue()
                )
                || CommonFunctions.isWithoutVariantOptions(product)
            ) {
                variantNotifyRoot.visibility = View.VISIBLE
                variantQuantityTv = variantNotifyRoot.findViewById(id.variantQuantityTv)
                variantQuantityIv = variantNotifyRoot.findViewById(id.variantQuantityIv)
            } else {
                variantQuantityRoot.visibility = View.VISIBLE
                variantQuantityTv = variantQuantityRoot.findViewById(id.variantQuantityTv)
                variantQuantityIv = variantQuantityRoot.findViewById(id.variantQuantityIv)
            }
            ProductDetailTextBinder.bindText(
                TextFontWeight.DEFAULT,
                this,
                variantQuantityTv,
                this
            )

            //bind data
            if (!TextUtils.isEmpty(product.getTitle())) {
                productNameTv.text = product.getTitle()
            }

            // With a compare-at price, the original price is shown struck through and the sale
            // price turns pink. Without one, the struck price is hidden and the sale price is
            // left-aligned in the regular color.
            if (!TextUtils.isEmpty(product.getFormattedCompareAtPrice())) {
                priceTv.visibility = View.VISIBLE
                priceTv.text = product.getFormattedCompareAtPrice()
                priceTv.paintFlags = priceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePriceTv.setTextColor(resources.getColor(color.base_dark_pink))
            } else {
                priceTv.visibility = View.GONE
                salePriceTv.gravity = Gravity.START
                salePriceTv.setTextColor(resources.getColor(color.color_69))
            }

            // The current price is hidden entirely when its formatted text is empty.
            if (!TextUtils.isEmpty(product.getFormattedPrice())) {
                salePriceTv.visibility = View.VISIBLE
                salePriceTv.text = product.getFormattedPrice()
            } else {
                salePriceTv.visibility = View.GONE
            }

            favoriteLv!!.setFavorite(product.isFavorite())

            // A 10 dp margin between pages is set only when there is more than one image.
            if (product.getImages() != null && product.getImages().size > 1) {
                imagePager.pageMargin = CommonFunctions.dpToPx(this, 10)
            }

            val variantProductContext = getActivityContext()
            // Built with the activity context and the product. The view fields are assigned next,
            // before refreshSelection or buildVariantLayout, which are its first uses in this
            // method.
            productVariant =
                CommonVariant(
                    variantProductContext,
                    product
                )
            productVariant.addToCartButton = addToCart
            productVariant.salePriceTv = salePriceTv
            productVariant.unitPriceTv = unitPriceTv
            productVariant.priceTv = priceTv

            // The add-to-cart background is tinted with the primary color and the notify-me
            // background with the secondary color. The variant controller decides which one the
            // button shows.
            val addToCartBackground = resources.getDrawable(drawable.login_button_bg)
            CommonFunctions.tintDrawable(addToCartBackground, CommonFunctions.getPrimaryColor())

            val notifyMeBackground =
                resources.getDrawable(drawable.notify_me_button_bg)
            CommonFunctions.tintDrawable(notifyMeBackground, CommonFunctions.getSecondaryColor())

            productVariant.addToCartBackground = addToCartBackground
            productVariant.notifyMeBackground = notifyMeBackground
            productVariant.variantQuantityTv = variantQuantityTv
            productVariant.variantQuantityIv = variantQuantityIv
            productVariant.vendorTv = vendorTv
            productVariant.showSku = variantStockState.hasSku
            if (product.getVariants().size == 1 && product.getVariants()[0].getSelectedOptions() != null && product.getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    product.getVariants()[0].getSelectedOptions()[0].getValue()
                )
                || CommonFunctions.isWithoutVariantOptions(product)
            ) {
                productVariant.quantityLayout = variantNotifyRoot
            } else {
                productVariant.quantityLayout = variantQuantityRoot
            }
            val variant = productVariant
            val rootVariantLayout: ViewGroup = variantWrapper
            val selectorType = AccountUtils.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()
            // With the BLOCK selector type, this method builds a vertical container and adds a
            // divider and one row per variant type, each with a horizontal list of values. Each
            // list's adapter is attached 200 ms later on the main looper by
            // VariantAdapterRunnable, so the refreshSelection call below runs before those
            // adapters exist. Any other selector type is built by
            // CommonVariant.buildVariantLayout.
            if (selectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                // block selector: one horizontal list of values per variant type
                variant.selectorLayoutType = "type1"
                val variantsLayout = LinearLayout(variant.context)
                variantsLayout.orientation = LinearLayout.VERTICAL
                variantsLayout.gravity = Gravity.CENTER
                val divider = LayoutInflater.from(variant.context)
                    .inflate(layout.layout_divider, variantsLayout, false)
                rootVariantLayout.addView(variantsLayout)
                variantsLayout.addView(divider)
                for (variantType in variant.product.getVariantTypes()) {
                    val itemLayout = LayoutInflater.from(variant.context)
                        .inflate(layout.item_variant_type_1, variantsLayout, false) as LinearLayout
                    val variantTypeTv = itemLayout.findViewById<BelritoTextView>(id.variantTypeTv)
                    val context = variant.context
                    variantTypeTv.applyFont(context, CommonFunctions.getFontPath(context, TextFontWeight.DEFAULT.toString()))
                    variantTypeTv.text = variantType.getName()
                    val variantInfoRv = itemLayout.findViewById<RecyclerView>(id.variantInfoRv)
                    variantInfoRv.layoutManager =
                        LinearLayoutManager(variant.context, LinearLayoutManager.HORIZONTAL, false)
                    Handler(Looper.getMainLooper()).postDelayed(
                        VariantAdapterRunnable(variantInfoRv, variant, variantType, variantsLayout, itemLayout),
                        200
                    )
                }
                variant.refreshSelection()
                val quantityLayout = variant.quantityLayout
                // Spacing depends on the quantity layout. When it exists but is not visible, the
                // variant block gets 20 dp of bottom padding. When it is visible, the quantity
                // layout gets 20 dp of top padding instead. When it is null, neither changes.
                if (quantityLayout != null && quantityLayout.visibility != View.VISIBLE) {
                    rootVariantLayout.setPadding(
                        rootVariantLayout.paddingLeft, rootVariantLayout.paddingTop, rootVariantLayout.paddingRight,
                        CommonFunctions.dpToPx(variant.context, 20)
                    )
                } else {
                    val visibleQuantityLayout = variant.quantityLayout
                    if (visibleQuantityLayout != null && visibleQuantityLayout.visibility == View.VISIBLE) {
                        val quantityGroup = visibleQuantityLayout as ViewGroup
                        quantityGroup.setPadding(
                            quantityGroup.paddingLeft,
                            CommonFunctions.dpToPx(variant.context, 20),
                            quantityGroup.paddingRight,
                            quantityGroup.paddingBottom
                        )
                    }
                }
            } else {
                variant.buildVariantLayout(rootVariantLayout)
            }
            // The quantity buttons are wired only for a found product. Their listeners get the
            // activity, so they can reach amountLabel and productVariant.
            plus.setOnClickListener(QuantityIncrementListener(this))

            minus.setOnClickListener(QuantityDecrementListener(this))


            // The same no-choice test as above. Such products show no variant selector and no size
            // chart. Other products show the selector, and the size chart depends on the
            // integrations.
            if (product.getVariants().size == 1 && product.getVariants()[0].getSelectedOptions() != null && product.getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    product.getVariants()[0].getSelectedOptions()[0].getValue()
                )
                || CommonFunctions.isWithoutVariantOptions(product)
            ) {
                variantWrapper.visibility = View.GONE
                val sizeChartLy = findViewById<ViewGroup>(id.sizeChartLy)
                sizeChartLy.visibility = View.GONE
            } else {
                variantWrapper.visibility = View.VISIBLE
                val sizeChartLy = findViewById<ViewGroup>(id.sizeChartLy)
                // Size-chart resolution has three outcomes. With no chart for this product, the
                // entry is hidden and its click is cleared. With the "kiwi" integration active, a
                // sizing URL is built and fetched, and the callback handles the response.
                // Otherwise, the chart is shown directly through setupSizeChart.
                if (Integration.isIntegrationTypeActive("sizechart")) {
                    val sizeChart = Integration.getSizeChart(product)
                    if (sizeChart == null) {
                        sizeChartLy.visibility = View.GONE
                        sizeChartLy.setOnClickListener(null)
                    } else if (Integration.isIntegrationActive("kiwi")) {
                        val shop =
                            AccountUtils.getShopInfo(Realm.getDefaultInstance())
                                .getShopDomain()
                        // Uri.Builder encodes each query value. The request carries the shop
                        // domain, joined collections and tags, the numeric product id taken from
                        // its GraphQL id, the vendor, the product type and a fixed source value.
                        val url = Uri.Builder()
                            .scheme("https")
                            .authority("app.kiwisizing.com")
                            .appendPath("size")
                            .appendQueryParameter("shop", shop)
                            .appendQueryParameter("collections", joinForQuery(product.getCollections()))
                            .appendQueryParameter("tags", joinForQuery(product.getTags()))
                            .appendQueryParameter(
                                "product",
                                CommonFunctions.getLegacyId(GraphQlId(product.getShopifyId())).toString()
                            )
                            .appendQueryParameter("vendor", product.getVendor())
                            .appendQueryParameter("type", product.getProductType())
                            .appendQueryParameter("source", "shopney")
                            .build()
                            .toString()
                        // The built URL is stored on the chart, and the request below reads it
                        // back from there.
                        sizeChart.setUrl(url)
                        val kiwiCallback =
                            KiwiSizeChartCallback(
                                this, sizeChartLy, sizeChart
                            )
                        val sizeChartUrl =
                            sizeChart.getUrl()
                        val kiwiRequest =
                            StringRequest(
                                Request.Method.GET,
                                sizeChartUrl,
                                KiwiResponseListener(
                                    kiwiCallback
                                ),
                                KiwiErrorListener(
                                    kiwiCallback
                                )
                            )
                        // Volley's DefaultRetryPolicy(timeout, retries, backoff) gives a 30 s
                        // timeout, one retry and a backoff multiplier of 1.0. That allows at most
                        // two attempts, each with the same 30 s timeout.
                        kiwiRequest.retryPolicy = DefaultRetryPolicy(
                            30000, 1, 1.0f
                        )
                        // This queue belongs to the activity and is created lazily from the
                        // activity context. It is separate from the shared queue used for
                        // recommendations.
                        if (this.requestQueue == null) {
                            this.requestQueue =
                                Volley.newRequestQueue(getActivityContext())
                        }
                        val queue = this.requestQueue
                        queue?.add(kiwiRequest)
                    } else {
                        setupSizeChart(sizeChartLy, sizeChart)
                    }
                } else {
                    sizeChartLy.visibility = View.GONE
                }
            }
            // The add-to-cart animation loads the "addtocart.json" asset.
            // AddToCartAnimationListener receives its animator events.
            val animationView = animationView
            if (animationView != null) {
                animationView.setAnimation("addtocart.json")
                val animationListener =
                    AddToCartAnimationListener(animationView)
                animationView.addAnimatorListener(animationListener)
            }
            addToCart.setOnClickListener(
                ForgotPasswordClickListener(
                    this, 2
                )
            )
        }
        // ProductDetailLayoutListener receives every global layout pass of the summary block. It
        // is registered even when the product was not found.
        summaryLy.viewTreeObserver.addOnGlobalLayoutListener(
            ProductDetailLayoutListener(this)
        )
        addCustomizeLy = findViewById(id.customizeLy)
        customizeTv = findViewById(id.customizeTv)
        customizeIv = findViewById(id.customizeIv)
        ProductDetailTextBinder.bindText(
            TextFontWeight.MEDIUM,
            this,
            customizeTv,
            this
        )
        customizeTv.setTextColor(
            CommonFunctions.getPrimaryColor()
        )
        customizeIv.setColorFilter(
            CommonFunctions.getPrimaryColor(),
            PorterDuff.Mode.SRC_IN
        )
        // The customize entry appears only when four things hold: the "zakeke" integration is
        // active, the product's tags include "zakeke-product-tag", they do not include
        // "zakeke-design-tag", and the product is available for sale. The add-to-cart bar is
        // hidden only when the integration's "hideAddToCart" value is exactly "true". In every
        // other case, customize is hidden and the add-to-cart bar is shown.
        if (!(!Integration.isZakekeActive() || !product!!.getAllTags().contains("zakeke-product-tag")
                    || product!!.getAllTags().contains("zakeke-design-tag") || !product!!.isAvailableForSale())
        ) {
            if ("true" == Integration.getIntegrationValue("zakeke", "hideAddToCart")) {
                bottomLayout.visibility = View.GONE
            }
            // The customize listener receives the numeric product id taken from its GraphQL id.
            val legacyProductId = CommonFunctions.getLegacyId(GraphQlId(product!!.getShopifyId()))

            addCustomizeLy.setOnClickListener(
                CustomizeProductClickListener(
                    this, legacyProductId.toString()
                )
            )
        } else {
            addCustomizeLy.visibility = View.GONE
            bottomLayout.visibility = View.VISIBLE
        }
        // Runs after the product lookup because it needs the product. It ends the activity itself
        // when the product is missing.
        loadRecommendedProducts()
        try {
            // When enabled and the application's recently viewed list is non-empty, a copy of the
            // list is shown without the current product, capped at the first 20 entries. For
            // example, 25 entries that include this product become 24 after removal and then 20.
            // The title is hidden when removal leaves the list empty. Any exception leaves the
            // section as the layout defines it.
            if (AccountUtils.getAppSettings(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
                if (BelritoApplication.instance.getRecentlyViewed().size > 0) {
                    val recycler =
                        findViewById<RecyclerView>(id.recentlyViewedRecycler)
                    recycler.layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    val recentlyViewedTitle =
                        findViewById<BelritoTextView>(id.recentlyViewedRecyclerTitle)
                    recentlyViewedTitle.applyFont(
                        this,
                        CommonFunctions.getFontPath(this, TextFontWeight.DEFAULT.toString())
                    )
                    val recentlyViewedLy = findViewById<View>(id.recentlyViewedLy)
                    recentlyViewedLy.visibility = View.VISIBLE
                    recycler.visibility = View.VISIBLE
                    var recentlyViewed: MutableList<ProductModel?> =
                        ArrayList(BelritoApplication.instance.getRecentlyViewed())
                    // The current product is removed only when it is still a valid Realm object.
                    if (product != null && io.realm.RealmObject.isValid(product)) {
                        recentlyViewed.remove(product)
                    }
                    if (recentlyViewed.isNotEmpty()) {
                        recentlyViewedTitle.visibility = View.VISIBLE
                    } else {
                        recentlyViewedTitle.visibility = View.GONE
                    }
                    if (recentlyViewed.size > 20) {
                        recentlyViewed = ArrayList(
                            recentlyViewed.subList(
                                0,
                                20
                            )
                        )
                    }
                    val recentlyViewedProductsAdapter =
                        RecommendedProductsAdapter(this, ArrayList(recentlyViewed))
                    recycler.adapter = recentlyViewedProductsAdapter
                } else {
                    findViewById<View>(id.recentlyViewedLy).visibility = View.GONE
                }
            } else {
                findViewById<View>(id.recentlyViewedLy).visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
        // Moves this product to the end of the application's recently viewed list: any existing
        // copy is removed first, then the product is appended, so it appears once and last. If
        // that access throws, the list is replaced with a new one holding only this product.
        val viewedProduct = product
        if (viewedProduct != null && io.realm.RealmObject.isValid(viewedProduct)) {
            val application = BelritoApplication.instance
            val lastViewed = product
            if (lastViewed != null) {
                // move the product to the end of the recently viewed list
                try {
                    val recentlyViewedProducts = application.recentlyViewedProducts
                    if (recentlyViewedProducts != null) {
                        if (recentlyViewedProducts.contains(lastViewed)) {
                            application.recentlyViewedProducts.remove(lastViewed)
                        }
                        application.recentlyViewedProducts.add(lastViewed)
                    }
                } catch (e: Exception) {
                    val freshList = ArrayList<ProductModel>()
                    application.recentlyViewedProducts = freshList
                    freshList.add(lastViewed)
                }
            }
        }
        run {
            // With the "animation" extra, the product image is loaded into an overlay without disk
            // caching or a Glide transition, and the pager is dimmed to 0.1 alpha.
            // DeferredActionRunnable2 is posted 800 ms later. Without the extra, the overlay is
            // removed.
            if (intent.getBooleanExtra("animation", false)) {
                val imageRequest = Glide.with(this).load(product!!.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                imageRequest.into(animation_image)
                imagePager.alpha = 0.1f
                getHandler().postDelayed(DeferredActionRunnable2(this, 4), 800)
            } else {
                animation_image.visibility = View.GONE
            }
        }
        // Registered during onCreate, which the activity-result API requires before the activity
        // is started. The launcher's result is ignored.
        this.productLauncher =
            this.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult? -> }
        // Product badges are added over the image area at scale 1.
        ProductBadgeHelper.addBadges(product, imageRootLy, false, 1f)
    }

    /**
     * Destroys the tabs WebView before super.onDestroy and drops the reference, so the pause and
     * resume null checks skip it afterward. The favorite view reference is cleared as well.
     */
    override fun onDestroy() {
        val tabsWebView = webView
        if (tabsWebView != null) {
            tabsWebView.destroy()
            webView = null
        }
        if (favoriteLv != null) {
            favoriteLv = null
        }
        super.onDestroy()
    }


    /**
     * Runs on the main thread. It finds the media entry whose URL, ignoring any query string,
     * equals the selected URL, and scrolls the pager to it. For example, "a.jpg?w=200" matches
     * "a.jpg?w=800". The first match wins. An empty URL, a missing adapter or media list, or no
     * match leaves the pager where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageSelectedEvent) {
        if (!TextUtils.isEmpty(event.imageUrl)) {
            val imageAdapter = imagePagerAdapter
            if (imageAdapter != null) {
                var selectedImagePosition: Int? = null
                val mediaList = imageAdapter.mediaList
                val selectedUrl = event.imageUrl
                // actually select the image in the media viewer
                if (mediaList != null && selectedUrl != null
                ) {
                    val selectedUrlWithoutQueryString =
                        selectedUrl.split("?")[0]
                    for (media in mediaList) {
                        if (media.getUrl() != null) {
                            val imageUrlWithoutQueryString = media.getUrl().split("?")[0]

                            if (selectedUrlWithoutQueryString == imageUrlWithoutQueryString) {
                                // The index comes from indexOf, which returns the first element
                                // equal to the matched media.
                                selectedImagePosition = mediaList.indexOf(media)
                                break
                            }
                        }
                    }
                }
                if (selectedImagePosition != null) {


                    //we have the position of the selected image, scroll to it
                    imagePager.currentItem = selectedImagePosition
                }
            }
        }
    }

    /**
     * Pauses the WebView before super.onPause. The exit transition is set to slide-in-left /
     * slide-out-right, the reverse of the entry.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
        overridePendingTransition(anim.slide_in_left, anim.slide_out_right)
    }
    /**
     * Resumes the WebView, then reports a product view to every active analytics integration.
     * Because this runs on each resume, coming back from another screen reports the view again.
     * Nothing is sent when the product is null.
     */
    override fun onResume() {
        super.onResume()
        webView?.onResume()
        AppSettings.getInstance()

        val viewedProduct = product

        if (viewedProduct != null) {

            //main analytics
            Analytics.getInstance().trackScreen(
                Analytics.Screen.PRODUCT_DETAIL.toString()
                        + "/" + viewedProduct.getTitle()
            )
            val screenTracker: Analytics = Analytics.getInstance()
            val screenInfo = screenTracker.screenInfo
            screenInfo.setTitle(viewedProduct.getTitle())
            screenTracker.sendScreenInfo(screenInfo)

            //facebook tracking
            val tracker: Analytics = Analytics.getInstance()
            val contentId = viewedProduct.getShopifyId()
            val currency: String? = viewedProduct.getCurrency()
            val price = viewedProduct.getPrice()
            if (Integration.isFacebookActive()) {
                // The Facebook content-view event is logged only with a configured app id, a
                // product id and a currency. A null price is logged as 0.0.
                if (!TextUtils.isEmpty(Integration.getFacebookAppId()) && contentId != null && currency != null) {
                    val params = Bundle()
                    params.putString("fb_content_id", contentId)
                    params.putString("fb_currency", currency)
                    var priceValue = 0.0
                    if (price != null) {
                        priceValue = price
                    }
                    tracker.getFacebookLogger().logEvent(
                        "fb_mobile_content_view",
                        priceValue,
                        params)
                }
            }

            //klaviyo tracking
            if (Integration.isKlaviyoActive()) {
                // The Klaviyo "Product Viewed" event is built from the product by the event
                // formatter.
                KlaviyoEventSender.send(
                    "Product Viewed",
                    KlaviyoEventFormatter.format(ProductViewedEvent(viewedProduct)),
                    "https://a.klaviyo.com/client/events/?company_id="
                )
            }

            if (EventTracker.getInstance().started) {
                // A compare-at price counts only when it is present and nonzero. For example,
                // compare-at 50 with price 40 sends price 50 and discountedPrice 40. Compare-at 0
                // sends price 40 and a null discountedPrice.
                val hasCompareAtPrice = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice().toDouble() != 0.0
                val eventTracker = EventTracker.getInstance()
                val shopifyId = viewedProduct.getShopifyId()
                val priceValue: Double = if (hasCompareAtPrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()
                val discountedPrice: Double? = if (hasCompareAtPrice) viewedProduct.getPrice() else null
                val currencyCode = viewedProduct.getCurrency()
                val eventData = HashMap<String, Any?>()
                eventData["entity"] = "products"
                eventData["id"] = shopifyId
                eventData["variant"] = null
                eventData["price"] = priceValue
                eventData["discountedPrice"] = discountedPrice
                eventData["currency"] = currencyCode
                eventData["supplierId"] = null
                eventData["path"] = null
                eventTracker.sender.send("productDetail", eventData)
            }

            //adjust.com analytics
            val adjustTracker: Analytics = Analytics.getInstance()
            if (Integration.isAdjustActive()) {
                val hasCompareAtPrice = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice().toDouble() != 0.0
                // The Adjust event is sent only when tokens are loaded, and its token is looked up
                // under "product_view". Each value goes into both the callback and the partner
                // parameters. Price follows the compare-at rule above, and discountedPrice is an
                // empty string when there is no compare-at price.
                if (adjustTracker.adjustTokens != null) {
                    val adjustEvent =
                        AdjustEvent(adjustTracker.adjustTokens["product_view"])
                    val productIdValue = viewedProduct.getShopifyId()
                    adjustEvent.addCallbackParameter("productId", productIdValue)
                    adjustEvent.addPartnerParameter("productId", productIdValue)
                    val reportedPrice: Double? = if (hasCompareAtPrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()
                    val reportedPriceString = reportedPrice.toString()
                    adjustEvent.addCallbackParameter("price", reportedPriceString)
                    adjustEvent.addPartnerParameter("price", reportedPriceString)
                    val discountedPriceValue: Double? = viewedProduct.getPrice()
                    val discountedPriceStr = if (hasCompareAtPrice) discountedPriceValue.toString() else ""
                    adjustEvent.addCallbackParameter("discountedPrice", discountedPriceStr)
                    adjustEvent.addPartnerParameter("discountedPrice", discountedPriceStr)
                    val currencyValue = viewedProduct.getCurrency()
                    adjustEvent.addCallbackParameter("currency", currencyValue)
                    adjustEvent.addPartnerParameter("currency", currencyValue)

                    Adjust.trackEvent(adjustEvent)
                }
            }

            //branch tracking
            if (Integration.isIntegrationActive("branch")) {
                val hasCompareAtPrice = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice().toDouble() != 0.0
                // Branch receives a VIEW_ITEM event holding one public content item. Its metadata
                // follows the same compare-at rule as Adjust: price is the compare-at price when
                // present, and discountedPrice is empty otherwise.
                val branchUniversalObject = BranchUniversalObject()
                branchUniversalObject.setTitle("PRODUCT VIEW")
                branchUniversalObject.setCanonicalIdentifier(viewedProduct.getShopifyId())
                branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                branchUniversalObject.setLocalIndexMode(branchUniversalObject.getContentIndexingMode())
                val contentMetadata = ContentMetadata()
                contentMetadata.addCustomMetadata("productId", viewedProduct.getShopifyId())
                val reportedPrice: Double? = if (hasCompareAtPrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()
                contentMetadata.addCustomMetadata("price", reportedPrice.toString())
                val discountedPriceValue: Double? = viewedProduct.getPrice()
                contentMetadata.addCustomMetadata("discountedPrice", if (hasCompareAtPrice) discountedPriceValue.toString() else "")
                contentMetadata.addCustomMetadata("currency", viewedProduct.getCurrency())
                branchUniversalObject.setContentMetadata(contentMetadata)
                (if (hasCompareAtPrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()).toDouble()
                CurrencyType.valueOf(
                    viewedProduct.getCurrency())

                val branchEvent = BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                branchEvent.addContentItems(branchUniversalObject)
                branchEvent.setDescription("PRODUCT VIEW")
                branchEvent.logEvent(BelritoApplication.instance.applicationContext)
            }

            Analytics.getInstance()
            if (Integration.isAppsFlyerActive()) {
                // AppsFlyer gets only non-null fields, so a product without a type sends no
                // content-type key.
                val eventValue: MutableMap<String, Any> = HashMap()
                if (viewedProduct.getShopifyId() != null) {
                    eventValue["af_content_id"] = viewedProduct.getShopifyId()
                }
                if (viewedProduct.getTitle() != null) {
                    eventValue["af_content"] = viewedProduct.getTitle()
                }
                if (viewedProduct.getPrice() != null) {
                    eventValue["af_price"] = viewedProduct.getPrice()
                }
                if (viewedProduct.getCurrency() != null) {
                    eventValue["af_currency"] = viewedProduct.getCurrency()
                }
                if (viewedProduct.getProductType() != null) {
                    eventValue["af_content_type"] = viewedProduct.getProductType()
                }
                AppsFlyerLib.getInstance()
                    .logEvent(
                        BelritoApplication.instance.applicationContext,
                        "af_content_view",
                        eventValue
                    )
            }

            val firebaseTracker: Analytics = Analytics.getInstance()
            if (Integration.isFirebaseActive()) {

                // The Firebase view_item event carries the currency, the price amount as the
                // value, and an items entry for quantity 1 at that same amount.
                val params = Bundle()

                params.putString("currency", viewedProduct.getCurrency())
                params.putDouble("value", viewedProduct.getPriceAmount())
                params.putParcelable(
                    "items",
                    firebaseTracker.buildItems(viewedProduct.getShopifyId(), viewedProduct.getTitle(), 1, viewedProduct.getPriceAmount())
                )
                firebaseTracker.firebaseAnalytics.logEvent("view_item", params)
            }
        }
    }

    /**
     * Clears the selected variant and shows the customize entry again under the same Zakeke
     * conditions as onCreate. When those conditions fail, the entry stays as it was.
     */
    @Subscribe
    fun onVariantDeselectEvent(event: VariantDeselectEvent) {
        theme5VariantSelected = null
        if (!(!Integration.isZakekeActive() || !product!!.getAllTags().contains("zakeke-product-tag")
                    || product!!.getAllTags().contains("zakeke-design-tag") || !product!!.isAvailableForSale())
        ) {
            addCustomizeLy.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        // Stores the chosen variant and recomputes the instalment info from its price and
        // currency. An unavailable variant hides the customize entry. An available one shows it
        // only when the Zakeke conditions from onCreate hold.
        theme5VariantSelected = event.variant
        setupInstalment(
            instalmentLl, theme5VariantSelected!!.getPriceAmount(),
            theme5VariantSelected!!.getCurrency(), instalmentTitle, instalmentImage
        )
        if (!theme5VariantSelected!!.isAvailableForSale()) {
            addCustomizeLy.visibility = View.GONE
        } else if (!(!Integration.isZakekeActive() || !product!!.getAllTags().contains("zakeke-product-tag")
                    || product!!.getAllTags().contains("zakeke-design-tag") || !product!!.isAvailableForSale())
        ) {
            addCustomizeLy.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the fullscreen video screen on the main thread, passing the clicked media and its
     * position through the launcher registered in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoClickEvent) {
        val intent = Intent(getActivityContext(), VideoFullscreenActivity::class.java)
        intent.putExtra("media", event.media)
        intent.putExtra("media_position", event.mediaPosition)
        productLauncher.launch(intent)
    }
}
