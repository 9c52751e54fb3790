package com.ralsazo.driverapp.models

/**
 * One content group of the CMS reply; its banners carry the page they belong to.
 */
class CMSContentDetails {
    var cmsDetailsVO: ArrayList<CmsDetailsVO> = ArrayList()
}
