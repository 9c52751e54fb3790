package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * The check-out request (serviceDTO of order/checkout) as CheckOutFragment builds it. Its keys are
 * the wire names; diNo, invoiceNo and driverMobileNo are text, as they are sent encrypted.
 * Serializable, as it goes to the check-out dialog in its arguments.
 */
class CheckOutModel : Serializable {
    var checkInOutType: String = ""
    var diNo: String = ""
    var invoiceNo: String = ""
    var tripId: String = ""
    var checkOutLatitudeLongitude: String = ""
    var driverMobileNo: String = ""
    var offloadedQuantity: Double = 0.0
    var remainingQuantity: Double = 0.0
    var dispatchedQuantity: Double = 0.0
    var oldRemainingQuantity: Double = 0.0
    var otp: String = ""
    var otpRecipient: String = ""
    var locationAddress: String = ""
    var reason: String? = null
    var checkOutCompleted: Boolean = false
}
