/*
 * Binds each OrderAllocationlistDto to an invoice row with the number, the formatted date and the
 * ship-to name. A row tap is forwarded to CallbackListener.itemViewOfflineInvoiceClicked with the
 * item and its current position.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.CallbackListener
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Utils

/**
 * The invoice PDFs kept for offline use, one row each (invoice number, date, ship-to name, read
 * from the file name); a tap opens the PDF through callbackListener.
 */
class OfflineInvoicesAdapter(
    var context: Context,
    val orderList: ArrayList<OrderAllocationlistDto>,
    val callbackListener: CallbackListener,
    val type: String
) : RecyclerView.Adapter<OfflineInvoicesAdapter.InvoiceHolder>() {

    override fun getItemCount(): Int = orderList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHolder =
        InvoiceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offline_invoice, parent, false))

    override fun onBindViewHolder(holder: InvoiceHolder, position: Int) {
        val item = orderList[position]
        holder.tvInvoiceNumber.text = item.invoiceNo.toString()
        // The raw invoiceDate is passed to Utils.getInvoiceFormatedDate, so the shown format is
        // decided there, not in this adapter.
        holder.tvDate.text = Utils.getInvoiceFormatedDate(item.invoiceDate)
        holder.tvShipToName.text = item.shipToName
        // The click listener captures this bind's item, and the position is read when tapped, so
        // it reflects insertions or removals that were notified later.
        holder.itemView.setOnClickListener {
            callbackListener.itemViewOfflineInvoiceClicked(item, holder.adapterPosition)
        }
    }

    class InvoiceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvInvoiceNumber: TextView = view.findViewById(R.id.tvInvoiceNumber)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvShipToName: TextView = view.findViewById(R.id.tvShipToName)
    }
}
