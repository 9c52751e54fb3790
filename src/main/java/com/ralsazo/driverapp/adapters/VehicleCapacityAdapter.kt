/*
 * Shows a list of strings as boxes: the tapped item is highlighted green with white text and the
 * rest are white with black text. checkedPosition holds the highlighted row and starts at -1, so
 * nothing is highlighted at first. A tap updates it, reports the item text and position to
 * clickListener, and then rebinds the list.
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

class VehicleCapacityAdapter(
    var type:Int,
    var stateList: ArrayList<String>,
    var clickListener: OnItemClickListoner
) : RecyclerView.Adapter<VehicleCapacityAdapter.DocumentHolder>() {

    private var checkedPosition = -1

    override fun getItemCount(): Int {
        return stateList.size
    }


    override fun onBindViewHolder(holder: DocumentHolder, position: Int) {
        holder.bindItems(stateList[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.state_list_item, parent, false)
        return DocumentHolder(view)
    }


    inner class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindItems(item: String) {

            val desco = itemView.findViewById<TextView>(R.id.state_name)
            desco.text = item

            if (checkedPosition == adapterPosition) {
                desco.setBackgroundResource(R.drawable.bg_gren_box)
                desco.setTextColor(ContextCompat.getColor(desco.context, R.color.white))
            } else {
                desco.setBackgroundResource(R.drawable.bg_white_box)
                desco.setTextColor(ContextCompat.getColor(desco.context, R.color.black))
            }

            itemView.setOnClickListener {
                // The listener fires only when the tapped row differs from the highlighted one;
                // tapping the highlighted row again just refreshes the list.
                if (checkedPosition != adapterPosition) {


                    notifyItemChanged(checkedPosition)
                    checkedPosition = adapterPosition
                    clickListener.onItemClick(

                        stateList[adapterPosition],
                        adapterPosition
                    )


                }

                checkedPosition = adapterPosition
                // Rebinds every row so the old highlight clears and the new one shows; moving from
                // row 2 to row 5 repaints both rows.
                notifyDataSetChanged()
            }

        }


    }


}
