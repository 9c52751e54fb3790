package com.ralsazo.driverapp.models

/**
 * A vehicle type of serviceDTO.list[] (uberization/getVehicleTypes), or an option of the bottom
 * spinner dialogue (BottomSpinnerDialogueViewModel), e.g. "Owned Vehicle" with id "100".
 */
class VehicleTypeNames {
    var vehicleType: String = ""
    var vehicleTypeId: String = ""
}
