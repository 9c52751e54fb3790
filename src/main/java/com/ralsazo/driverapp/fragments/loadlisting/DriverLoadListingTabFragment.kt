/*
 * Hosts a two-page tabbed load listing with listings and interested loads. onCreateView first
 * restyles the host window and toolbar. It then binds the TabLayout to the ViewPager, fills the
 * pager through TripFilterAdapter, and finally selects the starting page from the SCREENTYPE
 * argument. The fragment's own arguments serve twice: they are forwarded whole to LoadListFragment
 * and read for the page index.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.TripFilterAdapter
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

class DriverLoadListingTabFragment : Fragment() {

    private lateinit var  tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    companion object {

    }

    private fun manageStatusBar() {
        val window = requireActivity().window
        // The host must be an AppCompatActivity, since the cast below throws otherwise; the status
        // bar loses translucency so the window draws its background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor("#FFF500")
            )
        )
        setToolbarTitle()
    }


    private fun setupViewPager(viewPager: ViewPager?) {
        // May be null; it is handed to LoadListFragment.newInstance as is.
        val bundle = arguments
        val adapter = TripFilterAdapter(childFragmentManager)
        adapter.addFragment(
            LoadListFragment.newInstance(bundle),
            getString(R.string.listings)
        )
        adapter.addFragment(
            LoadInterestedFragment(),
            getString(R.string.interested)
        )
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created and
        // kept.
        viewPager!!.offscreenPageLimit = 0
        viewPager.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.frg_driver_load_listing, container, false)
        manageStatusBar()
        viewPager = view.findViewById(R.id.load_list_viewPager)
        tabLayout = view.findViewById(R.id.load_list_tabs)
        // Linked before the adapter exists; the TabLayout picks up the adapter set later and
        // builds one tab per page title.
        tabLayout.setupWithViewPager(viewPager)
        setupViewPager(viewPager)



        // Must follow setupViewPager, because setCurrentItem needs the adapter to know the page
        // count.
        setCurretnFragment()
        Utils.AnalyticsLog(requireContext(),Constant.F_A_LOAD_LISTING)

        return view
    }

    fun setCurretnFragment() {
        val bundle = arguments
        Utils.println("setCurretnFragment DriverLoadListingTabFragment bundle - " + bundle)

        if (bundle != null) {
            try {
                // getInt returns 0 when the key is absent, so a missing value opens the listings
                // page; 1 opens interested, and ViewPager clamps larger values to the last page.
                val SCREENTYPE = bundle.getInt(Constant.SCREENTYPE)
                viewPager.setCurrentItem(SCREENTYPE, true)
                Utils.println("setCurretnFragment  SCREENTYPE - " + SCREENTYPE)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setToolbarTitle() {
        // Only the two known host activities get a title and a visible back control; any other
        // host keeps its toolbar as is.
        if (activity != null) {
            if (activity is DashbordActivity) {
                (activity as DashbordActivity?)?.setToolbarTitle(
                    getString(R.string.load_listings)
                )
                (activity as DashbordActivity?)?.setbackVisible()
            } else if (activity is LoadListingActivity) {
                (activity as LoadListingActivity?)?.setToolbarTitle(
                    getString(R.string.load_listings)
                )
                (activity as LoadListingActivity?)?.setbackVisible()
            }
        }
    }
}
