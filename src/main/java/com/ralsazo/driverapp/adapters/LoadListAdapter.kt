/*
 * Binds LoadModel rows whose shape depends on the adapter-wide type. Every row gets the route, the
 * quantity with the vehicle type, and the schedule. Then type 0 shows only the interest button,
 * while any other value shows the status, the driver and the interested-load actions. All four
 * buttons get one shared handler that passes the button's view id, the load and the row's position
 * to LoadClickListener, so the listener tells the actions apart by id.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.LoadModel

/**
 * Rows of loads: where from and to, how much on which vehicle, when. Type 0 is the listing, whose
 * row has the show-interest button (off once interest is shown); type 1 the interested loads, whose
 * row shows the load's status and driver with the driver, transporter-contacts and remove buttons.
 * A tap on a button reports the button's id.
 */
class LoadListAdapter(var type: Int, var loadList: ArrayList<LoadModel>, var listener: LoadClickListener) :
    RecyclerView.Adapter<LoadListAdapter.LoadHolder>() {

    interface LoadClickListener {
        fun onLoadClick(action: Int, load: LoadModel, pos: Int)
    }

    override fun getItemCount(): Int = loadList.size

    override fun onBindViewHolder(holder: LoadHolder, position: Int) {
        val load = loadList[position]
        val context = holder.itemView.context
        // A null source, destination, quantity or vehicle type becomes an empty string in the
        // formatted text.
        holder.txtRoute.text = context.getString(R.string.load_route, load.sourceDesc ?: "", load.destinationDesc ?: "")
        holder.txtQuantity.text = context.getString(R.string.load_quantity, load.quantity ?: "", load.vehicleTypeDesc ?: "")
        holder.txtSchedule.text = load.scheduleDate?.toString() ?: ""
        // type is a var and holders are recycled, so each branch sets the visibility of every
        // toggled view instead of relying on the layout's defaults.
        if (type == 0) {
            holder.txtStatus.visibility = View.GONE
            holder.interestedActions.visibility = View.GONE
            holder.btnShowInterest.visibility = View.VISIBLE
            // Once isIntersted is true, the button is disabled and relabelled interest_shown, so
            // it no longer takes taps for that load.
            holder.btnShowInterest.isEnabled = !load.isIntersted
            holder.btnShowInterest.text =
                context.getString(if (load.isIntersted) R.string.interest_shown else R.string.show_interest)
        } else {
            holder.btnShowInterest.visibility = View.GONE
            holder.interestedActions.visibility = View.VISIBLE
            holder.txtStatus.visibility = View.VISIBLE
            holder.txtStatus.text = context.getString(
                R.string.load_status_driver, load.loadStatus ?: "",
                if (load.actualDriverName.isNullOrEmpty()) "-" else load.actualDriverName
            )
        }
        // The listeners are rebuilt on every bind so they capture this bind's load; the position
        // is read when the button is tapped.
        for (button in listOf(holder.btnShowInterest, holder.btnDriver, holder.btnContacts, holder.btnRemove)) {
            button.setOnClickListener { listener.onLoadClick(button.id, load, holder.adapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadHolder {
        return LoadHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_load, parent, false))
    }

    class LoadHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtRoute: TextView = view.findViewById(R.id.txt_load_route)
        val txtQuantity: TextView = view.findViewById(R.id.txt_load_quantity)
        val txtSchedule: TextView = view.findViewById(R.id.txt_load_schedule)
        val txtStatus: TextView = view.findViewById(R.id.txt_load_status)
        val btnShowInterest: Button = view.findViewById(R.id.btn_show_interest)
        val interestedActions: View = view.findViewById(R.id.layout_interested_actions)
        val btnDriver: Button = view.findViewById(R.id.btn_load_driver)
        val btnContacts: Button = view.findViewById(R.id.btn_transporter_contacts)
        val btnRemove: Button = view.findViewById(R.id.btn_remove_interest)
    }
}
