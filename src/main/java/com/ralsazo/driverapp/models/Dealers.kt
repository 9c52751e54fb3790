package com.ralsazo.driverapp.models

/**
 * One dealer of parchiclient/getDealerList (DealerResponse.dealerList). The spinner shows
 * companyName; the request is raised for sapCode, and the dealer's products are asked for by
 * userId. The form's first row "Select" is a Dealers with only the two names set.
 */
class Dealers(
    var dealerName: String?,
    var userId: String?,
    var sapCode: String?,
    var mobileNo: String?,
    var companyName: String?,
    var city: String?
)
