/*
 * Binds a list of Vehicle objects to rows that show only the vehicle number. Each bind reads the
 * vehicles list afresh, so a caller that changes or replaces the list has to notify the adapter
 * itself.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.Vehicle

/**
 * The vehicles added on the add-vehicle screen, by number (rows of state_list_item).
 * AddVehicleFragment declares one for its rv_vehicles list.
 */
class AddMultipleVehicleAdapter(var vehicles: ArrayList<Vehicle>) :
    RecyclerView.Adapter<AddMultipleVehicleAdapter.VehicleHolder>() {

    override fun getItemCount(): Int = vehicles.size

    override fun onBindViewHolder(holder: VehicleHolder, position: Int) {
        holder.txtNumber.text = vehicles[position].vehicleNumber
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleHolder {
        return VehicleHolder(LayoutInflater.from(parent.context).inflate(R.layout.state_list_item, parent, false))
    }

    class VehicleHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The number is written into the state_name text view of the shared state_list_item row
         * layout, not into a vehicle-specific view.
         */
        val txtNumber: TextView = view.findViewById(R.id.state_name)
    }
}
