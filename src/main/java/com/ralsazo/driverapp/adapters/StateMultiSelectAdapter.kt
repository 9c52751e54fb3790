/*
 * Shows a list of State items in a RecyclerView, each row with a green or gray circle for its
 * selection flag and a divider under every row but the last. Selection lives in each State's
 * isSelected field, so the adapter's list is the only record of it. A row tap calls
 * setCurrentSelectedSites, which leaves only the tapped state selected, redraws the rows and then
 * notifies onSingleSelectListener. setPreviousSelectedSites can restore several flags at once.
 * Callers read the result through getSelectedSites or getSelectedSitesName.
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
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.State

class StateMultiSelectAdapter(
    var context: Context,
    var siteList: ArrayList<State>,
    var onSingleSelectListener: onStateSingleSelectListener
) : RecyclerView.Adapter<StateMultiSelectAdapter.SiteHolder>() {



    override fun getItemCount(): Int {

        return siteList.size
    }
    /**
     * Builds a new list of the selected states in siteList order, and returns an empty list when
     * none is selected.
     */
    fun getSelectedSites():ArrayList<State>
    {
        val temp=ArrayList<State>()
        for ( site in siteList)
        {
            if (site.isSelected)
                temp.add(site)
        }
        return temp
    }
    /**
     * Joins the selected names with a comma and a space, so selecting A and C gives "A, C";
     * returns an empty string when nothing is selected.
     */
    fun getSelectedSitesName():String
    {

        var temp=""
        for ( site in siteList)
        {
            if (site.isSelected) {
                if(temp.isNotEmpty()) {
                    temp = "${temp}" + ", " + site.stateName

                }else{

                    temp =site.stateName.toString()

                }
            }
        }
        return temp
    }
    /**
     * Matches by stateId, so every entry with the tapped id is selected and all others are
     * cleared; each row is redrawn before the listener fires.
     */
    fun setCurrentSelectedSites(state: State)
    {
        for ( site in siteList)
        {
            if (state.stateId==site.stateId) {

                site.isSelected = true
                notifyItemChanged(siteList.indexOf(site))


            }else{

                site.isSelected = false
                notifyItemChanged(siteList.indexOf(site))
            }
        }
        onSingleSelectListener.OnStateSelect()
    }
    /**
     * Only sets flags to true and never clears any, so earlier selections stay; the listener is
     * not called here.
     */
    fun setPreviousSelectedSites(selectedList: ArrayList<State>)
    {
        for ( i in selectedList)
        {
            for (site in siteList)
            {
                if (i.stateId==site.stateId)
                {
                    site.isSelected=true
                    notifyItemChanged(siteList.indexOf(site))
                }
            }

        }
    }


    override fun onBindViewHolder(holder: SiteHolder, position: Int) {

        holder.zoneName.text = siteList[position].stateName

        holder.site_main_ll.setOnClickListener {
            setCurrentSelectedSites(siteList[position])
        }

        if (siteList[position].isSelected) {

            holder.select_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_green_circle))
        } else {
            holder.select_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gray_circle))

        }
        // Hides the divider under the final row only.
        if (position==siteList.size-1)
        {
            holder.devider.visibility=View.GONE
        }else{
            holder.devider.visibility=View.VISIBLE
        }



    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_list_item_multi_select, parent, false)
        return SiteHolder(view)
    }


    class SiteHolder(view: View) : RecyclerView.ViewHolder(view) {

        var zoneName: TextView = view.findViewById<TextView>(R.id.siteName)

        var select_img: ImageView = view.findViewById<ImageView>(R.id.select_img)
        var site_main_ll: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.site_main_ll)
        var devider: View = view.findViewById<View>(R.id.devider)



    }
    interface onStateSingleSelectListener {
        fun OnStateSelect()
    }
}
