/*
 * Shows a full-screen bottom sheet that collects a vehicle number and a capacity for an
 * association type and a vehicle type passed in its arguments. Those two types go into an
 * activity-scoped AddVehicleBottomSheetViewModel before the labels read them. The add button
 * builds a Vehicle from the model's types and the typed text, hands it to the view model, and
 * closes the sheet.
 */
package com.ralsazo.driverapp.fragments.registration.dialogue

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.Vehicle

class AddVehicleBottomSheet:BottomSheetDialogFragment() {

    lateinit var model : AddVehicleBottomSheetViewModel

    lateinit var association_type : TextView
    lateinit var vehicle_type : TextView
    lateinit var vehicle_no : EditText
    lateinit var et_vehicle_capacity : EditText
    lateinit var btn_add_vehicle:Button

    lateinit var icon_close : ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.bottom_sheet_add_vehicle, container, false)
        // Scoped to the host activity, so this view model instance, and any values it kept from an
        // earlier sheet, is shared with other fragments of that activity that request it the same
        // way.
        model = ViewModelProvider(requireActivity())
            .get(AddVehicleBottomSheetViewModel::class.java)
        try {
            val args = arguments
            // The keys must match exactly, including the spelling "associationTpe" below. A
            // missing key throws, the catch only logs it, and the model keeps its previous value.
            // If only the second key is missing, the vehicle type is still updated.
            model.vehicleType=args?.getString("VehicleType") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            model.associationType=args.getString("associationTpe") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        } catch (e: Exception) {
            e.printStackTrace()
        }


        association_type=view.findViewById(R.id.association_type)
        vehicle_type=view.findViewById(R.id.vehicle_type)
        vehicle_no=view.findViewById(R.id.vehicle_no)
        et_vehicle_capacity=view.findViewById(R.id.et_vehicle_capacity)
        btn_add_vehicle=view.findViewById(R.id.btn_add_vehicle)
        icon_close=view.findViewById(R.id.icon_close)

        // This runs after the try block, so the labels show whatever the model holds, even when
        // reading the arguments failed.
        association_type.text=model.associationType
        vehicle_type.text=model.vehicleType

        btn_add_vehicle.setOnClickListener {
            // Number and capacity are copied as raw text with no check, so empty fields give a
            // Vehicle with empty strings. The unit is always "MT".
            val vehicle=Vehicle()
            vehicle.vehicleNumber=vehicle_no.text.toString()
            vehicle.vehicleCapacity=et_vehicle_capacity.text.toString()
            vehicle.capacityUnit="MT"
            vehicle.ownershipType=model.associationType
            vehicle.vehicleType=model.vehicleType
            model.setVehicle(vehicle)
            dismiss()
        }

        icon_close.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog and its window exist, and MATCH_PARENT on both axes makes the
        // sheet fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * This only calls super, so dismissal behaves exactly as in the base class.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
