/*
 * Orders allocation entries by ascending totalDistance, nearest first.
 */
package com.ralsazo.driverapp.activities

import com.ralsazo.driverapp.models.OrderAllocationlistDto

class OrderDistanceComparator:Comparator<OrderAllocationlistDto> {
    override fun compare(o1: OrderAllocationlistDto, o2: OrderAllocationlistDto): Int {
        // compareValues treats null as less than any value, so a null distance would sort before
        // every set one.
        return compareValues(o1.totalDistance,o2.totalDistance)
    }
}
