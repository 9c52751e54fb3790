/*
 * Hosts the trips screen as a tab strip over a ViewPager with four pages: ongoing trips, then
 * done, pending and all orders. Each of the last three is an AllTripsFragment given a Constant
 * filter. onCreateView links the TabLayout to the pager, fills the pager adapter, and then opens
 * the page whose index comes from the SCREENTYPE argument. That last step depends on the adapter
 * already being set. The status bar, action bar and toolbar title are styled the same way as on
 * the check-in history screen.
 */
package com.ralsazo.driverapp.fragments.mytrips

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.TripFilterAdapter
import com.ralsazo.driverapp.fragments.mytrips.tabfragments.AllTripsFragment
import com.ralsazo.driverapp.fragments.mytrips.tabfragments.OnGoingFragment
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel

class MyTripsFragment : Fragment() {
    companion object

    private lateinit var viewModel: MyTripsViewModel
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing this scopes the view model to this fragment rather than to the activity.
        viewModel = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_my_trips, container, false)
        manageStatusBar()
        viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        // Linking before the adapter exists still works, because the TabLayout follows the pager's
        // adapter changes. The tab titles appear once setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager)
        setupViewPager(viewPager)
        setCurretnFragment()

        return view
    }

    private fun manageStatusBar() {
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))


        setToolbarTitle()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val mMyAdapter: TripFilterAdapter
        // childFragmentManager nests the page fragments under this fragment, so they follow its
        // lifecycle.
        mMyAdapter = TripFilterAdapter(childFragmentManager)
        // The order of these calls fixes the page indices that SCREENTYPE selects: 0 ongoing, 1
        // done, 2 pending, 3 all.
        mMyAdapter.addFragment(OnGoingFragment(), getString(R.string.ongoing))
        mMyAdapter.addFragment(
            AllTripsFragment.newInstance(Constant.ORDERS_DONE),
            getString(R.string.epod_done)
        )
        mMyAdapter.addFragment(
            AllTripsFragment.newInstance(Constant.ORDERS_PENDING),
            getString(R.string.epod_pending)
        )
        mMyAdapter.addFragment(
            AllTripsFragment.newInstance(Constant.ORDERS_ALL),
            getString(R.string.all)
        )
        viewPager.offscreenPageLimit = 0
        viewPager.adapter = mMyAdapter
    }

    fun setCurretnFragment() {
        var bundle = arguments
        Utils.println("setCurretnFragment MyTrips bundle - ${bundle}")

        // Without arguments the pager stays on its first page, the ongoing trips.
        if (bundle != null) {
            try {
                // getInt returns 0 when the key is missing, which selects ongoing. For example,
                // SCREENTYPE 2 opens the pending tab with a smooth scroll.
                val screenType:Int=bundle!!.getInt(Constant.SCREENTYPE)
                viewPager.setCurrentItem(screenType, true)
                Utils.println("setCurretnFragment MyTrips SCREENTYPE - ${screenType}")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Unlike the check-in history screen, this screen sets only the title and does not show the
     * back button.
     */
    fun setToolbarTitle(){
        (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
    }


}
