/*
 * Lists TrasporterDetails with the transporter's name and mobile number. The call control builds a
 * tel: URI from transporterMobileNo and starts the dialer through the adapter's context.
 * Afterwards it reports the contact and its position to the listener.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.TrasporterDetails

/**
 * The transporters of a plant, each with a call button: it opens the dialler on the transporter's
 * number, then tells the listener which row was called.
 */
class TransporterContactDetailsAdapter(
    var context: Context,
    var contactList: ArrayList<TrasporterDetails>,
    var clickListener: OnItemClickListoner
) : RecyclerView.Adapter<TransporterContactDetailsAdapter.ContactHolder>() {

    override fun getItemCount(): Int = contactList.size

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = contactList[position]
        holder.txtName.text = contact.transporterName ?: ""
        holder.txtMobile.text = contact.transporterMobileNo ?: ""
        holder.txtCall.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission; the user still has to place the call.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.transporterMobileNo)))
            // The listener runs right after startActivity returns, whether or not the user goes on
            // to make the call.
            clickListener.onItemClick(contact, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(LayoutInflater.from(context).inflate(R.layout.item_transporter_contact, parent, false))
    }

    class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtName: TextView = view.findViewById(R.id.txt_transporter_name)
        val txtMobile: TextView = view.findViewById(R.id.txt_transporter_mobile)
        val txtCall: TextView = view.findViewById(R.id.txt_call_transporter)
    }
}
