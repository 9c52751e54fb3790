/*
 * Shows the plants held in the activity's LoadListViewModel as a multi-select list. On Apply, it
 * writes the adapter's picks and their names back to that view model. The adapter is rebuilt each
 * time plantList emits, and the picks applied last time are handed to it from
 * getSelectedPlantList. Cancel closes the sheet without writing anything.
 */
package com.ralsazo.driverapp.fragments.loadlisting.locationselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.PlantMultiSelectAdapter
import com.ralsazo.driverapp.fragments.loadlisting.LoadListViewModel

/**
 * The plants of the picked states (LoadListViewModel.plantList); several can be picked, and
 * Apply hands them with their names to the activity's LoadListViewModel for the search screen
 * that opened the sheet.
 */
class PlantMultiSelectBottomSheet : BottomSheetDialogFragment() {
    lateinit var plantViewModel: LoadListViewModel
    lateinit var recyclerView: RecyclerView
    /**
     * Null until plantList first emits; an Apply before then writes nothing and just closes the
     * sheet.
     */
    var plantAdapter: PlantMultiSelectAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_plant_multiselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the picks written here reach the search screen that opened
        // the sheet.
        plantViewModel = ViewModelProvider(requireActivity()).get(LoadListViewModel::class.java)
        recyclerView = view.findViewById(R.id.site_rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        view.findViewById<TextView>(R.id.cancel_site).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.apply_site).setOnClickListener {
            plantAdapter?.let {
                plantViewModel.setSlectedPlants(it.getSelectedSites())
                plantViewModel.setSlectedPlantsNames(it.getSelectedSitesName())
            }
            dismiss()
        }
        plantViewModel.plantList.observe(viewLifecycleOwner) { plants ->
            plants.forEach { it.isSelected = false }
            val adapter = PlantMultiSelectAdapter(requireContext(), plants)
            // When nothing has been applied yet, the adapter starts with no picks.
            plantViewModel.getSelectedPlantList().value?.let { adapter.setPreviousSelectedSites(it) }
            plantAdapter = adapter
            recyclerView.adapter = adapter
        }
    }

    companion object {
        fun newInstance(): PlantMultiSelectBottomSheet {
            val fragment = PlantMultiSelectBottomSheet()
            // The sheet reads no arguments; the bundle is empty.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
