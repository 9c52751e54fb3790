package com.ralsazo.driverapp.utils

/**
 * Process-wide values live here: const entries are compile-time URLs and keys, and each var or
 * lateinit var is one shared copy for the whole process. Assigned values are lost when the process
 * restarts.
 */
class Constant {
    companion object {
        const val FCM_BASE_URL = "https://fcm.googleapis.com/"
        /**
         * The "key=" prefix is part of the value, so the string can go straight into the legacy
         * FCM Authorization header.
         */
        const val FCM_SERVER_KEY = "key=YOUR_FCM_SERVER_KEY"
        const val FCM_DEVICE_TOKEN_URL = FCM_BASE_URL + "fcm/send"
        const val FCM_QUEUE_BASE_URL = "https://nationallogisitics.googleapis.com/"
        /**
         * This and the next path have no leading slash because FCM_QUEUE_BASE_URL already ends in
         * "/".
         */
        const val END_POINT_FCM_QUEUE = "dev/device/action"
        const val END_POINT_FCM_REGISTER_DEVICE_TOKEN_QUEUE = "dev/topic/action"
        const val DATA_FCM_QUEUE = "x-apikey"
        const val DATA_FCM_REGISTER_QUEUE = "authorization"
        const val DATA_DEFAULT_API_KEY = "YOUR_GOOGLE_API_KEY"
        const val DATA_DEVICE_TYPE = "Android"
        const val DATA_FCM_QUEUE_REQUEST_TYPE = "createDeviceTopicRegistration"
        const val DATA_FCM_QUEUE_PROJECT_NAME = "your-project-id"
        const val ALTERNATE_BETTERY_PERCENTAGE_1 = 35
        const val ALTERNATE_BETTERY_PERCENTAGE_5 = 15
        /**
         * This is spelled out in full rather than built from BASE_URL. It equals BASE_URL +
         * "users/save/fcmtocken" today, but it will not follow a change to BASE_DOMAIN.
         */
        const val SAVE_FCM_TOKEN_URL = "https://api.example/driverapp/mobile/users/save/fcmtocken"
        const val GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY"
        const val GO_LOCAL_API_KEY = "YOUR_GO_LOCAL_API_KEY"
        const val LOGGER_FILE_NAME = "DriverAppLogs"
        const val YOUTUBE_API_KEY =  "afKsX5uEnskpEcgFkKYQOCasb3WiuPh04PgjQAMbswrtIABENOIIju1Bfae2pwRMUgbAgsweVj=="
          const val BASE_DOMAIN = "https://api.example"
        const val BASE_URL = "$BASE_DOMAIN/driverapp/mobile/"
        /**
         * This host and the next one end in "/", so any path appended to them must not start with
         * "/".
         */
        const val BASE_DOMAIN_MAP = "https://bins.example/"
        const val SHARE_MAP_URL = "https://share.example/"
        const val OTP_URL = BASE_URL + "users/sendOTP"
        const val DETAIL_VERIFY_OTP = BASE_URL + "users/verifyOTP"
        const val VALIDATE_OTP_URL = BASE_URL + "users/validateOTP"
        const val CHECK_IN_URL = BASE_URL + "driver/checkIn"
        const val CHECK_OUT_URL = BASE_URL + "driver/checkOut"
        const val REACHED_UNLOADING_URL = BASE_URL + "driver/reachedUnloadingPoint"
        const val USER_PROFILE_URL = BASE_URL + "users/userProfile"
        const val RAISE_REQ_URL = BASE_URL + "users/user/support"
       const val RAISE_REQ_URL_OFFLINE = BASE_URL + "users/offline/support"

        const val UPDATE_LANGUAGE_URL = BASE_URL + "users/updateLanguage"
        const val LOCATION_SEND_URL = BASE_URL + "driver/sendUserLocation"
        const val SIGN_OUT = BASE_URL + "users/logOutService"
        const val FORWORD_TRANSPORTER_OTP_TO_RECEIVER_OTP = BASE_URL + "transporter/nearByPlantandTransporterDetails"
        /**
         * This URL is not built from BASE_DOMAIN, so changing the domain does not move it.
         */
        const val DAILY_REPORT_URL = "http://203.0.113.10:8080/report/list"


        /**
         * 10 * 60 * 1000 = 600,000 ms, which is 10 minutes. The L suffix makes the product a Long.
         */
        const val SEND_LOC_SERVER_INTERVAL = 10 * 60 * 1000L
        const val UPDATE_FREQUENCY_DISTANCE = 1L
        /**
         * The pattern takes two capital letters, then 3–4 capitals or digits, then 2–4 digits,
         * with nothing before or after. The length is therefore 7–10 characters. "AB12CD3456"
         * matches. Lowercase letters, spaces and dashes do not, so input has to be uppercased and
         * stripped before it is checked.
         */
        const val VEHICLE_NUMBER_VALIDATION = "^[A-Z]{2}[A-Z0-9]{3,4}[0-9]{2,4}$"
        /**
         * The slots start 8 hours apart: 06, 14 and 22. The last field has three digits, which is
         * not the two-digit "ss" of SLOT_ETA_FORMAT.
         */
        const val TIME_SLOT_MORNING = "06:00:000"
        const val TIME_SLOT_NIGHT = "22:00:000"
        const val TIME_SLOT_AFTERNOON = "14:00:000"
        /**
         * This is a date pattern. "MM" is the month and "mm" is minutes. "HH" is 0–23, so there is
         * no AM/PM marker.
         */
        const val SLOT_ETA_FORMAT = "yyyy-MM-dd HH:mm:ss"

        const val VEHICLE_TYPE = "VehicleType"
        const val ZONE = "ZONE"
        const val BIN_REGION = "BIN REGION"
        const val BIN_DEPOT = "BIN DEPOT"
        const val TERMS = "TERMS"
        const val STATE = "STATE"
        const val TERMS_U = "TERMS_U"
        const val ALL_TERMS_UPDATED = "ALL_TERMS_UPDATED"
        /**
         * This resolves to the same string as BASE_URL + "socket/request".
         */
        const val SOCKET_SEND_LOCATION_REQUEST = BASE_DOMAIN +  "/driverapp/mobile/socket/request"

        const val USER_TYPE_NEW = "NEW"
        const val USER_TYPE_EXISTING = "EXISTING"
        const val UPDATES = "UPDATES"
        /**
         * The "_DEEP" entries are relative paths that share the "datainfo/" prefix and have no
         * leading slash.
         */
        const val COMPANY_CODE_DEEP = "datainfo/LocalCompanyCodeAndCompanyName"
        const val COMPANY_CODE = "COMPANYCODE"
        const val COMPANY_NAME = "COMPANYNAME"
        const val EVENTS_DEEP = "datainfo/LocalEventDetails"
        const val EVENT_CODE = "EVENTCODE"
        const val EVENT_NAME = "EVENTNAME"
        const val BOOK_TYPE_DEEP = "datainfo/LocalBookData"
        const val BOOK_TYPE = "BOOKTYPE"
        const val DATE_FORMAT_ETA_DEEP = "datainfo/LocalDateFormatData"
        const val VIDEOS_DEEP = "datainfo/VideoLinks"
        const val ARTICLES_DEEP = "datainfo/ArticalsLink"
        const val UPDATES_TYPE_DEEP = "datainfo/Updates"
        const val SEGMENT_TRADE = "SEGMENT_TRADE"
        const val TRIPS_DEEP = "datainfo/TripDetails"
        const val INVOICE_STATUS_DEEP = "datainfo/InvoiceStatus"
        const val REASON_FOR_NETWORK_DEEP = "datainfo/NetworkReasons"
        const val NETWORK_REASON_CUT_AND_TORN_DEEP = "datainfo/NetworkDamageReasons"
        const val REASON_FOR_GROUP_NAME = "datainfo/group"
        const val POINT_OF_CONTACT_DEEP = "datainfo/POC"
        const val CONTRAOL_TOWER_NUMBER_DEEP = "datainfo/ControlTowerNumber"
        const val NOTIFICATION_U = "datainfo/Notification"
        var isDebug = false

        var THEME_TYPE: String= ""
        const val USER_TYPE: String = ""
        var DRIVERAPP_YOUTUBE_LINK: String = ""
        var DRIVERAPP_YOUTUBE_LINK_SCREEN_RECORDING   : String= ""
        const val TRANSPORTER_REGISTRATION_SCREEN = "TransporterRegistrationScreen"
        /**
         * Reading any lateinit var before it is assigned throws
         * UninitializedPropertyAccessException. Code outside this object cannot check
         * isInitialized, so each one has to be set before the first read, and set again after a
         * process restart.
         */
        lateinit var TRIP_TRACKING_STATUS: String

        lateinit var INVOICE_STATUS: String
        lateinit var COMPANY_CODE_LSIT: String
        lateinit var COMPANY_NAME_LSIT: String
        lateinit var INVOICE_NO: String
        lateinit var VEHICLE_NO: String
        lateinit var TRIP_ID: String
        lateinit var USER_ID: String
        lateinit var USERNAME: String
        lateinit var IS_LOGGED_IN: String
        lateinit var IS_LANGUAGE_SET: String

        const val SPEED_LIMIT = 0
        const val GPS_SIGNAL_URL = BASE_URL + "driver/sendUserGPSStatusInfo"
        const val GPS_EVENT_URL = BASE_URL + "driver/sendUserLiveTrackingStatus"
        lateinit var VEHICLESPEEDLIMIT: String
        lateinit var SCREENTYPE: String
        lateinit var TEMPORARY_DRIVER: String
        /**
         * The screen ids run 1001–1013 with no gaps or repeats. A new screen needs an unused
         * value, or two screens would compare equal.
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

        lateinit var LANGUAGE_LOCAL: String
        lateinit var SECTORTYPE: String
        lateinit var SECTOR: String

        //BIN_PATH
        lateinit var BIN_PATH: String
        lateinit var CURRENT_BATTERY_LEVEL: String

        val arrOnGoingNotificationId = longArrayOf()
        val arrePODDoneNotificationId = longArrayOf()
        val arrePODPendingNotificationId = longArrayOf()
        val arrLoadAprvPageNotificationId = longArrayOf()
        val arrMyTripsNotificationId = longArrayOf()
        val arrNotificationPageNotificationId = longArrayOf()
        val arrProfilePageNotificationId = longArrayOf()
        val arrInvoiceAssignedNotificationId = longArrayOf()
        val arrOrderAssignmentNotificationId = longArrayOf()

        const val UBER_USER_PROFILE = BASE_DOMAIN + "/driverapp/mobile/uberization/userProfile"
        /**
         * This entry uses BASE_URL, so its path has no leading slash, unlike the uberization
         * entries around it, which use BASE_DOMAIN.
         */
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
         * This resolves to the same string as UBER_TRANSPORTER_CONTACT_DETAILS_BY_PLANT. Each is
         * its own literal, so editing one leaves the other unchanged.
         */
        const val UBER_TRANSPORTER_CONTACT_DETAILS = BASE_DOMAIN +"/driverapp/mobile/uberization/getPlantTransporterContacts"
        const val UBER_TRANSPORTER_CONTACT_DETAILS_BY_PLANT = BASE_DOMAIN + "/driverapp/mobile/uberization/getPlantTransporterContacts"

        const val UBER_UPDATE_EXTERNAL_TRANSPORTER_AND_FLEET_OWNER_ROFILE = BASE_DOMAIN + "/driverapp/mobile/users/updateExternalUserProfile"


        /**
         * This has the same value as UBER_UPDATE_EXTERNAL_TRANSPORTER_AND_FLEET_OWNER_ROFILE, and
         * the two are not linked.
         */
        const val UBER_UPDATE_EXTERNAL_USERP_ROFILE =  BASE_DOMAIN  + "/driverapp/mobile/users/updateExternalUserProfile"



        /**
         * The logistics planning entries come in two groups. The first three sit under
         * "/driverapp/mobile/logistics/planning". The later ones add "/t/api" before "logistics".
         */
        const val LOGISTICS_PLANNING_GET_LOADS = BASE_DOMAIN + "/driverapp/mobile/logistics/planning/get/loads"
        const val LOGISTICS_ASSIGN_EXTERNAL_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/logistics/planning/assign/anonymousVehicles"
        const val LOGISTICS_PLANNING_GET_MATCHING_VEHICLE_AND_DRIVER = BASE_DOMAIN + "/driverapp/mobile/logistics/planning/get/anonymousVehiclesAndDrivers"

        const val FETCH_VEHICLE_TYPE =  BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/vehicleType"


        const val ASSIGN_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/assign/anonymousVehicle"


        /**
         * This has the same value as ASSIGN_VEHICLE. Changing one does not change the other.
         */
        const val ASSIGN_VEHICLE_AND_DRIVER = BASE_DOMAIN +  "/driverapp/mobile/t/api/logistics/planning/assign/anonymousVehicle"
        const val ADD_ANONYMOUS_DRIVER_TO_EXCISTING_ASSIGN_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/assign/anonymousDriverToAssignedVehicle"
        const val EXTERNAL_DRIVER_TO_INTERNAL_DRIVER = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/external/drivertoInternal"
        const val EXTERNAL_VEHICLE_TO_INTERNAL_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/external/vehicleToInternal"
        const val GOOGLE_ATHENTICATE_PING = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/google/authenticate/ping"
        const val LR_NO_UPDATE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/update/lrNo"

        const val EXTERNAL_DRIVER_TO_INTERNAL_DRIVER_SWAP_ALLOCATION = BASE_DOMAIN +  "/driverapp/mobile/t/api/logistics/planning/external/drivertoInternal/swapallocation"
        const val EXTERNAL_VEHICLE_TO_INTERNAL_VEHICLE_SWAP_ALLOCATION = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/external/vehicleToInternal/swapallocation"


        /**
         * This host has no trailing slash and is not derived from BASE_DOMAIN. Any path appended
         * here must start with "/".
         */
        const val GO_LOCAL_BASE_URL =   "http://172.30.6.188:4080"


        const val ESTIMATION_URL =  BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/rl-estimate"


        const val REMOVE_ASSIGN_VEHICLE = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/unAssignVehicleDetatilsWithCalculation"

        const val GET_UNASSINGEDQUANTITY = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/get/calculatedUnAssignedQty"


        const val FETCH_VEHICLE_AND_DETAILS_BY_VENDOR =BASE_DOMAIN +  "/driverapp/mobile/t/api/logistics/planning/fetch/vehicles-details-by-vendor"
        const val FETCH_STAKEHOLDERS = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/stakeholders"


        /**
         * This one is under BASE_DOMAIN but outside "/driverapp/mobile", so it cannot be rebuilt
         * from BASE_URL.
         */
        const val PUSH_OTHERS_TASKS = BASE_DOMAIN + "/tasklist/v1/pushNotificationPublisher"


        const val GO_LOCAL_SUGGESSION = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/googleAutoSuggestions"

        const val HTC_SUGGESSION = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/manualHTCSuggestions"
        const val INVOICE_DETAILS = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/invoice-details"
        const val PETROL_PUMP = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/petrol-pumps"
        const val FETCH_TRIP_ALLOCATION_DETAILS = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/fetch/tripAllocationDetails"




        const val UBER_GET_GET_NEAR_BY_LOADS =  BASE_DOMAIN + "/driverapp/mobile/uberization/getNearbyLoads"

        const val UPDATENOTIFICATION_READ_STATUS =  BASE_DOMAIN + "/driverapp/mobile/notification/updateNotificationReadStatus"
        const val GET_ORDER_ASSIGNMENT_NOTIFICATIONS = BASE_DOMAIN + "/driverapp/mobile/uberization/getOrderAssignmentNotifications"
        const val GET_ORDER_ALLOCATION_DETAILS =  BASE_DOMAIN + "/driverapp/mobile/uberization/getOrderAllocationDetails"
        const val ACCEPT_TRIP =  BASE_DOMAIN + "/driverapp/mobile/uberization/acceptTrip"
        const val REJECT_TRIP=  BASE_DOMAIN + "/driverapp/mobile/uberization/rejectTrip"
        const val GET_ACTIVETRIP_DETAILS =  BASE_DOMAIN + "/driverapp/mobile/uberization/getActiveTripDetails"
        const val INITIATE_CHECKIN =  BASE_DOMAIN + "/driverapp/mobile/uberization/initiateCheckin"
        const val INITIATE_CHECKOUT =  BASE_DOMAIN + "/driverapp/mobile/uberization/initiateCheckout"
        const val GET_EPOD_DETAILS = BASE_DOMAIN + "/driverapp/mobile/uberization/getEpodDetails"
        const val POST_EPOD_DETAILS   = BASE_DOMAIN +  "/driverapp/mobile/uberization/postEpodDetails"


        const val SWAP_URL = BASE_DOMAIN + "/driverapp/mobile/order/driverSwap"
        lateinit var SERVICE_TYPE : String

        const val FETCH_REGISTER_NUMBER = BASE_DOMAIN + "/driverapp/mobile/t/api/logistics/planning/validate/vehicleRegistration"


        lateinit var ESTIMATE_LEAD_DISTANCES_VEHICLETYPES: String




        lateinit var TRANSPRTER_NAME: String
        lateinit var TRANSPRTER_EMAIL: String
        lateinit var TRANSPRTER_MOBILE_NO: String
        lateinit var TRANSPRTER_CODE: String

        /**
         * The initial value is -1, which no zero-based position can take, so it is distinct from
         * any real selection.
         */
        var SELECTED_DAY_OR_DATE : Int = -1


        lateinit var SHIP_FROM_ID : String

        lateinit var SHIP_FROM_ZONECODE : String
        lateinit var SHIP_FROM_ZONENAME : String
        lateinit var SHIP_FROM_REGIONCODE : String
        lateinit var SHIP_FROM_REGIONNAME : String
        lateinit var SHIP_FROM_DEPOTCODE : String
        lateinit var SHIP_FROM_DEPOTNAME : String
        lateinit var SHIP_FROM_LOCATIONTYPE : String


        /**
         * Both flags start false in every new process, because nothing here persists them.
         */
        var isBannerLoad: Boolean = false
        var isBannerLoadVideo: Boolean = false

        /**
         * Every F_A_ name is a lateinit String and must be assigned before the first event is
         * reported, or the read throws.
         */
        lateinit var  F_A_KAY_HASHMAP : String
        lateinit var  F_A_EVENT_CHECK_IN : String
        lateinit var  F_A_EVENT_CHECK_OUT : String
        lateinit var  F_A_INVOICE_NO : String
        lateinit var  F_A_GEOFENCEENTRY : String
        lateinit var  F_A_GEOFENCEEXIT : String
        lateinit var  F_A_SWAPIN : String
        lateinit var  F_A_EWAYBILLEXTEND : String
        lateinit var  F_A_MAPSHARE : String
        lateinit var  F_A_PHONESWITCHOFF : String
        lateinit var  F_A_GPSSWITCHON : String
        lateinit var  F_A_GPSSWITCHOFF : String

        lateinit var  F_A_OVERSPEED : String
        lateinit var  F_A_BATTERY_LOW : String
        lateinit var  F_A_WEIGHING_ADDED : String
        lateinit var  F_A_ACKNOWLEDGE_ADDED : String
        lateinit var  F_A_LOGIN : String
        lateinit var  F_A_OTP_VERIFIED : String
        lateinit var  F_A_PRIVECY_TERMS_ACCEPTED : String
        lateinit var  F_A_REGISTRATION_SKIP : String
        lateinit var  F_A_REGISTRATION_SUCCESSFUL : String
        lateinit var  F_A_USER_GUIDE : String
        lateinit var  F_A_REGISTRATION : String
        lateinit var  F_A_PRIVACYTERMS_NEXT : String
        lateinit var  F_A_Login_Video : String
        lateinit var  F_A_Profile_Video : String
        lateinit var  F_A_OngoingTrip_Video : String
        lateinit var  F_A_CheckInCheckOut_Video : String
        lateinit var  F_A_ePOD_Video : String
        lateinit var  F_A_Video_OtherFeatures : String
        lateinit var  F_A_Promo_Video : String
        lateinit var  F_A_Hotel : String
        lateinit var  F_A_PetrolPump : String
        lateinit var  F_A_Hospital : String
        lateinit var  F_A_ATM : String
        lateinit var  F_A_SOS : String
        lateinit var  F_A_ClickAck_Checkout : String
        lateinit var  F_A_ClickWeighing_CheckOut : String
        lateinit var  F_A_SENDOTP_RECEIVER_CHECKOUT : String
        lateinit var  F_A_INITIAL_CHECKOUT : String
        //reason for network and cut-torn
        lateinit var  F_A_REASON_SETNWET : String
        lateinit var  F_A_REASON_CUTNTORN : String
        lateinit var  F_A_REASON_ANYOTHER : String
        //ship from fields
        lateinit var  F_A_SHIP_FROM_ZONECODE : String
        lateinit var  F_A_SHIP_FROM_ZONENAME : String
        lateinit var  F_A_SHIP_FROM_REGIONCODE : String
        lateinit var  F_A_SHIP_FROM_REGIONNAME : String
        lateinit var  F_A_SHIP_FROM_DEPOTCODE : String
        lateinit var  F_A_SHIP_FROM_DEPOTNAME : String
        lateinit var  F_A_SHIP_FROM_LOCATION_TYPE : String
        lateinit var  F_A_MY_TRIPS : String
        lateinit var  F_A_INITIAL_CHECK_IN : String
        lateinit var F_A_CALL_TO_CUSTOMER : String
        lateinit var F_A_DASH_BANNER_CLICK : String
        lateinit var F_A_VIDEO_BANNER_CLICK : String
        lateinit var F_A_VIDEO_CLICK  : String
        lateinit var F_A_Article_CLICK  : String
        lateinit var F_A_PROFILE_TAB  : String
        lateinit var F_A_PIC_UPLOAD  : String
        lateinit var F_A_HELP_TAB  : String
        lateinit var F_A_ARTICLES_TAB  : String
        lateinit var F_A_VIDEO_TAB  : String
        lateinit var F_A_SIGN_OUT  : String
        lateinit var F_A_MYTRIP_ONGOING  : String
        lateinit var F_A_MYTRIP_EPOD_PENDING  : String
        lateinit var F_A_MYTRIP_EPOD_DONE  : String
        lateinit var F_A_MYTRIP_ALL  : String
        lateinit var F_A_REALTIME_INVOICE_VIEW  : String

        /**
         * These request codes are 102, 800 and 0, all distinct. A new code must not reuse one of
         * them, or results from different requests could not be told apart.
         */
        const val REQUEST_IMAGE_PROFILE_GALLERY = 102
        const val REQUEST_IMAGE_PHOTO = 800
        const val REQUEST_IMAGE_PROFILE_GALLERY_REGISTRATION = 0


        const val LOAD_DATE_FORMAT =   ""
        lateinit var  F_A_LOAD_LISTING : String
        lateinit var  F_A_INTERESTED_IN_LOADS_YES : String
        lateinit var  F_A_INTERESTED_IN_LOADS_NO : String
        lateinit var  F_A_MY_INTERESTED_LOADS : String
        lateinit var  F_A_LOAD_LISTING_SEARCH : String
        lateinit var  F_A_LISTING_SHOW_INTEREST : String
        lateinit var  F_A_RAISE_REQ : String
        /**
         * These three start as empty strings rather than lateinit, so reading them before any
         * assignment does not throw.
         */
        var  SELECTED_STATE = ""
        var  SELECTED_SLOT = ""
        var  LAST_SCHEDULE_DATE = ""
        lateinit var  LOAD_MODEL : String
        lateinit var  LOAD_LAST_REQUEST : String
        lateinit var  GO_TO_MY_INTEREST : String
        lateinit var  LISTING_BY_MAP_FRAGMENT : String
        lateinit var  LISTING_BY_LOCATION_FRAGMENT : String
        lateinit var  AVAILABLE_FOR_TRIPS_FRAGMENT : String
        lateinit var  LISTIN_GCRITERIA_FRAGMENT : String
        lateinit var  LISTING_BY_LAST_REQUEST : String
        lateinit var  ACTION_FROM_EXTERNAL_TO_INTERNAL : String
        lateinit var  ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL : String
        const val  MY_TRIPS_VISIBILITY_TR_FO = 0


        lateinit var RAISE_REQUEST_SUCCESSFUL: String


        /**
         * Like the other "/t/api" entries, this is built from BASE_DOMAIN with a leading slash.
         */
        const val  INVOICES_MATERIALS = BASE_DOMAIN +"/driverapp/mobile/t/api/logistics/planning/hold-materials/fetch/defective-reasons"


    }
}
