/*
 * Shows a loyalty program page in a WebView for whichever loyalty integration is active; the
 * provider is chosen once, when the fragment is constructed. When the view is created, the
 * fragment either sends a server-side init request (the app says logged in but no customer is
 * stored) or loads the page directly. loadContent fetches a remote page through UrlLoadCallback
 * when an androidUrl is configured. Otherwise it fills a bundled asset template through buildHtml
 * and loads it under the shop domain. Between onStart and onStop, a ReloadEvent on the EventBus
 * reloads the page, and any RESULT_OK activity result repeats the init request.
 */
package com.belrito.base.fragment.loyalty

import loyaltysupport.LoyaltyLionInitListener
import loyaltysupport.LoyaltyWebViewClient
import loyaltysupport.UrlLoadCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import events.ReloadEvent
import com.belrito.BelritoApplication
import com.belrito.base.activity.GrowaveInitListener
import com.belrito.base.activity.SmileInitListener
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.model.Integration
import com.belrito.base.service.GrowaveInitCallback
import com.belrito.base.service.LoyaltyLionInitCallback
import com.belrito.base.service.SmileInitCallback
import com.belrito.base.service.YotpoInitCallback
import com.belrito.base.util.AccountUtils
import com.belrito.base.util.CommonFunctions
import com.belrito.base.view.ObservableWebView
import app.ui.YotpoInitListener
import io.realm.Realm
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi
import io.swagger.client.model.GrowaveLoyaltyInitDTO
import io.swagger.client.model.LoyaltyLionInitRequestDTO
import io.swagger.client.model.SmileInitDTO
import io.swagger.client.model.YotpoLoyaltyInitDTO
import tasks.SmileReadyRunnable
import com.belrito.R
import org.greenrobot.eventbus.EventBus
import java.io.InputStream
import java.util.UUID
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The provider check runs in a fixed order, so the first active integration wins: with both
 * "smile" and "yotpoloyalty" active, loyaltyProvider is "SMILE_IO". Asset reads and the JavaScript
 * bridge go through getHostActivity().
 */
class CommonLoyaltyFragment : BaseFragment() {

    /**
     * Bound to R.id.progressLy in onCreateView and null before that.
     */
    var progressLayout: View? = null
    /**
     * Null until onCreateView runs. loadContent dereferences it with !!, so a ReloadEvent or a
     * direct loadContent call before the view exists throws.
     */
    var webView: ObservableWebView? = null
    var urlHistory: ArrayList<String> = ArrayList()

    // Active loyalty integration, checked in priority order
    var loyaltyProvider: String =
        if (Integration.isIntegrationActive("loyaltylion")) "LOYALTY_LION"
        else if (Integration.isIntegrationActive("smile")) "SMILE_IO"
        else if (Integration.isIntegrationActive("growaveloyalty")) "GROWAVE"
        else if (Integration.isIntegrationActive("yotpoloyalty")) "YOTPO"
        else "NONE"

    /**
     * Recomputed on every read from the integration config of the chosen provider, and null for
     * "NONE". loadContent treats null and empty alike.
     */
    val loyaltyUrl: String?
        get() {
            return if (loyaltyProvider == "LOYALTY_LION") {
                Integration.getIntegrationValue("loyaltylion", "androidUrl")
            } else if (loyaltyProvider == "SMILE_IO") {
                Integration.getIntegrationValue("smile", "androidUrl")
            } else if (loyaltyProvider == "GROWAVE") {
                Integration.getIntegrationValue("growaveloyalty", "androidUrl")
            } else if (loyaltyProvider == "YOTPO") {
                Integration.getIntegrationValue("yotpoloyalty", "androidUrl")
            } else {
                null
            }
        }

    /**
     * Returns the page for the active provider. It reads that provider's asset template, but uses
     * it only when data is null or empty; otherwise data itself is the template. Bracketed
     * placeholders are then replaced with customer values. Any exception inside a branch returns
     * an empty string, as does "NONE". Guest defaults differ by branch: the bare word null for
     * LOYALTY_LION, SMILE_IO and GROWAVE, and empty strings plus "false" for YOTPO.
     */
    fun buildHtml(data: String?): String {

        // An empty data string counts the same as null, so the asset template is used.
        var content = data ?: ""

        if (loyaltyProvider == "LOYALTY_LION") {
            val context = getHostActivity()
            try {

                // The asset is opened even when data was supplied, so a missing asset sends this
                // branch to the catch and yields an empty string even with valid data.
                val stream: InputStream = context.assets.open("loyaltylion.html")
                val size = stream.available()
                val buffer = ByteArray(size)
                stream.read(buffer)
                stream.close()

                // Kotlin's String(ByteArray) decodes as UTF-8, matching the charset later passed
                // to loadDataWithBaseURL.
                val html = String(buffer)
                content = if (TextUtils.isEmpty(content)) html else content

                val token = Integration.getIntegrationValue("loyaltylion", "token")
                // Defaults are the unquoted word null, while logged-in values are wrapped in
                // double quotes. For example, customer id 42 is substituted as "42" with quotes,
                // and a guest gets a bare null.
                var customerId = "null"
                var customerEmail = "null"
                var authDate = "null"
                var authToken = "null"

                // Values are filled only if the app flag says logged in and a stored customer with
                // a non-empty auth token exists; otherwise every customer placeholder keeps its
                // null default.
                if (BelritoApplication.instance.login) {
                    if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())) {
                        authToken = if (AccountUtils.getCustomer() != null) "\"" + AccountUtils.getCustomer().getAuthToken() + "\"" else "null"
                        customerId = if (AccountUtils.getCustomer() != null) "\"" + AccountUtils.getCustomer().getCustomerId() + "\"" else "null"
                        // [AUTH_DATE] receives the quoted result of CommonFunctions.sign applied
                        // to the auth token, not a date field of the customer.
                        authDate = "\"" + CommonFunctions.sign(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken()) + "\""
                        customerEmail = "\"" + AccountUtils.getCustomer(Realm.getDefaultInstance()).getEmail() + "\""
                    }
                }

                //Replace dynamic data within webPage
                return content
                    .replace("[TOKEN]", token)
                    .replace("[CUSTOMER_ID]", customerId)
                    .replace("[CUSTOMER_EMAIL]", customerEmail)
                    .replace("[AUTH_DATE]", authDate)
                    .replace("[AUTH_TOKEN]", authToken)

            } catch (e: Exception) {
                // A failure anywhere in this branch, including the asset read, gives an empty
                // page.
                return ""
            }
        } else if (loyaltyProvider == "SMILE_IO") {
            val context = getHostActivity()
            try {

                // Read before the asset, so a failing config lookup also ends in the catch.
                val channelKey = Integration.getIntegrationValue(
                    "smile",
                    "channelKey"
                )

                val stream: InputStream = context.assets.open("smile.html")
                val size = stream.available()
                val buffer = ByteArray(size)
                stream.read(buffer)
                stream.close()

                val html = String(buffer)
                content = if (TextUtils.isEmpty(content)) html else content

                // Stays the unquoted word null for guests; a logged-in customer with a token gets
                // the token in double quotes, following the same convention as the LOYALTY_LION
                // branch.
                var channelToken = "null"
                if (BelritoApplication.instance.login) {
                    if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(
                            AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken()
                        )
                    ) {
                        if (AccountUtils.getCustomer() != null) {
                            channelToken = "\"" + AccountUtils.getCustomer().getAuthToken() + "\""
                        }
                    }
                }

                return content
                    .replace("[CHANNEL_KEY]", channelKey)
                    .replace("[CHANNEL_TOKEN]", channelToken)

            } catch (e: Exception) {
                return ""
            }
        } else if (loyaltyProvider == "GROWAVE") {
            val context = getHostActivity()
            try {

                val stream: InputStream = context.assets.open("growave.html")
                val size = stream.available()
                val buffer = ByteArray(size)
                stream.read(buffer)
                stream.close()

                val html = String(buffer)
                content = if (TextUtils.isEmpty(content)) html else content

                var shopifyCustomerId = "null"
                var unixTimeStamp = "null"
                var signature = "null"
                // Read outside the login check, so a missing shop record throws and this branch
                // returns an empty string even for guests.
                val shopDomain = AccountUtils.getShopInfo(Realm.getDefaultInstance()).getShopDomain()

                // The login flag, a stored customer and a non-empty auth token are all required
                // before any GROWAVE value leaves its null default.
                if (BelritoApplication.instance.login && AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())) {
                    val customer = AccountUtils.getCustomer()
                    // Unlike LOYALTY_LION, none of these values are quoted. The customer id slot
                    // gets the signed auth token, the timestamp slot gets the auth date as text,
                    // and the signature slot gets the raw auth token.
                    shopifyCustomerId = CommonFunctions.sign(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())
                    unixTimeStamp = if(customer!=null && customer.getAuthDate()!=null) customer.getAuthDate().toString() else "null"
                    signature = if(customer!=null && customer.getAuthToken()!=null) customer.getAuthToken() else "null"
                }

                return content
                    .replace("[SHOPIFY_CUSTOMER_ID]", shopifyCustomerId)
                    .replace("[UNIX_TIMESTAMP]", unixTimeStamp)
                    .replace("[SIGNATURE]", signature)
                    .replace("[SHOP]", shopDomain)

            } catch (e: Exception) {
                return ""
            }
        } else if (loyaltyProvider == "YOTPO") {
            val context = getHostActivity()
            try {

                val stream: InputStream = context.assets.open("yotpo.html")
                val size = stream.available()
                val buffer = ByteArray(size)
                stream.read(buffer)
                stream.close()

                val html = String(buffer)
                content = if (TextUtils.isEmpty(content)) html else content

                // Guests get empty strings and isAuth "false", not the bare null used by the other
                // branches.
                var shopifyCustomerId = ""
                var shopifyCustomerEmail = ""
                var customerToken = ""
                var isAuth = "false"
                // Default loader tag built from the "guid" integration value; it is used only when
                // no "script" value is configured.
                var script = "<script src=\"https://cdn-widgetsrepository.yotpo.com/v1/loader/" + Integration.getIntegrationValue("yotpoloyalty", "guid") + "\" async></script>"
                var widgetInstance = "<div class=\"yotpo-widget-instance\" data-yotpo-instance-id=\"YOUR_YOTPO_INSTANCE_ID\"></div>"

                // isAuth becomes "true" only if the login flag is set and the stored customer has
                // a non-empty auth token.
                if (BelritoApplication.instance.login && AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())) {
                    isAuth = "true"
                    val customer = AccountUtils.getCustomer()
                    customerToken = if (customer != null) customer.getAuthToken() else ""
                    shopifyCustomerEmail = AccountUtils.getCustomer(Realm.getDefaultInstance()).getEmail()
                    shopifyCustomerId = CommonFunctions.sign(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())
                }

                // A non-empty configured "script" replaces the whole default tag.
                script = if(!TextUtils.isEmpty(Integration.getIntegrationValue("yotpoloyalty", "script"))) Integration.getIntegrationValue("yotpoloyalty", "script") else script
                // Whatever the "instanceId" setting holds replaces the full default div markup,
                // not just the id inside it.
                widgetInstance = if(!TextUtils.isEmpty(Integration.getIntegrationValue("yotpoloyalty", "instanceId"))) Integration.getIntegrationValue("yotpoloyalty", "instanceId") else widgetInstance

                // Here [TOKEN] carries the customer auth token, while the LOYALTY_LION branch
                // fills the same placeholder with the integration token.
                return content
                    .replace("[SHOPIFY_CUSTOMER_ID]", shopifyCustomerId)
                    .replace("[SHOPIFY_CUSTOMER_EMAIL]", shopifyCustomerEmail)
                    .replace("[SCRIPT]", script)
                    .replace("[WIDGET_INSTANCE]", widgetInstance)
                    .replace("[IS_AUTH]", isAuth)
                    .replace("[TOKEN]", customerToken)

            } catch (e: Exception) {
                return ""
            }
        }

        // Reached only for "NONE", which loads an empty page.
        return ""
    }

    /**
     * With a non-empty androidUrl, the remote page is fetched and handed to a UrlLoadCallback
     * built on this fragment. Otherwise the local template is built and loaded at once.
     */
    fun loadContent() {
        if (!TextUtils.isEmpty(loyaltyUrl)) {
            CommonFunctions.fetchUrlContent(loyaltyUrl, UrlLoadCallback(this))
        } else {
            // Passing null makes buildHtml use the bundled asset as the template.
            val data = buildHtml(null)
            webView!!.loadDataWithBaseURL(
                "https://" + AccountUtils.getShopInfo(Realm.getDefaultInstance()).getShopDomain(),
                data, "text/html; charset=utf-8", "UTF-8", null
            )
        }
    }

    /**
     * Starts an async init call for the active provider, but only when a stored customer has a
     * non-empty auth token (for YOTPO, a non-empty email). The response goes to a
     * provider-specific callback that wraps a listener bound to this fragment. Nothing is sent for
     * "NONE" or when the check fails. An exception thrown while building or sending the request
     * ends the method without any other effect.
     */
    fun requestLoyaltyInit() {
        if (loyaltyProvider == "LOYALTY_LION") {
            val loyaltyLionInitListener = LoyaltyLionInitListener(this)
            try {
                if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())) {
                    val app = BelritoApplication.instance
                    val client = app.apiClient
                    val loyaltyIntegrationEndpointsApi = LoyaltyIntegrationEndpointsApi(client)
                    // The base path is set on the shared application client before the async call
                    // is made.
                    client.setBasePath(app.apiClientConfig)

                    val loyaltyLionInitRequestDTO = LoyaltyLionInitRequestDTO()
                    loyaltyLionInitRequestDTO.email(AccountUtils.getCustomer(Realm.getDefaultInstance()).getEmail())
                    loyaltyLionInitRequestDTO.customerToken(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())
                    // Each call creates a fresh request id. It is written into the shared client's
                    // default headers and also passed to the callback.
                    var requestId = UUID.randomUUID().toString()
                    loyaltyIntegrationEndpointsApi.apiClient.defaultHeaderMap["x-shopney-request-id"] = requestId
                    loyaltyIntegrationEndpointsApi.initLoyaltyLionAsync(loyaltyLionInitRequestDTO, LoyaltyLionInitCallback(loyaltyLionInitRequestDTO, requestId, loyaltyLionInitListener))
                }
            } catch (e: java.lang.Exception) {

            }
        } else if(loyaltyProvider == "SMILE_IO") {
            val smileInitListener = SmileInitListener(this, 1)
            try {
                if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())) {
                    val app = BelritoApplication.instance
                    val client = app.apiClient
                    val loyaltyIntegrationEndpointsApi = LoyaltyIntegrationEndpointsApi(client)
                    client.setBasePath(app.apiClientConfig)

                    val smileInitRequestDTO = SmileInitDTO()
                    smileInitRequestDTO.customerToken(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())
                    var requestId = UUID.randomUUID().toString()
                    loyaltyIntegrationEndpointsApi.apiClient.defaultHeaderMap["x-shopney-request-id"] = requestId
                    loyaltyIntegrationEndpointsApi.initSmileAsync(smileInitRequestDTO, SmileInitCallback(smileInitRequestDTO, requestId, smileInitListener))
                }
            } catch (e: java.lang.Exception) {

            }
        } else if(loyaltyProvider == "GROWAVE") {
            val growaveInitListener = GrowaveInitListener(this, 2)
            try {
                if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken())) {
                    val app = BelritoApplication.instance
                    val client = app.apiClient
                    val loyaltyIntegrationEndpointsApi = LoyaltyIntegrationEndpointsApi(client)
                    client.setBasePath(app.apiClientConfig)

                    val growaveLoyaltyInitDTO = GrowaveLoyaltyInitDTO()
                    // This provider is sent the signed auth token rather than the raw token.
                    growaveLoyaltyInitDTO.signedToken(CommonFunctions.sign(AccountUtils.getCustomer(Realm.getDefaultInstance()).getAuthToken()))
                    var requestId = UUID.randomUUID().toString()
                    loyaltyIntegrationEndpointsApi.apiClient.defaultHeaderMap["x-shopney-request-id"] = requestId
                    loyaltyIntegrationEndpointsApi.initGrowaveAsync(growaveLoyaltyInitDTO, GrowaveInitCallback(growaveLoyaltyInitDTO, requestId, growaveInitListener))
                }
            } catch (e: java.lang.Exception) {

            }
        } else if(loyaltyProvider == "YOTPO") {
            val yotpoInitListener = YotpoInitListener(this, 1)
            try {
                // This check tests the customer's email rather than the auth token, since the
                // email is the only value sent.
                if (AccountUtils.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(AccountUtils.getCustomer(Realm.getDefaultInstance()).getEmail())) {
                    val app = BelritoApplication.instance
                    val client = app.apiClient
                    val loyaltyIntegrationEndpointsApi = LoyaltyIntegrationEndpointsApi(client)
                    client.setBasePath(app.apiClientConfig)

                    val yotpoLoyaltyInitDTO = YotpoLoyaltyInitDTO()
                    yotpoLoyaltyInitDTO.email(AccountUtils.getCustomer(Realm.getDefaultInstance()).getEmail())
                    var requestId = UUID.randomUUID().toString()
                    loyaltyIntegrationEndpointsApi.apiClient.defaultHeaderMap["x-shopney-request-id"] = requestId
                    loyaltyIntegrationEndpointsApi.initYotpoAsync(yotpoLoyaltyInitDTO, YotpoInitCallback(yotpoLoyaltyInitDTO, requestId, yotpoInitListener))
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }

    /**
     * Any RESULT_OK result repeats the init request, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            requestLoyaltyInit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root =
            inflater.inflate(R.layout.fragment_common_loyalty, container, false)

        progressLayout = root.findViewById(R.id.progressLy)
        webView = root.findViewById(R.id.webView)

        // JavaScript and DOM storage are enabled before CommonFunctions.setupWebView runs.
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true

        CommonFunctions.setupWebView(webView)
        // The bridge is registered as "Android", so page scripts reach smileReady as
        // Android.smileReady().
        webView!!.addJavascriptInterface(JsBridge(getHostActivity()), "Android")
        webView!!.setWebViewClient(LoyaltyWebViewClient(this))

        // When the app is flagged as logged in but no customer is stored, only the init request is
        // sent and the page is not loaded here.
        if (BelritoApplication.instance.login && AccountUtils.getCustomer() == null) {
            requestLoyaltyInit()
        } else {
            loadContent()
        }

        return root
    }

    /**
     * Delivered on the main thread, so loadContent touches the WebView from the UI thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent?) {
        loadContent()
    }

    override fun onStart() {
        // unregister is called before register here, and unregister alone is called in onStop.
        EventBus.getDefault().unregister(this)
        // Between onStart and onStop the fragment is registered, so ReloadEvents posted while it
        // is stopped are not delivered to it.
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    inner class JsBridge(context: Context) {

        // Handles Smile ready callback
        @JavascriptInterface
        fun smileReady() {
            // Moves the work to the UI thread; requireActivity throws if the fragment is no longer
            // attached when the page calls in.
            requireActivity().runOnUiThread(SmileReadyRunnable(this@CommonLoyaltyFragment, 4))
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
