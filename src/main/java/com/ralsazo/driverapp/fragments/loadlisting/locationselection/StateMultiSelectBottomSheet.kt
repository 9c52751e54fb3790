/*
 * Shows a full-screen bottom sheet that lists states for multiple selection and writes the chosen
 * states back into the activity-scoped LoadListViewModel. onViewCreated wires the buttons,
 * installs an empty adapter, then observes the view model's state list and rebuilds the adapter
 * whenever a non-empty list arrives. Selections reach the view model either from the save button
 * or from the adapter's single-select callback, which also resets the plant selection.
 */
package com.ralsazo.driverapp.fragments.loadlisting.locationselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.StateMultiSelectAdapter
import com.ralsazo.driverapp.fragments.loadlisting.LoadListViewModel
import com.ralsazo.driverapp.models.State
import com.ralsazo.driverapp.utils.Utils

class StateMultiSelectBottomSheet : BottomSheetDialogFragment(),
    StateMultiSelectAdapter.onStateSingleSelectListener {


    lateinit var recyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var zoneMultiSelectViewModel: LoadListViewModel
    lateinit var stateMultiSelectAdapter: StateMultiSelectAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_state_multi_select_bottom_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen; this runs in onStart because the
        // dialog's window is only sized once the dialog is showing.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(context)
        recyclerView = view.findViewById<RecyclerView>(R.id.site_rv)
        val close = view.findViewById<TextView>(R.id.close)
        val saveBtn = view.findViewById<TextView>(R.id.save_btn)
        // Scoping to the activity shares one view model instance with the screen that opened this
        // sheet, so the values set here are visible there after dismissal.
        zoneMultiSelectViewModel = ViewModelProvider(requireActivity()).get(LoadListViewModel::class.java)
        close.setOnClickListener { run { dismiss() } }

        saveBtn.setOnClickListener {
            zoneMultiSelectViewModel.setSlectedStates(stateMultiSelectAdapter.getSelectedSites())
            zoneMultiSelectViewModel.setSlectedStatesNames(stateMultiSelectAdapter.getSelectedSitesName())
            dismiss()
        }
        // Builds an adapter before any data arrives so the lateinit adapter is initialised;
        // otherwise tapping save before the list loads would throw.
        multiSelectSiteAdapter(ArrayList())
        getStateListForZone()

    }

    /**
     * Replaces the adapter on each call, so any selection made in the old adapter is lost except
     * what the view model already holds as selectedStateList.
     */
    private fun multiSelectSiteAdapter(list: ArrayList<State>) {
        if (activity != null) {
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            stateMultiSelectAdapter = StateMultiSelectAdapter(
                requireContext(),
                list,
                this
            )
            // Re-applies the states committed earlier, so reopening the sheet or reloading the
            // list keeps prior ticks.
            zoneMultiSelectViewModel.selectedStateList.value?.let {
                stateMultiSelectAdapter.setPreviousSelectedSites(it)
            }
            recyclerView.adapter = stateMultiSelectAdapter
        }
    }


    /**
     * Callback from the adapter; commits the current selection and closes the sheet, with any
     * exception silently swallowed.
     */
    override fun OnStateSelect() {
        try{
            // Plants depend on the chosen states, so the plant selection, plant list and plant
            // names are cleared before the new states are stored.
            zoneMultiSelectViewModel.setSlectedPlants(ArrayList())
            zoneMultiSelectViewModel.setAllPlantsForState(ArrayList())
            zoneMultiSelectViewModel.setSlectedPlantsNames("")
            zoneMultiSelectViewModel.setSlectedStates(stateMultiSelectAdapter.getSelectedSites())
            zoneMultiSelectViewModel.setSlectedStatesNames(stateMultiSelectAdapter.getSelectedSitesName())
            this.dismiss()
        }catch (e:Exception){
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getStateListForZone() {
        try {
            if (activity != null && context != null) {
                // Observed with the fragment as lifecycle owner, so updates stop once the fragment
                // is destroyed.
                zoneMultiSelectViewModel.stateList.observe(this) { listData ->
                    Utils.println(listData.toString())
                    // An empty emission leaves the current adapter and its rows in place.
                    if (listData.isNotEmpty()) {
                        multiSelectSiteAdapter(listData)
                    }
                }
            }
        }catch (e:Exception){
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops every observer this fragment registered on stateListForZones.
        zoneMultiSelectViewModel.stateListForZones.removeObservers(this)
    }

    companion object {
        /**
         * Creates the sheet with an empty arguments bundle; it reads no arguments.
         */
        fun newInstance(): StateMultiSelectBottomSheet {
            val args = Bundle()
            val fragment = StateMultiSelectBottomSheet()
            fragment.arguments = args
            return fragment
        }

    }
}
