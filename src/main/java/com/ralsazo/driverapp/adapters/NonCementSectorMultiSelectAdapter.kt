/*
 * Shows Sector items as chips where any number can be selected at once. The selection flag lives
 * on each Sector, so the adapter reads the selection back by scanning siteList, giving the
 * sectors, their names or one comma-joined string. setPreviousSelectedSites marks the sectors
 * whose ids match. A tap flips one flag, redraws that row and reports the sector and its position
 * to the listener.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.Sector
import java.util.ArrayList

class NonCementSectorMultiSelectAdapter :
    RecyclerView.Adapter<NonCementSectorMultiSelectAdapter.SiteHolder> {

    var context: Context
    var siteList: ArrayList<Sector>
    var clickListener: OnItemClickListoner

    constructor(context: Context, siteList: ArrayList<Sector>, clickListener: OnItemClickListoner) {
        this.context = context
        this.siteList = siteList
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return siteList.size
    }

    fun getSelectedSectors(): ArrayList<Sector> {
        val selectedList: ArrayList<Sector> = ArrayList()
        for (siteModel in siteList) {
            if (siteModel.isSelected()) {
                selectedList.add(siteModel)
            }
        }
        return selectedList
    }
    /**
     * Prefixing an empty string turns a null sectorName into the text "null" rather than failing.
     */
    fun getSelectedSectorsNameList(): ArrayList<String> {
        val selectedList: ArrayList<String> = ArrayList()
        for (siteModel in siteList) {
            if (siteModel.isSelected()) {
                selectedList.add("" + siteModel.sectorName)
            }
        }
        return selectedList
    }

    /**
     * Joins the selected names with ", ". With A and C selected out of A, B, C, the first match
     * sets "A" and the next appends ", C" to give "A, C". With nothing selected the result is
     * empty.
     */
    fun getSelectedSitesName(): String {
        var sites = ""
        for (siteModel in siteList) {
            if (siteModel.isSelected()) {
                if (sites.length > 0) {
                    sites = sites + ", " + siteModel.sectorName
                } else {
                    sites = siteModel.sectorName.toString()
                }
            }
        }
        return sites
    }

    /**
     * Matching is by sectorId, so sectors from another list can restore the selection. It only
     * sets flags to true and never clears any flag that is already set. Each matching row is
     * redrawn at its indexOf position.
     */
    fun setPreviousSelectedSites(selectedList: ArrayList<Sector>) {
        for (prevSelectedSite in selectedList) {
            for (siteModel in siteList) {
                if (prevSelectedSite.sectorId == siteModel.sectorId) {
                    siteModel.setSelected(true)
                    notifyItemChanged(siteList.indexOf(siteModel))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SiteHolder, position: Int) {
        holder.sector_name.text = siteList[position].sectorName
        // The handler keeps the position it was bound with. The flag is flipped before the
        // callback, so the listener sees the sector's new state.
        holder.sector_name.setOnClickListener {
            siteList[position].setSelected(!siteList[position].isSelected())
            notifyItemChanged(position)
            clickListener.onItemClick(siteList[position], position)
        }
        if (siteList[position].isSelected()) {
            holder.sector_name.setBackgroundResource(R.drawable.teal_rounded_fill)
            holder.sector_name.setTextColor(
                ContextCompat.getColor(
                    holder.sector_name.getContext(),
                    R.color.white
                )
            )
        } else {
            holder.sector_name.setBackgroundResource(R.drawable.teal_stroke_white_background)
            holder.sector_name.setTextColor(
                ContextCompat.getColor(
                    holder.sector_name.getContext(),
                    R.color.colorPrimary
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteHolder {
        return SiteHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_non_cement_sector_list_item, parent, false
            )
        )
    }

    /**
     * The TextView is found once per holder and reused on every bind.
     */
    class SiteHolder(view: View) : RecyclerView.ViewHolder(view) {
        var sector_name: TextView

        init {
            sector_name = itemView.findViewById<TextView>(R.id.sector_name)
        }
    }
}
