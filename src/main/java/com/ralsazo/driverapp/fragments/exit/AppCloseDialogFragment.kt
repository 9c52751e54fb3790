/*
 * Shows a bottom-sheet confirmation for closing the app. The close icon and the No button only
 * dismiss the sheet, and the Yes button finishes the host activity. A caller builds the sheet
 * through newInstance, which stores the flag in the arguments under "FLAG". onCreateView reads
 * that value back into flag before any click can happen. When flag is empty, Yes also marks the
 * user as logged out and clears shared preferences before finishing.
 */
package com.ralsazo.driverapp.fragments.exit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel

class AppCloseDialogFragment : BottomSheetDialogFragment() {

    private lateinit var viewModelTrip: MyTripsViewModel
    lateinit var progressBar: ProgressBar

    /**
     * Stays empty unless a "FLAG" argument was supplied, and an empty value is what selects the
     * logout path on Yes.
     */
    var flag: String = ""

    companion object {
        fun newInstance(falg: String): AppCloseDialogFragment {
            val fragment = AppCloseDialogFragment()
            val bundle = Bundle()
            bundle.putString("FLAG", falg)
            fragment.arguments = bundle
            return fragment
        }
    }


    override val defaultViewModelCreationExtras: CreationExtras get() {
        return super.defaultViewModelCreationExtras
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_app_close_message, container, false)

        val ivClose = view.findViewById<View>(R.id.iv_close_dialog) as ImageView
        val butNo = view.findViewById<View>(R.id.butNo) as Button
        val butYes = view.findViewById<View>(R.id.butYes) as Button
        val tvLableConfirmation =
            view.findViewById<View>(R.id.tvLableCompleteTripConfirmationMessage) as TextView
        tvLableConfirmation.text = getString(R.string.lable_app_close_message);
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar

        ivClose.setOnClickListener {
            this.dismiss()
        }
        butNo.setOnClickListener {
            this.dismiss()
        }
        try {
            // A missing Bundle or key yields null, and casting null to String throws. The catch
            // then leaves flag as "", so the sheet falls back to the logout behaviour.
            flag = arguments?.getString("FLAG") as String
        } catch (e: Exception) {
        }

        butYes.setOnClickListener {
            if (flag.isEmpty()){
                activity?.let {
                    PreferenceHelper.getInstance(it).save(Constant.IS_LOGED_IN, false)
                    Utils.clearSharedPref(it)
                }
            }
            // Runs for both flag cases, after any preference changes, so the host activity closes
            // either way.
            requireActivity().finish()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MyTripsViewModel is scoped to this fragment, so it survives configuration changes of
        // the sheet and is cleared together with it.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
