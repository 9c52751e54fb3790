/*
 * Shows search results as rows and sends a row tap back to the caller. onBindViewHolder hands each
 * ELocation to PlaceHolder.bindItems, which fills in the name and address. It also attaches a
 * click listener that passes that same place to placeData.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetro.sdk.services.api.autosuggest.model.ELocation
import com.ralsazo.driverapp.R

/**
 * The places a text search found (name and address). A tapped row hands its place to placeData.
 */
class AutoSuggestAdapter(var placeList: List<ELocation>, var placeData: PlaceData) :
    RecyclerView.Adapter<AutoSuggestAdapter.PlaceHolder>() {

    /**
     * Being a fun interface, it lets a caller pass a lambda that receives the tapped place.
     */
    fun interface PlaceData {
        fun dataOfPlace(data: ELocation)
    }

    override fun getItemCount(): Int = placeList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder {
        return PlaceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_auto_suggest, parent, false))
    }

    override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
        holder.bindItems(placeList[position])
    }

    inner class PlaceHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindItems(place: ELocation) {
            itemView.findViewById<TextView>(R.id.text_place_name).text = place.placeName
            itemView.findViewById<TextView>(R.id.text_place_address).text = place.placeAddress
            // The listener captures the place from this bind, so a recycled holder's tap reports
            // the place most recently bound to it.
            itemView.setOnClickListener { placeData.dataOfPlace(place) }
        }
    }
}
