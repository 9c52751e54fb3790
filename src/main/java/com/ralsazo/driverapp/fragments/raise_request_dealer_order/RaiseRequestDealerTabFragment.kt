package com.ralsazo.driverapp.fragments.raise_request_dealer_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralsazo.driverapp.R

/**
 * Dealer order requests, reached from help (DashbordActivity) and from the load listing's toolbar
 * (LoadListingActivity): tab 0 the request form, tab 1 the driver's requests
 * (RaiseRequestDealerPagerAdapter).
 */
class RaiseRequestDealerTabFragment : Fragment() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_raise_request_dealer_tab, container, false)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        // The adapter takes this fragment: the pages are its children.
        viewPager.adapter = RaiseRequestDealerPagerAdapter(this)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.raise_request_tab_new else R.string.raise_request_tab_list)
        }.attach()
        return view
    }
}
