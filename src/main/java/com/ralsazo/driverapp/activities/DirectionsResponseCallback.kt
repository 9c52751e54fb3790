/*
 * Handles the result of a directions request for the map screen. It sends the first returned route
 * to one of three update methods, chosen by a numeric flag set at construction. It hides the
 * progress dialog after every error or success, so callers must show it before starting the
 * request.
 */
package com.ralsazo.driverapp.activities

import com.evtetro.sdk.services.api.OnResponseCallback
import com.evtetro.sdk.services.api.directions.models.DirectionsResponse
import com.ralsazo.driverapp.utils.Utils

/**
 * flag selects the handler: 1 updates ETA data, 2 updates remaining data, 3 updates covered data,
 * and any other value updates nothing.
 */
class DirectionsResponseCallback(val flag:Int, val mapActivity:MapActivity):OnResponseCallback<DirectionsResponse> {
    override fun onError(code: Int, message: String?) {
        Utils.println("$flag getDirectionsForCalcualtion MapmyIndiaDirections onFailure:- ------------------$message")
        mapActivity.progressDialogHide()
    }

    override fun onSuccess(response: DirectionsResponse?) {
       if (response!=null){
           val routes=response.routes()
           // Only the first route is used, and an empty route list leaves the screen unchanged.
           if (routes.size>0){
                var route=routes.get(0)
               if (flag==1){
                   Utils.println("responce for updateEtaData")
                   mapActivity.updateEtaData(route)
               }else if (flag==2){
                   Utils.println("responce for updateRemaingData")
                   mapActivity.updateRemaingData(route)
               }else if (flag==3){
                   Utils.println("responce for updateCoveredData")
                   mapActivity.updateCoveredData(route)
               }

           }
       }
        // This runs even when the response is null, the list is empty or the flag matches no
        // branch, so the dialog never stays open after a reply.
        mapActivity.progressDialogHide()
    }
}
