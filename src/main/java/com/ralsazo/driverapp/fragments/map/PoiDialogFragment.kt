/*
 * Bottom sheet listing four fixed POI category labels in a RecyclerView; the fragment is the
 * adapter's item click listener and forwards each tap, then closes.
 */
package com.ralsazo.driverapp.fragments.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.POIListAdapter
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.utils.SpacesItemDecoration

/**
 * Bottom sheet that lists POI categories. A tapped item is passed to onPoiClickListoner (a sheet
 * the system recreates has none: its activity), then the sheet closes.
 */
class PoiDialogFragment(var onPoiClickListoner : OnItemClickListoner? = null) : BottomSheetDialogFragment(),OnItemClickListoner {
    lateinit var poiAdapter : POIListAdapter
    lateinit var recyclerView_poi: RecyclerView
    lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_poi, container, false)
        val closeIcon = view.findViewById<ImageView>(R.id.close_icon)
        progressBar = view.findViewById(R.id.progress_bar)
        recyclerView_poi = view.findViewById(R.id.recycler_view_poi)
        closeIcon.setOnClickListener {
            dismiss()
        }
        // Labels come from string resources in this order, so the list holds ATM, hotel, petrol
        // and hospital at indices 0 to 3.
        var arrayCategory = arrayOf(getString(R.string.poi_atm),getString(R.string.poi_hotel),getString(R.string.poi_petrol),getString(R.string.poi_hospital))
        val list = arrayListOf(*arrayCategory)
        recyclerView_poi.layoutManager = LinearLayoutManager(context)
        // Item spacing comes from the poi_item_spacing dimension; the decoration is added to the
        // freshly inflated RecyclerView, so it is not stacked when the view is rebuilt.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.poi_item_spacing)
        recyclerView_poi.addItemDecoration(SpacesItemDecoration(spacingInPixels))
        poiAdapter =
            POIListAdapter(requireContext(), list,this)
        recyclerView_poi.adapter=poiAdapter

        return view;
    }

    companion object {
        /**
         * The listener goes through the constructor rather than the arguments Bundle, which is why
         * the click handler needs a fallback.
         */
        fun newInstance(onPoiClickListoner : OnItemClickListoner): PoiDialogFragment = PoiDialogFragment(onPoiClickListoner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(item: Any, pos: Int) {
        // If the activity fallback is not an OnItemClickListoner, the cast throws and the catch is
        // reached before dismiss, so the sheet stays open.
        try{
            (onPoiClickListoner ?: activity as OnItemClickListoner).onItemClick(item,pos)
            this.dismiss()
        }
        catch (e:Exception){

        }

    }
}
