/*
 * Builds the JSON request bodies the driver app sends to its service, plus a fixed list of CMS
 * banner entries. Each builder reads what it needs from PreferenceHelper, LocaleManager, Utils or
 * DeviceLocationTracker and fills an inner JsonObject. Identifying values such as the driver
 * mobile number, owner id and plant code are first passed through EncryptHelper.encrypt, which
 * uses the AES key from Utils. The builders keep no state of their own, so they can be called in
 * any order. Each call sends whatever the preference keys hold at that moment.
 */
package com.ralsazo.driverapp.utils

import android.content.Context
import android.location.Location

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.models.CmsDetailsVO
import com.ralsazo.driverapp.services.DeviceLocationTracker

/**
 * Every builder here wraps its fields in "serviceDTO" next to Constant.SERVICE_TYPE. The JSON field
 * names are what the service reads, so rename them only together with the service.
 */
object DataProvider {

     /**
      * Returns five entries that are all the same CmsDetailsVO instance with an empty description,
      * so a change made through one entry shows in all five.
      */
     fun getCmsBannerUrl(context: Context?): ArrayList<CmsDetailsVO> {
          val certList = ArrayList<CmsDetailsVO>()
          
          try {
               val cms = CmsDetailsVO()
               cms.cmsDetailsDescription =""
               certList.add(cms)
               certList.add(cms)
               certList.add(cms)
               certList.add(cms)
               certList.add(cms)
          } catch (e: Exception) {
          }

          return certList
     }
     fun getLanguageRequest(context: Context, lang: String): JsonObject {
          var daniKeyOfDriverXXX = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
          var authToken: String? = PreferenceHelper.getInstance(context).getValueString(Constant.AUTH_KRY)
          // Removes the "Bearer " text so the raw token goes under authToken: a stored "Bearer
          // abc" becomes "abc". A null stays null, and Gson's addProperty writes it as JSON null.
          authToken = authToken?.replace("Bearer ", "")
          val innerParams = JsonObject()
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(daniKeyOfDriverXXX))
          innerParams.addProperty("lang", lang)
          innerParams.addProperty("authToken", authToken)
          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params
     }


     /**
      * Takes the mobile number from the argument instead of Constant.DRIVER_MOBILE_NO. It sends it
      * with the saved language and the device id from Utils.getIMEINo.
      */
     fun getLoginRequest(context: Context, mobileNo: String): JsonObject {
          val lang = LocaleManager.getLanguagePref(context)
          val deviceId = Utils.getIMEINo(context)

          val innerParams = JsonObject()
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(mobileNo))
          innerParams.addProperty("lang", lang)
          // Concatenating with "" sends whatever getIMEINo returns as a string, so a null would
          // appear as the text "null".
          innerParams.addProperty("iMEINum", "" + deviceId)

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }


     fun getReqJsonObjeAllVehicleList(context: Context): JsonObject {
          var mobilNoOfDriver = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
          val innerParams = JsonObject()
          // ownerId is the encrypted driver mobile number here, while
          // getReqJsonObjeVehicleListByType fills ownerId from Constant.USER_ID.
          innerParams.addProperty("ownerId", EncryptHelper.encrypt(mobilNoOfDriver))

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }

     /**
      * Needs no Context, because the only input is the plant code, which is encrypted before it
      * goes under plantCode.
      */
     fun getReqJsonObjeGetTransporterCotact(plantCode: String): JsonObject {

          val innerParams = JsonObject()
          innerParams.addProperty("plantCode", EncryptHelper.encrypt(plantCode))

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params
     }

     fun getReqJsonObjeLoadListingByStateName(context: Context, stateName: String, currentLatLong: String,
                                              currentStateName: String): JsonObject {

          var daniKeyOfDriverXXX = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
          // The schedule date is always today's, from Utils.getCurrentDateOnly. In contrast,
          // getReqJsonObjeLoadListingForDriver takes the date from the caller.
          var scheduleDate = Utils.getCurrentDateOnly()


          val innerParams = JsonObject()
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(daniKeyOfDriverXXX))
          innerParams.addProperty("stateName", stateName)
          innerParams.addProperty("scheduleDate", scheduleDate)
          innerParams.addProperty("currentLatLong", currentLatLong)
          innerParams.addProperty("currentStateName", currentStateName)

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }

     /**
      * Every argument except the stored driver number is sent unencrypted and unchanged, so its
      * format is whatever the caller supplies.
      */
     fun getReqJsonObjeLoadListingForDriver(context: Context, scheduleDate: String, scheduleSlot: String, state: String,
                                            source: String, currentLatLong: String, currentStateName: String): JsonObject {

          var daniKeyOfDriverXXX = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
          val innerParams = JsonObject()
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(daniKeyOfDriverXXX))
          innerParams.addProperty("scheduleDate", scheduleDate)
          innerParams.addProperty("scheduleSlot", scheduleSlot)
          innerParams.addProperty("state", state)
          innerParams.addProperty("source", source)
          innerParams.addProperty("currentLatLong", currentLatLong)
          innerParams.addProperty("currentStateName", currentStateName)

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }


     fun getReqJsonObjeLoadListingForTrAndOwner(context: Context, selectedMultipleZones: String,
                                                scheduleMultipleStates: String, selectedMultiplePlants: String,
                                                selectedDate: String, currentLatLong: String,
                                                currentStateName: String,): JsonObject {

          var daniKeyOfDriverXXX = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)

          val innerParams = JsonObject()
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(daniKeyOfDriverXXX))
          // The multiple-selection strings are sent as given under zone, state and source, the
          // same state and source keys that the driver listing uses. Any joining of several values
          // must happen before this call.
          innerParams.addProperty("zone", selectedMultipleZones)
          innerParams.addProperty("state", scheduleMultipleStates)
          innerParams.addProperty("source", selectedMultiplePlants)
          innerParams.addProperty("scheduleDate", selectedDate)
          innerParams.addProperty("currentLatLong", currentLatLong)
          innerParams.addProperty("currentStateName", currentStateName)

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }


     fun getReqJsonObjeVehicleListByType(context: Context, vehicleType: String): JsonObject {
          var userId = PreferenceHelper.getInstance(context).getValueString(Constant.USER_ID)
          val innerParams = JsonObject()
          innerParams.addProperty("vehicleType", vehicleType)
          innerParams.addProperty("ownerId", EncryptHelper.encrypt(userId))

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }

     // "lastLatLong" is sent as "latitude,longitude"
     fun getReqObjForLastLocation(loadInterestIdArry: JsonArray, context: Context): JsonObject {
          // The tracker's current fix may be null. In that case lastLatLong is sent as "," and
          // lastLocation as an empty string.
          var location: Location? = DeviceLocationTracker.getInstance(context).location
          var loc: String? = ""
          var latti: String = ""
          var longi: String = ""
          var daniKeyOfDriverXXX = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)

          if (location != null) {
               // The doubles are written with toString, so a latitude of 12.5 and a longitude of
               // 77.25 give "12.5,77.25".
               latti = location!!.latitude.toString()
               longi = location!!.longitude.toString()
               // Utils.getAddress turns the fix into the text sent as lastLocation, and it runs
               // only when a fix exists.
               loc = Utils.getAddress(location, context)
          }
          val innerParams = JsonObject()
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(daniKeyOfDriverXXX))
          innerParams.addProperty("lastLatLong", "$latti,$longi")
          innerParams.addProperty("lastLocation", loc)

          // The caller's array is attached under loadInterestId without any change here, so the
          // caller decides the format of its elements.
          innerParams.add("loadInterestId", loadInterestIdArry)

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params
     }

     fun getValidateOtpRequestObj(context: Context, otpFromUser: String): JsonObject {
          var daniKeyOfDriverXXX = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
          var authToken: String? = PreferenceHelper.getInstance(context).getValueString(Constant.AUTH_KRY)
          // The same "Bearer " stripping as in getLanguageRequest, so both bodies carry the token
          // in the same form.
          authToken = authToken?.replace("Bearer ", "")
          // Language and device id are read the same way as in getLoginRequest. The validation
          // body therefore repeats the login fields and adds authToken, otp and the login flag.
          var lang = LocaleManager.getLanguagePref(context)
          var deviceId = Utils.getIMEINo(context)

          val innerParams = JsonObject()
          // Of the fields in this body, only driverMobileNum passes through EncryptHelper.
          innerParams.addProperty("driverMobileNum", EncryptHelper.encrypt(daniKeyOfDriverXXX))
          innerParams.addProperty("lang", lang)
          innerParams.addProperty("iMEINum", "" + deviceId)
          innerParams.addProperty("authToken", authToken)
          innerParams.addProperty("otp", otpFromUser)
          // isLogedin is always the JSON boolean true, not a string.
          innerParams.addProperty("isLogedin", true)

          val params = JsonObject()
          params.addProperty("serviceType", Constant.SERVICE_TYPE)
          params.add("serviceDTO", innerParams)
          return params

     }


}
