/*
 * Shows a bottom sheet listing the transporter contacts for one plant code. newInstance stores the
 * code in the fragment arguments. onCreateView wires the views and adapter, reads the code back,
 * and passes it to getTransPorterContactDetails. That method sends a request through the
 * activity-scoped LoadListViewModel and refills poiList in place, since the adapter holds this
 * same list. Tapping the close icon or any row dismisses the sheet, and the two toolbar helpers
 * change the host activity rather than the sheet.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.TransporterContactDetailsAdapter
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.TrasporterDetails
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.SpacesItemDecoration
import com.ralsazo.driverapp.utils.Utils

class TransporterContactDetailsFragment : BottomSheetDialogFragment(), OnItemClickListoner {
    var plantCode: String = ""
    var approvedBy: String = ""
    /**
     * The adapter is built around this exact instance, so updates must clear and add to it rather
     * than replace it.
     */
    val poiList: ArrayList<TrasporterDetails> = ArrayList<TrasporterDetails>()
    lateinit var poiAdapter: TransporterContactDetailsAdapter
    lateinit var recyclerView_poi: RecyclerView
    lateinit var progressBar: ProgressBar
    /**
     * It comes from the activity's ViewModelProvider, so it lives as long as the host activity,
     * not this sheet.
     */
    private lateinit var viewModelLoadList: LoadListViewModel



    /**
     * Clears the translucent status flag so the window draws its own bar background, tints the
     * action bar, then sets the title. The !! cast throws if the host is not an AppCompatActivity.
     */
    private fun manageStatusBar() {
        val window: Window = requireActivity().getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val actionBar: ActionBar? = (activity as AppCompatActivity?)!!.getSupportActionBar()
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
        }
        setToolbarTitle()
    }


    /**
     * The progress bar stays visible until the LiveData emits. Each call registers another
     * observer tied to viewLifecycleOwner, so these observers end when the view is destroyed.
     */
    fun getTransPorterContactDetails(plantCode: String) {
        var `object`: JsonObject = DataProvider.getReqJsonObjeGetTransporterCotact(plantCode)
        progressBar.setVisibility(View.VISIBLE)
        viewModelLoadList.getTransPorterContactDetailsList(`object`)
            .observe(viewLifecycleOwner, Observer { jsonObject: JsonObject ->
                progressBar.setVisibility(View.GONE)
                // A reply carrying an "Exception" key only shows the no-data toast and leaves the
                // current rows untouched.
                if (jsonObject.has("Exception")) {
                    Utils.ShowToastStr(
                        context,
                        getString(R.string.no_data_available)
                    )
                    return@Observer
                }
                // A reply without "responseMessage" is ignored apart from hiding the progress bar.
                // The response code is compared as the string "200", not as a number.
                if (jsonObject.has("responseMessage")) {
                    val str: String = jsonObject.get("responseMessage").getAsString()
                    val responseCode: String = jsonObject.get("responseCode").getAsString()
                    if (responseCode == "200") {
                        // A missing serviceDTO or list falls back to an empty container, so the
                        // flow reaches the no-data toast instead of failing on a null lookup.
                        val serviceDTO: JsonObject = if (jsonObject.has("serviceDTO"))
                            jsonObject.get("serviceDTO") as JsonObject
                        else JsonObject()

                        val jsonArray: JsonArray = if (serviceDTO.has("list"))
                            serviceDTO.get("list") as JsonArray
                        else JsonArray()

                        // Old rows are cleared only when new ones arrived. For example, with 3
                        // rows shown and an empty list returned, the toast appears and all 3 rows
                        // stay.
                        if (jsonArray.size() > 0) {
                            poiList.clear()
                            for (arrayElement in jsonArray) {
                                // Gson maps each array element onto TrasporterDetails by field
                                // name.
                                val details = Gson().fromJson(
                                    arrayElement,
                                    TrasporterDetails::class.java
                                )
                                poiList.add(details)
                            }
                        } else {
                            Utils.ShowToastStr(
                                context,
                                getString(R.string.no_data_available)
                            )
                        }
                        // This runs for every 200 reply, so the adapter redraws after the list has
                        // been refilled.
                        poiAdapter.notifyDataSetChanged()
                    } else {
                        Utils.ShowToastStr(
                            context,
                            getString(R.string.no_data_available)
                        )
                    }
                }
            })
    }




    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(
            R.layout.fragment_transporter_contact_details,
            container,
            false
        )
        viewModelLoadList = ViewModelProvider(requireActivity()).get(
            LoadListViewModel::class.java
        )
        val tv_close: ImageView = view.findViewById(R.id.tv_close)
        progressBar = view.findViewById(R.id.progressBar)
        recyclerView_poi = view.findViewById(R.id.recyclerView_poi)
        tv_close.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        recyclerView_poi.setLayoutManager(LinearLayoutManager(getContext()))
        // The row spacing comes from a dimension resource in pixels and is applied through the
        // item decoration.
        val verticalSpacingInPixels = resources.getDimensionPixelSize(R.dimen.list_item_spacing)
        recyclerView_poi.addItemDecoration(SpacesItemDecoration(verticalSpacingInPixels))
        poiAdapter = TransporterContactDetailsAdapter(requireContext(), poiList, this@TransporterContactDetailsFragment)
        recyclerView_poi.setAdapter(poiAdapter)

        // If the argument is missing, casting null to String throws, the exception is swallowed,
        // and plantCode keeps its initial value.
        try {
            plantCode = arguments?.getString("cofidOrPlantId") as String
        } catch (e: Exception) {
        }

        // The request is sent each time the view is created, including after the view is rebuilt.
        getTransPorterContactDetails(plantCode)
        Utils.println("plantCode- $plantCode")
        return view
    }

    /**
     * Any row tap closes the sheet. The item and its position are not used.
     */
    override fun onItemClick(item: Any, pos: Int) {
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }


    companion object {
        /**
         * The id is stored under the same key that onCreateView reads. Because it lives in the
         * arguments bundle, it survives the fragment being re-created.
         */
        fun newInstance(cofidOrPlantId: String): TransporterContactDetailsFragment {
            val fragment = TransporterContactDetailsFragment()
            val args = Bundle()
            args.putString("cofidOrPlantId", cofidOrPlantId)
            fragment.setArguments(args)
            return fragment
        }

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Only DashbordActivity and LoadListingActivity hosts get the title and the back button. Any
     * other host, or a detached fragment, is left unchanged.
     */
    fun setToolbarTitle() {
        if (activity != null) {
            if (activity is DashbordActivity) {
                (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
                (activity as DashbordActivity?)?.setbackVisible()
            } else if (activity is LoadListingActivity) {
                (activity as LoadListingActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
                (activity as LoadListingActivity?)?.setbackVisible()
            }
        }
    }

}
