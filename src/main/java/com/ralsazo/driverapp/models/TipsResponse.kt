package com.ralsazo.driverapp.models

/** The whole reply of users/getAllTips, read with Gson: its tip articles. */
class TipsResponse {
    var tipsList: ArrayList<Tips> = ArrayList()
}
