package com.ralsazo.driverapp.utils

class Constant {
    /**
     * Companion members are shared across the whole process, so a value written here is seen by
     * every caller until it is reassigned.
     */
    companion object {

        val REQUEST_ID_MULTIPLE_PERMISSIONS = 100
        /**
         * Starts false and, unlike the val above, can be changed at run time.
         */
        var isDebug = false
        /**
         * Each lateinit entry below has no value until assigned at run time; reading one earlier
         * throws UninitializedPropertyAccessException, so check ::NAME.isInitialized where the
         * order of assignment is not guaranteed.
         */
        lateinit var PAGE_EPPENDING: String
        lateinit var PAGE_All: String
        lateinit var POI: String
        lateinit var KEY: String
        lateinit var PAGE_HOME: String
        lateinit var PAGE_MY_TRIPS: String
        lateinit var PAGE_PROFILE: String
        lateinit var PAGE_HELP: String
        lateinit var PAGE_EP_DONE: String
        lateinit var PAGE_UPDATES: String
        lateinit var PAGE_VIDEOS: String
        lateinit var PAGE_PROMOTIONAL: String
        lateinit var PAGE_INTERSTED: String
        lateinit var PAGE_ARTICLES: String
        lateinit var PAGE_ONGOING: String
        lateinit var ALL_DEEP: String
        lateinit var HOME_DEEP: String
        lateinit var TRIPS_DEEP: String
        lateinit var EPODPENDING_DEEP: String
        lateinit var OLD_TRIP_DEEP: String
        lateinit var PROFILE_DEEP: String
        lateinit var OLD_PROFILE_DEEP: String
        lateinit var HELP_DEEP: String
        lateinit var OLD_HELP_DEEP: String
        lateinit var EPODDONE_DEEP: String
        lateinit var UPDATES_TYPE_DEEP: String
        lateinit var VIDEOS_DEEP: String
        lateinit var PROMOTIONAL_TYPE_DEEP: String
        lateinit var LOAD_INTERESTED_TYPE_DEEP: String
        lateinit var ARTICLES_DEEP: String
        lateinit var ONGOING_DEEP: String
        lateinit var arrNotificationPageNotificationId: LongArray
        lateinit var arrLoadAprvPageNotificationId: LongArray
        lateinit var DEFAULT_BANNER_URL: String
        lateinit var F_A_SENDOTP_RECEIVER_CHECKOUT: String
        lateinit var USER_TYPE_EXISTING: String
        lateinit var USER_TYPE_NEW: String

        lateinit var ALART_OVERSPEED: String
        lateinit var ALART_IDLE: String

        lateinit var THEME_TYPE: String

        lateinit var DRIVERAPP_YOUTUBE_LINK: String
        lateinit var DRIVERAPP_YOUTUBE_LINK_SCREEN_RECORDING: String
    }
}
