package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * One CMS banner of users/getCmsBanner (inside CMSContentDetails.cmsDetailsVO). It travels to
 * BannerDetailsActivity as the Serializable "BannerObj" extra. An id of 0 marks a placeholder
 * banner that does not react to taps.
 */
class CmsDetailsVO : Serializable {
    var utCmsDetailsId: Int = 0
    /** The image URL of the banner. */
    var cmsDetailsDescription: String? = null
    var bannerTitle: String? = null
    var contentType: String? = null
    /** Web page opened on a tap. */
    var refurl: String? = null
    /** Analytics label sent on a tap. */
    var remarks: String? = null
    var pageSectionVO: PageSectionVO? = null
}
