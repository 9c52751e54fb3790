/*
 * Renders each POI category string in item_poi, inflating with the adapter's own context.
 * PoiHolder.bindItems attaches a click listener that reports the string and the row's position to
 * OnItemClickListoner.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OnItemClickListoner

/**
 * The POI categories of the map's POI sheet. A tapped row hands its category text and position to
 * the listener.
 */
class POIListAdapter(val context: Context, var poiList: ArrayList<String>, var listener: OnItemClickListoner) :
    RecyclerView.Adapter<POIListAdapter.PoiHolder>() {

    override fun getItemCount(): Int = poiList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiHolder {
        return PoiHolder(LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false))
    }

    override fun onBindViewHolder(holder: PoiHolder, position: Int) {
        holder.bindItems(poiList[position])
    }

    inner class PoiHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindItems(poi: String) {
            itemView.findViewById<TextView>(R.id.text_poi_name).text = poi
            // adapterPosition is read inside the listener, so it is the row's position at tap
            // time, or -1 if the row is no longer bound.
            itemView.setOnClickListener { listener.onItemClick(poi, adapterPosition) }
        }
    }
}
