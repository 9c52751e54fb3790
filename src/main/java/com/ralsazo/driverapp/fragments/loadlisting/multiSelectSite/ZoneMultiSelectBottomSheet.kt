/*
 * Lists zones from the activity-scoped LoadListViewModel in a bottom sheet and writes the user's
 * selection back to that shared view model. onViewCreated looks up the views, gets the view model,
 * wires Cancel and Apply, and then starts observing the zone list. Each non-empty emission builds
 * a new adapter seeded with the zones already selected. Tapping a zone reaches OnZoneSelect, which
 * clears the selected states and plants before storing the zones and dismissing. Apply stores only
 * the zones.
 */
package com.ralsazo.driverapp.fragments.loadlisting.multiSelectSite

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.ZoneMultiSelectAdapter
import com.ralsazo.driverapp.fragments.loadlisting.LoadListViewModel
import com.ralsazo.driverapp.models.Zone
import com.ralsazo.driverapp.utils.Utils

class ZoneMultiSelectBottomSheet : BottomSheetDialogFragment(),
    ZoneMultiSelectAdapter.onZoneSingleSelectListener {
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var recyclerView: RecyclerView
    lateinit var zoneMultiSelectAdapter: ZoneMultiSelectAdapter

    lateinit var zoneMultiSelectViewModel: LoadListViewModel

    /**
     * Runs on every non-empty emission, so each one replaces the adapter. It is skipped when the
     * fragment has no activity, because requireActivity would throw. If selectedZoneList has no
     * value, the adapter starts with nothing preselected.
     */
    private fun multiSelectSiteAdapter(multiSelctSiteList: ArrayList<Zone>) {
        if (activity != null) {
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            zoneMultiSelectAdapter = ZoneMultiSelectAdapter(
                requireActivity(),
                multiSelctSiteList,
                this
            )
            // Seeding from the view model lets the sheet show the earlier choice again when it
            // reopens, because the view model belongs to the activity and outlives this sheet.
            zoneMultiSelectViewModel.selectedZoneList.value?.let {
                zoneMultiSelectAdapter.setPreviousSelectedSites(it)
            }
            recyclerView.adapter = zoneMultiSelectAdapter
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_zone_multiselect, container, false)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    /**
     * The dialog and its window are null-checked, so the resize is silently skipped if either is
     * missing.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }




  /**
   * Resets the state and plant selections, their full lists and their name strings before saving
   * the zones, so no state or plant picked under the old zones is kept. If any call throws, the
   * exception is swallowed and dismiss is not reached, so the sheet stays open.
   */
  override  fun OnZoneSelect() {
      try {
          zoneMultiSelectViewModel.setSlectedStates(ArrayList())
          zoneMultiSelectViewModel.setAllStatesForZones(ArrayList())
          zoneMultiSelectViewModel.setSlectedStatesNames("")

          zoneMultiSelectViewModel.setSlectedPlants(ArrayList())
          zoneMultiSelectViewModel.setAllPlantsForState(ArrayList())
          zoneMultiSelectViewModel.setSlectedPlantsNames("")

          zoneMultiSelectViewModel.setSlectedZones(zoneMultiSelectAdapter.getSelectedSites())
          zoneMultiSelectViewModel.setSlectedZonesNames(zoneMultiSelectAdapter.getSelectedSitesName())
          dismiss()
      }catch (e:Exception){}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before the observer below fires, because multiSelectSiteAdapter assigns
        // it to the RecyclerView.
        linearLayoutManager = LinearLayoutManager(context)
        recyclerView = view.findViewById(R.id.site_rv)
        val cancel = view.findViewById<TextView>(R.id.cancel_site)
        val apply = view.findViewById<TextView>(R.id.apply_site)

        zoneMultiSelectViewModel =
            ViewModelProvider(requireActivity()).get(LoadListViewModel::class.java)
        cancel.setOnClickListener {
            dismiss()
        }


        apply.setOnClickListener {
          // The adapter exists only after a non-empty zone list has arrived. Pressing Apply before
          // that stores nothing and just closes the sheet.
          if (::zoneMultiSelectAdapter.isInitialized) {
          zoneMultiSelectViewModel.setSlectedZones(
              zoneMultiSelectAdapter.getSelectedSites()
          )
            zoneMultiSelectViewModel.setSlectedZonesNames(zoneMultiSelectAdapter.getSelectedSitesName())
          }
            dismiss()
        }


        // This is called last because the observer callback uses the view model and the layout
        // manager assigned above.
        getInterestedloadListFromServer()



    }


    fun getInterestedloadListFromServer() {

        try {
            if (activity != null && context != null) {
                // The observer's lifecycle owner is this fragment's view, so it is removed when
                // the sheet's view is destroyed.
                zoneMultiSelectViewModel.getZoneList().observe(
                    viewLifecycleOwner
                ) { stringResponse ->
                    Utils.println(stringResponse.toString())
                    // An empty list leaves the current adapter, or none, in place.
                    if (stringResponse.isNotEmpty()) {
                        multiSelectSiteAdapter(stringResponse)
                    }

                }
            }
        }catch (e:Exception){}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Creates a new instance with an empty arguments bundle.
     */
    companion object {
        /**
         * Nothing in this class reads the arguments bundle.
         */
        fun newInstance(): ZoneMultiSelectBottomSheet {
            val f = ZoneMultiSelectBottomSheet()

            val args = Bundle()

            f.arguments = args

            return f
        }
    }
}
