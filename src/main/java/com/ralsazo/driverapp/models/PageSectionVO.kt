package com.ralsazo.driverapp.models

import java.io.Serializable

/** The app page a CMS banner belongs to, e.g. "Dashboard". */
class PageSectionVO : Serializable {
    var pageName: String? = null
}
