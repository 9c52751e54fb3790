package com.ralsazo.driverapp.models

/**
 * One dealer order request ("parchi") the driver raised (parchiclient/getRequestList,
 * serviceDTO.list). The pickup code and the SAP order number come once the dealer accepts it.
 */
class RequestList {
    var parchiDetailsId: String? = null
    /** UTC, "yyyy-MM-dd'T'HH:mm:ss". */
    var orderPlacedDate: String? = null
    /** The dealer's name. */
    var customerName: String? = null
    var pickupCode: String? = null
    var sapOrderNo: String? = null
    /** ACCEPTED, PENDING or REJECTED. */
    var orderStatus: String? = null
}
