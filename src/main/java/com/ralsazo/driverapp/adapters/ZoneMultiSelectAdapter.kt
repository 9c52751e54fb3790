/*
 * Shows a list of zones in a RecyclerView, each row with a check icon, and tapping a row makes
 * that zone the only one selected. The selection is kept in each Zone's isSelected flag inside
 * siteList, so the adapter changes the same Zone objects the caller passed in. Binding reads the
 * flag to pick the icon and hooks the tap to setCurrentSelectedSites, which rewrites the flags,
 * asks for rebinds and then calls the listener. setPreviousSelectedSites can mark several zones at
 * once, and the two getters read the flags back.
 */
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
import com.ralsazo.driverapp.models.Zone

class ZoneMultiSelectAdapter(
    var context: Context, var siteList: ArrayList<Zone>, var onSingleSelectListener : onZoneSingleSelectListener
) : RecyclerView.Adapter<ZoneMultiSelectAdapter.SiteHolder>() {

    /**
     * Called with no arguments after a tap has changed the selection, so the receiver has to read
     * the result back through the getters.
     */
    interface onZoneSingleSelectListener {
        fun OnZoneSelect()
    }

    class SiteHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var zoneName: TextView
        var select_img: ImageView
        var site_main_ll: ConstraintLayout
        var devider: View

        init {
            zoneName = view.findViewById(com.ralsazo.driverapp.R.id.siteName)
            select_img = view.findViewById(com.ralsazo.driverapp.R.id.select_img)
            site_main_ll = view.findViewById(com.ralsazo.driverapp.R.id.site_main_ll)
            devider = view.findViewById(com.ralsazo.driverapp.R.id.devider)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(com.ralsazo.driverapp.R.layout.item_site, parent, false)
        return SiteHolder(view)
    }

    override fun getItemCount(): Int {
        return siteList.size
    }

    /**
     * Returns a new list that holds the same Zone objects whose flag is set, in siteList order, or
     * an empty list when none is set.
     */
    fun getSelectedSites():ArrayList<Zone>
    {
        var selZoneList = ArrayList<Zone>()
        for (site in siteList) {
            if (site.isSelected)
            {
                selZoneList.add(site)
            }
        }
        return selZoneList
    }

    /**
     * With "A" and "C" selected this gives "A, C", because the separator is added only once the
     * string is non-empty; one zone gives "A" and none gives "".
     */
    fun getSelectedSitesName():String
    {
        var selZoneList = ""
        for (site in siteList) {
            if (site.isSelected)
            {
                if (selZoneList.length > 0)
                {
                    selZoneList = selZoneList + ", " + site.zoneName
                }else{
                    selZoneList = "${site.zoneName}"
                }
            }
        }
        return selZoneList
    }

    // Selects only the given zone, clears all others and notifies the listener
    fun setCurrentSelectedSites(zone : Zone)
    {
        for (site in siteList) {
            if (zone.zoneId == site.zoneId)
            {
                site.isSelected = true
                // Every row is notified, not just the tapped one, so the row that was checked
                // before is rebound and its icon is cleared.
                notifyItemChanged(siteList.indexOf(site))
            }else
            {
                site.isSelected = false
                notifyItemChanged(siteList.indexOf(site))
            }
        }
        onSingleSelectListener.OnZoneSelect()
    }
    /**
     * Matches zones by zoneId rather than by object, so zones built elsewhere still work. It only
     * sets flags and never clears them, and it does not call the listener.
     */
    fun setPreviousSelectedSites(selectedList : ArrayList<Zone>)
    {
        for (sel_zone in selectedList)
        {
            for (site in siteList) {
                if (sel_zone.zoneId == site.zoneId)
                {
                    site.isSelected = true
                    notifyItemChanged(siteList.indexOf(site))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SiteHolder, position: Int) {
        holder.zoneName.text = siteList[position].zoneName

        // The click handler keeps the position it was bound with; a rebind after notifyItemChanged
        // installs a new handler.
        holder.site_main_ll.setOnClickListener {
            setCurrentSelectedSites(siteList[position])
        }

        if (siteList[position].isSelected)
        {
            holder.select_img.setImageDrawable(ContextCompat.getDrawable(context,com.ralsazo.driverapp.R.drawable.ic_round_check_green))
        }else
        {
            holder.select_img.setImageDrawable(ContextCompat.getDrawable(context,com.ralsazo.driverapp.R.drawable.ic_round_uncheck))
        }

        // Only the last row hides its divider, so with 3 zones only position 2 does.
        if (position == siteList.size - 1)
        {
            holder.devider.visibility = View.GONE
        }else{
            holder.devider.visibility = View.VISIBLE
        }

    }

}
