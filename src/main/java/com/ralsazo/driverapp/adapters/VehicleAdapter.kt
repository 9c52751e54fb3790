package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.Vehicle
import com.ralsazo.driverapp.models.VehicleType

/**
 * One row a vehicle type: how many vehicles of it the owner has (minus and plus, never below the
 * vehicles listed by number), an add button for one more vehicle number, and the numbers already
 * listed (VehicleNosAdapter). ownershipType is the label the added vehicles get ("Owned Vehicle",
 * "Associated Vehicle"); with isEditable false the counts and the add button are hidden.
 */
class VehicleAdapter(
    val allVehicles: ArrayList<VehicleType>,
    var ownershipType: String,
    var listener: VehicleTypeListener,
    var isEditable: Boolean,
    var vehicleClickListener: VehicleNosAdapter.VehicleClickListener
) : RecyclerView.Adapter<VehicleAdapter.TypeHolder>() {

    interface VehicleTypeListener {
        fun onAddClick(vehicleType: String, associationType: String)
        fun onCountClick()
        fun onVerifyClick(vehicle: Vehicle, associationType: String)
    }

    override fun getItemCount(): Int = allVehicles.size

    override fun onBindViewHolder(holder: TypeHolder, position: Int) {
        val type = allVehicles[position]
        holder.txtType.text = type.vehicleType
        holder.txtCount.text = type.count.toString()
        val visibility = if (isEditable) View.VISIBLE else View.GONE
        holder.btnMinus.visibility = visibility
        holder.btnPlus.visibility = visibility
        holder.btnAdd.visibility = visibility
        holder.btnMinus.setOnClickListener {
            if (type.count > type.vehicle.size) {
                type.count--
                holder.txtCount.text = type.count.toString()
                listener.onCountClick()
            }
        }
        holder.btnPlus.setOnClickListener {
            type.count++
            holder.txtCount.text = type.count.toString()
            listener.onCountClick()
        }
        holder.btnAdd.setOnClickListener {
            listener.onAddClick(type.vehicleType, ownershipType)
        }
        holder.rvNumbers.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.rvNumbers.adapter =
            VehicleNosAdapter(type.vehicle, type.vehicleType, ownershipType, vehicleClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeHolder {
        return TypeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_type, parent, false))
    }

    class TypeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtType: TextView = view.findViewById(R.id.txt_vehicle_type)
        val txtCount: TextView = view.findViewById(R.id.txt_vehicle_count)
        val btnMinus: Button = view.findViewById(R.id.btn_count_minus)
        val btnPlus: Button = view.findViewById(R.id.btn_count_plus)
        val btnAdd: Button = view.findViewById(R.id.btn_add_vehicle_no)
        val rvNumbers: RecyclerView = view.findViewById(R.id.rv_vehicle_numbers)
    }
}
