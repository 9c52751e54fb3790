package com.ralsazo.driverapp.models

/**
 * One row of the vehicle screens: a vehicle type with the count of vehicles the owner has of it
 * (countId is the saved count's id) and the vehicles listed by number
 * (serviceDTO.vehicleCountDetailDTO[] of uberization/getVehicleDetails).
 */
class VehicleType {
    var vehicleType: String = ""
    var count: Int = 0
    var countId: Int = 0
    var vehicle: ArrayList<Vehicle> = ArrayList()
}
