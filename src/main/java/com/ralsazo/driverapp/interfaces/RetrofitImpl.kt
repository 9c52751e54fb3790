/*
 * Declares the backend endpoints for Retrofit and builds the proxy that serves them.
 * RetrofitService combines baseUrl(), the one lazily built okHttpClient, a main-thread callback
 * executor, Gson conversion and the coroutine call adapter. Each method's return type decides how
 * it runs: Call goes through Retrofit's built-in adapter, and Deferred goes through
 * CoroutineCallAdapterFactory. Several paths are declared more than once, such as updateLanguage,
 * getallorderofdriver, checkout and updateExternalUserProfile, differing only in return type or
 * file parts. The base URL is read on every build, but the client is made once.
 */
package com.ralsazo.driverapp.interfaces

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.ralsazo.driverapp.utils.Constant
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.util.concurrent.TimeUnit

/**
 * The backend's REST API. Paths are relative to the base URL (Constant.BASE_URL, ".../driverapp/mobile/");
 * the comment on each names the Constant URL it matches. Every JSON body is {serviceType, serviceDTO}
 * and every reply {responseMessage, responseCode, serviceDTO}. `headers` is Utils.getApiHeaders(context).
 * Call methods are used with enqueue or retrofit2.await, Deferred ones with await(); an HTTP error
 * (403 = session expired) ends either in HttpException. Multipart methods send the JSON as the
 * text/plain part "data" beside the named file parts the caller builds.
 */
interface RetrofitImpl {

    // region users
    /** LOGIN_URL; sent without headers. */
    @POST("users/login")
    fun requestLoginService(@Body body: JsonObject): Call<JsonObject>

    /** GET_OTP_URL; the body is the (encrypted) mobile number as a JSON string. */
    @POST("users/getOTP")
    fun requestGetOtpService(@HeaderMap headers: Map<String, String>, @Body mobileNo: String): Deferred<JsonObject>

    /** VALIDATE_OTP_URL */
    @POST("users/validateOTP")
    fun requestValidateOtpService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** SAVE_FCM_TOKEN_URL */
    @POST("users/save/fcmtocken")
    fun requestSaveFcmToken(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** UPDATE_LANGUAGE_URL, used through Repository. */
    @POST("users/updateLanguage")
    fun requestUpdateLanguageService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** UPDATE_LANGUAGE_URL, used by LanguageActivity. */
    @POST("users/updateLanguage")
    fun requestUpdateLangService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** USER_PROFILE_URL */
    @POST("users/userProfile")
    fun requestUserProfileService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_USER_PROFILE */
    @POST("uberization/userProfile")
    fun requestExternlUserProfileService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** SIGN_OUT */
    @POST("users/logOutService")
    fun getSignOutServer(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** ACCEP_TTEMS_AND_CONDITIONS */
    @POST("users/acceptTemsAndConditions")
    fun updtePrivecyTermsAcceptStatus(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_DISCLAMER_PRIVECY_TERMS_DATA */
    @POST("users/getPolicyDetails")
    fun getDisclamerPrivecyTermsData(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_APP_VERSION */
    @POST("users/getAppVersion")
    fun getVersionFromServer(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** REGISTRATION_URL: driver details with both licence images. */
    @Multipart
    @POST("users/registration")
    fun requestDriverRegistrationService(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody,
        @Part frontImage: MultipartBody.Part?, @Part backImage: MultipartBody.Part?
    ): Deferred<JsonObject>

    /** REGISTRATION_SKIPPED */
    @POST("users/registrationSkipped")
    fun callRegistrationSkipped(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** EXTERNAL_DRIVER_REGISTRATION_URL: an external driver, with licence images if both are given. */
    @Multipart
    @POST("users/externaluserregistartion")
    fun requestExternalDriverRegistrationService(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody,
        @Part frontImage: MultipartBody.Part?, @Part backImage: MultipartBody.Part?
    ): Deferred<JsonObject>

    /** EXTERNAL_DRIVER_REGISTRATION_URL: a fleet owner or transporter, no images. */
    @Multipart
    @POST("users/externaluserregistartion")
    fun requestExternalFleetOwnerRegistrationService(@HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody): Deferred<JsonObject>

    /** UBER_UPDATE_EXTERNAL_USERP_ROFILE, without images. */
    @Multipart
    @POST("users/updateExternalUserProfile")
    fun requestUpdateExternalUserService(@HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody): Deferred<JsonObject>

    /** UBER_UPDATE_EXTERNAL_USERP_ROFILE, with one licence image (frontImage or backImage). */
    @Multipart
    @POST("users/updateExternalUserProfile")
    fun requestUpdateExternalUserService(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody, @Part image: MultipartBody.Part
    ): Deferred<JsonObject>

    /** UBER_UPDATE_EXTERNAL_USERP_ROFILE, with both licence images. */
    @Multipart
    @POST("users/updateExternalUserProfile")
    fun requestUpdateExternalUserService(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody,
        @Part frontImage: MultipartBody.Part, @Part backImage: MultipartBody.Part
    ): Deferred<JsonObject>

    /** UBER_UPDATE_EXTERNAL_TRANSPORTER_AND_FLEET_OWNER_ROFILE */
    @Multipart
    @POST("users/updateExternalUserProfile")
    fun requestUpdateExternalFleetOwnerAndTransporter(@HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody): Deferred<JsonObject>

    /** UBER_EXTERNALTOINTERNAL */
    @POST("users/externalToInternal")
    fun requestConvertExternalToInternal(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** OTPFORCUSTOMER_URL */
    @POST("users/otpForCustomer")
    fun requestSendOtpToCustomer(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GET_ALERT_URL */
    @POST("users/alert")
    fun requsestSendAlartService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GET_ALERTRESPONSE_URL */
    @POST("users/alertResponse")
    fun sendCriticalNotificationResponse(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** ALART_MARKASREAD_URL */
    @POST("users/markAsRead")
    fun sendMarkAsReadResponse(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>
    // endregion

    // region content
    /** GETBANNER_URL */
    @POST("users/getBanner")
    fun requestGetBanner(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_CMS_BANNER_URL */
    @POST("users/getCmsBanner")
    fun getCmsBanners(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_TIPSANDTOOLSVIDEOS_URL */
    @POST("users/getTipsAndToolsVideos")
    fun requestTipsAndTolls(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_ARTICLES_URL */
    @POST("users/getArticles")
    fun requestArticals(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_ALLTIPS_URL */
    @POST("users/getAllTips")
    fun getAllTipsArtical(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_ALLVIDEOS_URL */
    @POST("users/getAllVideos")
    fun getAllVideos(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** PUSH_NOTIFICATION */
    @POST("notification/pushnotification")
    fun getCriticalNotification(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_ALL_NOTIFICATIONOF_DRIVER */
    @POST("notification/getAllNotificationOfDriver")
    fun requestGetAllNotificationOfDriverApi(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** UPDATENOTIFICATION_READ_STATUS */
    @POST("notification/updateNotificationReadStatus")
    fun requestUpdateNotificationReadStatusApi(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>
    // endregion

    // region orders
    /** GET_ORDERS_URL, used through Repository. */
    @POST("order/getallorderofdriver")
    fun requestGetOrdersService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GET_ORDERS_URL, used by AddGeofesService. */
    @POST("order/getallorderofdriver")
    fun getOrdersForGeofenseService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_REAL_TIME_ORDERS_DETAILS_URL */
    @POST("order/getRealTimeInvoiceDetails")
    fun getRealTimeAndScheduledDataForOrders(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GET_ORDER_BY_DI_URL */
    @POST("order/getbydino")
    fun requestGetOrderByDiNo(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** CHECKIN_URL */
    @POST("order/checkin")
    fun requestCheckInService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** CHECKOUT_URL, without slips. */
    @Multipart
    @POST("order/checkout")
    fun requestCheckOutService(@HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody): Deferred<JsonObject>

    /** CHECKOUT_URL, with one slip (acknowledgementFile or weightingSlip). */
    @Multipart
    @POST("order/checkout")
    fun requestCheckOutService(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody, @Part slip: MultipartBody.Part
    ): Deferred<JsonObject>

    /** CHECKOUT_URL, with both slips. */
    @Multipart
    @POST("order/checkout")
    fun requestCheckOutService(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody,
        @Part acknowledgementFile: MultipartBody.Part, @Part weightingSlip: MultipartBody.Part
    ): Deferred<JsonObject>

    /** CHECKINOUTDETAILS_URL */
    @POST("order/checkinoutdetails")
    fun getCheckInOutDetailsDetails(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** EXTEND_EWBEXPIRY_URL */
    @POST("order/extend/ewbexpiry")
    fun requestExtendEwayBillExpiry(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** SWAP_URL */
    @POST("order/driverSwap")
    fun requestSwapDriver(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GEOFENCE_URL */
    @POST("order/geofence")
    fun sendGeofenceDataToServer(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GET_INVOIVECOPY_FROM_DB_URL */
    @POST("order/getPdfInvoivecopyfromDB")
    fun getInvoiceCopyFromDB(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GETINVOIVECOPY_URL */
    @POST("order/getInvoivecopy")
    fun requestGetinvoInvocicecopyApi(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>
    // endregion

    // region tracking
    /** SOCKET_SEND_LOCATION_REQUEST */
    @POST("socket/request")
    fun requestSendLocationToSocketApi(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_MILES_COVERED_URL */
    @POST("tracking/getMilesCovered")
    fun requestUserMilesCoverd(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GETTRIPSDETAILS_URL */
    @POST("tracking/getTripsDetails")
    fun requestTripDetails(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** GET_USER_RATINGS_URL */
    @POST("tracking/getUserRatings")
    fun requestUserRating(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>
    // endregion

    // region loads and vehicles (uberization)
    /** UBER_GET_ZONE; no body. */
    @GET("uberization/getZone")
    fun requestGetZoneService(@HeaderMap headers: Map<String, String>): Call<JsonObject>

    /** UBER_GET_STATE */
    @POST("uberization/getState")
    fun requestStatsForZone(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_GET_NEAR_BY_STATES */
    @POST("uberization/getNearbyStates")
    fun requestStatsForCurrentLocation(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_GET_PLANT */
    @POST("uberization/getPlant")
    fun requestPlantsForState(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_LOAD_LISTINGS */
    @POST("uberization/viewLoadListings")
    fun requestGetLoadListing(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_GET_GET_NEAR_BY_LOADS */
    @POST("uberization/getNearbyLoads")
    fun requestGetNearByLoadListing(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_GET_MY_INTERESTLIST */
    @POST("uberization/getInterestList")
    fun requestGetMyInterestListing(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_SAVE_INTEREST */
    @POST("uberization/saveInterest")
    fun requestToSaveInterest(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_REMOVE_INTEREST */
    @POST("uberization/deInterest")
    fun requestToRemoveInterstedLoadFromListing(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_ADD_DRIVER */
    @POST("uberization/addTransporterDriverDetails")
    fun requestAddDriverService(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_TRANSPORTER_CONTACT_DETAILS */
    @POST("uberization/getPlantTransporterContacts")
    fun requestgetTransPorterContactDetails(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_TRANSPORTER_CONTACT_DETAILS_BY_PLANT (the same path) */
    @POST("uberization/getPlantTransporterContacts")
    fun requestgetApprovingTransPorterContactDetails(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_LAST_LOCATION: where the driver of approved interests is (CheckApprovedLoadsIntentService). */
    @POST("uberization/updateVehicleLastLocation")
    fun requestUpdateVehicleLastLocation(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_GET_VEHICLE_TYPES; no body. */
    @GET("uberization/getVehicleTypes")
    fun requestGetVehicleTypes(@HeaderMap headers: Map<String, String>): Call<JsonObject>

    /** UBER_GET_VEHICLE_DETAILS */
    @POST("uberization/getVehicleDetails")
    fun requestGetVehicleDetails(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Deferred<JsonObject>

    /** UBER_GET_SAVE_VEHICLE_COUNT_DETAILS */
    @POST("uberization/saveVehicleCountDetails")
    fun requestSaveVehicleCountDetails(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** UBER_ADD_VEHICLE: vehicle details with the optional RC image. */
    @Multipart
    @POST("uberization/saveVehicle")
    fun addVehicleDetails(
        @HeaderMap headers: Map<String, String>, @Part("data") data: RequestBody, @Part rcImage: MultipartBody.Part?
    ): Call<JsonObject>
    // endregion

    // region dealer orders (parchiclient)
    /** GET_RAISE_REQUEST_DEALER_LIST_URL */
    @POST("parchiclient/getDealerList")
    fun requestDealerForRaiseRequestOfOrder(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** GET_RAISE_REQUEST_PRODUCT_TYPE_LIST_URL */
    @POST("parchiclient/getProductList")
    fun requestProductTypeForRaiseRequestOfOrder(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** RAISE_REQUEST */
    @POST("parchiclient/raiseRequest")
    fun requestRaiseParchiRequest(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>

    /** RAISE_REQUEST_LIST */
    @POST("parchiclient/getRequestList")
    fun requestRaiseRequestList(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonObject>
    // endregion

    companion object {
        /** JVM system property that replaces Constant.BASE_URL, e.g. "http://127.0.0.1:8080/driverapp/mobile/". */
        const val BASE_URL_PROPERTY = "driverapp.baseUrl"

        // Applied separately to connect, read and write. No overall call timeout is set, so a call
        // that keeps moving data, such as a large multipart upload, can run longer than 60 seconds
        // in total.
        private const val TIMEOUT_SECONDS = 60L

        /** One client for every service built here, so all calls share its connections and threads. */
        private val okHttpClient: OkHttpClient by lazy {
            // Kotlin's lazy is synchronized by default, so concurrent first calls to
            // RetrofitService still build exactly one client. Every Retrofit built afterwards
            // reuses its connection pool and dispatcher threads.
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // Constant.isDebug is read only once, when the lazy client is first built;
                    // changing it later does not change logging. At BODY level the full request
                    // and response, headers and bodies included, are logged.
                    level = if (Constant.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                })
                .build()
        }

        // The system property, when set, wins over Constant.BASE_URL. It is read on every call, so
        // setting it before RetrofitService is called redirects every service built afterwards.
        fun baseUrl(): String = (System.getProperty(BASE_URL_PROPERTY) ?: Constant.BASE_URL).let {
            if (it.endsWith("/")) it else "$it/"
        }

        /**
         * The service for the current base URL. Callbacks of enqueued calls run on the main thread,
         * as Retrofit does on a device; Deferred results complete on OkHttp's threads.
         */
        fun RetrofitService(context: Context): RetrofitImpl {
            // Each enqueued Call's onResponse and onFailure are posted through this handler, so
            // they may touch views directly. Work done inside them runs on the UI thread.
            val mainHandler = Handler(Looper.getMainLooper())
            // A new Retrofit and proxy are built on each call, while the HTTP client is shared.
            // Gson is the only converter; it serializes JsonObject and String bodies and parses
            // every JsonObject reply. RequestBody and MultipartBody.Part arguments are sent as
            // given.
            return Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(okHttpClient)
                .callbackExecutor { mainHandler.post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(RetrofitImpl::class.java)
        }
    }
}
