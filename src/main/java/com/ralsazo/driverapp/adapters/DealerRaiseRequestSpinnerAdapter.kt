package com.ralsazo.driverapp.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ralsazo.driverapp.models.Dealers

/**
 * The dealer spinner of the order request form: each row (the layout resource, with its text view
 * textViewResourceId) shows the dealer's company name, closed and in the drop-down.
 */
class DealerRaiseRequestSpinnerAdapter(
    context: Context,
    resource: Int,
    private val textViewResourceId: Int,
    private val dealers: ArrayList<Dealers>
) : ArrayAdapter<Dealers>(context, resource, textViewResourceId, dealers) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        withName(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        withName(super.getDropDownView(position, convertView, parent), position)

    private fun withName(row: View, position: Int): View {
        row.findViewById<TextView>(textViewResourceId).text = dealers[position].companyName ?: ""
        return row
    }
}
