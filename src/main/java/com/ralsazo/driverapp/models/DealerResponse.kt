package com.ralsazo.driverapp.models

/** The whole reply of parchiclient/getDealerList, read with Gson: the dealers a driver may order from. */
class DealerResponse {
    var dealerList: ArrayList<Dealers> = ArrayList()
}
