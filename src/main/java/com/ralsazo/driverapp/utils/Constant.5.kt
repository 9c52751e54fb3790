package com.ralsazo.driverapp.utils

class Constant {
    companion object {

        val SCREENTYPE = "screentype"
        val LAST_SPEED = "last_speed"

        val BULK_PACK = "bulk"
        val MT_PACK = "motor"
        val BAG_PACK = "bag"

        val ALART_SHUTDOWN = "Shut Down"

        //--- Image Handling ---
        val REQUEST_IMAGE_CAPTURE_WEIGHT = 11
        /**
         * Request codes are told apart only by value, so every code in this block and the ones
         * below must stay distinct. Capture codes run 11–15, gallery 21–23 and profile 35–37.
         */
        val REQUEST_IMAGE_CAPTURE_FRONT = 12
        val REQUEST_IMAGE_CAPTURE_BACK = 13
        val REQUEST_IMAGE_CAPTURE_RC = 14
        val REQUEST_IMAGE_CAPTURE_ACK = 15

        val REQUEST_IMAGE_GALLERY_FRONT = 21
        val REQUEST_IMAGE_GALLERY_BACK = 22
        val REQUEST_IMAGE_GALLARY_RC = 23

        val REQUEST_IMAGE_PROFILE = 35
        val REQUEST_IMAGE_PROFILE_CAPTURE_REGISTRATION = 36
        val REQUEST_IMAGE_PROFILE_GALLERY_REGISTRATION = 37

        //-- GEO FENSE---------------------
        val GEOFENCE_ENTRY = "GEO FENSE INSIDE"
        val GEOFENCE_EXIT = "GEO FENSE OUTSIDE"
        val GEOFENCE_UNKNOWN = "GEO FENSE UNKNOWN"
        /**
         * Six-digit hex RGB with no alpha part.
         */
        val GEOFENCE_COLOR = "#2196F3"
        /**
         * Float literal, in metres as the name states.
         */
        val GEOFENCE_RADIUS_IN_METERS = 500.0f
        /**
         * 0.5 matches the 500 m radius above when read in kilometres, so change the two together.
         */
        val GEOFENCE_VIEW_REDIUS = 0.5

        val GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT = "GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT"
        val GEO_FENSE_HIT_UNHIT_TYPE = "TYPE"
        val GEO_FENSE_HIT_UNHIT_ORDER = "ORDER"

        val REFERSH_TIME: Long = 30000
        /**
         * 1000 * 20 = 20000, which is twenty seconds when read as milliseconds like the other
         * intervals here.
         */
        val LOC_UPDATE_FREQUENCY_TIME: Long = 1000 * 20
        val UPDATE_FREQUENCY_DISTANCE: Long = 10
        /**
         * 1000 * 120 = 120000, two minutes in milliseconds, so this is twice the map-share
         * interval below.
         */
        val SEND_LOC_SERVER_INTERVAL: Long = 1000 * 120
        /**
         * 1000 * 60 = 60000, one minute in milliseconds, half of SEND_LOC_SERVER_INTERVAL.
         */
        val ON_MAP_SHARE_SEND_LOC_SERVER_INTERVAL: Long = 1000 * 60

        /**
         * A match depends on the string value, which differs from the constant name in several
         * entries (PENDING is "Processing").
         */
        val ORDERS_ALL = "All"
        val ORDERS_PENDING = "Processing"
        val ORDERS_ONGOING = "Inprogress"
        val ORDERS_DONE = "Done"
        val ORDERS_SWAPED = "Swapped"
        val ORDERS_COMPLETED = "Completed"
        /**
         * Three distinct actions, 0, 1 and 2; the values are compared, so keep them unique.
         */
        val ORDERS_CHECK_IN = 0
        val ORDERS_CHECK_OUT = 1
        val ORDERS_SHARE_MAP = 2

        val ALART_BATTERY_LOW = "battery_low"
        val LISTING_BY_MAP_FRAGMENT = "LISTING_BY_MAP_FRAGMENT"
        val LISTING_BY_LOCATION_FRAGMENT = "LISTING_BY_LOCATION_FRAGMENT"
        val LISTIN_GCRITERIA_FRAGMENT = "LISTINGCRITERIAFRAGMENT"
        val LISTING_BY_LAST_REQUEST = "LISTING_BY_LAST_REQUEST"

        val AVAILABLE_FOR_TRIPS_FRAGMENT =  "AVAILABLEFORTRIPS"

        //------- Screen Names --------------------------
        val SCREEN_HOME = 0
        val SCREEN_MYTRIPS = 1
        val SCREEN_INTERSTED = 2
        val SCREEN_PROFILE = 3

        val SCREEN_HELP = 4
        /**
         * Sub-screens of SCREEN_HELP (4) take 41 and 42, keeping them clear of the single-digit
         * top-level ids.
         */
        val SCREEN_HELP_VIDEO = 41
        val SCREEN_HELP_ARTICAL = 42

        /**
         * These reuse 0–3, the same numbers as SCREEN_HOME to SCREEN_PROFILE, so they only mean
         * something when compared among themselves.
         */
        val SCREEN_MYTRIPS_ON = 0
        val SCREEN_MYTRIPS_AL = 1
        val SCREEN_MYTRIPS_EP = 2
        val SCREEN_MYTRIPS_ED = 3

        /**
         * Continues the top-level numbering after SCREEN_HELP, so these must not collide with 0–4.
         */
        val SCREEN_NOTIFICATION_U = 5
        val SCREEN_NOTIFICATION_P = 6

        //--- Action Type---
        val ACTION_FROM_EXTERNAL_TO_INTERNAL = "EXTERNAL APP TO INTERNAL"
        val ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL = "EXTERNAL APP TO INTERNAL DRIVER"

        /**
         * Stored values are found by this string, not by the constant name. Changing the string
         * leaves earlier saved data unreachable.
         */
        val PREF_KEY_RAISE_REQUEST_TO_SHOW = "EM_1"
        val PREF_KEY_CACHED_STATE_NAME = "cached_state_name"

        val NO_THANKS_FLAG = "NO_THANKS_FLAG"
        /**
         * A var in a companion object is a single process-wide value. It starts again from its
         * initializer whenever the process is recreated.
         */
        var KEY = "key"
        val AUTH_TOKEN_EXPIRY_TIME = "auth_time"
        /**
         * Same limit as SPEED_LIMIT, but held as a String; change both together.
         */
        val VEHICLESPEEDLIMIT = "20"

        /**
         * Only the string value is used. Its spelling, including "ANDRIOD", is part of the name,
         * and correcting it gives a different name.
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
         * Mutable process-wide state shared by every caller. Each value starts empty or zero and
         * returns to that after a process restart.
         */
        var SELECTED_STATE = ""
        var SELECTED_SLOT = ""
        var SELECTED_DAY_OR_DATE = 0
        var LAST_SCHEDULE_DATE = ""

        val SEGMENT_TRADE = "TRADE"
        /**
         * These are stored under their string values, so a renamed value no longer finds data
         * saved under the old one.
         */
        val BUSINESSSINCE = "business_since"
        val DRIVER_MOBILE_NO = "driver_mobile_no"
        val IS_REGISTRATION_SKIPPED = "is_registration_skipped"
        val PROMOTIONAL = "promotional"
        val TRANSPRTER_EMAIL = "transprter_email"
        val F_A_SHIP_FROM_ZONENAME = "F_A_SHIP_FROM_ZONENAME"
        val F_A_SHIP_FROM_LOCATION_TYPE = "F_A_SHIP_FROM_LOCATION_TYPE"
        val GO_TO_MY_INTEREST = "GO_TO_MY_INTEREST"
        val SECTOR = "SECTOR"
        val INTERNAL_FO_TR = "INTERNAL_FO_TR"
        /**
         * Process-wide flags, false until set. They are not kept across process restarts.
         */
        var isBannerLoad = false
        var isBannerLoadVideo = false
        var isDebug = false
        val COMPANYPROFILE = "company_profile"
        val TRANSPRTER_NAME = "transprter_name"
        val VEHICLE_NO = "vehicle_no"

        val F_A_SHIP_FROM_REGIONNAME = "F_A_SHIP_FROM_REGIONNAME"
        val F_A_SHIP_FROM_DEPOTNAME = "F_A_SHIP_FROM_DEPOTNAME"

        val ISFIRSTTIME = "IS_FIRST_TIME"
        val IS_LOAD_VISIBIL = "is_load_visibil"
        val F_A_SHIP_FROM_REGIONCODE = "F_A_SHIP_FROM_REGIONCODE"
        val F_A_SHIP_FROM_DEPOTCODE = "F_A_SHIP_FROM_DEPOTCODE"
        val F_A_SHIP_FROM_ZONECODE = "F_A_SHIP_FROM_ZONECODE"

        val F_A_USER_GUIDE = "USER_GUIDE"
        val ALART_GPS_ON = "gps_on"
        val ALART_GPS_OFF = "gps_off"
        /**
         * Defaults held as the text "0", not as numbers.
         */
        val SHIP_FROM_ZONECODE = "0"
        val SHIP_FROM_REGIONCODE = "0"
        val SHIP_FROM_DEPOTCODE = "0"
        val SHIP_FROM_ZONENAME = "0"
        val SHIP_FROM_REGIONNAME = "0"
        val SHIP_FROM_DEPOTNAME = "0"
        val SHIP_FROM_LOCATIONTYPE = "0"
        val AUTH_KRY = "YOUR_AUTH_KEY"
        val SHIP_FROM_ID = "49"
        val BANNER_URLS = "BANNER_URLS"
        /**
         * Int twin of VEHICLESPEEDLIMIT, which holds the same 20 as text.
         */
        val SPEED_LIMIT = 20

        val CEMENTCOMPANYNAME = "cement_company_name"
        val CITY = "city"
        val COMPANYNAME = "company_name"
        val DRIVERROLE = "driver_role"
        val DRIVERTYPE = "driver_type"
        val DRIVER_ADDRESS = "driver_address"
        val DRIVER_DL_EXP = "driver_dl_exp"
        val DRIVER_DL_NO = "driver_dl_no"
        val DRIVER_IS_VERIFIED = "driver_is_verified"
        val DRIVER_PHOTO_PATH = "driver_photo_path"
        val FCM_TOKEN = "fcm_token"
        val INVOICE_LIST = "invoice_list"
        val ISLOGEDIN_SERVER = "is_loged_in_server"
        val ISREGISTRATIONDONE = "is_registration_done"
        val ISSPEEDSENDTOSERVER = "is_speed_send_to_server"
        val IS_BALCK_LISTED = "is_balck_listed"
        val IS_LOGED_IN = "is_loged_in"
        val IS_MAP_SHARED = "is_map_shared"
        val LICENCE_BACK_URL = "licence_back_url"
        val LICENCE_FRONT_URL = "licence_front_url"
        val ORDER_DATE = "order_date"
        val ORDER_LIST_GEOFENCE = "order_list_geofence"
        val PINCODE = "pincode"
        val PRIVACY_TERMS_ACCEPTED = "privacy_terms_accepted"
        val RAISE_REQUEST_SUCCESSFUL = "RAISE_REQUEST_SUCCESSFUL"
        val TRIP_ID = "trip_id"
        val TRIP_TRACKING_STATUS = "trip_tracking_status"
        val UPDATES = "updates"
        val USERNAME = "username"
        val USER_ID = "user_id"
        val USER_TYPE = "user_type"
        val TRANSPRTER_CODE = "transprter_code"
        val TRANSPRTER_MOBILE_NO = "transprter_mobile_no"
        val TEMPORARY_DRIVER = "Temporary"
        var THEME_TYPE = "theme_type"
        val SECTORTYPE = "sector_type"
        val SERVICE_TYPE = "service_type"
        /**
         * Date pattern in which MM is the month; mm would mean minutes.
         */
        val LOAD_DATE_FORMAT = "dd-MM-yyyy"
        val LOAD_LAST_REQUEST = "load_last_request"
        val LOAD_MODEL = "load_model"
        val MY_TRIPS_VISIBILITY_TR_FO = 1

        // Notification ids grouped by the screen they open
        val arrInvoiceAssignedNotificationId = longArrayOf()
        val arrMyTripsNotificationId = longArrayOf()
        val arrOnGoingNotificationId = longArrayOf()
        val arrOrderAssignmentNotificationId = longArrayOf()
        val arrProfilePageNotificationId = longArrayOf()
        val arrePODDoneNotificationId = longArrayOf()
        val arrePODPendingNotificationId = longArrayOf()

        enum class AlertTypeEnum {
            SHUTDOWN, BATTERYLOW, OVERSPEED, IDLE, GPSON, GPSOFF, GEOFENCEENTRY, GEOFENCEEXIT
        }

        enum class NotificationTypeEnum{
            ALERT,
            UPDATES,
            PROMOTIONAL
        }
    }

}
