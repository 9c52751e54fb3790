package com.ralsazo.driverapp.models

/**
 * A state of serviceDTO.list[]: of a zone (uberization/getState: stateId, stateName) or near the
 * driver's state (uberization/getNearbyStates: nearbyStateCode, nearbyStateName). isSelected marks
 * it in the multi-select sheet.
 */
class State {
    var stateId: String? = null
    var stateName: String? = null
    var nearbyStateCode: String? = null
    var nearbyStateName: String? = null
    var isSelected: Boolean = false
}
