/*
 * A mutable, Java-serializable record holding the details of one order allocation. The details
 * include the order, its invoice and e-way bill, the trip, the ship-from and ship-to parties, GPS
 * and geofence data, and status flags. Every property has a default, so an instance built with no
 * arguments starts empty and is then filled field by field.
 */
package com.ralsazo.driverapp.models

import java.io.Serializable

/**
 * Every property is non-null with an empty-string, zero or false default, so no-argument
 * construction always succeeds.
 */
class OrderAllocationlistDto : Serializable {
    var diNo: Long = 0L
    var ewbNo: Long = 0L
    var invoiceNo: Long = 0L
    var unlodedQuantity: Double = 0.0
    var invoiceDate: String = ""
    var ewbExDate: String = ""
    var pgiNo: Double = 0.0
    /**
     * Pin codes are held as Int, and 0 means the value was never set.
     */
    var shipFromPinCode: Int= 0
    var shipToPinCode: Int = 0
    var ewayBillSlipUrl: String = ""
    var vehicleNo: String =""
    var tripId: String =""
    var tripStatus: String =""
    var orderQuantity: Double = 0.0
    var orderId: String =""
    var orderPlaced: String =""
    var orderStatus: String =""
    var orderAcknowledged: String =""
    var sapId: String = ""
    var diDate: String = ""
    var driverMobileNo: String = ""
    var eta: String = ""
    var packType: String = ""
    var deliveryTerms: String = ""
    var deliveryPeriod: String = ""
    var sheduleNo: String = ""
    var customerOrgId: String = ""
    var customerName: String = ""
    var customerMobileNo: String = ""
    var segmentName: String = ""
    var shipToId: String = ""
    var shipToName: String = ""
    var shipToAddr1: String = ""
    var shipToAddr2: String = ""
    var shipToAddr3: String = ""
    var cityCode: String = ""
    var shipToLocationType: String = ""
    var shipFromId: String =""
    var shipFromName: String =""
    var vehicleType: String =""
    var trasporterCode: String =""
    var productCode: String =""
    var productName: String =""
    var sourceAllocatedDate: String =""
    var crCreatedDdate: String =""
    var crModifiedDate: String =""
    var createdDdate: String =""
    var modifiedDate: String =""
    var diBlocked: String =""
    var selfLifting: String =""
    var dispatchedQuantity: Double = 0.0
    var remainingQuantity: Double = 0.0
    /**
     * Check-in/out and geofence flags all start false, so a fresh record reads as not yet checked
     * in and outside both geofences.
     */
    var isCheckedInOut: Boolean = false
    var totalDistance: Double = 0.0
    var distanceCovered: Double = 0.0
    var isCheckOutCompleted: Boolean = false
    var isGeofenceEntry: Boolean = false
    var isGeofenceExit: Boolean = false
    var vehicleSpeedLimit: Int= 0
    /**
     * Coordinates default to 0.0, so an unset point looks the same as a real latitude or longitude
     * of zero.
     */
    var shipToLatitude: Double = 0.0
    var shipToLongitude: Double = 0.0
    var shipFromLatitude: Double = 0.0
    var shipFromLongitude: Double = 0.0
    var entryLatitudeLongitude: String = ""
    var exitLatitudeLongitude: String = ""
    var geoFenceEntrytime: String = ""
    var geoFenceExittime: String = ""
    var isPdf: Int = 0
    /**
     * Declared val, so Kotlin code cannot reassign it after construction.
     */
    val tripTrackingStatus: String = ""
    var tripIdUpdated: Boolean = false
    var isFTPPdfExist: Boolean = false
    var is7U7: Boolean = false
    var vehiclGpsStatus: Boolean = false
    var epodStatus: Boolean = false
    var ewbRequested: Boolean = false
    var grade: String = ""
    var shipToState: String = ""
    var transporterEmail : String =""
    var transporterName : String =""
    var trasporterMobileNo : String =""
    var shipFromLocationType : String =""
    var shipFromZoneCode : String =""
    var shipFromZoneName :String =""
    var shipFromRegionCode : String =""
    var shipFromRegionName : String =""
    var shipFromDepotCode : String =""
    var shipFromDepotName : String =""
    var invoiceDetails: String = ""

    /**
     * Prints only five fields, for example OrderAllocationlistDto(diNo=0, invoiceNo=0,
     * invoiceDate=, tripStatus=, orderStatus=) for a fresh instance.
     */
    override fun toString(): String {
        return "OrderAllocationlistDto(diNo=$diNo, invoiceNo=$invoiceNo, invoiceDate=$invoiceDate, tripStatus=$tripStatus, orderStatus=$orderStatus)"
    }
}
