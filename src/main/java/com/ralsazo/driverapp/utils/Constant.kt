package com.ralsazo.driverapp.utils

class Constant {
    /**
     * Members sit in the companion, so callers read them as Constant.NAME with no instance. Most
     * are var or lateinit var rather than const. Any code may reassign them, and every reader then
     * sees the new value.
     */
    companion object {
        /****************
         * Live URL
         ***************/

        ///>>>>>>>>>>>> For Production Use
          const val BASE_URL = "https://prod.driverapp.haulage.example/driverapp/mobile/"

        /**
         * Two link hosts are kept, the app subdomain and the bare domain, so links on either one
         * can be checked.
         */
        const val APP_DEEP_LINK = "https://driverapp.haulage.example"
        const val APP_DEEP_LINK_1 = "https://haulage.example"

        var GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT = "GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT"
        /**
         * A lateinit property throws UninitializedPropertyAccessException if it is read before
         * something assigns it. This holds for every lateinit entry in this object.
         */
        lateinit var GEO_FENSE_HIT_UNHIT_ORDER: String
        lateinit var  GEO_FENSE_HIT_UNHIT_TYPE : String


        const val BASE_URL_TEMP = "https://prod.driverapp.haulage.example/driverapp/mobile/"

        /**
         * Request codes must differ from one another so a result can be matched to the capture
         * that asked for it. Camera codes run from 100 to 106 and gallery codes from 200 to 202.
         */
        var REQUEST_IMAGE_PROFILE_CAPTURE_REGISTRATION : Int = 106
        var REQUEST_IMAGE_CAPTURE_FRONT : Int = 100 // request code for DL_Front
        var REQUEST_IMAGE_CAPTURE_BACK :  Int = 101 // request code for DL_Back
        var REQUEST_IMAGE_GALLERY_FRONT : Int = 200 // Request code if user select from gallery
        var REQUEST_IMAGE_GALLERY_BACK : Int = 201

        var REQUEST_IMAGE_PROFILE : Int = 102 // request for profile picture from Camara
        var REQUEST_IMAGE_CAPTURE_RC : Int  = 103 // request code for RC-front
        var REQUEST_IMAGE_CAPTURE_WEIGHT  : Int = 104 // request code for weight slip
        var REQUEST_IMAGE_CAPTURE_ACK  : Int = 105 // request code for AcknowledgmentModule
        var REQUEST_IMAGE_GALLARY_RC : Int = 202 // Request code if user select from gallery

        var ARG_ITEM_IMAGE_ACK : String = "ARG_ITEM_IMAGE_ACK"
        var ARG_ITEM_ORDER : String = "ARG_ITEM_ORDER"
        var ARG_ITEM_ORDER_WEIGHT : String = "ARG_ITEM_ORDER_WEIGHT"
        var ARG_ITEM_ORDER_LIST : String = "ARG_ITEM_ORDER_LIST"


        var REFERSH_TIME : Long = 60 // One Minute.
        var PLANTS : String = "PLANTS"
        var PRIVACY : String = "PRIVACY"

        /**
         * Kept apart from the image request codes, so a permission result is never taken for an
         * image result.
         */
        var REQUEST_ID_MULTIPLE_PERMISSIONS : Int = 501


        var PRIVACY_TERMS_ACCEPTED : String = "PrivacyTermsAccepted"


        var PAGE_All : String = "ALL"
        var PAGE_EPPENDING : String = "EPPENDING"
        var COME_FROM : String = "ComeFrom"

        const val ASSOCIATION_TYPE = "associationTpe"

        // characters that are not accepted in text input
        const val BLOCKCHARACTERSET = "~#^|\$%&*!"

        lateinit var KEY : String
        lateinit var IS_LOGED_IN : String
        var DRIVER_MOBILE_NO : String = "DRIVERMOBILENO"
        var  OTP_DIGITS_COUNT : Int  = 4
        var  MOBILE_NO_START_DIGIT : Int  = 5

        /**
         * Each URL is built once, when the companion first loads, by joining BASE_URL and a path.
         * BASE_URL already ends in "/", so paths must not start with one. LOGIN_URL becomes
         * ".../driverapp/mobile/users/login".
         */
        val LOGIN_URL : String = BASE_URL + "users/login"
        val GET_OTP_URL : String = BASE_URL + "users/getOTP"
        val REGISTRATION_URL : String = BASE_URL + "users/registration"
        val GET_ORDERS_URL : String = BASE_URL + "order/getallorderofdriver"
        val GET_ORDER_BY_DI_URL : String = BASE_URL + "order/getbydino"
        val GET_TIPSANDTOOLSVIDEOS_URL : String = BASE_URL + "users/getTipsAndToolsVideos"
        val GETBANNER_URL : String = BASE_URL + "users/getBanner"
        val GET_CMS_BANNER_URL : String = BASE_URL + "users/getCmsBanner"

        val INVOICE_NO : String = "INVOICE_NO"
        val ORDER_TYPE : String = "ORDERTYPE"

        /**
         * Unlike the URLs around it, this value carries no BASE_URL prefix.
         */
        val UPDATE_ALL_ORDERS_URL : String = "update/orders_url"


        val GET_INVOIVECOPY_FROM_DB_URL : String = BASE_URL + "order/getPdfInvoivecopyfromDB"
        val GETINVOIVECOPY_URL : String = BASE_URL + "order/getInvoivecopy"

        val GEOFENCE_URL : String = BASE_URL + "order/geofence"
        val CHECKIN_URL : String = BASE_URL + "order/checkin"
        val CHECKOUT_URL : String = BASE_URL + "order/checkout"
        val CHECKINOUTDETAILS_URL : String = BASE_URL + "order/checkinoutdetails"
        val EXTEND_EWBEXPIRY_URL : String = BASE_URL + "order/extend/ewbexpiry"

        // Get All Artical
        val GET_ARTICLES_URL : String = BASE_URL + "users/getArticles"
        val GET_RAISE_REQUEST_DEALER_LIST_URL : String = BASE_URL + "parchiclient/getDealerList"
        val GET_RAISE_REQUEST_PRODUCT_TYPE_LIST_URL : String = BASE_URL + "parchiclient/getProductList"
        val RAISE_REQUEST : String = BASE_URL + "parchiclient/raiseRequest"
        val RAISE_REQUEST_LIST : String = BASE_URL + "parchiclient/getRequestList"



        // Get All Tips
        val GET_ALLTIPS_URL : String = BASE_URL + "users/getAllTips"

        // Get All Videos
        val GET_ALLVIDEOS_URL : String = BASE_URL + "users/getAllVideos"
        val GET_ALERT_URL : String = BASE_URL + "users/alert"
        val GET_ALERTRESPONSE_URL : String = BASE_URL + "users/alertResponse"

        // get app version
        val GET_APP_VERSION : String = BASE_URL + "users/getAppVersion"

        // get policy details
        val GET_DISCLAMER_PRIVECY_TERMS_DATA : String = BASE_URL + "users/getPolicyDetails"

        //get miles covered url
        val GET_MILES_COVERED_URL : String = BASE_URL + "tracking/getMilesCovered"

        //get my trips details
        val GETTRIPSDETAILS_URL : String = BASE_URL + "tracking/getTripsDetails"

        //get user ratings
        val GET_USER_RATINGS_URL : String = BASE_URL + "tracking/getUserRatings"

        // get real time orders
        val GET_REAL_TIME_ORDERS_DETAILS_URL : String = BASE_URL + "order/getRealTimeInvoiceDetails"

        val OTPFORCUSTOMER_URL :String = BASE_URL + "users/otpForCustomer"

        // Push notification
        val GET_ALL_NOTIFICATIONOF_DRIVER : String = BASE_URL + "notification/getAllNotificationOfDriver"
        val PUSH_NOTIFICATION  : String = BASE_URL + "notification/pushnotification"

        val REGISTRATION_SKIPPED  : String = BASE_URL + "users/registrationSkipped"

        val ALART_MARKASREAD_URL : String = BASE_URL + "users/markAsRead"

        val ACCEP_TTEMS_AND_CONDITIONS : String = BASE_URL + "users/acceptTemsAndConditions"

        val EXTERNAL_DRIVER_REGISTRATION_URL : String = BASE_URL + "users/externaluserregistartion" // External User Driver / Transporter / Fleet Owner Registration




        val ARTICLES_DEEP : String = "articles"
        /**
         * Nothing here assigns a value. Each entry must be set before its first read.
         */
        lateinit var AUTH_KRY : String
        lateinit var AUTH_TOKEN_EXPIRY_TIME : String

        /**
         * These deep link keys are lateinit, unlike ARTICLES_DEEP and ALL_DEEP. Those two have
         * fixed values.
         */
        lateinit var HOME_DEEP : String
        lateinit var OLD_HELP_DEEP : String
        lateinit var HELP_DEEP : String
        lateinit var OLD_TRIP_DEEP : String
        lateinit var ONGOING_DEEP : String
        lateinit var EPODPENDING_DEEP : String
        lateinit var EPODDONE_DEEP : String
        lateinit var OLD_PROFILE_DEEP : String
        lateinit var PROFILE_DEEP : String

        lateinit var PREF_KEY_RAISE_REQUEST_TO_SHOW: String
        lateinit var PREF_KEY_CACHED_STATE_NAME: String


        var LAST_SPEED : String = "LAST_SPEED"
        var DRIVERROLE: String = "DRIVERROLE"
        var ISREGISTRATIONDONE: String = "ISREGISTRATIONDONE"
        var ISLOGEDIN_SERVER: String = "ISLOGEDIN_SERVER"
        var ISSPEEDSENDTOSERVER: String = "ISSPEEDSENDTOSERVER"



        var GEOFENCE_ENTRY : String = "Entry"
        var GEOFENCE_EXIT : String = "Exit"
        var GEOFENCE_UNKNOWN : String = "Unknown"
        var IS_BALCK_LISTED : String = "SignUp Screen"
        var ORDERS_COMPLETED : String = "Completed"
        var ORDERS_ONGOING : String = "Ongoing"
        var IS_LOAD_VISIBIL : String = "IS_LOAD_VISIBIL"
        var DOWNLOAD_INVOICE_FROM_DB : String = "DownloadInvoiceFromDB"
        var ORDERS_PENDING : String = "Upcoming"
        var ORDERS_ALL : String = "All"
        var ORDERS_DONE : String = "Done"
        var ORDERS_SWAPED: String = "Swaped"
        /**
         * These three Int codes must stay distinct, so check-in, check-out and map sharing can be
         * told apart.
         */
        var ORDERS_CHECK_IN : Int = 1
        var ORDERS_CHECK_OUT : Int = 2
        var ORDERS_SHARE_MAP : Int = 3
        var ORDER_LIST_GEOFENCE : String = "ORDER_LIST"
        var GEOFENCE_COLOR : String = "GREEN/RED"
        var COMPANYNAME :String = "COMPANYNAME"
        var BUSINESSSINCE : String = "BUSINESSSINCE"
        var ISFIRSTTIME :String = "ISFIRSTTIME"
        var DRIVER_ADDRESS :String = "DRIVER_ADDRESS"
        var DRIVER_DL_NO :String = "DRIVER_DL_NO"
        var DRIVER_DL_EXP :String = "DRIVER_DL_EXP"
        var COMPANYPROFILE :String= "COMPANYPROFILE"
        var DRIVER_PHOTO_PATH :String= "PHOTPATH"
        var LICENCE_FRONT_URL :String= "LICENCEFRONTURL"
        var LICENCE_BACK_URL :String= "LICENCEBACKURL"

        var DRIVERTYPE: String = "DRIVERTYPE"

        var PERMANENT_DRIVER : String = "PERMANENT"
        var EXTERNAL_TRANSPORTER : String = "EXTERNAL_TRANSPORTER"
        var EXTERNAL_OWNER : String = "EXTERNAL_OWNER"
        var EXTERNAL_DRIVER : String = "EXTERNAL_DRIVER"
        var ALL_DEEP : String = "all"


        var LOC_UPDATE_FREQUENCY_TIME :Long =  1000
        var ON_MAP_SHARE_SEND_LOC_SERVER_INTERVAL : Long =  60000
        lateinit var ALART_IDLE : String

        const val INVOICE_LIST = "INVOICE_LIST"
        /**
         * This Float and GEOFENCE_VIEW_REDIUS, a Double, are separate fields that are both 200
         * now. Changing one leaves the other as it is.
         */
        var GEOFENCE_RADIUS_IN_METERS : Float = 200f
        /**
         * Both values are in milliseconds, as the _MS suffix says: 500 is 0.5 s and 7000 is 7 s.
         */
        const val DELAY_MS:Long =   500
         const val PERIOD_MS :Long =   7000

        //Notifications
        lateinit var ALART_GPS_ON: String
        lateinit var ALART_GPS_OFF: String
        lateinit var ALART_BATTERY_LOW: String
        lateinit var  ALART_OVERSPEED : String
        lateinit var ALART_SHUTDOWN: String
        lateinit var LOAD_INTERESTED_TYPE_DEEP : String
        const val LOAD_INTEREST_LIMIT_DRIVER = 4
        lateinit var NO_THANKS_FLAG : String
        var GEOFENCE_VIEW_REDIUS :Double = 200.0
        lateinit var POI : String
        lateinit var CEMENTCOMPANYNAME : String

        lateinit var PAGE_HELP : String


        lateinit var ORDER_DATE : String

        var IS_REGISTRATION_SKIPPED : String = "IS_REGISTRATION_SKIPPED"


        lateinit var INTERNAL_FO_TR : String

        lateinit var BAG_PACK :String
        lateinit var BULK_PACK :String
        lateinit var MT_PACK :String
        var PACK_TYPE : String                   = "PACK_TYPE"

        var IS_MAP_SHARED : String = "IS_MAP_SHARED"

        var PINCODE : String = "PINCODE"
        /**
         * Matches six digits whose first digit is 1 to 9, with at most one whitespace character
         * allowed after the third digit. "110001" and "110 001" match, while "010001" and "11
         * 0001" do not. In a Kotlin string "\\s" gives the regex "\s", and "\$" gives a literal
         * "$" that anchors the end.
         */
        const val PINCODE_VALIDATION = "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}\$"
        var CITY : String = "CITY"


        var PAGE_UPDATES : String = "UPDATES"
        var PAGE_PROMOTIONAL : String = "PROMOTIONAL"
        var PAGE_PROFILE: String = "PROFILE"
        var PAGE_VIDEOS : String = "VIDEOS"
        var PAGE_ARTICLES : String = "ARTICLES"
        var PAGE_HOME : String = "HOME"
        var PAGE_MY_TRIPS : String = "MY TRIPS"
        var PAGE_ONGOING : String = "ONGOING"
        var PAGE_EP_DONE : String = "EPODDONE"

        var PAGE_INTERSTED : String = "INTERSTED"



        lateinit var DEFAULT_BANNER_URL : String

        var LOAD_STATUS_ACCEPTED : String  = "ACCEPTED"
        const val BANNER_PAGE_DASHBOARD : String  = "Dashboard"
        const val BANNER_PAGE_VIDEOS : String  = "Video"
        const val BANNER_PAGE_ANNOUNCEMENT : String  = "Announcements"

        lateinit var BANNER_URLS : String

        val INTEREST_CONFORMATION_FORTRUCK_OWNER = "InterestConformationForTruckOwner"


        val FLEET_OWNER_REGISTRATION_SCREEN = "FleetOwnerRegistrationScreen"

        val EXTERNAL_DRIVER_PROFILE_SCREEN="ExternalDriverProfileScreen"
        val EXTERNAL_TRANSPORTER_PROFILE_SCREEN="TransporProfileScreen"
        val EXTERNAL_FLEET_OWNER_PROFILE_SCREEN="FleetOwnerProfileScreen"


        val BANNER_PAGE_ANNOUNCEMENT_NUDGE: String  = "Nudge"


        lateinit var PROMOTIONAL : String
        lateinit  var  PROMOTIONAL_TYPE_DEEP : String

        lateinit var FCM_TOKEN: String

        var DRIVER_IS_VERIFIED: String = "IS_VERIFIED"
    }

}
