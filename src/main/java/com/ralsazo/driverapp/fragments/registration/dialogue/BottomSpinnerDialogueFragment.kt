/*
 * Builds a pick list whose rows all come from one path: onCreateView reads spinnerType and chooses
 * one of three sources (server vehicle types, the fixed ownership list, or the "options" strings).
 * Each source ends in showOptions, which inflates one row per option. The dialogue and its opener
 * share state through the activity-scoped view model. It caches the vehicle types in
 * vehicleTypeList, holds the current selection in selectedVal or selectedYearVal, and receives the
 * posted pick. A tap writes spinnerType and selectedVal into the model, posts either the year or
 * the whole option, and then dismisses.
 */
package com.ralsazo.driverapp.fragments.registration.dialogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.VehicleTypeNames
import com.ralsazo.driverapp.utils.Utils

/**
 * The options of one field as a list to pick from, by "spinnerType": the vehicle types of the
 * server (Vehicle), owned or associated (Ownership), or the strings of the "options" argument (a
 * year). The pick goes to the activity's BottomSpinnerDialogueViewModel, which the screen that
 * opened the dialogue observes; the option picked before is shown selected.
 */
class BottomSpinnerDialogueFragment : BottomSheetDialogFragment() {
    /**
     * Activity-scoped (see onCreateView), so the pick and the cached vehicle types outlive this
     * dialogue.
     */
    lateinit var model: BottomSpinnerDialogueViewModel
    /**
     * Container that showOptions fills with one inflated row per option.
     */
    lateinit var optionList: LinearLayout
    /**
     * Visible only while the vehicle types are being fetched from the server.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Kept after onCreateView because showOptions and each row's click handler both read it.
     */
    private var spinnerType = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_spinner_dialogue, container, false)
        model = ViewModelProvider(requireActivity()).get(BottomSpinnerDialogueViewModel::class.java)
        optionList = view.findViewById(R.id.option_list)
        progressBar = view.findViewById(R.id.progressBar)
        view.findViewById<View>(R.id.icon_close).setOnClickListener { dismiss() }
        // With no arguments this is "", which falls to the else branch below; that branch then
        // finds no "options" either and shows an empty list.
        spinnerType = arguments?.getString("spinnerType") ?: ""
        when (spinnerType) {
            BottomSpinnerDialogueViewModel.spinnerTypeVehicle -> getVehicleTypes()
            BottomSpinnerDialogueViewModel.spinnerTypeOwnership ->
                showOptions(BottomSpinnerDialogueViewModel.createDefaultVehicleTypeList())
            else -> showOptions(ArrayList((arguments?.getStringArrayList("options") ?: ArrayList()).map {
                // Each plain string becomes a VehicleTypeNames holding only vehicleType. This lets
                // showOptions treat years and other strings the same way as server vehicle types.
                VehicleTypeNames().apply { vehicleType = it }
            }))
        }
        return view
    }

    /** The server's vehicle types, asked for once an activity. */
    private fun getVehicleTypes() {
        // Only a null value starts a request. An empty list cached from an earlier reply is shown
        // as it is, giving an empty sheet with no new fetch.
        model.vehicleTypeList.value?.let {
            showOptions(it)
            return
        }
        // Hidden again on the first reply, whether it succeeds or fails.
        progressBar.visibility = View.VISIBLE
        // Observed with the view's lifecycle, so a reply that arrives after the sheet's view is
        // gone is not delivered to it.
        model.requestGetVehicleTypesList().observe(viewLifecycleOwner) { jsonObject ->
            progressBar.visibility = View.GONE
            // A reply counts as success only if it has no "Exception" key, has a
            // "responseMessage", and has "responseCode" equal to the string "200".
            if (!jsonObject.has("Exception") && jsonObject.has("responseMessage")
                && jsonObject["responseCode"].asString == "200"
            ) {
                // A missing "serviceDTO" or "list" gives an empty list rather than failing.
                val serviceDTO = if (jsonObject.has("serviceDTO")) jsonObject["serviceDTO"] as JsonObject else JsonObject()
                val list = if (serviceDTO.has("list")) serviceDTO["list"] as JsonArray else JsonArray()
                val types = ArrayList<VehicleTypeNames>()
                // Gson maps each element onto VehicleTypeNames by field name.
                for (element in list) types.add(Gson().fromJson(element, VehicleTypeNames::class.java))
                // Cached before display, so the next opening in this activity takes the early
                // return above.
                model.setVehicleTypes(types)
                showOptions(types)
            } else {
                // Nothing is cached on failure, so the next opening asks the server again.
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            }
        }
    }

    private fun showOptions(options: ArrayList<VehicleTypeNames>) {
        // Years are stored as an Int, so they are compared as text against each option's string.
        // Every other list compares against selectedVal directly.
        val selected = if (spinnerType == BottomSpinnerDialogueViewModel.spinnerYear) model.selectedYearVal.toString()
        else model.selectedVal
        for (option in options) {
            // The row layout's root must be a TextView for this cast to succeed. It is not
            // attached here; addView below attaches it.
            val item = layoutInflater.inflate(R.layout.item_role, optionList, false) as TextView
            item.text = option.vehicleType
            // Matching is by text, so several options with the same text would all show as
            // selected.
            item.isSelected = option.vehicleType == selected
            item.setOnClickListener {
                // These are written before the post below, so they are already current when the
                // pick is read.
                model.spinnerType = spinnerType
                model.selectedVal = option.vehicleType
                if (spinnerType == BottomSpinnerDialogueViewModel.spinnerYear) {
                    // Year options must be digit strings, because the row's text is parsed with
                    // toInt.
                    model.setSelectedYear(option.vehicleType.toInt())
                } else {
                    model.setSelected(option)
                }
                dismiss()
            }
            optionList.addView(item)
        }
    }
}
