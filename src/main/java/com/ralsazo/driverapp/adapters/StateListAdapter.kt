/*
 * Shows State entries as uppercase names in a single-choice list and highlights the row whose
 * position equals checkedPosition. The selection changes either through setCheckedPos, called from
 * outside, or through a row tap, which reports the newly chosen state to clickListener. Both paths
 * update checkedPosition before redrawing, so bindItems picks up the new styling.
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
import com.ralsazo.driverapp.models.State

class StateListAdapter (var type:Int, var stateList: ArrayList<State>, var clickListener: OnItemClickListoner) :RecyclerView.Adapter<StateListAdapter.DocumentHolder>() {
    /**
     * -1 means no row is selected. bindItems compares this value with each holder's
     * adapterPosition.
     */
    var checkedPosition = -1

    override fun getItemCount(): Int = stateList.size


    fun setCheckedPos(pos:Int) {
        // checkedPosition is assigned before the notify calls, so it holds the new value even if a
        // notify throws and the exception is swallowed.
        try {
            val oldPos = checkedPosition
            checkedPosition=pos
            // Only valid positions are redrawn. Moving from 3 to 5 refreshes rows 3 and 5, while a
            // first selection from -1 refreshes row 5 alone.
            if (oldPos != -1) notifyItemChanged(oldPos)
            notifyItemChanged(pos)
        }catch (e:Exception){

        }
    }

    override fun onBindViewHolder(holder: DocumentHolder, i: Int) {
        val item = stateList[i]
        holder.bindItems(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DocumentHolder {
        return DocumentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_state, parent, false))
    }
    inner class DocumentHolder(view : View) : RecyclerView.ViewHolder(view) {
        fun bindItems(item: State) {
            val txtStateName: TextView = itemView.findViewById(R.id.state_name)

            // A null nearbyStateName makes toString() return the text "null".
            txtStateName.text = item.nearbyStateName?.uppercase().toString()
            if (checkedPosition == adapterPosition) {
                txtStateName.setBackgroundResource(R.drawable.bg_state_selected_item)
                txtStateName.setTextColor(ContextCompat.getColor(txtStateName.context, R.color.utclWhite))
            }
            else {
                txtStateName.setBackgroundResource(R.drawable.bg_state_not_selected_item)
                txtStateName.setTextColor(ContextCompat.getColor(txtStateName.context, R.color.colorBlack))
            }
            itemView.setOnClickListener {
                    // The listener fires only when a different row is tapped. Tapping the selected
                    // row again just rebinds every row through notifyDataSetChanged.
                    if (checkedPosition != adapterPosition) {
                        notifyItemChanged(checkedPosition)
                        checkedPosition = adapterPosition
                        clickListener.onItemClick(stateList[adapterPosition], adapterPosition)
                    }
                    checkedPosition = adapterPosition
                    notifyDataSetChanged()
                }
            }
        }
    }
