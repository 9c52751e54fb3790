/*
 * Builds fixed, in-memory sample lists of sectors and vehicle types through a companion object, so
 * callers need no instance. Each call builds new objects and nothing is cached between calls, so
 * changes to one returned list do not show up in the next call's list.
 */
package com.ralsazo.driverapp.models

import android.content.Context
import java.util.Calendar

class MockData {

    companion object {

        /**
         * Read from a new Calendar on every access, so the value follows the device clock and
         * changes at a year boundary without a restart.
         */
        val currentYears: Int
            get() {
                val calendar = Calendar.getInstance()
                return calendar.get(Calendar.YEAR)
            }

        /**
         * Returns five sectors with ids 1 to 5, in the same order as their ids.
         */
        fun getSectors(context: Context): ArrayList<Sector> {
            val sector = ArrayList<Sector>()
            val sector1 = Sector()
            sector1.sectorName = "Steel"
            sector1.sectorId = 1

            val sector2 = Sector()
            sector2.sectorName = "Mines"
            sector2.sectorId = 2

            val sector3 = Sector()
            sector3.sectorName = "Crusher"
            sector3.sectorId = 3

            val sector4 = Sector()
            sector4.sectorName = "Agriculture"
            sector4.sectorId = 4
            val sector5 = Sector()
            sector5.sectorName = "Others"
            sector5.sectorId = 5

            sector.add(sector1)
            sector.add(sector2)
            sector.add(sector3)
            sector.add(sector4)
            sector.add(sector5)

            return sector
        }

        /**
         * Returns five types in the order LCV, MCV, HCV, Bulker, Container.
         */
        fun getVehicleTypes(): ArrayList<VehicleType> {
            val vehicleTypeArrayList = ArrayList<VehicleType>()

            val vehicleType1 = VehicleType()
            vehicleType1.vehicleType = "LCV"

            val vehicle1 = Vehicle()
            vehicle1.vehicleNumber = "MH 14 PJ 5566"

            val vehicle2 = Vehicle()
            vehicle2.vehicleNumber = "MH 14 PJ 5567"

            vehicleType1.vehicle.add(vehicle1)
            vehicleType1.vehicle.add(vehicle2)
            // The count is taken after the vehicles are added, so it is 2 here; MCV has no
            // vehicles and gets 0 set by hand.
            vehicleType1.count = vehicleType1.vehicle.size
            vehicleTypeArrayList.add(vehicleType1)


            val vehicleType2 = VehicleType()
            vehicleType2.vehicleType = "MCV"
            vehicleType2.count = 0

            vehicleTypeArrayList.add(vehicleType2)

            val vehicleType3 = VehicleType()
            vehicleType3.vehicleType = "HCV"
            // These are the same two Vehicle objects used by LCV, so LCV, HCV, Bulker and
            // Container share them, and a change to one vehicle shows under all four types.
            vehicleType3.vehicle.add(vehicle1)
            vehicleType3.vehicle.add(vehicle2)
            vehicleType3.count = vehicleType3.vehicle.size

            vehicleTypeArrayList.add(vehicleType3)

            val vehicleType4 = VehicleType()
            vehicleType4.vehicleType = "Bulker"
            vehicleType4.vehicle.add(vehicle1)
            vehicleType4.vehicle.add(vehicle2)
            vehicleType4.count = vehicleType4.vehicle.size

            vehicleTypeArrayList.add(vehicleType4)

            val vehicleType5 = VehicleType()
            vehicleType5.vehicleType = "Container"
            vehicleType5.vehicle.add(vehicle1)
            vehicleType5.vehicle.add(vehicle2)
            vehicleType5.count = vehicleType5.vehicle.size

            vehicleTypeArrayList.add(vehicleType5)

            return vehicleTypeArrayList
        }

    }

}
