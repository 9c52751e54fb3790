package com.ralsazo.driverapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.Plant

/**
 * Plants as rows of item_site; a tap selects or unselects one, so several can be picked. The
 * selection lives in each Plant's isSelected flag.
 */
class PlantMultiSelectAdapter(var context: Context, var siteList: ArrayList<Plant>) :
    RecyclerView.Adapter<PlantMultiSelectAdapter.SiteHolder>() {

    override fun getItemCount(): Int = siteList.size

    fun getSelectedSites(): ArrayList<Plant?> = ArrayList(siteList.filter { it.isSelected })

    /** The names of the selected plants joined with ", "; "" when none is. */
    fun getSelectedSitesName(): String = siteList.filter { it.isSelected }.joinToString(", ") { it.plantName ?: "" }

    /** Marks the plants of an earlier pick that are in this list. */
    fun setPreviousSelectedSites(selectedList: ArrayList<Plant?>) {
        for (site in siteList) {
            if (selectedList.any { it?.plantId == site.plantId }) site.isSelected = true
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SiteHolder, position: Int) {
        val plant = siteList[position]
        holder.siteName.text = plant.plantName
        holder.site_main_ll.setOnClickListener {
            plant.isSelected = !plant.isSelected
            notifyItemChanged(holder.adapterPosition)
        }
        holder.select_img.setImageDrawable(
            ContextCompat.getDrawable(context, if (plant.isSelected) R.drawable.ic_round_check_green else R.drawable.ic_round_uncheck)
        )
        holder.devider.visibility = if (position == siteList.size - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteHolder {
        return SiteHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_site, parent, false))
    }

    class SiteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val siteName: TextView = view.findViewById(R.id.siteName)
        val select_img: ImageView = view.findViewById(R.id.select_img)
        val site_main_ll: ConstraintLayout = view.findViewById(R.id.site_main_ll)
        val devider: View = view.findViewById(R.id.devider)
    }
}
