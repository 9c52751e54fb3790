/*
 * Collects app-wide values in one companion object: server endpoint strings, preference, argument
 * and intent keys, request and screen codes, deep-link and page names, analytics event names,
 * validation patterns and timing numbers. Endpoints are joined either to BASE_URL, whose paths
 * carry no leading slash, or to BASE_DOMAIN, whose paths start with "/", and some are spelled out
 * in full and follow neither base. Keys and codes only work while writer and reader use the same
 * text or number. The lateinit members hold nothing until assigned, so each must be written before
 * its first read.
 */
package com.ralsazo.driverapp.utils

/**
 * Silences the IDE naming inspection for const properties, so const names that are not all upper
 * case, such as PAGE_All, raise no warning; it changes no behaviour.
 */
@Suppress("ConstPropertyName")
class Constant {
    /**
     * Members sit in the companion, so callers read them as Constant.NAME with no instance. Some
     * are var or lateinit var rather than const. Any code may reassign those, and every reader
     * then sees the new value.
     *
     * A const val is inlined into callers at compile time, so a changed value only takes effect
     * where callers are recompiled.
     *
     * Companion members are shared across the whole process, so a value written here is seen by
     * every caller until it is reassigned.
     */
    companion object {
        /****************
         * Live URL
         ***************/

        ///>>>>>>>>>>>> For Production Use
          const val BASE_URL = "https://prod.driverapp.haulage.example/driverapp/mobile/"

        /**
         * Both deep-link hosts are spelled out rather than built from BASE_URL and end without a
         * slash, so a path joined to either needs its own leading slash.
         */
        const val APP_DEEP_LINK = "https://driverapp.haulage.example"
        const val APP_DEEP_LINK_1 = "https://haulage.example"

        /**
         * Same text as BASE_URL but written as its own literal, so a change to BASE_URL leaves
         * this one untouched and the two then differ.
         */
        const val BASE_URL_TEMP = "https://prod.driverapp.haulage.example/driverapp/mobile/"

        /**
         * Argument keys whose value repeats their own name. As var, a writer and a reader agree
         * only while both read the field at the time of use; a reassignment between putting an
         * argument and reading it makes the lookup miss.
         */
        var ARG_ITEM_IMAGE_ACK : String = "ARG_ITEM_IMAGE_ACK"
        var ARG_ITEM_ORDER : String = "ARG_ITEM_ORDER"
        var ARG_ITEM_ORDER_WEIGHT : String = "ARG_ITEM_ORDER_WEIGHT"
        var ARG_ITEM_ORDER_LIST : String = "ARG_ITEM_ORDER_LIST"


        /**
         * The text, not the Kotlin name, is what gets stored, so renaming the property is
         * harmless, while changing the value strands anything saved under the old text.
         */
        var PLANTS : String = "PLANTS"
        var PRIVACY : String = "PRIVACY"

        /**
         * Request code 501 stands apart from the image codes 11 to 37, 102 and 800; being var, a
         * reassignment must not land on one of those, or two results would share a code.
         */
        var REQUEST_ID_MULTIPLE_PERMISSIONS : Int = 501


        /**
         * The value is "ComeFrom", not the property's name, so any reader using a literal instead
         * of this field must use that exact casing.
         */
        var COME_FROM : String = "ComeFrom"

        const val ASSOCIATION_TYPE = "associationTpe"

        // characters that are not accepted in text input
        const val BLOCKCHARACTERSET = "~#^|\$%&*!"

        /**
         * Expected OTP length of 4; as var it can change at run time, and any check that reads it
         * afterwards uses the new length.
         */
        var  OTP_DIGITS_COUNT : Int  = 4
        /**
         * Held as an Int, not a Char, so comparing it with a character of a string needs a
         * conversion such as '5'.digitToInt(), which gives 5.
         */
        var  MOBILE_NO_START_DIGIT : Int  = 5

        /**
         * These endpoints are plain val, not const: each is joined when the companion is
         * initialised and read through its getter. BASE_URL ends in "/", so the paths appended
         * here start without one; "users/login" yields the base followed directly by users/login.
         */
        val LOGIN_URL : String = BASE_URL + "users/login"
        val GET_OTP_URL : String = BASE_URL + "users/getOTP"
        val REGISTRATION_URL : String = BASE_URL + "users/registration"
        val GET_ORDERS_URL : String = BASE_URL + "order/getallorderofdriver"
        val GET_ORDER_BY_DI_URL : String = BASE_URL + "order/getbydino"
        val GET_TIPSANDTOOLSVIDEOS_URL : String = BASE_URL + "users/getTipsAndToolsVideos"
        val GETBANNER_URL : String = BASE_URL + "users/getBanner"
        val GET_CMS_BANNER_URL : String = BASE_URL + "users/getCmsBanner"

        /**
         * INVOICE_NO holds its own name, while ORDER_TYPE holds "ORDERTYPE" without the
         * underscore; code matching keys by text must use the value.
         */
        val INVOICE_NO : String = "INVOICE_NO"
        val ORDER_TYPE : String = "ORDERTYPE"

        /**
         * Unlike the endpoints around it, this one is not joined to BASE_URL and holds only the
         * relative text, so it is not a full address by itself.
         */
        val UPDATE_ALL_ORDERS_URL : String = "update/orders_url"


        val GET_INVOIVECOPY_FROM_DB_URL : String = BASE_URL + "order/getPdfInvoivecopyfromDB"
        val GETINVOIVECOPY_URL : String = BASE_URL + "order/getInvoivecopy"

        val GEOFENCE_URL : String = BASE_URL + "order/geofence"
        /**
         * CHECKIN_URL and CHECKOUT_URL go to order/checkin and order/checkout, while CHECK_IN_URL
         * and CHECK_OUT_URL further down go to driver/checkIn and driver/checkOut; the names
         * differ only by an underscore, so pick the one whose path is wanted.
         */
        val CHECKIN_URL : String = BASE_URL + "order/checkin"
        val CHECKOUT_URL : String = BASE_URL + "order/checkout"
        val CHECKINOUTDETAILS_URL : String = BASE_URL + "order/checkinoutdetails"
        /**
         * The path has two segments after order/, extend and then ewbexpiry, joined to BASE_URL
         * like its neighbours.
         */
        val EXTEND_EWBEXPIRY_URL : String = BASE_URL + "order/extend/ewbexpiry"

        // Get All Artical
        val GET_ARTICLES_URL : String = BASE_URL + "users/getArticles"
        /**
         * The parchiclient endpoints share one prefix under BASE_URL; RAISE_REQUEST and
         * RAISE_REQUEST_LIST lack the _URL suffix of their neighbours but are full addresses too.
         */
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
        /**
         * A full address under BASE_URL, separate from the FCM send path built from FCM_BASE_URL.
         */
        val PUSH_NOTIFICATION  : String = BASE_URL + "notification/pushnotification"

        val REGISTRATION_SKIPPED  : String = BASE_URL + "users/registrationSkipped"

        val ALART_MARKASREAD_URL : String = BASE_URL + "users/markAsRead"

        val ACCEP_TTEMS_AND_CONDITIONS : String = BASE_URL + "users/acceptTemsAndConditions"

        val EXTERNAL_DRIVER_REGISTRATION_URL : String = BASE_URL + "users/externaluserregistartion" // External User Driver / Transporter / Fleet Owner Registration




        /**
         * Deep-link names here and below are matched as exact text, so the lower-case "articles"
         * differs from the display name PAGE_ARTICLES, "Articles".
         */
        val ARTICLES_DEEP : String = "articles"

        /**
         * Preference keys held in var fields, each equal to its own name; a value written under
         * one key is read back only through a key with the same text.
         */
        var LAST_SPEED : String = "LAST_SPEED"
        var DRIVERROLE: String = "DRIVERROLE"
        var ISREGISTRATIONDONE: String = "ISREGISTRATIONDONE"
        var ISSPEEDSENDTOSERVER: String = "ISSPEEDSENDTOSERVER"



        /**
         * More var key strings equal to their names, except DOWNLOAD_INVOICE_FROM_DB, which holds
         * "DownloadInvoiceFromDB".
         */
        var IS_LOAD_VISIBIL : String = "IS_LOAD_VISIBIL"
        var DOWNLOAD_INVOICE_FROM_DB : String = "DownloadInvoiceFromDB"
        /**
         * Action codes 1, 2 and 3, one per action; as var they can be reassigned, and two set to
         * the same number could no longer be told apart by a when or == check.
         */
        var ORDERS_CHECK_IN : Int = 1
        var ORDERS_CHECK_OUT : Int = 2
        var ORDERS_SHARE_MAP : Int = 3
        /**
         * COMPANYNAME holds "COMPANYNAME", the same text as COMPANY_NAME further down; used as
         * keys in one store, both names address the same entry.
         */
        var COMPANYNAME :String = "COMPANYNAME"
        var BUSINESSSINCE : String = "BUSINESSSINCE"
        var ISFIRSTTIME :String = "ISFIRSTTIME"
        var DRIVER_ADDRESS :String = "DRIVER_ADDRESS"
        var DRIVER_DL_NO :String = "DRIVER_DL_NO"
        var DRIVER_DL_EXP :String = "DRIVER_DL_EXP"
        var COMPANYPROFILE :String= "COMPANYPROFILE"

        var DRIVERTYPE: String = "DRIVERTYPE"

        /**
         * Type values compared as exact strings: "PERMANENT" and the three EXTERNAL_ values are
         * upper case, while TEMPORARY_DRIVER near the end is "Temporary", so case must match
         * wherever they are compared.
         */
        var PERMANENT_DRIVER : String = "PERMANENT"
        var EXTERNAL_TRANSPORTER : String = "EXTERNAL_TRANSPORTER"
        var EXTERNAL_OWNER : String = "EXTERNAL_OWNER"
        var EXTERNAL_DRIVER : String = "EXTERNAL_DRIVER"
        var ALL_DEEP : String = "all"


        const val INVOICE_LIST = "INVOICE_LIST"
        /**
         * Two geofence radii with the same value, 200, kept as a Float var here and a Double var
         * below; they are separate fields, so changing one leaves the other at 200.
         */
        var GEOFENCE_RADIUS_IN_METERS : Float = 200f
        /**
         * Two Long timing values, 500 and 7000; with both in one unit, the first wait is 7000 /
         * 500 = 14 times shorter than the repeat interval.
         */
        const val DELAY_MS:Long =   500
         const val PERIOD_MS :Long =   7000

        /**
         * A const Int of 4, so callers hold the number itself, not a reference to this field.
         */
        const val LOAD_INTEREST_LIMIT_DRIVER = 4
        var GEOFENCE_VIEW_REDIUS :Double = 200.0

        var PACK_TYPE : String                   = "PACK_TYPE"

        var IS_MAP_SHARED : String = "IS_MAP_SHARED"

        var PINCODE : String = "PINCODE"
        /**
         * Pattern for a six-digit code whose first digit is 1 to 9, with one optional whitespace
         * character after the third digit. "560001" and "560 001" match; "060001" fails on the
         * first digit and "56001" is one digit short. In the Kotlin string, "\\s" is the regex \s
         * and "\$" a literal dollar, the end anchor.
         */
        const val PINCODE_VALIDATION = "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}\$"
        var CITY : String = "CITY"


        /**
         * Status text "ACCEPTED", compared as an exact string.
         */
        var LOAD_STATUS_ACCEPTED : String  = "ACCEPTED"
        /**
         * Banner page names matched by exact text: "Dashboard", "Video" and "Announcements", with
         * BANNER_PAGE_ANNOUNCEMENT_NUDGE further down adding "Nudge".
         */
        const val BANNER_PAGE_DASHBOARD : String  = "Dashboard"
        const val BANNER_PAGE_VIDEOS : String  = "Video"
        const val BANNER_PAGE_ANNOUNCEMENT : String  = "Announcements"

        /**
         * Screen-name strings; EXTERNAL_TRANSPORTER_PROFILE_SCREEN's value "TransporProfileScreen"
         * differs from its name, so compare against the field rather than a retyped literal.
         */
        val INTEREST_CONFORMATION_FORTRUCK_OWNER = "InterestConformationForTruckOwner"


        val FLEET_OWNER_REGISTRATION_SCREEN = "FleetOwnerRegistrationScreen"

        val EXTERNAL_DRIVER_PROFILE_SCREEN="ExternalDriverProfileScreen"
        val EXTERNAL_TRANSPORTER_PROFILE_SCREEN="TransporProfileScreen"
        val EXTERNAL_FLEET_OWNER_PROFILE_SCREEN="FleetOwnerProfileScreen"


        val BANNER_PAGE_ANNOUNCEMENT_NUDGE: String  = "Nudge"


        /**
         * Stored key is "IS_VERIFIED"; the DRIVER_ part of the property name is not in the text.
         */
        var DRIVER_IS_VERIFIED: String = "IS_VERIFIED"

        /**
         * FCM_BASE_URL ends in "/", so FCM_DEVICE_TOKEN_URL joins "fcm/send" with no slash of its
         * own; as both are const, the joined string is folded into one literal at compile time.
         */
        const val FCM_BASE_URL = "https://fcm.googleapis.com/"
        const val FCM_SERVER_KEY = "key=YOUR_FCM_SERVER_KEY"
        const val FCM_DEVICE_TOKEN_URL = FCM_BASE_URL + "fcm/send"
        /**
         * Same layout as FCM_BASE_URL: the base ends in "/" and the two endpoint paths below have
         * no leading slash, so base plus path gives exactly one separator.
         */
        const val FCM_QUEUE_BASE_URL = "https://nationallogisitics.googleapis.com/"
        const val END_POINT_FCM_QUEUE = "dev/device/action"
        const val END_POINT_FCM_REGISTER_DEVICE_TOKEN_QUEUE = "dev/topic/action"
        const val DATA_FCM_QUEUE = "x-apikey"
        const val DATA_FCM_REGISTER_QUEUE = "authorization"
        const val DATA_DEFAULT_API_KEY = "YOUR_GOOGLE_API_KEY"
        const val DATA_DEVICE_TYPE = "Android"
        const val DATA_FCM_QUEUE_REQUEST_TYPE = "createDeviceTopicRegistration"
        const val DATA_FCM_QUEUE_PROJECT_NAME = "your-project-id"
        /**
         * Two battery levels: the _1 value, 35, is above the _5 value, 15, so a level of 20 is
         * below the first and above the second.
         */
        const val ALTERNATE_BETTERY_PERCENTAGE_1 = 35
        const val ALTERNATE_BETTERY_PERCENTAGE_5 = 15
        /**
         * This is spelled out in full rather than built from BASE_URL. It is on the BASE_DOMAIN host,
         * not the BASE_URL host, and it will not follow a change to either of them.
         */
        const val SAVE_FCM_TOKEN_URL = "https://api.example/driverapp/mobile/users/save/fcmtocken"
        const val GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY"
        const val GO_LOCAL_API_KEY = "YOUR_GO_LOCAL_API_KEY"
        /**
         * A bare log file name with no extension or directory.
         */
        const val LOGGER_FILE_NAME = "DriverAppLogs"
        const val YOUTUBE_API_KEY =  "afKwJ1bFoaoiMuuDtMKOQSfny7BvlDp36HovGMNdskrcBRPPFDUAzj0Zqdm7prJIZcqYwwdsMo=="
          /**
           * BASE_DOMAIN has no trailing slash, so every path joined to it below starts with "/";
           * BASE_DOMAIN_MAP and SHARE_MAP_URL do end with "/", so paths joined to those need none.
           */
          const val BASE_DOMAIN = "https://api.example"
        const val BASE_DOMAIN_MAP = "https://bins.example/"
        const val SHARE_MAP_URL = "https://share.example/"
        /**
         * const endpoints built from the const BASE_URL: the compiler folds each into one literal,
         * unlike the val endpoints above, which are read through their getters.
         */
        const val OTP_URL = BASE_URL + "users/sendOTP"
        const val DETAIL_VERIFY_OTP = BASE_URL + "users/verifyOTP"
        const val VALIDATE_OTP_URL = BASE_URL + "users/validateOTP"
        const val CHECK_IN_URL = BASE_URL + "driver/checkIn"
        const val CHECK_OUT_URL = BASE_URL + "driver/checkOut"
        const val REACHED_UNLOADING_URL = BASE_URL + "driver/reachedUnloadingPoint"
        const val USER_PROFILE_URL = BASE_URL + "users/userProfile"
        /**
         * Online and offline support requests go to separate paths, users/user/support and
         * users/offline/support.
         */
        const val RAISE_REQ_URL = BASE_URL + "users/user/support"
       const val RAISE_REQ_URL_OFFLINE = BASE_URL + "users/offline/support"

        const val UPDATE_LANGUAGE_URL = BASE_URL + "users/updateLanguage"
        const val LOCATION_SEND_URL = BASE_URL + "driver/sendUserLocation"
        const val SIGN_OUT = BASE_URL + "users/logOutService"
        const val FORWORD_TRANSPORTER_OTP_TO_RECEIVER_OTP = BASE_URL + "transporter/nearByPlantandTransporterDetails"
        /**
         * Written out in full with its own host and port, so it follows neither BASE_URL nor
         * BASE_DOMAIN.
         */
        const val DAILY_REPORT_URL = "http://203.0.113.10:8080/report/list"


        /**
         * Upper-case plate pattern: two letters, three or four letters or digits, then two to four
         * digits, 7 to 10 characters in all. "AB12CD1234" matches as AB, 12CD, 1234; lower-case
         * input fails unless upper-cased first.
         */
        const val VEHICLE_NUMBER_VALIDATION = "^[A-Z]{2}[A-Z0-9]{3,4}[0-9]{2,4}$"
        /**
         * Slot times with zero-padded two-digit hours, so comparing them as strings orders them by
         * time: "06" < "14" < "22".
         */
        const val TIME_SLOT_MORNING = "06:00:000"
        const val TIME_SLOT_NIGHT = "22:00:000"
        const val TIME_SLOT_AFTERNOON = "14:00:000"
        /**
         * Pattern letters as in SimpleDateFormat: MM is month and mm minute, HH the hour from 0 to
         * 23; LOAD_DATE_FORMAT near the end puts the day first instead.
         */
        const val SLOT_ETA_FORMAT = "yyyy-MM-dd HH:mm:ss"

        /**
         * Key strings; BIN_REGION and BIN_DEPOT hold a space, not an underscore, in their text.
         */
        const val VEHICLE_TYPE = "VehicleType"
        const val ZONE = "ZONE"
        const val BIN_REGION = "BIN REGION"
        const val BIN_DEPOT = "BIN DEPOT"
        const val TERMS = "TERMS"
        const val STATE = "STATE"
        const val TERMS_U = "TERMS_U"
        const val ALL_TERMS_UPDATED = "ALL_TERMS_UPDATED"
        /**
         * This is built from BASE_DOMAIN, so it is not under BASE_URL, which names another host.
         */
        const val SOCKET_SEND_LOCATION_REQUEST = BASE_DOMAIN +  "/driverapp/mobile/socket/request"

        /**
         * User type values "NEW" and "EXISTING", matched as exact strings.
         */
        const val USER_TYPE_NEW = "NEW"
        const val USER_TYPE_EXISTING = "EXISTING"
        /**
         * Same text as the UPDATES entry of NotificationTypeEnum, so
         * NotificationTypeEnum.valueOf(UPDATES) yields that entry.
         */
        const val UPDATES = "UPDATES"
        /**
         * The "_DEEP" entries of this block are relative paths that share the "datainfo/" prefix and
         * have no leading slash.
         */
        const val COMPANY_CODE_DEEP = "datainfo/LocalCompanyCodeAndCompanyName"
        /**
         * COMPANY_CODE and COMPANY_NAME are plain keys, not paths, set between the path entries;
         * COMPANY_NAME has the same text as the var COMPANYNAME above.
         */
        const val COMPANY_CODE = "COMPANYCODE"
        const val COMPANY_NAME = "COMPANYNAME"
        const val EVENTS_DEEP = "datainfo/LocalEventDetails"
        const val EVENT_CODE = "EVENTCODE"
        const val EVENT_NAME = "EVENTNAME"
        const val BOOK_TYPE_DEEP = "datainfo/LocalBookData"
        const val BOOK_TYPE = "BOOKTYPE"
        const val DATE_FORMAT_ETA_DEEP = "datainfo/LocalDateFormatData"
        const val VIDEOS_DEEP = "datainfo/VideoLinks"
        const val UPDATES_TYPE_DEEP = "datainfo/Updates"
        const val TRIPS_DEEP = "datainfo/TripDetails"
        const val INVOICE_STATUS_DEEP = "datainfo/InvoiceStatus"
        const val REASON_FOR_NETWORK_DEEP = "datainfo/NetworkReasons"
        const val NETWORK_REASON_CUT_AND_TORN_DEEP = "datainfo/NetworkDamageReasons"
        /**
         * Same "datainfo/" prefix as the _DEEP paths though the name lacks that suffix;
         * NOTIFICATION_U below is the same.
         */
        const val REASON_FOR_GROUP_NAME = "datainfo/group"
        const val POINT_OF_CONTACT_DEEP = "datainfo/POC"
        const val CONTRAOL_TOWER_NUMBER_DEEP = "datainfo/ControlTowerNumber"
        const val NOTIFICATION_U = "datainfo/Notification"
        /**
         * A process-wide switch that starts false; anything that sets it changes the answer for
         * every later reader.
         */
        var isDebug = false

        var DRIVERAPP_YOUTUBE_LINK: String = ""
        var DRIVERAPP_YOUTUBE_LINK_SCREEN_RECORDING   : String= ""
        const val TRANSPORTER_REGISTRATION_SCREEN = "TransporterRegistrationScreen"
        /**
         * lateinit Strings have no value until assigned; reading one first throws
         * UninitializedPropertyAccessException, so each must be written before any code reads it.
         */
        lateinit var INVOICE_STATUS: String
        lateinit var COMPANY_CODE_LSIT: String
        lateinit var COMPANY_NAME_LSIT: String
        lateinit var IS_LOGGED_IN: String
        lateinit var IS_LANGUAGE_SET: String

        const val GPS_SIGNAL_URL = BASE_URL + "driver/sendUserGPSStatusInfo"
        const val GPS_EVENT_URL = BASE_URL + "driver/sendUserLiveTrackingStatus"
        /**
         * Screen ids run 1001 to 1013 with no gaps or repeats; a new screen taking 1014 keeps them
         * distinct.
         */
        const val SCREEN_HOME = 1001
        const val SCREEN_HELP = 1002
        const val SCREEN_PROFILE = 1003
        const val SCREEN_HELP_VIDEO = 1004
        const val SCREEN_HELP_ARTICAL = 1005
        const val SCREEN_NOTIFICATION_U = 1006
        const val SCREEN_NOTIFICATION_P = 1007
        const val SCREEN_MYTRIPS_AL=1008
        const val SCREEN_MYTRIPS_ON=1009
        const val SCREEN_MYTRIPS_ED=1010
        const val SCREEN_MYTRIPS_EP=1011
        const val SCREEN_MYTRIPS = 1012
        const val SCREEN_INTERSTED= 1013

        /**
         * Set at run time like the lateinit keys above; it has no default.
         */
        lateinit var LANGUAGE_LOCAL: String

        //BIN_PATH
        lateinit var BIN_PATH: String
        /**
         * Kept as a String, not a number, so comparing it with a percentage such as
         * ALTERNATE_BETTERY_PERCENTAGE_1 needs a conversion first.
         */
        lateinit var CURRENT_BATTERY_LEVEL: String

        // Notification ids grouped by the screen they open
        val arrOnGoingNotificationId = longArrayOf()
        val arrePODDoneNotificationId = longArrayOf()
        val arrePODPendingNotificationId = longArrayOf()
        val arrLoadAprvPageNotificationId = longArrayOf()
        val arrMyTripsNotificationId = longArrayOf()
        val arrNotificationPageNotificationId = longArrayOf()
        val arrProfilePageNotificationId = longArrayOf()
        val arrInvoiceAssignedNotificationId = longArrayOf()
        val arrOrderAssignmentNotificationId = longArrayOf()

        /**
         * UBER_ endpoints sit under BASE_DOMAIN with the "/driverapp/mobile/uberization/" path,
         * except UBER_EXTERNALTOINTERNAL, which is built from BASE_URL and so points at the
         * BASE_URL host.
         */
        const val UBER_USER_PROFILE = BASE_DOMAIN + "/driverapp/mobile/uberization/userProfile"
        const val UBER_EXTERNALTOINTERNAL = BASE_URL + "users/externalToInternal"
        const val UBER_GET_VEHICLE_DETAILS = BASE_DOMAIN + "/driverapp/mobile/uberization/getVehicleDetails"
        const val UBER_LAST_LOCATION = BASE_DOMAIN + "/driverapp/mobile/uberization/updateVehicleLastLocation"

        const val UBER_ADD_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/uberization/saveVehicle"
        const val UBER_GET_NEAR_BY_STATES = BASE_DOMAIN + "/driverapp/mobile/uberization/getNearbyStates"
        const val UBER_GET_ZONE = BASE_DOMAIN + "/driverapp/mobile/uberization/getZone"
        const val UBER_GET_PLANT = BASE_DOMAIN + "/driverapp/mobile/uberization/getPlant"
        const val UBER_GET_MY_INTERESTLIST = BASE_DOMAIN+ "/driverapp/mobile/uberization/getInterestList"
        const val UBER_LOAD_LISTINGS = BASE_DOMAIN +"/driverapp/mobile/uberization/viewLoadListings"
        const val UBER_REMOVE_INTEREST = BASE_DOMAIN +"/driverapp/mobile/uberization/deInterest"
        const val UBER_SAVE_INTEREST = BASE_DOMAIN +"/driverapp/mobile/uberization/saveInterest"
        const val UBER_GET_VEHICLE_TYPES = BASE_DOMAIN +"/driverapp/mobile/uberization/getVehicleTypes"
        const val UBER_GET_STATE = BASE_DOMAIN +"/driverapp/mobile/uberization/getState"
        const val UBER_ADD_DRIVER = BASE_DOMAIN +"/driverapp/mobile/uberization/addTransporterDriverDetails"
        const val UBER_GET_LOAD_LISTING_VISIBILITY = BASE_DOMAIN +"/driverapp/mobile/uberization/getLoadListingVisibility"
        const val UBER_GET_SAVE_VEHICLE_COUNT_DETAILS = BASE_DOMAIN +"/driverapp/mobile/uberization/saveVehicleCountDetails"

        /**
         * UBER_TRANSPORTER_CONTACT_DETAILS and the _BY_PLANT entry hold the same string, so both
         * call the same endpoint.
         */
        const val UBER_TRANSPORTER_CONTACT_DETAILS = BASE_DOMAIN +"/driverapp/mobile/uberization/getPlantTransporterContacts"
        const val UBER_TRANSPORTER_CONTACT_DETAILS_BY_PLANT = BASE_DOMAIN + "/driverapp/mobile/uberization/getPlantTransporterContacts"

        /**
         * This and UBER_UPDATE_EXTERNAL_USERP_ROFILE below resolve to the same
         * updateExternalUserProfile address.
         */
        const val UBER_UPDATE_EXTERNAL_TRANSPORTER_AND_FLEET_OWNER_ROFILE = BASE_DOMAIN + "/driverapp/mobile/users/updateExternalUserProfile"


        const val UBER_UPDATE_EXTERNAL_USERP_ROFILE =  BASE_DOMAIN  + "/driverapp/mobile/users/updateExternalUserProfile"



        /**
         * These three use "/driverapp/mobile/logistics/planning/", while those from
         * FETCH_VEHICLE_TYPE on insert "/t/api" before "logistics", so the two groups are separate
         * paths on the same host.
         */
        const val LOGISTICS_PLANNING_GET_LOADS = BASE_DOMAIN + "/driverapp/mobile/logistics/planning/get/loads"
        const val LOGISTICS_ASSIGN_EXTERNAL_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/logistics/planning/assign/anonymousVehicles"
        const val LOGISTICS_PLANNING_GET_MATCHING_VEHICLE_AND_DRIVER = BASE_DOMAIN + "/driverapp/mobile/logistics/planning/get/anonymousVehiclesAndDrivers"

        const val FETCH_VEHICLE_TYPE =  BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/vehicleType"


        /**
         * ASSIGN_VEHICLE and ASSIGN_VEHICLE_AND_DRIVER hold the same string.
         */
        const val ASSIGN_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/assign/anonymousVehicle"


        const val ASSIGN_VEHICLE_AND_DRIVER = BASE_DOMAIN +  "/driverapp/mobile/t/api/logistics/planning/assign/anonymousVehicle"
        const val ADD_ANONYMOUS_DRIVER_TO_EXCISTING_ASSIGN_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/assign/anonymousDriverToAssignedVehicle"
        const val EXTERNAL_DRIVER_TO_INTERNAL_DRIVER = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/external/drivertoInternal"
        const val EXTERNAL_VEHICLE_TO_INTERNAL_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/external/vehicleToInternal"
        const val GOOGLE_ATHENTICATE_PING = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/google/authenticate/ping"
        const val LR_NO_UPDATE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/update/lrNo"

        /**
         * The swap-allocation paths append "/swapallocation" to the matching
         * EXTERNAL_..._TO_INTERNAL paths above.
         */
        const val EXTERNAL_DRIVER_TO_INTERNAL_DRIVER_SWAP_ALLOCATION = BASE_DOMAIN +  "/driverapp/mobile/t/api/logistics/planning/external/drivertoInternal/swapallocation"
        const val EXTERNAL_VEHICLE_TO_INTERNAL_VEHICLE_SWAP_ALLOCATION = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/external/vehicleToInternal/swapallocation"


        /**
         * Written out with its own host and port and no trailing slash, following neither base; a
         * path joined to it needs a leading "/".
         */
        const val GO_LOCAL_BASE_URL =   "http://172.30.6.188:4080"


        const val ESTIMATION_URL =  BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/rl-estimate"


        const val REMOVE_ASSIGN_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/unAssignVehicleDetatilsWithCalculation"

        const val GET_UNASSINGEDQUANTITY = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/get/calculatedUnAssignedQty"


        const val FETCH_VEHICLE_AND_DETAILS_BY_VENDOR =BASE_DOMAIN +  "/driverapp/mobile/t/api/logistics/planning/fetch/vehicles-details-by-vendor"
        const val FETCH_STAKEHOLDERS = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/stakeholders"


        /**
         * On the BASE_DOMAIN host but outside the driverapp path, under tasklist/v1.
         */
        const val PUSH_OTHERS_TASKS = BASE_DOMAIN + "/tasklist/v1/pushNotificationPublisher"


        const val GO_LOCAL_SUGGESSION = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/googleAutoSuggestions"

        const val HTC_SUGGESSION = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/manualHTCSuggestions"
        const val INVOICE_DETAILS = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/invoice-details"
        const val PETROL_PUMP = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/petrol-pumps"
        const val FETCH_TRIP_ALLOCATION_DETAILS = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/tripAllocationDetails"




        const val UBER_GET_GET_NEAR_BY_LOADS =  BASE_DOMAIN + "/driverapp/mobile/uberization/getNearbyLoads"

        /**
         * Read status lives under notification/, while the order assignment, trip and ePOD
         * endpoints after it are under uberization/.
         */
        const val UPDATENOTIFICATION_READ_STATUS =  BASE_DOMAIN + "/driverapp/mobile/notification/updateNotificationReadStatus"
        const val GET_ORDER_ASSIGNMENT_NOTIFICATIONS = BASE_DOMAIN + "/driverapp/mobile/uberization/getOrderAssignmentNotifications"
        const val GET_ORDER_ALLOCATION_DETAILS =  BASE_DOMAIN + "/driverapp/mobile/uberization/getOrderAllocationDetails"
        const val ACCEPT_TRIP =  BASE_DOMAIN + "/driverapp/mobile/uberization/acceptTrip"
        const val REJECT_TRIP=  BASE_DOMAIN + "/driverapp/mobile/uberization/rejectTrip"
        const val GET_ACTIVETRIP_DETAILS =  BASE_DOMAIN + "/driverapp/mobile/uberization/getActiveTripDetails"
        /**
         * These check-in and check-out endpoints are uberization paths, separate from CHECKIN_URL,
         * CHECK_IN_URL and their check-out pairs.
         */
        const val INITIATE_CHECKIN =  BASE_DOMAIN + "/driverapp/mobile/uberization/initiateCheckin"
        const val INITIATE_CHECKOUT =  BASE_DOMAIN + "/driverapp/mobile/uberization/initiateCheckout"
        const val GET_EPOD_DETAILS = BASE_DOMAIN + "/driverapp/mobile/uberization/getEpodDetails"
        const val POST_EPOD_DETAILS   = BASE_DOMAIN +  "/driverapp/mobile/uberization/postEpodDetails"


        /**
         * Swap is an order/ path on BASE_DOMAIN, not on BASE_URL like the other order/ endpoints.
         */
        const val SWAP_URL = BASE_DOMAIN + "/driverapp/mobile/order/driverSwap"

        const val FETCH_REGISTER_NUMBER = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/validate/vehicleRegistration"


        /**
         * Another lateinit String; a read before assignment throws.
         */
        lateinit var ESTIMATE_LEAD_DISTANCES_VEHICLETYPES: String




        /**
         * Starts at -1, a value no zero-based position takes.
         */
        var SELECTED_DAY_OR_DATE : Int = -1


        /**
         * Two flags starting false, shared across the process like the other vars.
         */
        var isBannerLoad: Boolean = false
        var isBannerLoadVideo: Boolean = false

        /**
         * The F_A_ event names take their values further down. This one has none, so it is a
         * lateinit String and must be assigned before it is first reported, or the read throws.
         */
        lateinit var  F_A_SENDOTP_RECEIVER_CHECKOUT : String

        /**
         * These request codes are 102 and 800, distinct from each other and from the other REQUEST_
         * codes. A new code must not reuse one of them, or results from different requests could
         * not be told apart.
         */
        const val REQUEST_IMAGE_PROFILE_GALLERY = 102
        const val REQUEST_IMAGE_PHOTO = 800


        /**
         * Selection state kept in vars for the whole process; a value written by one screen stays
         * until something reassigns it.
         */
        var  SELECTED_STATE = ""
        var  SELECTED_SLOT = ""
        var  LAST_SCHEDULE_DATE = ""
        const val  MY_TRIPS_VISIBILITY_TR_FO = 0


        const val  INVOICES_MATERIALS = BASE_DOMAIN +"/driverapp/mobile/t/api/logistics/planning/hold-materials/fetch/defective-reasons"

        @JvmField
        var KEY: String = "DriverApp"
        const val INTERNAL_FO_TR = "INTERNAL_FO_TR"

        //region deep links
        const val ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL = "ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL"
        const val ACTION_FROM_EXTERNAL_TO_INTERNAL = "ACTION_FROM_EXTERNAL_TO_INTERNAL"
        /**
         * Deep-link names compared as exact text: all lower case except LOAD_INTERESTED_TYPE_DEEP,
         * "InterstedLoad". ONGOING_DEEP holds the same "ongoing" as PAGE_ONGOING.
         */
        const val ONGOING_DEEP = "ongoing"
        const val EPODDONE_DEEP = "epoddone"
        const val EPODPENDING_DEEP = "epodpending"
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
        /**
         * Page names are display-style text with spaces and mixed case, such as "ePOD pending" and
         * "My trips"; PAGE_ONGOING is lower case.
         */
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
         * Stores "ISLOGEDIN", text distinct from the IS_LOGED_IN key below, so the two never share
         * an entry.
         */
        const val ISLOGEDIN_SERVER = "ISLOGEDIN"
        const val PRIVACY_TERMS_ACCEPTED = "PRIVACY_TERMS_ACCEPTED"

        //region DriverPref
        const val DRIVER_MOBILE_NO = "DRIVER_MOBILE_NO"
        const val LICENCE_FRONT_URL = "LICENCE_FRONT_URL"
        const val LICENCE_BACK_URL = "LICENCE_BACK_URL"
        const val DRIVER_PHOTO_PATH = "DRIVER_PHOTO_PATH"
        //endregion

        const val NO_THANKS_FLAG = "NO_THANKS_FLAG"
        const val CEMENTCOMPANYNAME = "CEMENTCOMPANYNAME"
        const val ORDER_DATE = "ORDER_DATE"
        /**
         * Key text drops the PREF_KEY_ part of the name: "RAISE_REQUEST_TO_SHOW".
         */
        const val PREF_KEY_RAISE_REQUEST_TO_SHOW = "RAISE_REQUEST_TO_SHOW"

        //endregion
        //region Broadcast
        const val GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT = "geoFenseHitUnhitIntentFilter"
        /**
         * Action string and two extra names for the geofence broadcast; sender and receiver must
         * use these same fields for the extras to be found.
         */
        const val GEO_FENSE_HIT_UNHIT_TYPE = "geoFenseHitUnhitType"
        const val GEO_FENSE_HIT_UNHIT_ORDER = "geoFenseHitUnhitOrder"
        /**
         * The values "ENTRY" and "EXIT" differ from the AlertTypeEnum names GEOFENCEENTRY and
         * GEOFENCEEXIT, so AlertTypeEnum.valueOf cannot take them directly.
         */
        const val GEOFENCE_ENTRY = "ENTRY"
        const val GEOFENCE_EXIT = "EXIT"
        const val GEOFENCE_UNKNOWN = "GEOFENCE_UNKNOWN"
        /**
         * Six hex digits in #RRGGBB form, which android.graphics.Color.parseColor reads as fully
         * opaque.
         */
        const val GEOFENCE_COLOR = "#FBEAEA"
        //endregion
        //region bannerUrls
        const val BANNER_URLS = "BANNER_URLS"
        const val DEFAULT_BANNER_URL = "DEFAULT_BANNER_URL"
        /**
         * Key text drops the PREF_KEY_ part, as with the raise-request key.
         */
        const val PREF_KEY_CACHED_STATE_NAME = "CACHED_STATE_NAME"
        //endregion
        const val ORDER_LIST_GEOFENCE = "ORDER_LIST_GEOFENCE"
        //region PACK TYPES
        const val BULK_PACK = "BULK"
        /**
         * Pack type values BULK, BAGS and MT, compared as exact upper-case text.
         */
        const val BAG_PACK = "BAGS"
        const val MT_PACK = "MT"
        //endregion
        //region ORder Status
        const val ORDERS_ALL = "ALL"
        /**
         * Status text; ORDERS_PENDING and ORDERS_DONE are "EPODPENDING" and "EPODDONE" in upper
         * case, while EPODPENDING_DEEP and EPODDONE_DEEP hold the lower-case forms.
         */
        const val ORDERS_ONGOING = "ONGOING"
        const val ORDERS_COMPLETED = "COMPLETED"
        const val ORDERS_SWAPED = "SWAPED"
        const val ORDERS_PENDING = "EPODPENDING"
        const val ORDERS_DONE = "EPODDONE"
        //endregion

        const val IS_LOGED_IN = "IS_LOGED_IN"
        /**
         * Key text "ISREGISTRATIONSKIPPED" has no underscores.
         */
        const val IS_REGISTRATION_SKIPPED = "ISREGISTRATIONSKIPPED"
        const val IS_BALCK_LISTED = "IS_BALCK_LISTED"


        // region ALARM TYPES
        const val ALART_GPS_ON = "GPSON"
        /**
         * Each ALART_ value equals an AlertTypeEnum entry name, so
         * AlertTypeEnum.valueOf(ALART_GPS_ON) returns GPSON; valueOf throws
         * IllegalArgumentException for text naming no entry, such as "ENTRY".
         */
        const val ALART_GPS_OFF = "GPSOFF"
        const val ALART_BATTERY_LOW = "BATTERYLOW"
        const val ALART_OVERSPEED = "OVERSPEED"
        const val ALART_IDLE = "IDLE"
        const val ALART_SHUTDOWN = "SHUTDOWN"
        // endregion

        //--- Image Handling ---
        val REQUEST_IMAGE_CAPTURE_WEIGHT = 11 // request code for weight slip
        /**
         * Image request codes, with those below, are 11 to 15, 21 to 23 and 35 to 37, apart from
         * 102, 800 and 501; these are val Ints read through getters, unlike the const codes.
         */
        val REQUEST_IMAGE_CAPTURE_FRONT = 12 // request code for DL_Front
        val REQUEST_IMAGE_CAPTURE_BACK = 13 // request code for DL_Back
        val REQUEST_IMAGE_CAPTURE_RC = 14 // request code for RC-front
        val REQUEST_IMAGE_CAPTURE_ACK = 15 // request code for AcknowledgmentModule

        val REQUEST_IMAGE_GALLERY_FRONT = 21 // Request code if user select from gallery
        val REQUEST_IMAGE_GALLERY_BACK = 22
        val REQUEST_IMAGE_GALLARY_RC = 23 // Request code if user select from gallery

        val REQUEST_IMAGE_PROFILE = 35 // request for profile picture from Camara
        val REQUEST_IMAGE_PROFILE_CAPTURE_REGISTRATION = 36
        val REQUEST_IMAGE_PROFILE_GALLERY_REGISTRATION = 37

        /**
         * Timing values on one scale: REFERSH_TIME is 30000, location updates 1000 * 20 = 20000,
         * server sends 1000 * 120 = 120000, and while a map is shared 1000 * 60 = 60000, half the
         * normal send gap.
         */
        val REFERSH_TIME: Long = 30000
        val LOC_UPDATE_FREQUENCY_TIME: Long = 1000 * 20
        /**
         * A plain 10 with no unit factor, unlike the times around it.
         */
        val UPDATE_FREQUENCY_DISTANCE: Long = 10
        val SEND_LOC_SERVER_INTERVAL: Long = 1000 * 120
        val ON_MAP_SHARE_SEND_LOC_SERVER_INTERVAL: Long = 1000 * 60

        /**
         * Fragment tags; LISTIN_GCRITERIA_FRAGMENT's value "LISTINGCRITERIAFRAGMENT" has no
         * underscores.
         */
        val LISTING_BY_MAP_FRAGMENT = "LISTING_BY_MAP_FRAGMENT"
        val LISTING_BY_LOCATION_FRAGMENT = "LISTING_BY_LOCATION_FRAGMENT"
        val LISTIN_GCRITERIA_FRAGMENT = "LISTINGCRITERIAFRAGMENT"
        val LISTING_BY_LAST_REQUEST = "LISTING_BY_LAST_REQUEST"

        val AVAILABLE_FOR_TRIPS_FRAGMENT =  "AVAILABLEFORTRIPS"

        /**
         * The same 20 as SPEED_LIMIT near the end, but held as a String; the two are separate, so
         * changing one leaves the other, and comparing this with a speed needs toInt() or similar
         * first.
         */
        val VEHICLESPEEDLIMIT = "20"

        /**
         * Event names are exact strings: most carry an "ANDRIOD_" prefix, some "ANDROID_"
         * (sign-out, login and one reason entry) and some none, so a filter by prefix must allow
         * for all three forms.
         */
        val F_A_EVENT_CHECK_IN = "ANDRIOD_EVENT_CHECK_IN"
        val F_A_EVENT_CHECK_OUT = "ANDRIOD_EVENT_CHECK_OUT"

        val F_A_INITIAL_CHECK_IN = "ANDRIOD_INITIAL_CHECK_IN"
        val F_A_INITIAL_CHECKOUT = "ANDRIOD_INITIAL_CHECKOUT"

        val F_A_DASH_BANNER_CLICK = "ANDRIOD_DASH_BANNER_CLICK"
        val F_A_VIDEO_BANNER_CLICK = "ANDRIOD_VIDEO_BANNER_CLICK"
        val F_A_ARTICLES_TAB = "ARTICALS_TAB"
        val F_A_VIDEO_TAB = "VIDEO_TAB"
        val F_A_PROFILE_TAB = "PROFILE_TAB"

        val F_A_SWAPIN = "ANDRIOD_SWAPIN"
        val F_A_SIGN_OUT = "ANDROID_SIGN_OUT"
        val F_A_Article_CLICK = "ANDRIOD_Article_CLICK"

        val F_A_VIDEO_CLICK = "ANDRIOD_VIDEO_CLICK"
        val F_A_HELP_TAB = "ANDRIOD_HELP_TAB"
        val F_A_REGISTRATION = "ANDRIOD_REGISTRATION"
        val F_A_REGISTRATION_SKIP = "ANDRIOD_REGISTRATION_SKIP"
        val F_A_REGISTRATION_SUCCESSFUL = "ANDRIOD_REGISTRATION_SUCCESSFUL"

        val F_A_WEIGHING_ADDED = "ANDRIOD_WEIGHING_ADDED"
        val F_A_ACKNOWLEDGE_ADDED = "ANDRIOD_ACKNOWLEDGE_ADDED"

        //reason for network and cut-torn
        val F_A_REASON_SETNWET = "ANDROID_REASON_SETNWET"
        val F_A_REASON_CUTNTORN = "ANDRIOD_REASON_CUTNTORN"
        val F_A_REASON_ANYOTHER = "ANDRIOD_REASON_ANY_OTHER"
        val F_A_GEOFENCEENTRY = "ANDRIOD_GEOFENCE_INSIDE"
        val F_A_GEOFENCEEXIT = "ANDRIOD_GEOFENCE_OUTSIDE"
        val F_A_OVERSPEED = "ANDRIOD_OVERSPEED"
        val F_A_GPSSWITCHOFF = "ANDRIOD_GPS_SWITCHOFF"
        val F_A_GPSSWITCHON = "ANDRIOD_GPS_SWITCHON"
        val F_A_PHONESWITCHOFF = "ANDRIOD_PHONE_SWITCHOFF"
        val F_A_EWAYBILLEXTEND = "ANDRIOD_EWAYBILL_EXTEND"
        val F_A_LOAD_LISTING_SEARCH = "LOAD_LISTING_SEARCH"
        val F_A_MYTRIP_ALL = "ANDRIOD_MYTRIP_ALL"

        val F_A_MYTRIP_ONGOING = "ANDRIOD_MYTRIP_ONGOING"
        val F_A_MYTRIP_EPOD_PENDING = "ANDRIOD_MYTRIP_EPOD_PENDING"
        val F_A_MYTRIP_EPOD_DONE = "ANDRIOD_MYTRIP_EPOD_DONE"
        /**
         * Video event names are short codes with no platform prefix.
         */
        val F_A_OngoingTrip_Video = "OGT_Video"
        val F_A_CheckInCheckOut_Video = "CICO_Video"
        val F_A_ePOD_Video = "EPOD_Video"

        val F_A_LISTING_SHOW_INTEREST = "ANDRIOD_LISTING_SHOW_INTEREST"
        val F_A_MY_TRIPS = "ANDRIOD_MY_TRIPS"
        val F_A_MY_INTERESTED_LOADS = "ANDRIOD_MY_INTERESTED_LOADS"
        val F_A_MAPSHARE = "ANDRIOD_MAPSHARE"

        val F_A_OTP_VERIFIED = "ANDRIOD_OTP_VERIFIED"
        val F_A_LOAD_LISTING = "ANDRIOD_LOAD_LISTING"
        val F_A_INTERESTED_IN_LOADS_YES = "INTERESTED_IN_LOADS_YES"
        val F_A_INTERESTED_IN_LOADS_NO = "INTERESTED_IN_LOADS_NO"
        val F_A_CALL_TO_CUSTOMER = "CALL_TO_CUSTOMER"
        val F_A_BATTERY_LOW = "BATTRY_LOW"

        val F_A_REALTIME_INVOICE_VIEW = "REALTIME_INVOICE_VIEW"
        val F_A_INVOICE_NO = "REALTIME_INVOICE_NO"
        /**
         * Place-category events in upper case; POI lists similar kinds in mixed case and as
         * "Petrol", so only "ATM" matches a POI entry's text exactly.
         */
        val F_A_PetrolPump = "PETROL_PUMP"
        val F_A_ATM = "ATM"
        val F_A_Hotel = "HOTEL"
        val F_A_Hospital = "HOSPITAL"
        val F_A_PRIVACYTERMS_NEXT = "PRIVACYTERMS_NEXT"
        val F_A_PRIVECY_TERMS_ACCEPTED = "PRIVECY_TERMS_ACCEPTED"
        val F_A_KAY_HASHMAP = "ANDRIOD_KEY_HASHMAP"
        val F_A_Promo_Video = "PROMO_VIDEO"
        val F_A_Profile_Video = "PROFILE_VIDEO"
        val F_A_Login_Video = "LOGING_VIDEO"
        val F_A_RAISE_REQ = "RAISE_REQ"
        val F_A_Video_OtherFeatures = "Video_OtherFeatures"
        val F_A_LOGIN = "ANDROID_LOGIN"
        val F_A_ClickWeighing_CheckOut = "ANDRIOD_ClickWeighing_CheckOut"
        val F_A_ClickAck_Checkout = "ANDRIOD_ClickAck_Checkout"
        val F_A_SOS = "ANDRIOD_SOS"
        val F_A_PIC_UPLOAD = "PROFILE_PIC_UPLOAD"

        /**
         * Keys here mix lower case, such as "transprter_email" and "vehicle_no", with upper case,
         * such as "SECTOR", so each must be read back with the same text.
         */
        val SEGMENT_TRADE = "TRADE"
        val TRANSPRTER_EMAIL = "transprter_email"
        val F_A_SHIP_FROM_ZONENAME = "F_A_SHIP_FROM_ZONENAME"
        val F_A_SHIP_FROM_LOCATION_TYPE = "F_A_SHIP_FROM_LOCATION_TYPE"
        val GO_TO_MY_INTEREST = "GO_TO_MY_INTEREST"
        val SECTOR = "SECTOR"
        val TRANSPRTER_NAME = "transprter_name"
        val VEHICLE_NO = "vehicle_no"

        /**
         * The F_A_SHIP_FROM_ names hold their own names, F_A_ prefix included, unlike the
         * SHIP_FROM_ preference keys below, so the two sets never collide.
         */
        val F_A_SHIP_FROM_REGIONNAME = "F_A_SHIP_FROM_REGIONNAME"
        val F_A_SHIP_FROM_DEPOTNAME = "F_A_SHIP_FROM_DEPOTNAME"

        val F_A_SHIP_FROM_REGIONCODE = "F_A_SHIP_FROM_REGIONCODE"
        val F_A_SHIP_FROM_DEPOTCODE = "F_A_SHIP_FROM_DEPOTCODE"
        val F_A_SHIP_FROM_ZONECODE = "F_A_SHIP_FROM_ZONECODE"

        val F_A_USER_GUIDE = "USER_GUIDE"
        /**
         * Preference keys of the ship-from details. Each one names its own stored entry, so the
         * values must stay distinct from one another.
         */
        val SHIP_FROM_ZONECODE = "SHIP_FROM_ZONECODE"
        val SHIP_FROM_REGIONCODE = "SHIP_FROM_REGIONCODE"
        val SHIP_FROM_DEPOTCODE = "SHIP_FROM_DEPOTCODE"
        val SHIP_FROM_ZONENAME = "SHIP_FROM_ZONENAME"
        val SHIP_FROM_REGIONNAME = "SHIP_FROM_REGIONNAME"
        val SHIP_FROM_DEPOTNAME = "SHIP_FROM_DEPOTNAME"
        val SHIP_FROM_LOCATIONTYPE = "SHIP_FROM_LOCATIONTYPE"
        /**
         * Held as a String, so comparing it with a numeric id needs a conversion.
         */
        val SHIP_FROM_ID = "49"
        /**
         * Int form of the limit; see VEHICLESPEEDLIMIT for the String copy.
         */
        val SPEED_LIMIT = 20

        val RAISE_REQUEST_SUCCESSFUL = "RAISE_REQUEST_SUCCESSFUL"
        val TRIP_ID = "trip_id"
        val TRIP_TRACKING_STATUS = "trip_tracking_status"
        val USERNAME = "username"
        val USER_ID = "user_id"
        val USER_TYPE = "user_type"
        val TRANSPRTER_CODE = "transprter_code"
        val TRANSPRTER_MOBILE_NO = "transprter_mobile_no"
        /**
         * "Temporary" in mixed case, unlike "PERMANENT" and the EXTERNAL_ type values.
         */
        val TEMPORARY_DRIVER = "Temporary"
        /**
         * THEME_TYPE is a var while the keys around it are val; reassigning it changes which key
         * every later reader uses.
         */
        var THEME_TYPE = "theme_type"
        val SECTORTYPE = "sector_type"
        val SERVICE_TYPE = "service_type"
        /**
         * Day-first pattern of two-digit day, month and four-digit year; SLOT_ETA_FORMAT is
         * year-first, so one parser cannot read both.
         */
        val LOAD_DATE_FORMAT = "dd-MM-yyyy"
        val LOAD_LAST_REQUEST = "load_last_request"
        val LOAD_MODEL = "load_model"

        /**
         * Entry names are the text valueOf matches; six of the eight equal an ALART_ value, while
         * GEOFENCEENTRY and GEOFENCEEXIT have none and differ from GEOFENCE_ENTRY's "ENTRY".
         * Reordering entries changes their ordinal values.
         */
        enum class AlertTypeEnum {
            SHUTDOWN, BATTERYLOW, OVERSPEED, IDLE, GPSON, GPSOFF, GEOFENCEENTRY, GEOFENCEEXIT
        }

        /**
         * Entry names UPDATES and PROMOTIONAL equal the text of the UPDATES and PROMOTIONAL
         * constants, so valueOf on either returns the matching entry; ALERT has no such constant.
         */
        enum class NotificationTypeEnum{
            ALERT,
            UPDATES,
            PROMOTIONAL
        }
    }

}
