package com.ralsazo.driverapp.utils

@Suppress("ConstPropertyName")
class Constant {
    /**
     * A const val is inlined into callers at compile time, so a changed value only takes effect
     * where callers are recompiled.
     */
    companion object {
        @JvmField
        var KEY: String = "DriverApp"
        const val INTERNAL_FO_TR = "INTERNAL_FO_TR"

        //region deep links
        const val ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL = "ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL"
        const val ACTION_FROM_EXTERNAL_TO_INTERNAL = "ACTION_FROM_EXTERNAL_TO_INTERNAL"
        const val ALL_DEEP = "all"
        const val ONGOING_DEEP = "ongoing"
        const val EPODDONE_DEEP = "epoddone"
        const val EPODPENDING_DEEP = "epodpending"
        const val ARTICLES_DEEP = "articles"
        const val PROMOTIONAL_TYPE_DEEP = "promotional"
        const val LOAD_INTERESTED_TYPE_DEEP = "InterstedLoad"
        const val PROFILE_DEEP = "profile"
        const val HELP_DEEP = "help"
        const val HOME_DEEP = "home"

        const val OLD_HELP_DEEP = "2RJNwRT"
        const val OLD_PROFILE_DEEP = "32kle27"
        const val OLD_TRIP_DEEP = "3spXO60"


        const val SCREENTYPE = "ScreenType"

        //endregion
        //region page names
        const val PAGE_ARTICLES = "Articles"
        const val PAGE_All = "All"
        const val PAGE_EPPENDING = "ePOD pending"
        const val PAGE_EP_DONE = "ePOD Done"
        const val PAGE_HELP = "Help"
        const val PAGE_HOME = "Home"
        const val PAGE_INTERSTED = "Intersted"
        const val PAGE_MY_TRIPS = "My trips"
        const val PAGE_ONGOING = "ongoing"
        const val PAGE_PROFILE = "Profile"
        const val PAGE_PROMOTIONAL = "Promotional"
        const val PAGE_UPDATES = "Updates"
        const val PAGE_VIDEOS = "Videos"
        //endregion

        const val PROMOTIONAL = "PROMOTIONAL"

        // Semicolon separated list of point-of-interest categories
        const val POI = "Restaurants;Hotel;ATM;Hospital;Petrol"

        //region PrefKeys
        const val FCM_TOKEN = "FCM_TOKEN"
        const val AUTH_KRY = "AUTH_KRY"
        const val AUTH_TOKEN_EXPIRY_TIME = "AUTH_TOKEN_EXPIRY_TIME"
        /**
         * The stored key "ISLOGEDIN" is separate from IS_LOGED_IN's "IS_LOGED_IN", so the two read
         * different entries.
         */
        const val ISLOGEDIN_SERVER = "ISLOGEDIN"
        const val ISREGISTRATIONDONE = "ISREGISTRATIONDONE"
        const val PRIVACY_TERMS_ACCEPTED = "PRIVACY_TERMS_ACCEPTED"
        const val ISFIRSTTIME = "ISFIRSTTIME"

        const val ISSPEEDSENDTOSERVER = "ISSPEEDSENDTOSERVER"
        const val LAST_SPEED = "LAST_SPEED"

        //region DriverPref
        const val DRIVER_MOBILE_NO = "DRIVER_MOBILE_NO"
        const val DRIVER_ADDRESS = "DRIVER_ADDRESS"
        const val DRIVER_DL_NO = "DRIVER_DL_NO"
        const val DRIVER_DL_EXP = "DRIVER_DL_EXP"
        const val LICENCE_FRONT_URL = "LICENCE_FRONT_URL"
        const val LICENCE_BACK_URL = "LICENCE_BACK_URL"
        const val DRIVER_PHOTO_PATH = "DRIVER_PHOTO_PATH"
        const val DRIVER_IS_VERIFIED = "IS_VERIFIED"
        const val DRIVERTYPE = "DRIVERTYPE"
        const val DRIVERROLE = "DRIVERROLE"
        //endregion

        const val NO_THANKS_FLAG = "NO_THANKS_FLAG"
        const val INVOICE_LIST = "INVOICE_LIST"
        const val COMPANYNAME = "COMPANYNAME"
        const val CEMENTCOMPANYNAME = "CEMENTCOMPANYNAME"
        const val PINCODE = "PINCODE"
        const val CITY = "CITY"
        const val COMPANYPROFILE = "COMPANYPROFILE"
        const val BUSINESSSINCE = "BUSINESSSINCE"
        const val ORDER_DATE = "ORDER_DATE"
        const val IS_LOAD_VISIBIL = "IS_LOAD_VISIBIL"
        const val IS_MAP_SHARED = "IS_MAP_SHARED"
        const val PREF_KEY_RAISE_REQUEST_TO_SHOW = "RAISE_REQUEST_TO_SHOW"

        //endregion
        //region Broadcast
        const val GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT = "geoFenseHitUnhitIntentFilter"
        const val GEO_FENSE_HIT_UNHIT_TYPE = "geoFenseHitUnhitType"
        const val GEO_FENSE_HIT_UNHIT_ORDER = "geoFenseHitUnhitOrder"
        /**
         * This is the same 10000 radius as GEOFENCE_VIEW_REDIUS, stored as Float rather than
         * Double. Keep both equal when changing either.
         */
        const val GEOFENCE_RADIUS_IN_METERS = 10000F
        const val GEOFENCE_VIEW_REDIUS = 10000.0
        const val GEOFENCE_ENTRY = "ENTRY"
        const val GEOFENCE_EXIT = "EXIT"
        const val GEOFENCE_UNKNOWN = "GEOFENCE_UNKNOWN"
        const val GEOFENCE_COLOR = "#FBEAEA"
        //endregion
        //region bannerUrls
        const val BANNER_URLS = "BANNER_URLS"
        const val DEFAULT_BANNER_URL = "DEFAULT_BANNER_URL"
        const val PREF_KEY_CACHED_STATE_NAME = "CACHED_STATE_NAME"
        //endregion
        const val ORDER_LIST_GEOFENCE = "ORDER_LIST_GEOFENCE"
        //region Location
        const val LOC_UPDATE_FREQUENCY_TIME: Long = 5000
        const val ON_MAP_SHARE_SEND_LOC_SERVER_INTERVAL: Long = 300000
        const val REFERSH_TIME: Long = 600000
        //endregion
        //region PACK TYPES
        const val BULK_PACK = "BULK"
        const val BAG_PACK = "BAGS"
        const val MT_PACK = "MT"
        //endregion
        //region ORder Status
        const val ORDERS_ALL = "ALL"
        const val ORDERS_ONGOING = "ONGOING"
        const val ORDERS_COMPLETED = "COMPLETED"
        const val ORDERS_SWAPED = "SWAPED"
        /**
         * These are upper case, while the deep-link values such as "epodpending" are lower case.
         * String equality is case-sensitive, so the two sets do not match each other directly.
         */
        const val ORDERS_PENDING = "EPODPENDING"
        const val ORDERS_DONE = "EPODDONE"
        //endregion

        const val IS_LOGED_IN = "IS_LOGED_IN"
        const val IS_REGISTRATION_SKIPPED = "ISREGISTRATIONSKIPPED"
        const val IS_BALCK_LISTED = "IS_BALCK_LISTED"


        //region request codes
        const val REQUEST_IMAGE_CAPTURE_ACK = 1
        const val REQUEST_IMAGE_CAPTURE_BACK = 2
        /**
         * This shares the value 1 with REQUEST_IMAGE_CAPTURE_ACK, so the two codes can only be
         * told apart by which result callback receives them.
         */
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
        //endregion
//region TripStatusType
        const val ORDERS_CHECK_IN = 1
        const val ORDERS_CHECK_OUT = 2
        const val ORDERS_SHARE_MAP = 3
//endregion

        // region ALARM TYPES
        const val ALART_GPS_ON = "GPSON"
        const val ALART_GPS_OFF = "GPSOFF"
        const val ALART_BATTERY_LOW = "BATTERYLOW"
        const val ALART_OVERSPEED = "OVERSPEED"
        const val ALART_IDLE = "IDLE"
        const val ALART_SHUTDOWN = "SHUTDOWN"
        // endregion

    }
}
