package com.ralsazo.driverapp.fragments.registration.dialogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.utils.Utils

/**
 * Lists the roles of Utils.getRolesList (driver, fleet owner, transporter). A tap posts that role
 * to the activity's RoleSelectBottomSheetViewModel and closes the sheet. The registration role
 * chooser and the external driver's profile (change role) open it.
 */
class RoleSelectBottomSheet : BottomSheetDialogFragment() {

    lateinit var model: RoleSelectBottomSheetViewModel
    lateinit var role_list: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_role_select, container, false)
        // Scoped to the activity, so the screen that opened this sheet sees the pick.
        model = ViewModelProvider(requireActivity()).get(RoleSelectBottomSheetViewModel::class.java)
        role_list = view.findViewById(R.id.role_list)

        for (role in Utils.getRolesList(requireActivity())) {
            val item = inflater.inflate(R.layout.item_role, role_list, false) as TextView
            item.text = role
            // The role picked before is shown selected.
            item.isSelected = role == model.role
            item.setOnClickListener {
                model.setSelectedRole(role)
                dismiss()
            }
            role_list.addView(item)
        }

        view.findViewById<View>(R.id.icon_close).setOnClickListener {
            dismiss()
        }
        return view
    }
}
