package com.ralsazo.driverapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import backend.Backend
import com.google.gson.Gson
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import java.io.InputStream

/**
 * The backend stand-in for one test (BackendRule), with pictures kept on this machine.
 *
 * A driver is logged in the way the app does it: the login request (DataProvider), the OTP the
 * stand-in "sent by SMS", the OTP check, and the preferences the login screens keep.
 */
class DashboardServer : BackendRule() {
    private val app get() = RuntimeEnvironment.getApplication()
    val prefs: PreferenceHelper get() = PreferenceHelper.getInstance(app)

    companion object {
        /** Drivers of the stand-in's data: a permanent one and a temporary one not yet registered. */
        const val PERMANENT_DRIVER = "9876543210"
        const val TEMPORARY_DRIVER = "9876543211"

        /**
         * Pictures on a host other than this machine (the help videos' YouTube thumbnails) come
         * from the stand-in's files/ (its placeholder picture): no test or run reaches the internet.
         */
        fun keepPicturesLocal(context: Context) {
            Glide.get(context).registry.replace(GlideUrl::class.java, InputStream::class.java,
                object : ModelLoaderFactory<GlideUrl, InputStream> {
                    override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                            HttpGlideUrlLoader().buildLoadData(local(model), width, height, options)

                        override fun handles(model: GlideUrl) = true
                    }

                    override fun teardown() {}
                })
        }

        private fun local(picture: GlideUrl): GlideUrl {
            val url = picture.toURL()
            if (url.host == "127.0.0.1") return picture
            return GlideUrl(System.getProperty("driverapp.baseUrl") + "files/" + url.host + url.path.replace('/', '-'))
        }
    }

    override fun before() {
        super.before()
        keepPicturesLocal(app)
    }

    /** POSTs a request as the app sends it to the path of one of Constant's URLs. */
    private fun post(url: String, body: JsonObject, headers: Map<String, String>): JsonObject {
        val request = Request.Builder()
            .url(System.getProperty("driverapp.baseUrl")!!.trimEnd('/') + "/" + url.removePrefix(Constant.BASE_URL))
            .post(body.toString().toRequestBody("application/json".toMediaType()))
        headers.forEach { (name, value) -> request.header(name, value) }
        OkHttpClient().newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** Logs the driver in (login, OTP) and keeps what the login and OTP screens keep. */
    fun logIn(mobile: String) {
        prefs.save(Constant.ISFIRSTTIME, false)
        val reply = post(Constant.LOGIN_URL, DataProvider.getLoginRequest(app, mobile), emptyMap())
        check(reply["responseCode"].asString == "200") { "login: $reply" }
        val dto = reply["serviceDTO"].asJsonObject
        fun text(key: String) = if (dto.has(key) && !dto[key].isJsonNull) dto[key].asString else ""
        fun flag(key: String) = dto.has(key) && !dto[key].isJsonNull && dto[key].asBoolean
        prefs.save(Constant.DRIVER_MOBILE_NO, mobile)
        prefs.save(Constant.AUTH_KRY, "Bearer " + text("authToken"))
        prefs.save(Constant.USERNAME, text("driverName"))
        prefs.save(Constant.DRIVERTYPE, text("driverType"))
        prefs.save(Constant.DRIVERROLE, text("driverRole"))
        prefs.save(Constant.AUTH_TOKEN_EXPIRY_TIME, text("authTokenExpiryTime"))
        prefs.save(Constant.ISLOGEDIN_SERVER, flag("isLogedin"))
        prefs.save(Constant.ISREGISTRATIONDONE, flag("isRegistrationDone"))
        prefs.save(Constant.PRIVACY_TERMS_ACCEPTED, flag("isAcceptedTermsAndConditions"))
        val otp = Backend.lastOtp(mobile)
        val verified = post(Constant.VALIDATE_OTP_URL, DataProvider.getValidateOtpRequestObj(app, otp), Utils.getApiHeaders(app))
        check(verified["responseCode"].asString == "200") { "OTP: $verified" }
        prefs.save(Constant.IS_LOGED_IN, true)
    }

    /** Starts an activity of the app with an intent as another screen would send it. */
    fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        launch(Intent(app, cls).apply(extras))

    /**
     * The driver's ongoing orders as the ongoing-trips tab lists them: fetched through
     * MyTripsViewModel, the fields the server encrypts decrypted.
     */
    fun ongoingOrders(): ArrayList<OrderAllocationlistDto> {
        var reply: JsonObject? = null
        MyTripsViewModel(app).getRealTimeAndScheduledDataForOrders(Constant.ORDERS_ONGOING).observeForever { reply = it }
        waitFor("the ongoing orders") { reply != null }
        return reply!!["serviceDTO"].asJsonObject["orderAllocationlistDto"].asJsonArray.mapTo(ArrayList()) {
            Gson().fromJson(it, OrderAllocationlistDto::class.java).apply {
                driverMobileNo = EncryptHelper.gcmDecrypt(driverMobileNo).toString()
                trasporterMobileNo = EncryptHelper.gcmDecrypt(trasporterMobileNo).toString()
                transporterName = EncryptHelper.gcmDecrypt(transporterName).toString()
                customerName = EncryptHelper.gcmDecrypt(customerName).toString()
            }
        }
    }
}
