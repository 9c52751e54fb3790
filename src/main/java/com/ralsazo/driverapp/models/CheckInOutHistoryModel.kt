package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * One check-in or check-out of an invoice (serviceDTO.list[] of order/checkinoutdetails): where
 * and when, and the quantity unloaded (MT) at a check-out. Serializable, as the list goes to the
 * history screen in its arguments.
 */
class CheckInOutHistoryModel : Serializable {
    var invoiceNo: Long = 0
    var checkInOutType: String? = null
    var latitudeLongitude: String? = null
    var locationAddress: String? = null
    var time: Long = 0
    var offloadedQuantity: Double = 0.0
}
