/*
 * Shows a list of strings as chips where one row at a time is highlighted. The adapter stores the
 * highlighted index in checkedPosition. Each holder compares its own position with that index when
 * bound to pick its colours. On tap it moves the mark, reports the new string and index to the
 * listener, and rebinds the rows.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import java.util.ArrayList

class NonCementSectorAdapter : RecyclerView.Adapter<NonCementSectorAdapter.DocumentHolder> {
    var type: Int
    var stateList: ArrayList<String>
    var clickListener: OnItemClickListoner
    /**
     * Index of the highlighted row; it starts at 0, so the first row shows as selected before any
     * tap.
     */
    private var checkedPosition = 0

    constructor(type: Int, stateList: ArrayList<String>, clickListener: OnItemClickListoner) {
        this.type = type
        this.stateList = stateList
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return stateList.size
    }

    override fun onBindViewHolder(holder: DocumentHolder, position: Int) {
        val item = stateList[position]
        holder.bindItems(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentHolder {
        return DocumentHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_non_cement_sector_list_item,
                parent, false
            )
        )
    }

    inner class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindItems(item: String) {
            val sector_name = itemView.findViewById<TextView>(R.id.sector_name)
            sector_name.text = item
            if (checkedPosition == adapterPosition) {
                sector_name.setBackgroundResource(R.drawable.teal_rounded_fill)
                sector_name.setTextColor(ContextCompat.getColor(sector_name.getContext(), R.color.white))
            } else {
                sector_name.setBackgroundResource(R.drawable.teal_stroke_white_background)
                sector_name.setTextColor(ContextCompat.getColor(sector_name.getContext(), R.color.colorPrimary))
            }
            itemView.setOnClickListener {
                // A tap on the row that is already highlighted skips this block, so the listener
                // fires only when the selection moves; e.g. with row 0 marked, a tap on row 2
                // redraws row 0, stores 2 and reports stateList[2] with index 2.
                if (checkedPosition != adapterPosition) {
                    notifyItemChanged(checkedPosition)
                    checkedPosition = adapterPosition
                    clickListener.onItemClick(stateList[adapterPosition], adapterPosition)
                }
                checkedPosition = adapterPosition
                // The whole list is rebound after every tap, even a repeat tap on the selected
                // row.
                notifyDataSetChanged()
            }
        }
    }
}
