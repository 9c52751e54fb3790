/*
 * Turns server calls for the driver app into LiveData results. A public method creates an empty
 * MutableLiveData, logs the request through println with the context, and launches a coroutine in
 * the shared IO scope. That coroutine calls the matching servcieCall method with the map from
 * getApiHeaders and, in most methods, switches to Main to give the response and the LiveData to a
 * per-call handler that fills it. The caller gets the LiveData back at once and sees a value only
 * after that handler runs. Upload methods build text/plain and multipart RequestBody parts on the
 * calling thread before launching. Three methods hand the whole call to a helper without switching
 * threads here, and two block with runBlocking and return a JsonObject; the only shared state is
 * the four properties of one Repository instance.
 */
package com.ralsazo.driverapp.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils.getApiHeaders
import com.ralsazo.driverapp.utils.Utils.getReqJsonObjeUserDetailToGetOrderByStatus
import com.ralsazo.driverapp.utils.Utils.println
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * One instance owns one scope and one lazily built service, and every request launched through it
 * becomes a child of completableJob. The context is captured at construction and is read again on
 * each call for headers, logging and request bodies, so it has to stay usable for as long as the
 * instance issues requests.
 */
class Repository(var context: Context) {

    /**
     * Public parent job of every coroutine started through coroutineScope. Cancelling it cancels
     * each request still running from this instance, and coroutines launched into the scope
     * afterwards are cancelled before they do any work. The runBlocking methods near the end do
     * not run under it.
     */
    val completableJob = SupervisorJob()
    /**
     * This is a SupervisorJob. An exception that escapes a launched request is logged by the
     * handler below and ends only that request; other requests and later launches keep running.
     * Network calls run on the IO dispatcher, and each method switches to Main only to hand over
     * the result.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + completableJob + CoroutineExceptionHandler { _, throwable ->
        println(context, "Repository request failed: -" + throwable)
    })

    /**
     * Created on the first request that touches it, from whichever thread that is; Kotlin's
     * default lazy is synchronized, so concurrent first requests still share one service object
     * built from the constructor's context.
     */
    val servcieCall by lazy {
        RetrofitImpl.RetrofitService(context)
    }

    /**
     * Sends the JSON body as-is and returns a fresh LiveData per call, so an observer has to
     * attach to the instance returned by this call; observers of an earlier call's LiveData never
     * see this result.
     */
    fun addDriverForLoad(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val addDriverForLoadLiveData = MutableLiveData<JsonObject>()
        println(context,"addDriverForLoadLiveData: -" + reqJsonObje)
        coroutineScope.launch {
            // If this suspending call throws, the withContext block below is skipped and the
            // exception goes to the scope's exception handler, which only logs it. The returned
            // LiveData then never receives a value.
            val response = servcieCall.requestAddDriverService(getApiHeaders(context),reqJsonObje)
            // The handler runs on the main thread, where MutableLiveData.setValue is allowed;
            // setValue throws when called off the main thread, while postValue works from any
            // thread.
            withContext(Main) {
                addDriverForLoadRequest(response,addDriverForLoadLiveData,this@Repository )
            }
        }
        return addDriverForLoadLiveData
    }

    /**
     * Uploads vehicle JSON with at most one image, sent under the form field rcImage and taken
     * from backFilePath. An empty path sends the request with no image part; for a path ending in
     * /dir/rc.jpg, the part carries the file name rc.jpg.
     */
    fun addVehicleDetails(reqJsonObje: JsonObject, backFilePath: String): MutableLiveData<JsonObject> {
        val addVehicleDetailsLiveData = MutableLiveData<JsonObject>()

        println(context,"requestAddVehicle: -" + backFilePath)
        var frontImage: MultipartBody.Part? = null
        var frontFile: File? = null
        // Only emptiness is checked here; the file is not tested for existence. OkHttp reads a
        // File body when it writes the request, so a bad path surfaces as a failure of the service
        // call inside the coroutine, not in this method.
        if (backFilePath.length>0){
            frontFile = File(backFilePath)
        }

        println(context,"addVehicleDetails: -" + reqJsonObje)
        // String concatenation uses JsonObject.toString, which yields compact JSON text, so an
        // object with a single field a set to 1 is sent as the part text {"a":1}.
        val vehicleReq = RequestBody.create("text/plain".toMediaTypeOrNull(), "" + reqJsonObje)
        if (frontFile != null) {
            val frontImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), frontFile)
            frontImage = MultipartBody.Part.createFormData("rcImage", frontFile.name, frontImageReq)
        }
        coroutineScope.launch {
            // frontImage is null whenever backFilePath was empty, and that null part is passed
            // through to the service method unchanged.
            val response = servcieCall.addVehicleDetails(getApiHeaders(context),vehicleReq,frontImage)
            withContext(Main) {
                addVehicleDetailsRequest(response,addVehicleDetailsLiveData,this@Repository)
            }
        }
        return addVehicleDetailsLiveData
    }

    /**
     * Same launch, switch to Main and handler pattern as addDriverForLoad, for the critical
     * notification query.
     */
    fun getCriticalNotification(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val getCriticalNotificationLiveData = MutableLiveData<JsonObject>()
        println(context,"getCriticalNotification: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getCriticalNotification(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                getCriticalNotificationRequest(response,getCriticalNotificationLiveData,this@Repository )
            }
        }
        return getCriticalNotificationLiveData
    }

    /**
     * Requests the plant list for the state described in the request object and hands the reply to
     * its own handler on Main.
     */
    fun getPlantsListForStateFromServer(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val plantsListLiveData = MutableLiveData<JsonObject>()
        println(context,"getPlantsListForStateFromServer request: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestPlantsForState(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                getPlantsListForStateFromServerRequest(response,plantsListLiveData,this@Repository )
            }
        }
        return plantsListLiveData
    }

    /**
     * Unlike most methods, the request JSON is built inside the coroutine on the IO dispatcher
     * from the context and tripStatus, and it is logged only when Constant.isDebug is set.
     */
    fun getRealTimeAndScheduledDataForOrders(tripStatus: String): MutableLiveData<JsonObject> {
        val ordersLiveData = MutableLiveData<JsonObject>()
        coroutineScope.launch {
            val reqJsonObje = getReqJsonObjeUserDetailToGetOrderByStatus(context,tripStatus)
            if(Constant.isDebug){println(context,"requestGetOrders real: - " +reqJsonObje)}

            val response = servcieCall.getRealTimeAndScheduledDataForOrders(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                // tripStatus is forwarded to the handler as well as the response, so the handler
                // receives the status that produced the request.
                getRealTimeAndScheduledDataForOrdersRequest(response,this@Repository ,tripStatus ,ordersLiveData)
            }
        }
        return ordersLiveData
    }

    /**
     * Queries states for the current location; the LiveData reaches the handler wrapped by refOf,
     * not directly as in the methods above.
     */
    fun getStateListForCurrentLocationFromServer(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val stateListLiveData = MutableLiveData<JsonObject>()
        println(context,"getStateListForCurrentLocationFromServer request: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestStatsForCurrentLocation(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitStateListForCurrentLocation(response,refOf(stateListLiveData),this@Repository )
            }
        }
        return stateListLiveData
    }

    /**
     * Same flow as the location query, but calls the zone-based state endpoint and its own await
     * handler.
     */
    fun getStateListForZoneFromServer(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val stateListLiveData = MutableLiveData<JsonObject>()
        println(context,"getStateListForZoneFromServer request: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestStatsForZone(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitStateListForZone(response,refOf(stateListLiveData),this@Repository )
            }
        }
        return stateListLiveData
    }

    /**
     * Takes no body: the zone endpoint is called with the header map alone, and the log line
     * states that no request object exists.
     */
    fun getZoneListFromServer(): MutableLiveData<JsonObject> {
        val zoneListLiveData = MutableLiveData<JsonObject>()
        println(context,"getZoneListFromServer No input req")
        coroutineScope.launch {
            val response = servcieCall.requestGetZoneService(getApiHeaders(context))
            withContext(Main) {
                awaitZoneList(response,refOf(zoneListLiveData),this@Repository )
            }
        }
        return zoneListLiveData
    }

    /**
     * Fetches articles for the given request and delivers them through awaitArticals on Main.
     */
    fun requestArticals(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val requestArticalsLiveData= MutableLiveData<JsonObject>()
        println(context,"requestArticals: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestArticals(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitArticals(response,refOf(requestArticalsLiveData),this@Repository )
            }
        }
        return requestArticalsLiveData
    }

    /**
     * Same pattern for the banner address; the reply goes to awaitBannerUrl.
     */
    fun requestBannerUrl(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val requestBannerUrlLiveData= MutableLiveData<JsonObject>()
        println(context,"requestBannerUrl: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestGetBanner(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitBannerUrl(response,refOf(requestBannerUrlLiveData),this@Repository )
            }
        }
        return requestBannerUrlLiveData
    }

    /**
     * Posts a check-in request as JSON; the result reaches the caller through postCheckInResult on
     * the main thread.
     */
    fun requestCheckIn( reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val checkInLiveData= MutableLiveData<JsonObject>()
        println(context,"requestCheckIn: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestCheckInService(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                postCheckInResult(response,checkInLiveData,this@Repository )
            }
        }
        return checkInLiveData
    }

    /**
     * Checkout with two optional images. Each path is handled on its own: a non-null ack_FilePath
     * becomes the acknowledgementFile part kept in emptyWeightSlipImageBody, and a non-null
     * weight_FilePath becomes the weightingSlip part kept in loadWeightSlipImageBody. A null path
     * leaves its part null.
     */
    fun requestCheckOut(jsonData: JsonObject, ack_FilePath : String?, weight_FilePath : String?): MutableLiveData<JsonObject> {
        val checkOutLiveData= MutableLiveData<JsonObject>()
        println(context,"requestCheckOut: -" + jsonData)
        //imageReq
        var emptyWeightSlipImageBody: MultipartBody.Part? = null
        var loadWeightSlipImageBody: MultipartBody.Part? = null

        if (ack_FilePath != null) {
            val frontFile = File(ack_FilePath)
            val frontImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), frontFile)
            emptyWeightSlipImageBody = MultipartBody.Part.createFormData("acknowledgementFile", frontFile.name, frontImageReq)
        }

        if (weight_FilePath != null) {
            val backFile = File(weight_FilePath)
            val backImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), backFile)
            loadWeightSlipImageBody = MultipartBody.Part.createFormData("weightingSlip", backFile.name, backImageReq)
        }
        // The checkout JSON becomes a text/plain part in the same way as the vehicle and
        // registration uploads.
        val checkInReqJson: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), "" + jsonData)
        coroutineScope.launch {
            // This is a six-argument requestCheckOut, a different function from this one despite
            // the shared name. It receives the raw paths and the prebuilt parts, and this
            // coroutine neither calls servcieCall nor switches to Main itself.
            requestCheckOut(ack_FilePath, weight_FilePath, refOf(checkInReqJson),refOf(emptyWeightSlipImageBody),refOf(loadWeightSlipImageBody),refOf(checkOutLiveData))
        }
        return checkOutLiveData
    }

    /**
     * Looks up dealers for a raise request; the handler receives only the response and the wrapped
     * LiveData, with no Repository reference.
     */
    fun requestDealerForRaiseRequestOfOrder(reqJsonObje :JsonObject): MutableLiveData<JsonObject> {
        val requestDealerForRaiseRequestOfOrderLiveData= MutableLiveData<JsonObject>()
        println(context,"requestDealerForRaiseRequestOfOrder: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestDealerForRaiseRequestOfOrder(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestDealerForRaiseRequestOfOrder(response,refOf(requestDealerForRaiseRequestOfOrderLiveData))
            }
        }
        return requestDealerForRaiseRequestOfOrderLiveData
    }

    /**
     * Declared to return read-only LiveData, unlike the others; responseLiveData is a var but is
     * never reassigned, so the caller gets the same object the handler receives.
     */
    fun requestExtendEwayBillDate(eWayBillObj: JsonObject): LiveData<JsonObject> {
        var responseLiveData = MutableLiveData<JsonObject>()

        println(context,"requestExtendEwayBillDate: -" + eWayBillObj)

        coroutineScope.launch {
            val response = servcieCall.requestExtendEwayBillExpiry(getApiHeaders(context), eWayBillObj)
            withContext(Main) {
                requestExtendEwayBillDate(response,refOf(responseLiveData))
            }
        }
        return responseLiveData
    }

    /**
     * External driver registration. Images are attached only when both paths are non-null: if just
     * one is given, for example a front path with a null back path, neither part is built and both
     * are sent as null.
     */
    fun requestExternalDriverRegistration(driverDetails: JsonObject, frontFilePath: String?, backFilePath: String?) : MutableLiveData<JsonObject> {
        val registrationLiveData = MutableLiveData<JsonObject>()
        //jsonReq
        val driverDetailsJsonReq: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ""+ driverDetails)
        //imageReq
        var frontImageBody: MultipartBody.Part? = null
        var backImageBody: MultipartBody.Part? = null
        println(context,"requestRegistration: -" + driverDetails)
        if (frontFilePath != null && backFilePath != null) {
            println(context,"requestRegistration: -" + frontFilePath)
            println(context,"requestRegistration: -" + backFilePath)

            val frontFile = File(frontFilePath)
            val backFile = File(backFilePath)
            val frontImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), frontFile)
            // The front image goes under frontImage and the back image under backImage, each using
            // the file's own name as the upload filename.
            frontImageBody = MultipartBody.Part.createFormData("frontImage", frontFile.name, frontImageReq)

            val backImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), backFile)
            backImageBody = MultipartBody.Part.createFormData("backImage", backFile.name, backImageReq)
        }

        coroutineScope.launch {
            val response = servcieCall.requestExternalDriverRegistrationService(getApiHeaders(context),driverDetailsJsonReq,frontImageBody,backImageBody)
            withContext(Main) {
                requestExternalDriverRegistration(response,refOf(registrationLiveData))
            }
        }
        return registrationLiveData
    }

    /**
     * Fleet owner registration sends only the JSON part, with no images, and the handler receives
     * the plain LiveData.
     */
    fun requestExternalFleetOwnerRegistration(driverDetails: JsonObject) : MutableLiveData<JsonObject>{
        val requestExternalFleetOwnerRegistrationDetailLiveData = MutableLiveData<JsonObject>()
        //jsonReq
        println(context,"requestExternalFleetOwnerRegistration: -" + driverDetails)
        val driverDetailsJsonReq = RequestBody.create("text/plain".toMediaTypeOrNull(), ""+ driverDetails)

        coroutineScope.launch {
            val response = servcieCall.requestExternalFleetOwnerRegistrationService(getApiHeaders(context),driverDetailsJsonReq)
            withContext(Main) {
                postExternalFleetOwnerRegistration(response,requestExternalFleetOwnerRegistrationDetailLiveData)
            }
        }
        return requestExternalFleetOwnerRegistrationDetailLiveData
    }

    /**
     * getApiHeaders runs twice here: once on the caller's thread for the log line and again inside
     * the coroutine for the actual call.
     */
    fun requestExternalUserProfile(reqUserJson: JsonObject): MutableLiveData<JsonObject> {
        val profileLiveData = MutableLiveData<JsonObject>()
        println(context,"getApiHeaders : -" + getApiHeaders(context))
        println(context,"requestExternalUserProfile: -" + reqUserJson)

        coroutineScope.launch {
            val response = servcieCall.requestExternlUserProfileService(getApiHeaders(context),reqUserJson)
            withContext(Main) {
                postExternalUserProfile(response,profileLiveData)
            }
        }

        return profileLiveData
    }

    /**
     * Fetches all tips articles; the log text reuses the CMS banner label, while the call and
     * handler are specific to tips.
     */
    fun requestGetAllTipsArtical(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val allTipsArticalLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetCmsBannersUrls: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getAllTipsArtical(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                postGetAllTipsArtical(response,allTipsArticalLiveData)
            }
        }
        return allTipsArticalLiveData
    }

    /**
     * Fetches the video list and passes it to postGetAllVideo on Main.
     */
    fun requestGetAllVideo(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val allVideoLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetAllVideo: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getAllVideos(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                postGetAllVideo(response,allVideoLiveData)
            }
        }
        return allVideoLiveData
    }

    /**
     * Fetches CMS banner addresses, delivered through postGetCmsBannersUrls.
     */
    fun requestGetCmsBannersUrls(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val getCmsBannersLiveData= MutableLiveData<JsonObject>()
        println(context,"requestGetCmsBannersUrls: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getCmsBanners(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                postGetCmsBannersUrls(response,getCmsBannersLiveData)
            }
        }
        return getCmsBannersLiveData
    }

    /**
     * Loads disclaimer, privacy and terms content; the handler also receives this Repository.
     */
    fun requestGetDisclamerPrivecyTermsData(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val disclamerPrivecyTermsLiveData= MutableLiveData<JsonObject>()
        println(context,"requestGetDisclamerPrivecyTermsData: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getDisclamerPrivecyTermsData(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestGetDisclamerPrivecyTermsData(response,disclamerPrivecyTermsLiveData,this@Repository )
            }
        }
        return disclamerPrivecyTermsLiveData
    }

    /**
     * Loads the list of loads marked as interesting, through the my-interest listing endpoint.
     */
    fun requestGetInterstedLoadList(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val interstedLoadListLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetInterstedLoadList req: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestGetMyInterestListing(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestGetInterstedLoadList(response,interstedLoadListLiveData,this@Repository )
            }
        }
        return interstedLoadListLiveData
    }

    /**
     * Loads the general load listing for the given filter object.
     */
    fun requestGetLoadList(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val loadListLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetLoadList req: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestGetLoadListing(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestGetLoadList(response,loadListLiveData,this@Repository )
            }
        }
        return loadListLiveData
    }

    /**
     * Loads nearby loads; the filter, presumably carrying position data, comes entirely from the
     * caller's JSON.
     */
    fun requestGetNearByLoadList(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val nearByLoadListLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetNearByLoadList req: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestGetNearByLoadListing(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestGetNearByLoadList(response,nearByLoadListLiveData,this@Repository )
            }
        }
        return nearByLoadListLiveData
    }

    /**
     * The request JSON is built twice from context and tripStatus: once on the caller's thread for
     * the log line and again on IO for the call. Each copy reflects the stored user details at the
     * moment it is built.
     */
    fun requestGetOrders(tripStatus: String): MutableLiveData<JsonObject> {
        val ordersLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetOrders " + tripStatus +" req: -" + getReqJsonObjeUserDetailToGetOrderByStatus(context,tripStatus))

        coroutineScope.launch {
            val response = servcieCall.requestGetOrdersService(getApiHeaders(context),getReqJsonObjeUserDetailToGetOrderByStatus(context,tripStatus))
            withContext(Main) {
                requestGetOrders(response,this@Repository ,tripStatus ,ordersLiveData)
            }
        }
        return ordersLiveData
    }

    /**
     * The mobile number is sent as a plain String, not wrapped in JSON. The result is delivered by
     * building a GetOtpRequest and invoking it on Main.
     */
    fun requestGetOtp(mobileNo: String): MutableLiveData<JsonObject> {
        val getOtpLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetOtp: -" + mobileNo)
        coroutineScope.launch {
            val response = servcieCall.requestGetOtpService(getApiHeaders(context),mobileNo)
            withContext(Main) {
                GetOtpRequest(response,getOtpLiveData,this@Repository ).invoke()
            }
        }
        return getOtpLiveData
    }

    /**
     * Sends driverDetails as a JsonObject body, and the result goes through a
     * GetVehicleDetailsRequest invoked on Main.
     */
    fun requestGetVehicleDetails(driverDetails: JsonObject) : MutableLiveData<JsonObject>{
        val registrationLiveData = MutableLiveData<JsonObject>()
        println(context,"requestGetVehicleDetails: -" + driverDetails)
        val driverDetailsJsonReq: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ""+ driverDetails)
        coroutineScope.launch {
            val response = servcieCall.requestGetVehicleDetails(getApiHeaders(context),driverDetails)
            withContext(Main) {
                GetVehicleDetailsRequest(response,registrationLiveData,this@Repository).invoke()
            }
        }
        return registrationLiveData
    }

    /**
     * Needs no request body; the vehicle type list is fetched with headers only.
     */
    fun requestGetVehicleTypeList(): MutableLiveData<JsonObject> {
        val vehicleListLiveData = MutableLiveData<JsonObject>()
        coroutineScope.launch {
            val response = servcieCall.requestGetVehicleTypes(getApiHeaders(context))
            withContext(Main) {
                GetVehicleTypeListRequest(response,vehicleListLiveData,this@Repository ).invoke()
            }
        }
        return vehicleListLiveData
    }

    /**
     * No service call is made here: InvoicePdfViewerLoader receives the getInvoiceFromDB flag, the
     * request and the LiveData, and is invoked on the IO dispatcher without a switch to Main in
     * this method.
     */
    fun requestInvoicepdfViewer(reqJsonObje: JsonObject, getInvoiceFromDB : Boolean): MutableLiveData<JsonObject> {
        val pdfViewerLiveData = MutableLiveData<JsonObject>()
        println(context,"requestInvoicepdfViewer: -" + reqJsonObje)
        coroutineScope.launch {
            InvoicePdfViewerLoader(getInvoiceFromDB,this@Repository, reqJsonObje, pdfViewerLiveData).invoke()
        }
        return pdfViewerLiveData
    }

    /**
     * Sends a location update to the socket endpoint and returns a LiveData for its
     * acknowledgement.
     */
    fun requestLocationToSocketApi(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val locationToSocketApiLiveData= MutableLiveData<JsonObject>()
        println(context,"requestLocationToSocketApi: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestSendLocationToSocketApi(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestLocationToSocketApi(response,refOf(locationToSocketApiLiveData),this@Repository )
            }
        }
        return locationToSocketApiLiveData
    }

    /**
     * Login is the one call sent without the getApiHeaders map; the JSON parameter holds the login
     * body despite being named mobileNo.
     */
    fun requestLogin(mobileNo: JsonObject): MutableLiveData<JsonObject> {
        val loginLiveData = MutableLiveData<JsonObject>()
        println(context,"requestLogin: -" + mobileNo)
        coroutineScope.launch {
            val response = servcieCall.requestLoginService(mobileNo)
            withContext(Main) {
                requestLogin(response,refOf(loginLiveData),this@Repository )
            }
        }
        return loginLiveData
    }

    /**
     * Requests miles-covered statistics; headers are logged on the calling thread before the
     * coroutine computes them again.
     */
    fun requestMilesCovered(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val milesDataLiveData = MutableLiveData<JsonObject>()
        println(context,"getApiHeaders -: -" + getApiHeaders(context))
        println(context,"requestMilesCovered: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestUserMilesCoverd(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestMilesCovered(response,refOf(milesDataLiveData),this@Repository)
            }
        }
        return milesDataLiveData
    }

    /**
     * Fetches all notifications for the driver and hands them to the handler with the same name.
     */
    fun requestNotificationGetAllNotificationOfDriverApi(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val  getAllNotificationOfDriverApiLiveData= MutableLiveData<JsonObject>()
        println(context,"requestNotificationGetAllNotificationOfDriverApi: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestGetAllNotificationOfDriverApi(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestNotificationGetAllNotificationOfDriverApi(response,refOf(getAllNotificationOfDriverApiLiveData),this@Repository )
            }
        }
        return getAllNotificationOfDriverApiLiveData
    }

    /**
     * Loads product types for a raise request; the log line reuses the dealer request label.
     */
    fun requestProductTypeForRaiseRequestOfOrder(reqJsonObje :JsonObject): MutableLiveData<JsonObject> {
        val productTypeForRaiseRequestOfOrderLiveData= MutableLiveData<JsonObject>()
        println(context,"requestDealerForRaiseRequestOfOrder: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestProductTypeForRaiseRequestOfOrder(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestProductTypeForRaiseRequestOfOrder(response,refOf(productTypeForRaiseRequestOfOrderLiveData),this@Repository )
            }
        }
        return productTypeForRaiseRequestOfOrderLiveData
    }

    /**
     * Loads existing raise requests through loadRaiseRequestList.
     */
    fun requestRaiseRequestList(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val raiseRequestListLiveData = MutableLiveData<JsonObject>()
        println(context,"requestRaiseRequestList: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestRaiseRequestList(getApiHeaders(context), reqJsonObje)
            withContext(Main) {
                loadRaiseRequestList(response, refOf(raiseRequestListLiveData), this@Repository)
            }
        }
        return raiseRequestListLiveData
    }

    /**
     * Submits a new raise request through the parchi endpoint; its reply goes through
     * loadRaiseRequestSubmit.
     */
    fun requestRaiseRequestSubmit(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val raiseRequestSubmitLiveData = MutableLiveData<JsonObject>()
        println(context,"requestRaiseRequestSubmit: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestRaiseParchiRequest(getApiHeaders(context), reqJsonObje)
            withContext(Main) {
                loadRaiseRequestSubmit(response, refOf(raiseRequestSubmitLiveData), this@Repository)
            }
        }
        return raiseRequestSubmitLiveData
    }

    /**
     * Unlike the external variant, both paths are required and both image parts are always built,
     * under frontImage and backImage. No file check happens here, so a missing file shows up only
     * when OkHttp writes the request.
     */
    fun requestRegistration(driverDetails: JsonObject, frontFilePath: String, backFilePath: String) : MutableLiveData<JsonObject> {
        val registrationLiveData = MutableLiveData<JsonObject>()
        println(context,"requestRegistration: -" + driverDetails)
        println(context,"requestRegistration: -" + frontFilePath)
        println(context,"requestRegistration: -" + backFilePath)
        //jsonReq
        val frontFile = File(frontFilePath)
        val backFile = File(backFilePath)
        val driverDetailsJsonReq: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ""+ driverDetails)
        //imageReq
        val frontImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), frontFile)
        var frontImageBody: MultipartBody.Part? = MultipartBody.Part.createFormData("frontImage", frontFile.name, frontImageReq)

        val backImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), backFile)
        var backImageBody: MultipartBody.Part? = MultipartBody.Part.createFormData("backImage", backFile.name, backImageReq)

        coroutineScope.launch {
            val response = servcieCall.requestDriverRegistrationService(getApiHeaders(context),driverDetailsJsonReq,frontImageBody,backImageBody)
            withContext(Main) {
                loadRegistration(response,refOf(registrationLiveData),this@Repository)
            }
        }
        return registrationLiveData
    }

    /**
     * Sends the push token JSON supplied by the caller; this method neither reads nor stores the
     * token itself.
     */
    fun requestSaveFCMToken(reqUserJson: JsonObject): MutableLiveData<JsonObject> {
        val saveFCMTokenLiveData = MutableLiveData<JsonObject>()
        println(context,"requestSaveFCMToken: -" + reqUserJson)
        coroutineScope.launch {
            val response = servcieCall.requestSaveFcmToken(getApiHeaders(context),reqUserJson)
            withContext(Main) {
                saveFCMToken(response,refOf(saveFCMTokenLiveData),this@Repository)
            }
        }
        return saveFCMTokenLiveData
    }

    fun requestSaveVehicleCountDetails(driverDetails: JsonObject): MutableLiveData<JsonObject> {
        val saveVehicleCountDetailsLiveData = MutableLiveData<JsonObject>()
        coroutineScope.launch {
            // Here the request is logged inside the coroutine, so the log line is written on an IO
            // thread, not on the caller's thread.
            println(context,"requestSaveVehicleCountDetails Request: -" + driverDetails)
            val response = servcieCall.requestSaveVehicleCountDetails(getApiHeaders(context),driverDetails)
            withContext(Main) {
                saveVehicleCountDetails(response,refOf(saveVehicleCountDetailsLiveData),this@Repository)
            }
        }
        return saveVehicleCountDetailsLiveData
    }

    /**
     * Sends an alert and returns LiveData for the reply; sendAlartDataFromService calls the same
     * endpoint but blocks for the answer.
     */
    fun requestSendAlartNotification(alartJson: JsonObject): MutableLiveData<JsonObject> {
        val saveAlartDataLiveData = MutableLiveData<JsonObject>()
        println(context,"requestSendAlartNotification: -" + alartJson)
        coroutineScope.launch {
            val response = servcieCall.requsestSendAlartService(getApiHeaders(context),alartJson)
            withContext(Main) {
                requestSendAlartNotification(response,refOf(saveAlartDataLiveData),this@Repository)
            }
        }
        return saveAlartDataLiveData
    }

    /**
     * Notifies the server of sign-out; any local clean-up is up to the handler or the caller.
     */
    fun requestSignOut(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val requestSignOutLiveData = MutableLiveData<JsonObject>()
        println(context,"requestSignOut: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getSignOutServer(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestSignOut(response,refOf(requestSignOutLiveData),this@Repository )
            }
        }
        return requestSignOutLiveData
    }

    /**
     * Calls the tips and tools endpoint, reusing the articles log label and LiveData name.
     */
    fun requestTipsAndTools(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val requestArticalsLiveData= MutableLiveData<JsonObject>()
        println(context,"requestArticals: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestTipsAndTolls(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestTipsAndTools(response,refOf(requestArticalsLiveData),this@Repository )
            }
        }
        return requestArticalsLiveData
    }

    /**
     * Asks the server to send an OTP to the customer named in the request body.
     */
    fun requestToSendOtpToCustomer(reqJsonObje :JsonObject): MutableLiveData<JsonObject> {
        val  sendOtpToCustomerLiveData  = MutableLiveData<JsonObject>()
        println(context,"requestTogetOtpToCustomer: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestSendOtpToCustomer(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestToSendOtpToCustomer(response,refOf(sendOtpToCustomerLiveData),this@Repository )
            }
        }
        return sendOtpToCustomerLiveData
    }

    /**
     * Requests a driver swap for the trip described in the JSON body.
     */
    fun requestToSwapDriver(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val requestToSwapDriverLiveData = MutableLiveData<JsonObject>()
        println(context,"requestToSwapDriver: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestSwapDriver(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                requestToSwapDriver(response,refOf(requestToSwapDriverLiveData),this@Repository )
            }
        }
        return requestToSwapDriverLiveData
    }

    /**
     * Fetches check-in and check-out details; the handler receives no Repository reference.
     */
    fun requestTogetCheckInOutDetailsDetails(reqJsonObje :JsonObject): MutableLiveData<JsonObject> {
        val getCheckInOutDetailsDetailsLiveData = MutableLiveData<JsonObject>()
        println(context,"requestTogetCheckInOutDetailsDetails: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.getCheckInOutDetailsDetails(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitCheckInOutDetailsDetails(response,refOf(getCheckInOutDetailsDetailsLiveData))
            }
        }
        return getCheckInOutDetailsDetailsLiveData
    }

    /**
     * Looks up an order by the number carried in the request body.
     */
    fun requestTogetGetOrderByDiNo(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val getOrderByDiNoLiveData = MutableLiveData<JsonObject>()
        println(context,"requestTogetGetOrderByDiNo: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestGetOrderByDiNo(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitGetOrderByDiNo(response,refOf(getOrderByDiNoLiveData))
            }
        }
        return getOrderByDiNoLiveData
    }

    fun requestToremoveLoadFromInterstedList(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val removeInterstedLoadLiveData = MutableLiveData<JsonObject>()
        println(context,"requestToremoveLoadFromInterstedList req: -" + reqJsonObje)
        coroutineScope.launch {
            // Exceptions from the call or from the handler are caught here and dropped, so, unlike
            // most methods, nothing reaches the scope's logging handler. The LiveData then stays
            // without a value.
            try {
                val response = servcieCall.requestToRemoveInterstedLoadFromListing(getApiHeaders(context),reqJsonObje)
                withContext(Main) {
                    awaitRemoveLoadFromInterstedList(response,refOf(removeInterstedLoadLiveData))
                }
            }
            catch (e : Exception){}
        }
        return removeInterstedLoadLiveData
    }

    fun requestTripDetails(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val requestTripDetailLiveData = MutableLiveData<JsonObject>()
        println(context,"requestTripDetails: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestTripDetails(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                awaitTripDetails(response,refOf(requestTripDetailLiveData))
            }
        }
        return requestTripDetailLiveData
    }

    fun requestUpdateExternalFleetOwnerAndTransporter(jsonObj: JsonObject) : MutableLiveData<JsonObject>{
        val updateExternalFleetOwnerAndTransporterDetailLiveData = MutableLiveData<JsonObject>()
        println(context,"requestUpdateExternalFleetOwnerAndTransporter: -" + jsonObj)
        val sendReq = RequestBody.create("text/plain".toMediaTypeOrNull(), "" + jsonObj)
        coroutineScope.launch {
            try {
                // The JSON travels as a text/plain part built on the caller's thread; exceptions
                // are swallowed by the surrounding try in the same way as the remove-interest
                // call.
                val response = servcieCall.requestUpdateExternalFleetOwnerAndTransporter(getApiHeaders(context),sendReq)
                withContext(Main) {
                    // Both the response and the LiveData are wrapped with refOf before reaching
                    // the handler.
                    awaitUpdateExternalFleetOwnerAndTransporter(refOf(response),refOf(updateExternalFleetOwnerAndTransporterDetailLiveData))
                }
            }catch (e : Exception){}

        }
        return updateExternalFleetOwnerAndTransporterDetailLiveData
    }

    /**
     * Unlike external driver registration, each license image is optional on its own: a non-null
     * lic_Front adds a frontImage part and a non-null lic_Back adds a backImage part, so either,
     * both or neither may be sent.
     */
    fun requestUpdateExternalUserService(jsonObj: JsonObject, lic_Front: String?, lic_Back: String?) : MutableLiveData<JsonObject>{
        val updateExternalUserDetailLiveData = MutableLiveData<JsonObject>()
        println(context,"requestUpdateExternalUserService: -" + jsonObj)
        //jsonReq
        val frontFile = lic_Front?.let { File(it) }
        val backFile = lic_Back?.let { File(it) }
        val sendReq = RequestBody.create("text/plain".toMediaTypeOrNull(), "" + jsonObj)
        //imageReq
        var frontImageBody: MultipartBody.Part? = null
        var backImageBody: MultipartBody.Part? = null

        if (frontFile != null){
            val frontImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), frontFile)
            frontImageBody = MultipartBody.Part.createFormData("frontImage", frontFile.name, frontImageReq)
        }

        if (backFile != null){
            val backImageReq = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), backFile)
            backImageBody = MultipartBody.Part.createFormData("backImage", backFile.name, backImageReq)
        }

        coroutineScope.launch {
            // The service call and result delivery happen in updateExternalUserServiceRequest,
            // which also receives the raw paths; this coroutine does not switch to Main itself.
            updateExternalUserServiceRequest(this@Repository, lic_Front, refOf(sendReq), refOf(frontImageBody), refOf(backImageBody), lic_Back,refOf(updateExternalUserDetailLiveData))
        }
        return updateExternalUserDetailLiveData
    }

    /**
     * Sends the chosen language; the handler receives the Repository first, then the response and
     * the wrapped LiveData.
     */
    fun requestUpdatelanguage(json: JsonObject): MutableLiveData<JsonObject> {
        val updatelanguageLiveData = MutableLiveData<JsonObject>()
        println(context,"requestUpdatelanguage: -" + json)
        coroutineScope.launch {
            val response = servcieCall.requestUpdateLanguageService(getApiHeaders(context),json)
            withContext(Main) {
                postUpdateLanguageResult(this@Repository ,response,refOf(updatelanguageLiveData))
            }
        }
        return updatelanguageLiveData
    }

    /**
     * Records the user's acceptance status for privacy and terms, delivered through
     * postPrivacyTermsAcceptStatusResult.
     */
    fun requestUpdtePrivecyTermsAcceptStatus(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val updtePrivecyTermsAcceptStatusLiveData= MutableLiveData<JsonObject>()
        println(context,"requestUpdtePrivecyTermsAcceptStatus: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.updtePrivecyTermsAcceptStatus(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                postPrivacyTermsAcceptStatusResult(this@Repository ,response,refOf(updtePrivecyTermsAcceptStatusLiveData))
            }
        }
        return updtePrivecyTermsAcceptStatusLiveData
    }

    /**
     * Loads the user profile; as in the external profile call, headers are computed once for
     * logging and once for the request.
     */
    fun requestUserProfile(reqUserJson: JsonObject): MutableLiveData<JsonObject> {
        val userProfileLiveData = MutableLiveData<JsonObject>()
        println(context,"getApiHeaders : -" + getApiHeaders(context))
        println(context,"requestUserProfile: -" + reqUserJson)
        coroutineScope.launch {
            val response = servcieCall.requestUserProfileService(getApiHeaders(context),reqUserJson)
            withContext(Main) {
                postUserProfileResult(this@Repository,response,refOf(userProfileLiveData))
            }
        }
        return userProfileLiveData
    }

    /**
     * The reply is handled by building a RequestUserRatingBlock and calling execute on Main.
     */
    fun requestUserRating(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val userRatingLiveData= MutableLiveData<JsonObject>()
        println(context,"requestUserRating: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestUserRating(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                RequestUserRatingBlock(response,refOf(userRatingLiveData),this@Repository ).execute()
            }
        }
        return userRatingLiveData
    }

    /**
     * Validates the OTP carried in the JSON parameter; execute runs on Main.
     */
    fun requestValidateOtp(mobileNo: JsonObject): MutableLiveData<JsonObject> {
        val validateOtpLiveData = MutableLiveData<JsonObject>()
        println(context,"requestValidateOtp: -" + mobileNo)
        coroutineScope.launch {
            val response = servcieCall.requestValidateOtpService(getApiHeaders(context),mobileNo)
            withContext(Main) {
                RequestValidateOtpBlock(response,refOf(validateOtpLiveData),this@Repository ).execute()
            }
        }
        return validateOtpLiveData
    }

    /**
     * The log line says there is no request, but jsonReq is still sent as the body of the
     * approving transporter contact call.
     */
    fun requestgetApprovedTransPorterDetailsList(jsonReq : JsonObject): MutableLiveData<JsonObject> {
        val approvingTranPorterContactLiveData = MutableLiveData<JsonObject>()
        println(context,"requestgetApprovedTransPorterDetailsList for no req: -")

        coroutineScope.launch {
            val response = servcieCall.requestgetApprovingTransPorterContactDetails(getApiHeaders(context),jsonReq)
            withContext(Main) {
                RequestGetApprovedTransPorterDetailsListBlock(response, refOf(approvingTranPorterContactLiveData), this@Repository).execute()
            }
        }
        return approvingTranPorterContactLiveData
    }

    /**
     * Fetches transporter contact details for the given request;
     * RequestGetTransPorterDetailsListBlock handles the reply.
     */
    fun requestgetTransPorterDetailsList(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val transPorterContactDetailsLiveData = MutableLiveData<JsonObject>()
        println(context,"requestgetTransPorterContactDetails req: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestgetTransPorterContactDetails(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                RequestGetTransPorterDetailsListBlock(response,refOf(transPorterContactDetailsLiveData),this@Repository ).execute()
            }
        }
        return transPorterContactDetailsLiveData
    }

    /**
     * Marks notifications as read through the read-status endpoint and returns the handler's
     * result.
     */
    fun requestrequestUpdateNotificationReadStatusApi(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val notificationReadStatusLiveData = MutableLiveData<JsonObject>()
        println(context,"requestrequestUpdateNotificationReadStatusApi: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestUpdateNotificationReadStatusApi(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                RequestUpdateNotificationReadStatusBlock(response,refOf(notificationReadStatusLiveData),this@Repository).execute()
            }
        }
        return notificationReadStatusLiveData
    }

    /**
     * Saves the user's interest in a load; the handler has the same name as this method but takes
     * the response, the wrapped LiveData and the Repository.
     */
    fun saveInterestInServer(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val saveInterest = MutableLiveData<JsonObject>()
        println(context,"saveInterestInServer: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.requestToSaveInterest(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                saveInterestInServer(response,refOf(saveInterest),this@Repository)
            }
        }
        return saveInterest
    }

    /**
     * Synchronous variant of the alert call. runBlocking makes the calling thread wait for the IO
     * call and the Main block, and an exception from the call is rethrown to the caller instead of
     * reaching the scope's handler.
     */
    fun sendAlartDataFromService(reqJsonObje: JsonObject): JsonObject {
        println(context,"sendGeofenceDataFromService: -" + reqJsonObje)
        // Starts as a new empty JsonObject; the value returned is whatever the wrapper holds after
        // the handler has run.
        var responce: JsonObject = JsonObject()
        // Waits for the reply, so the result is returned (callers run on worker threads).
        runBlocking(Dispatchers.IO) {
            val response = servcieCall.requsestSendAlartService(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                // also hands the wrapper to the handler and then returns that same wrapper, so
                // element is read only after the handler finishes and is assigned back to
                // responce.
                responce = refOf(responce).also { sendAlartDataFromService(it,response,this@Repository ) }.element
            }
        }

        return responce
    }

    fun sendCriticalNotificationResponse(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val sendCriticalNotificationResponseLiveData = MutableLiveData<JsonObject>()
        println(context,"sendCriticalNotificationResponse: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.sendCriticalNotificationResponse(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                sendCriticalNotificationResponse(response,refOf(sendCriticalNotificationResponseLiveData),this@Repository )
            }
        }
        return sendCriticalNotificationResponseLiveData
    }

    fun sendGeofenceData(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val geoFenceLiveData = MutableLiveData<JsonObject>()
        println(context,"requestSendGeofenceData: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.sendGeofenceDataToServer(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                sendGeofenceData(response,refOf(geoFenceLiveData),this@Repository )
            }
        }
        return geoFenceLiveData
    }

    /**
     * Blocking counterpart of sendGeofenceData: it hits the same geofence endpoint but returns the
     * reply object to the caller instead of a LiveData.
     */
    fun sendGeofenceDataFromService(reqJsonObje: JsonObject): JsonObject {
        println(context,"sendGeofenceDataFromService: -" + reqJsonObje)
        var responce: JsonObject = JsonObject()
        // Waits for the reply, so the result is returned (callers run on worker threads).
        runBlocking(Dispatchers.IO) {
            val response = servcieCall.sendGeofenceDataToServer(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                // Same wrapper round trip as the alert variant: the handler receives the wrapper,
                // and its element after the handler runs becomes the returned result.
                responce = refOf(responce).also { sendGeofenceDataFromService(it,response,this@Repository) }.element
            }
        }
        // Logged after runBlocking returns, so the line shows the final object that the caller
        // receives.
        println(context,"---------------------GeoFence responce---------------:-" + responce)
        return responce
    }

    /**
     * Sends the mark-as-read response; the handler takes the plain LiveData and no Repository.
     */
    fun sendMarkAsReadResponseResponse(reqJsonObje : JsonObject): MutableLiveData<JsonObject> {
        val sendMarkAsReadResponseResponseLiveData = MutableLiveData<JsonObject>()
        println(context,"sendMarkAsReadResponseResponse: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.sendMarkAsReadResponse(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                sendMarkAsReadResponseBlock(response,sendMarkAsReadResponseResponseLiveData)
            }
        }
        return sendMarkAsReadResponseResponseLiveData
    }

    /**
     * Reports that the user skipped registration; sendRegistartionSkipBlock receives the response
     * and the plain LiveData on Main.
     */
    fun sendRegistartionSkip(reqJsonObje: JsonObject): MutableLiveData<JsonObject> {
        val sendRegiSkipLiveData= MutableLiveData<JsonObject>()
        println(context,"sendRegistartionSkip: -" + reqJsonObje)
        coroutineScope.launch {
            val response = servcieCall.callRegistrationSkipped(getApiHeaders(context),reqJsonObje)
            withContext(Main) {
                sendRegistartionSkipBlock(response,sendRegiSkipLiveData)
            }
        }
        return sendRegiSkipLiveData
    }
}
