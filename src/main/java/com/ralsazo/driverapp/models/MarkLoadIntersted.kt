/*
 * A mutable Gson model holding one load record, with its load, vehicle, driver, owner, user,
 * route, schedule and location fields. Gson fills it by matching JSON keys to fields, and toString
 * prints every property for logging. Nothing here parses or checks values: dates, times,
 * coordinates and capacities stay as raw strings.
 */
package com.ralsazo.driverapp.models

import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor because every property has an initializer, so Gson runs
 * these initializers. A key missing from the JSON leaves its default: null for strings, 0 for Int,
 * 0.0 for Double.
 */
class MarkLoadIntersted {

    @SerializedName("loadId")
    var loadId: Int = 0

    @SerializedName("transporterName")
    var transporterName: String? = null

    @SerializedName("transporterMobileNo")
    var transporterMobileNo: String? = null

    @SerializedName("vehicleNumber")
    var vehicleNumber: String? = null

    @SerializedName("driverName")
    var driverName: String? = null

    @SerializedName("driverMobileNum")
    var driverMobileNum: String? = null


    @SerializedName("vehicleType")
    var vehicleType: String? = null

    @SerializedName("vehicleCapacity")
    var vehicleCapacity: String? = null

    @SerializedName("ownershipType")
    var ownershipType: String? = null

    @SerializedName("sectorType")
    var sectorType: String? = null

    @SerializedName("ownerId")
    var ownerId: Int = 0

    @SerializedName("ownerType")
    var ownerType: String? = null

    @SerializedName("userId")
    var userId: Int = 0

    @SerializedName("userType")
    var userType: String? = null

    @SerializedName("userMobileNo")
    var userMobileNo: String? = null

    @SerializedName("loadStatus")
    var loadStatus: String? = null

    @SerializedName("cementCompanyName")
    var cementCompanyName: String? = null

    @SerializedName("sectorOrIndustry")
    var sectorOrIndustry: String? = null

    @SerializedName("destination")
    var destination: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("sourceDesc")
    var sourceDesc: String? = null

    @SerializedName("sapId")
    var sapId: String? = null

    @SerializedName("cofId")
    var cofId: String? = null

    /**
     * Defaults to 0.0, so an absent quantity cannot be told apart from a real zero.
     */
    @SerializedName("loadQty")
    var loadQty: Double = 0.0

    @SerializedName("state")
    var state: String? = null

    @SerializedName("stateDesc")
    var stateDesc: String? = null

    @SerializedName("zone")
    var zone: String? = null

    @SerializedName("zoneDesc")
    var zoneDesc: String? = null

    @SerializedName("serviceLevel")
    var serviceLevel: Double = 0.0

    @SerializedName("scheduleDate")
    var scheduleDate: String? = null

    @SerializedName("scheduleSlot")
    var scheduleSlot: String? = null

    @SerializedName("optedDateTime")
    var optedDateTime: String? = null


    @SerializedName("etaToSource")
    var etaToSource: String? = null

    /**
     * Coordinates stay as a single string; splitting it into latitude and longitude is left to
     * callers.
     */
    @SerializedName("currentLatLong")
    var currentLatLong: String? = null

    @SerializedName("currentAddress")
    var currentAddress: String? = null


    @SerializedName("depotCode")
    var depotCode: String? = null

    @SerializedName("depotDesc")
    var depotDesc: String? = null

    @SerializedName("destinationDesc")
    var destinationDesc: String? = null


    @SerializedName("sourceLatLong")
    var sourceLatLong: String? = null
    var actualDriverName: String? = null

    var actualDriverMobNo: String? = null
    /**
     * This is read from the "Scheduled_Slot" key and is separate from scheduleSlot; each is filled
     * only from its own key.
     */
    var Scheduled_Slot: String? = null
    var Priority: Int = 0
    /**
     * Prints all 43 properties, mostly in alphabetical order and then the later-added ones, with
     * null values shown as the text "null".
     */
    override fun toString(): String {
        return "MarkLoadIntersted(cementCompanyName=$cementCompanyName, cofId=$cofId, currentAddress=$currentAddress, currentLatLong=$currentLatLong, depotCode=$depotCode, depotDesc=$depotDesc, destination=$destination, destinationDesc=$destinationDesc, driverName=$driverName, etaToSource=$etaToSource, loadId=$loadId, loadQty=$loadQty, loadStatus=$loadStatus, optedDateTime=$optedDateTime, ownerId=$ownerId, ownerType=$ownerType, ownershipType=$ownershipType, sapId=$sapId, scheduleDate=$scheduleDate, scheduleSlot=$scheduleSlot, sectorOrIndustry=$sectorOrIndustry, sectorType=$sectorType, serviceLevel=$serviceLevel, source=$source, sourceDesc=$sourceDesc, state=$state, stateDesc=$stateDesc, transporterMobileNo=$transporterMobileNo, transporterName=$transporterName, userId=$userId, userMobileNo=$userMobileNo, userType=$userType, vehicleCapacity=$vehicleCapacity, vehicleNumber=$vehicleNumber, vehicleType=$vehicleType, zone=$zone, zoneDesc=$zoneDesc, sourceLatLong=$sourceLatLong, driverMobileNum=$driverMobileNum, actualDriverName=$actualDriverName, actualDriverMobNo=$actualDriverMobNo, Scheduled_Slot=$Scheduled_Slot, Priority=$Priority)"
    }


}
