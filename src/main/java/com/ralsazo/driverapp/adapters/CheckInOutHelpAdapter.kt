/*
 * Turns each CheckInOutHistoryModel into a history row. onBindViewHolder picks the check-in or
 * check-out label from checkInOutType, formats the time, and chooses the address text. For
 * check-outs only, it shows the offloaded quantity, converted through Utils according to packType.
 * The adapter keeps no state besides the pack type and the list it was given.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.CheckInOutHistoryModel
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The check-ins and check-outs of one invoice: the kind, date and time, place, and at a check-out
 * the quantity unloaded, in bags for a bag pack (packType) and in MT otherwise.
 */
class CheckInOutHelpAdapter(val packType: String, val historyList: ArrayList<CheckInOutHistoryModel>) :
    RecyclerView.Adapter<CheckInOutHelpAdapter.HistoryHolder>() {

    override fun getItemCount(): Int = historyList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder =
        HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_out_history, parent, false))

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item = historyList[position]
        val context = holder.itemView.context
        // Only the exact text "CHECKOUT" counts as a check-out; any other value, including null,
        // is shown as a check-in.
        val checkOut = item.checkInOutType == "CHECKOUT"
        holder.type.text = context.getString(if (checkOut) R.string.trip_check_out else R.string.trip_check_in)
        // item.time is read as milliseconds since the epoch and shown in the device locale as day,
        // short month, year, then 12-hour time with AM or PM.
        holder.time.text = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(item.time))
        // The address the app found, else the position ("," when the device had no fix).
        holder.address.text = item.locationAddress.takeUnless { it.isNullOrEmpty() || it == "null" } ?: item.latitudeLongitude?.trim(',')
        holder.quantity.visibility = if (checkOut) View.VISIBLE else View.GONE
        // The quantity text is set on every row, even on hidden check-in rows. If packType
        // contains BAG_PACK (ignoring case), the MT amount becomes bags, and toInt drops any
        // fraction. Otherwise the amount is formatted and followed by the MT label.
        holder.quantity.text = if (packType.contains(Constant.BAG_PACK, true)) {
            "${Utils.getBagQuantityFromMt(item.offloadedQuantity).toInt()} $packType"
        } else {
            "${Utils.getFormattedAmount(item.offloadedQuantity)} ${Constant.MT_PACK}"
        }
    }

    class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.textView_check_in_out_type)
        val time: TextView = view.findViewById(R.id.textView_checkin_datetime)
        val address: TextView = view.findViewById(R.id.textView_check_in_out_address)
        val quantity: TextView = view.findViewById(R.id.textView_offloaded_quantity)
    }
}
