package com.ralsazo.driverapp.models

/**
 * The CMS banner reply: content groups, each holding banners.
 */
class CMSContentResponse {
    var contentDetailsVO: ArrayList<CMSContentDetails> = ArrayList()
}
