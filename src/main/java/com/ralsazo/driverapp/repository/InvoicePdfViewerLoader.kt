/*
 * Fetches an invoice copy from one of two service endpoints and delivers the response, or an error
 * marker object, to the given LiveData. The flag picks the endpoint, both get the same API headers
 * built from the repository context and the same request body, and the result is awaited on the
 * main dispatcher.
 */
package com.ralsazo.driverapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class InvoicePdfViewerLoader(var getInvoiceFromDB:Boolean,var repository: Repository,var reqJsonObje:JsonObject,var getInvoiceCopyLiveData:MutableLiveData<JsonObject>) {
    suspend fun invoke(){
        // true selects the database invoice copy endpoint, false the other invoice copy API.
        val request = if (getInvoiceFromDB){
            repository.servcieCall.getInvoiceCopyFromDB(Utils.getApiHeaders(repository.context),reqJsonObje)
        } else {
            repository.servcieCall.requestGetinvoInvocicecopyApi(Utils.getApiHeaders(repository.context),reqJsonObje)
        }
        // Awaiting suspends instead of blocking, so running on Main does not freeze the UI thread.
        withContext(Dispatchers.Main){
            try {
                val response = request.await()
                getInvoiceCopyLiveData.postValue(response)
            } catch (e: HttpException) {
                Utils.println(repository.context,e.toString())
                val jsonObject = JsonObject()
                jsonObject.addProperty("Exception","HttpException")
                jsonObject.addProperty("code",e.code())
                getInvoiceCopyLiveData.postValue(jsonObject)
            } catch (e: Throwable) {
                Utils.println(repository.context,e.toString())
                val jsonObjecte = JsonObject()
                jsonObjecte.addProperty("Exception","Throwable")
                getInvoiceCopyLiveData.postValue(jsonObjecte)
            }
        }
    }
}
