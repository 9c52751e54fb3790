package com.ralsazo.driverapp.fragments.raise_request_dealer_order

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

/** Dealer order requests ("parchi"): the dealers, a dealer's products, raising a request, the driver's requests. */
class RaiseRequestDealerViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    fun requestDealerForRaiseRequestOfOrder(): LiveData<JsonObject> {
        return repository.requestDealerForRaiseRequestOfOrder(Utils.getReqJsonObje(getApplication()))
    }

    /** The products of the dealer with this userId. */
    fun requestProductTypeForRaiseRequestOfOrder(dealerId: String): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        req.getAsJsonObject("serviceDTO").addProperty("dealerId", dealerId)
        return repository.requestProductTypeForRaiseRequestOfOrder(req)
    }

    /** The form's fields (sapCode, agencyName, orderQuantity, ...) go as the serviceDTO of the request. */
    fun requestRaiseParchiRequest(request: JsonObject): LiveData<JsonObject> {
        val req = JsonObject()
        req.addProperty("serviceType", Constant.SERVICE_TYPE)
        req.add("serviceDTO", request)
        return repository.requestRaiseRequestSubmit(req)
    }

    fun requestRaiseRequestList(): LiveData<JsonObject> {
        return repository.requestRaiseRequestList(Utils.getReqJsonObje(getApplication()))
    }
}
