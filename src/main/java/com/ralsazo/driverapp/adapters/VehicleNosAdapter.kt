/*
 * Shows a list of vehicle numbers in a RecyclerView, marking each row as verified or not by
 * whether its rcImage is blank, and passes eye and edit taps to the listener along with
 * associationType. The isShowAll flag is shared by getItemCount and onBindViewHolder: while it is
 * false only showLessCount rows are shown, and tapping a row's toggle flips it and rebinds the
 * whole list.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.Vehicle

class VehicleNosAdapter(val vehicleNoList: ArrayList<Vehicle>,var vehicleType:String,var associationType:String,var listanar : VehicleClickListener) : RecyclerView.Adapter<VehicleNosAdapter.ViewHolder>() {

    /**
     * False means the list is collapsed to showLessCount rows.
     */
    private var isShowAll = false
    private var showLessCount = (1)

    interface VehicleClickListener {
        fun onViewClick(vehicle: Vehicle,associationType:String)
        fun onEditClick(vehicle: Vehicle,associationType:String)
    }

    /**
     * An empty list gives 0 whatever the toggle state; with 5 vehicles this returns 1 while
     * collapsed and 5 once expanded.
     */
    override fun getItemCount(): Int {
        if(vehicleNoList.size > 0){
            return if (isShowAll) vehicleNoList.size else showLessCount
        }else{
            return 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_vehicle_number.text = vehicleNoList.get(position).vehicleNumber
        // Both branches set all three icons, so a recycled holder never keeps the icons of a row
        // it showed before.
        if(vehicleNoList.get(position).rcImage.isNullOrBlank()){
            holder.img_verified.setImageDrawable(ContextCompat.getDrawable(holder.img_aye.context, R.drawable.ic_cross_red))
            holder.img_aye.setImageDrawable(ContextCompat.getDrawable(holder.img_aye.context, R.drawable.ic_darkgrey_circle))
            holder.img_edit.setImageDrawable(ContextCompat.getDrawable(holder.img_aye.context, R.drawable.ic_add_grey))
        }else{
            holder.img_verified.setImageDrawable(ContextCompat.getDrawable(holder.img_aye.context, R.drawable.ic_verified))
            holder.img_aye.setImageDrawable(ContextCompat.getDrawable(holder.img_aye.context, R.drawable.ic_green_circle))
            holder.img_edit.setImageDrawable(ContextCompat.getDrawable(holder.img_aye.context, android.R.drawable.ic_menu_edit))
        }
        // The lambda reads the row by the position given to this bind call.
        holder.img_aye.setOnClickListener(View.OnClickListener {
            listanar.onViewClick(vehicleNoList.get(position),associationType)
        })

        holder.img_edit.setOnClickListener(View.OnClickListener {
            listanar.onEditClick(vehicleNoList.get(position),associationType)
        })

        // notifyDataSetChanged rebinds every row, so the item count and the toggle visibility are
        // worked out again after each flip.
        holder.show_more_illusion.setOnClickListener {
            isShowAll = !isShowAll
            notifyDataSetChanged()
        }
        // The toggle is shown only on the last visible row
        if (isShowAll) {
            // Expanded with 4 vehicles, only position 3 shows the toggle.
            if (position < vehicleNoList.size - 1) {
                holder.show_more_illusion.visibility = View.GONE
            } else {
                holder.show_more_illusion.visibility = View.VISIBLE
            }
        } else {
            // Collapsed with showLessCount 1, only position 0 shows the toggle.
            if (position == showLessCount - 1) {
                holder.show_more_illusion.visibility = View.VISIBLE
            } else {
                holder.show_more_illusion.visibility = View.GONE
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_vehicle_number,parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_vehicle_number: TextView = itemView.findViewById(R.id.txt_vehicle_number)
        val img_aye: AppCompatImageView = itemView.findViewById(R.id.img_aye)
        val img_edit: AppCompatImageView = itemView.findViewById(R.id.img_edit)
        val img_verified: AppCompatImageView = itemView.findViewById(R.id.img_verified)
        val show_more_illusion: ConstraintLayout = itemView.findViewById(R.id.show_more_illusion)
    }
}
