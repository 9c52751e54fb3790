package com.ralsazo.driverapp.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One vehicle of an owner or transporter. ownershipType is the label the screens show ("Owned
 * Vehicle", "Associated Vehicle"), or "NoVehicle" for a consumed add. Parcelable, as the vehicle
 * screens hand it to AddVehicleFragment in its arguments.
 */
class Vehicle() : Parcelable {
    var vehicleId: Int? = null
    var vehicleNumber: String? = null
    var vehicleType: String = ""
    var vehicleCapacity: String? = null
    var capacityUnit: String? = null
    var rcImage: String? = null
    var ownershipType: String = ""

    constructor(parcel: Parcel) : this() {
        vehicleId = parcel.readValue(Int::class.java.classLoader) as Int?
        vehicleNumber = parcel.readString()
        vehicleType = parcel.readString() ?: ""
        vehicleCapacity = parcel.readString()
        capacityUnit = parcel.readString()
        rcImage = parcel.readString()
        ownershipType = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(vehicleId)
        parcel.writeString(vehicleNumber)
        parcel.writeString(vehicleType)
        parcel.writeString(vehicleCapacity)
        parcel.writeString(capacityUnit)
        parcel.writeString(rcImage)
        parcel.writeString(ownershipType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle = Vehicle(parcel)

        override fun newArray(size: Int): Array<Vehicle?> = arrayOfNulls(size)
    }
}
