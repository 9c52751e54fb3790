package com.ralsazo.driverapp.interfaces

import com.ralsazo.driverapp.models.OrderAllocationlistDto

/**
 * A trip list told by the check-in and driver swap dialogs that an order changed, so it reloads.
 */
interface RefreshOfCheckInListoner {
    fun onRefesh(ordeobj: OrderAllocationlistDto)
}
