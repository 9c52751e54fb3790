/*
 * Fetches one list of open loads and lets the user show interest in a load from it. getLoads runs
 * once, when the view is created: it chooses the request from the "fromScreenType" argument, using
 * DataProvider, the request saved in preferences or the device location. It records currentLatLong
 * and observes the LiveData that the shared LoadListViewModel returns. saveInterest then reuses
 * currentLatLong, so an interest carries the position the search was made with. A successful
 * interest sets the load's isIntersted and redraws only that row, which also stops onLoadClick
 * from sending the same interest twice.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.LoadListAdapter
import com.ralsazo.driverapp.models.LoadModel
import com.ralsazo.driverapp.models.MarkLoadIntersted
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

/**
 * The listings tab: the open loads of the search that opened it ("fromScreenType"): a driver
 * available now gets the loads near him, the criteria screen and the search by location send their
 * picks, and an owner's or transporter's last search by location is kept and listed again at the
 * next start. A tap on a load's button shows interest in it.
 */
class LoadListFragment : Fragment(), LoadListAdapter.LoadClickListener {
    private lateinit var viewModelLoadList: LoadListViewModel
    private lateinit var progressBar: ProgressBar
    private lateinit var textNoLoads: TextView
    private lateinit var loadAdapter: LoadListAdapter
    private val loadList: ArrayList<LoadModel> = ArrayList()
    /**
     * Set by getLoads, either from the arguments or from the device location, and later read by
     * saveInterest; it is empty until getLoads sets it.
     */
    private var currentLatLong = ""

    companion object {
        fun newInstance(bundle: Bundle?): LoadListFragment {
            val fragment = LoadListFragment()
            // A null bundle is kept as it is; getLoads treats missing arguments as an empty
            // bundle.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_load_list, container, false)
        // Scoped to the activity, so it is the same view model the search screens and their sheets
        // write into.
        viewModelLoadList = ViewModelProvider(requireActivity()).get(LoadListViewModel::class.java)
        progressBar = view.findViewById(R.id.progressBar)
        textNoLoads = view.findViewById(R.id.text_no_loads)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView_loads)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter holds loadList, so replies refill it in place.
        loadAdapter = LoadListAdapter(0, loadList, this)
        recyclerView.adapter = loadAdapter
        // The fetch runs in onCreateView, not onResume, so the list is only read again when the
        // view is created again.
        getLoads()
        return view
    }

    /** Sends the request of the search that opened the listing; without one nothing is listed. */
    private fun getLoads() {
        // With no arguments, fromScreenType is null, the else branch runs and only the no-loads
        // text is shown.
        val args = arguments ?: Bundle()
        val pref = PreferenceHelper.getInstance(requireContext())
        // For AVAILABLE_FOR_TRIPS_FRAGMENT this value is replaced by the device's current
        // position.
        currentLatLong = args.getString("currentLatLong") ?: ""
        val currentStateName = args.getString("currentStateName") ?: ""
        // Each branch either sends a request and returns its LiveData, or returns null when
        // nothing was sent.
        val result: LiveData<JsonObject>? = when (args.getString("fromScreenType")) {
            Constant.LISTIN_GCRITERIA_FRAGMENT -> viewModelLoadList.requestGetLoadList(
                DataProvider.getReqJsonObjeLoadListingForDriver(
                    requireContext(), args.getString("scheduleDate") ?: "", args.getString("scheduleSlot") ?: "",
                    args.getString("selectedState") ?: "", args.getString("selectedSource") ?: "",
                    currentLatLong, currentStateName
                )
            )
            Constant.LISTING_BY_LOCATION_FRAGMENT -> {
                val request = DataProvider.getReqJsonObjeLoadListingForTrAndOwner(
                    requireContext(), args.getString("selectedZones") ?: "", args.getString("selectedStates") ?: "",
                    args.getString("selectedPlants") ?: "", args.getString("scheduleDate") ?: "",
                    currentLatLong, currentStateName
                )
                // The request is saved before it is sent, so a later LISTING_BY_LAST_REQUEST
                // replays this exact JSON, whatever the reply to this call turns out to be.
                pref.save(Constant.LOAD_LAST_REQUEST, request.toString())
                viewModelLoadList.requestGetLoadList(request)
            }
            // Reads back the text that the LISTING_BY_LOCATION_FRAGMENT branch saved and parses it
            // into a request again.
            Constant.LISTING_BY_LAST_REQUEST -> viewModelLoadList.requestGetLoadList(
                JsonParser.parseString(pref.getValueString(Constant.LOAD_LAST_REQUEST)).asJsonObject
            )
            Constant.AVAILABLE_FOR_TRIPS_FRAGMENT -> {
                // A null location means the tracker has no position yet.
                val location = DeviceLocationTracker.getInstance(requireContext()).location
                if (location != null) {
                    // For example, latitude 19.07 and longitude 72.87 give "19.07,72.87", the same
                    // text that saveInterest later sends.
                    currentLatLong = "${location.latitude},${location.longitude}"
                    val stateName = Utils.getStateNameFromLocation(requireContext(), location.latitude, location.longitude)
                    // The state name found from the position fills both the state argument and the
                    // current-state argument of the request.
                    viewModelLoadList.requestGetNearByLoadList(
                        DataProvider.getReqJsonObjeLoadListingByStateName(requireContext(), stateName, currentLatLong, stateName)
                    )
                } else {
                    Utils.ShowToastStr(requireContext(), getString(R.string.try_later))
                    // After the toast, null sends nothing, and the no-loads text is shown below.
                    null
                }
            }
            else -> null
        }
        // No request was sent, so no progress bar is shown and the list keeps whatever it already
        // held.
        if (result == null) {
            textNoLoads.visibility = View.VISIBLE
            return
        }
        progressBar.visibility = View.VISIBLE
        result.observe(viewLifecycleOwner) { jsonObject ->
            progressBar.visibility = View.GONE
            // The list is cleared for every reply, so an error reply empties the list.
            loadList.clear()
            if (jsonObject.has("Exception")) {
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            } else if (jsonObject.has("responseMessage")) {
                // A reply whose code is not "200" shows the server's own message as a toast.
                if (jsonObject["responseCode"].asString == "200") {
                    val serviceDTO = if (jsonObject.has("serviceDTO")) jsonObject["serviceDTO"] as JsonObject else JsonObject()
                    val list = if (serviceDTO.has("list")) serviceDTO["list"] as JsonArray else JsonArray()
                    for (element in list) {
                        loadList.add(Gson().fromJson(element, LoadModel::class.java))
                    }
                } else {
                    Utils.ShowToastStr(context, jsonObject["responseMessage"].asString)
                }
            }
            // The no-loads text is shown for an empty result, an error and an exception alike.
            textNoLoads.visibility = if (loadList.isEmpty()) View.VISIBLE else View.GONE
            loadAdapter.notifyDataSetChanged()
        }
    }

    override fun onLoadClick(action: Int, load: LoadModel, pos: Int) {
        // Loads already marked as interested, and any other button id, are ignored, so one load is
        // never sent twice.
        if (action == R.id.btn_show_interest && !load.isIntersted) {
            saveInterest(load, pos)
        }
    }

    /**
     * The interest goes out as a MarkLoadIntersted: the load, the user and where he is. A driver
     * drives the load himself, so he is its driver from the start.
     */
    private fun saveInterest(load: LoadModel, pos: Int) {
        val pref = PreferenceHelper.getInstance(requireContext())
        val mobileNo = pref.getValueString(Constant.DRIVER_MOBILE_NO)
        val userName = pref.getValueString(Constant.USERNAME)
        val role = pref.getValueString(Constant.DRIVERROLE)
        val mark = MarkLoadIntersted()
        mark.loadId = load.loadId
        mark.driverName = userName
        // The driver's number goes out encrypted in driverMobileNum.
        mark.driverMobileNum = EncryptHelper.encrypt(mobileNo)
        // A stored user ID that is missing or not a number is sent as 0.
        mark.userId = pref.getValueString(Constant.USER_ID).toIntOrNull() ?: 0
        // The same stored role fills both userType and ownerType.
        mark.userType = role
        mark.ownerType = role
        mark.userMobileNo = mobileNo
        mark.loadStatus = load.loadStatus
        mark.cofId = load.cofId
        mark.sapId = load.sapId
        mark.source = load.source
        mark.sourceDesc = load.sourceDesc
        mark.sourceLatLong = load.sourceLatLong
        mark.destination = load.destination
        mark.destinationDesc = load.destinationDesc
        mark.state = load.state
        mark.stateDesc = load.stateDesc
        mark.zone = load.zone
        mark.zoneDesc = load.zoneDesc
        mark.depotCode = load.depotCode
        mark.depotDesc = load.depotDesc
        mark.vehicleType = load.vehicleType
        // A quantity of "25.5" is sent as 25.5; a null or non-numeric quantity is sent as 0.0.
        mark.loadQty = load.quantity?.toDoubleOrNull() ?: 0.0
        // Date and slot both come from the load's scheduleDate; when that is null, both stay null.
        mark.scheduleDate = load.scheduleDate?.date
        mark.scheduleSlot = load.scheduleDate?.slot
        mark.currentLatLong = currentLatLong
        // For any other role the actual driver stays unset until one is assigned from the
        // interested tab.
        if (role == "EXTERNAL_DRIVER") {
            mark.actualDriverName = userName
            mark.actualDriverMobNo = mobileNo
        }
        // The interest is wrapped in the serviceType and serviceDTO envelope the server expects.
        val request = JsonObject()
        request.addProperty("serviceType", Constant.SERVICE_TYPE)
        request.add("serviceDTO", Gson().toJsonTree(mark))
        progressBar.visibility = View.VISIBLE
        viewModelLoadList.saveInterestInServer(request).observe(viewLifecycleOwner) { jsonObject ->
            progressBar.visibility = View.GONE
            if (jsonObject.has("Exception")) {
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            } else if (jsonObject.has("responseMessage")) {
                if (jsonObject["responseCode"].asString == "200") {
                    Utils.AnalyticsLog(requireContext(), Constant.F_A_LISTING_SHOW_INTEREST)
                    // The model in loadList is changed directly, so the row redraws as interested
                    // and onLoadClick turns away any repeat tap.
                    load.isIntersted = true
                    loadAdapter.notifyItemChanged(pos)
                    Utils.ShowToastStr(context, getString(R.string.request_successful))
                } else {
                    // A reply that is not "200" keeps the load unmarked, so the user can try
                    // again.
                    Utils.ShowToastStr(context, jsonObject["responseMessage"].asString)
                }
            }
        }
    }
}
