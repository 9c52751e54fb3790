/*
 * Fills each summary row from a LastMonthRecordModel, showing the date text as given and the
 * distance followed by the localized kms unit. Inflation and the unit string both use the context
 * passed in, not the parent's context.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.LastMonthRecordModel

/**
 * One row a day of the month summary: the date and the kms covered that day.
 */
class LastMonthSummaryAdapter(var context: Context, var recordList: ArrayList<LastMonthRecordModel>) :
    RecyclerView.Adapter<LastMonthSummaryAdapter.RecordHolder>() {

    override fun getItemCount(): Int = recordList.size

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val record = recordList[position]
        holder.textDate.text = record.date ?: ""
        // A null milesCovered is shown as "0", giving for example "0 kms" when the unit string is
        // "kms". The value itself is not reformatted.
        holder.textKms.text = (record.milesCovered ?: "0") + " " + context.getString(R.string.kms)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        return RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_last_month_summary, parent, false))
    }

    class RecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textDate: TextView = view.findViewById(R.id.text_record_date)
        val textKms: TextView = view.findViewById(R.id.text_record_kms)
    }
}
