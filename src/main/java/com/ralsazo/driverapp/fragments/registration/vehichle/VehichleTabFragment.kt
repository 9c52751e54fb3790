/*
 * Shows a two-tab pager of vehicle detail screens, owned and associated, inside whichever of three
 * host activities holds it. On view creation it takes two activity-scoped view models, copies the
 * "ComeFrom" argument into one of them, styles the bars, then builds the pager so each child
 * receives that comeFrom and its vehicle type. The selected page comes from the SCREENTYPE
 * argument once, and later from the association view model's currentTab. Toolbar title, back
 * button and notification visibility depend on the host activity type and on comeFrom.
 */
package com.ralsazo.driverapp.fragments.registration.vehichle

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.TripFilterAdapter
import com.ralsazo.driverapp.fragments.registration.vehichle.details.AssociatedVehicleDetailsFragment
import com.ralsazo.driverapp.fragments.registration.vehichle.details.OwnedVehichleDetailsFragment
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

class VehichleTabFragment : Fragment() {
    /**
     * Scoped to the activity, so comeFrom stored here is shared with other fragments of the same
     * activity and survives this fragment.
     */
    lateinit var viewModel: VehichleTabViewModel
    /**
     * Also activity-scoped; its currentTab LiveData moves the pager from outside this fragment.
     */
    lateinit var association: AssociationViewModel
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout

    private fun manageStatusBar() {
        val window: Window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
            ColorDrawable(Color.parseColor("#FFF500"))
        )
        // Reads viewModel.comeFrom, so viewModel must already be assigned; called earlier, the
        // lateinit access would throw.
        setToolbarTitle()
    }

    // Add Fragments to Tabs
    private fun setupViewPager(viewPager: ViewPager) {
        val bundleOwn = Bundle()
        bundleOwn.putString("vehicleType", "Owned")
        // If the fragment had no arguments, this is whatever comeFrom the shared view model
        // already held.
        bundleOwn.putString("ComeFrom", viewModel.comeFrom)
        val adapter = TripFilterAdapter(childFragmentManager)
        adapter.addFragment(OwnedVehichleDetailsFragment.newInstance(bundleOwn), getString(R.string.owned_vehicles))

        val bundle = Bundle()
        bundle.putString("vehicleType", "associated")
        bundle.putString("ComeFrom", viewModel.comeFrom)
        adapter.addFragment(AssociatedVehicleDetailsFragment.newInstance(bundle), getString(R.string.associated_vehicles))
        // With only two pages, a limit of 2 keeps both children alive, so switching tabs does not
        // recreate them.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = adapter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.tabbedtripbookinglayout, container, false)
        viewModel = ViewModelProvider(requireActivity()).get(VehichleTabViewModel::class.java)
        association = ViewModelProvider(requireActivity())[AssociationViewModel::class.java]
        try {
            arguments?.let {
                // If arguments exist but lack "ComeFrom", getString gives null and the cast
                // throws; the catch below then leaves the earlier comeFrom in place.
                viewModel.comeFrom = it.getString("ComeFrom") as String
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
        // After the arguments are read, so the toolbar's back button follows this fragment's
        // comeFrom.
        manageStatusBar()


        viewPager = view.findViewById(R.id.vehicle_list_viewPager)

        tabLayout = view.findViewById(R.id.vehicle_list_tabs)
        // Linked before the adapter exists; the TabLayout picks up the adapter and its titles once
        // setupViewPager sets it.
        tabLayout.setupWithViewPager(viewPager)
        setupViewPager(viewPager)
        // LiveData delivers its current value when the view lifecycle reaches STARTED, after
        // onCreateView returns, so a stored currentTab overrides the SCREENTYPE page chosen just
        // below.
        association.currentTab.observe(viewLifecycleOwner){
            viewPager.currentItem = it
        }
        setCurretnFragment()
        return view
    }




    fun setCurretnFragment(){
        val args = arguments

        Utils.println("setCurretnFragment DriverLoadListingTabFragment bundle - " + args)


        if (args != null) {
            try {
                // A missing key gives 0, the first tab; with the two pages added, 1 would select
                // associated vehicles.
                val screentype: Int = args.getInt(Constant.SCREENTYPE)

                viewPager.setCurrentItem(screentype, true)
                Utils.println("setCurretnFragment DriverLoadListingTabFragment SCREENTYPE - " + screentype)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setToolbarTitle() {

        val activity = activity
        if (activity != null) {
            if (activity is DashbordActivity) {
                val dActivity =
                    activity as DashbordActivity
                dActivity.setToolbarTitle(getString(R.string.vehicle_details))
                // Only the exact value "TransporProfileScreen" shows the back button; any other
                // value, null included, hides it.
                if (viewModel.comeFrom == "TransporProfileScreen") {
                    dActivity.setbackVisible()
                } else {
                    dActivity.setbackInVisible()
                }


            }
            else if (activity is ExternalDriverRegistrationActivity) {
                val dActivity =
                    activity as ExternalDriverRegistrationActivity
                dActivity.setToolbarTitle(getString(R.string.vehicle_details))
                // This host always hides back and shows notifications, whatever comeFrom is.
                dActivity.setbackInVisible()
                dActivity.setNotificationVisible()
            } else if (activity is LoadListingActivity) {
                val dActivity = activity
                dActivity.setToolbarTitle(getString(R.string.vehicle_details))
                dActivity.setNotificationVisible()

                if (viewModel.comeFrom == "TransporProfileScreen") {
                    dActivity.setbackVisible()
                } else {
                    dActivity.setbackInVisible()
                }
            }
        }
    }

    companion object
}
