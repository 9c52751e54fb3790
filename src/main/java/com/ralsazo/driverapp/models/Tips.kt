package com.ralsazo.driverapp.models

/** One tip article of users/getAllTips (TipsResponse.tipsList). */
class Tips {
    var title: String? = null
    var description: String? = null
    /** The article's picture; a row without one keeps the placeholder. */
    var imgUrl: String? = null
}
