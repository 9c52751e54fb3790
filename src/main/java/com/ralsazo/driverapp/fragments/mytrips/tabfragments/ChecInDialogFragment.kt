/*
 * Bottom sheet that confirms a check-in for one order. newInstance stores the order in the
 * arguments, and onCreateView rebuilds it and wires the buttons. The submit button builds a
 * request from the current device location with getReqJsonObjeCheckIn and sends it through
 * MyTripsViewModel in callCheckIn. That observer shows a toast with the outcome; on code "200" it
 * also logs the event, notifies the listener and closes the sheet.
 */
package com.ralsazo.driverapp.fragments.mytrips.tabfragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.RefreshOfCheckInListoner
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel

/**
 * The listener is kept only as a field, not in the arguments bundle, and defaults to null;
 * callCheckIn calls it with ?. so a null listener just skips the refresh.
 */
class ChecInDialogFragment(var onRefershListoner: RefreshOfCheckInListoner? = null) :
    BottomSheetDialogFragment() {

    private lateinit var viewModelTrip: MyTripsViewModel
    private lateinit var containerLayout: FrameLayout
    /**
     * Assigned in onCreateView; callCheckIn is reached only from the submit button created there,
     * so it is set before use.
     */
    lateinit var progressBar: ProgressBar
    companion object {

        fun newInstance(item: OrderAllocationlistDto, onRefershListoner: RefreshOfCheckInListoner)
                : ChecInDialogFragment {
            val args = Bundle()
            // This key must match the one read back in onCreateView.
            args.putSerializable("ARG_ITEM_ORDER", item)
            val fragment =
                ChecInDialogFragment(onRefershListoner)
            fragment.arguments = args

            return fragment
        }
    }

    private fun callCheckIn(checkInObj: JsonObject, jsonOrederObjz: OrderAllocationlistDto) {
        progressBar.visibility = View.VISIBLE
        // ViewModelProvider scoped to this fragment hands back the same MyTripsViewModel instance
        // each time, so this does not create a second one.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        viewModelTrip.requestCheckInFromViewModel(checkInObj).observe(
            this
        ) { resp ->
            progressBar.visibility = View.GONE
            Utils.println(resp.toString())
            // Outcomes: an "Exception" key gives the generic error toast. A "responseMessage" with
            // responseCode exactly the string "200" counts as success; any other code, such as
            // "201", gives the unsuccessful toast. A reply with neither key only hides the
            // progress bar.
            if (!resp.has("Exception")) {
                val message: String
                if (resp.has("responseMessage")) {
                    message = resp["responseMessage"].asString
                    val responseCode = resp["responseCode"].asString
                    if (responseCode == "200") {
                        context?.let {
                            Utils.AnalyticsLog(
                                it,
                                Constant.F_A_EVENT_CHECK_IN,
                                jsonOrederObjz.invoiceNo
                            )
                        }
                        // The listener is told before dismiss, while the fragment still has its
                        // context for the toast.
                        onRefershListoner?.onRefesh(jsonOrederObjz)
                        Utils.ShowToastStr(context, getString(R.string.request_successful))
                        dismiss()
                    } else {
                        Utils.ShowToastStr(context, getString(R.string.request_unsuccessful))
                    }
                }
            } else {
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            }
        }
    }

    /**
     * Builds {"serviceType": ..., "serviceDTO": {...}}, with identifiers encrypted and coordinates
     * as plain "lat,long", for example "12.5,80.1". With no location, latitude and longitude stay
     * empty, so the pair is just the comma.
     */
    fun getReqJsonObjeCheckIn(context: Context, jsonOrederObjz: OrderAllocationlistDto): JsonObject {
        var addr: String? = ""
        var latitude = ""
        var longitude = ""
        val location = DeviceLocationTracker.getInstance(context).location
        if (location != null) {
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
            // addr is nullable; at the locationAddress line, toString turns a null address into
            // the text "null".
            addr = Utils.getAddress(location, context)
        }
        val serviceDTO = JsonObject()
        serviceDTO.addProperty("checkInOutType", "CHECKIN")
        // The string templates turn diNo and invoiceNo into text before encryption, so a null
        // becomes "null"; tripId is passed as it is.
        serviceDTO.addProperty("diNo", EncryptHelper.encrypt("${jsonOrederObjz.diNo}"))
        serviceDTO.addProperty("invoiceNo", EncryptHelper.encrypt("${jsonOrederObjz.invoiceNo}"))
        serviceDTO.addProperty("tripId", EncryptHelper.encrypt(jsonOrederObjz.tripId))
        serviceDTO.addProperty(
            "checkInLatitudeLongitude",
            "$latitude,$longitude"
        )
        serviceDTO.addProperty("locationAddress", addr.toString())

        val checkinObj = JsonObject()
        checkinObj.addProperty(
            "serviceType",
            Constant.SERVICE_TYPE
        )
        checkinObj.add("serviceDTO", serviceDTO)
        return checkinObj
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.shipment_initial_check_in, container, false)

        val tvTitle = view.findViewById<View>(R.id.dialog_title_id) as ImageView
        val retrySubmit = view.findViewById<View>(R.id.id_retry_submit) as Button
        val cancelBtn = view.findViewById<View>(R.id.id_cancel) as Button
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar

        try {
            var jsonOrederObjz: OrderAllocationlistDto

            // The Serializable is round-tripped through Gson to get a typed OrderAllocationlistDto
            // copy. If any step in this block throws, the listeners and logging below are skipped
            // and the bare view is still returned.
            val item = arguments?.getSerializable("ARG_ITEM_ORDER")
            val jsonString = Gson().toJson(item)

            jsonOrederObjz =
                Gson().fromJson(jsonString, OrderAllocationlistDto::class.java)

            tvTitle.setOnClickListener { dismiss() }
            cancelBtn.setOnClickListener { dismiss() }
            retrySubmit.setOnClickListener {
                // The request is built at click time, so each tap uses the latest tracked
                // location.
                callCheckIn(getReqJsonObjeCheckIn(requireContext(), jsonOrederObjz), jsonOrederObjz)
            }

            // Logs that the dialog was shown; the separate check-in event is logged only after a
            // "200" reply.
            Utils.AnalyticsLog(
                requireContext(),
                Constant.F_A_INITIAL_CHECK_IN,
                jsonOrederObjz.invoiceNo
            )
        } catch (e: Exception) {
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also sets viewModelTrip as soon as the view exists.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
    }

    /**
     * Sends a broadcast carrying the check-in value and diNo as text; only receivers registered
     * for this exact action string get it.
     */
    fun refersh(checkin: String, jsonOrederObjz: OrderAllocationlistDto) {
        // Send broadcast
        val intent = Intent().apply {
            this.action = "com.example.broadcast.IS_CHECK_IN_OUT"
            this.putExtra("checkinout", checkin)
            this.putExtra("dino", "${jsonOrederObjz.diNo}")
        }
        this.activity?.sendBroadcast(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
