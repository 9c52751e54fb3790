package com.ralsazo.driverapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

/**
 * The driver's trips: order lists, check-in and check-out, e-way bill extension, driver swap,
 * invoice copies, the dashboard banners and signing out.
 */
class MyTripsViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    /** Orders of one trip status (Constant.ORDERS_*) with their real-time details. */
    fun getRealTimeAndScheduledDataForOrders(tripStatus: String): LiveData<JsonObject> {
        return repository.getRealTimeAndScheduledDataForOrders(tripStatus)
    }

    fun requestGetOrdersFromViewModel(tripStatus: String): LiveData<JsonObject> {
        return repository.requestGetOrders(tripStatus)
    }

    /** The caller builds the whole check-in request, envelope included. */
    fun requestCheckInFromViewModel(checkInObj: JsonObject): LiveData<JsonObject> {
        return repository.requestCheckIn(checkInObj)
    }

    /** checkOutObj is the check-out serviceDTO; the slips are optional file paths. */
    fun requestCheckOutFromViewModel(checkOutObj: JsonObject, ackFilePath: String?, weightFilePath: String?): LiveData<JsonObject> {
        val req = JsonObject()
        req.addProperty("serviceType", Constant.SERVICE_TYPE)
        req.add("serviceDTO", checkOutObj)
        return repository.requestCheckOut(req, ackFilePath, weightFilePath)
    }

    fun requestExtendEWayBillViewModel(diNo: Long, invoiceNo: Long): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").apply {
            addProperty("diNo", diNo)
            addProperty("invoiceNo", invoiceNo)
        }
        return repository.requestExtendEwayBillDate(req)
    }

    /** Takes over the orders diNoArray (the diNo of each, as text) of the trip `order` belongs to. */
    fun requestSwapDriver(order: OrderAllocationlistDto, diNoArray: JsonArray): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").apply {
            addProperty("tripId", order.tripId)
            addProperty("vehicleNo", order.vehicleNo)
            add("diNoList", diNoArray)
        }
        return repository.requestToSwapDriver(req)
    }

    fun requestSignOut(): LiveData<JsonObject> {
        return repository.requestSignOut(Utils.getReqJsonObje(getApplication()))
    }

    /** The invoice (isInvoice) or e-way bill PDF of invoiceNo, from the stored copies (fromDB) or the live system. */
    fun requestgetInvoiceCopy(invoiceNo: Long, isInvoice: Boolean, fromDB: Boolean): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").apply {
            addProperty("invoiceNo", invoiceNo)
            addProperty("isInvoice", isInvoice)
        }
        return repository.requestInvoicepdfViewer(req, fromDB)
    }

    /** The check-ins and check-outs of one invoice. */
    fun requestCheckInOutHistory(invoiceNo: Long): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").addProperty("invoiceNo", invoiceNo)
        return repository.requestTogetCheckInOutDetailsDetails(req)
    }

    fun requestCmsBannerUrl(): LiveData<JsonObject> {
        return repository.requestGetCmsBannersUrls(Utils.getReqJsonObjeForBannesAndVideosAndTips(getApplication()))
    }
}
