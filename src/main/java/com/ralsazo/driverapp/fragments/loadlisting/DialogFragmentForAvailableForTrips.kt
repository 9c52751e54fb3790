/*
 * Shows a bottom sheet that asks the driver whether they are available for trips, then routes
 * their answer. onCreateView wires the close image and three buttons. Each button logs an
 * analytics event, may navigate through the host's navigation graph with a Bundle saying where the
 * user came from, and then always dismisses the sheet. A blacklist flag read from preferences
 * gates the yes and no routes, and onViewCreated stops outside taps from closing the sheet.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class DialogFragmentForAvailableForTrips : BottomSheetDialogFragment() {
    private lateinit var viewModelLoadList: LoadListViewModel
    lateinit var progressBar : ProgressBar

    companion object {

        /**
         * Builds the fragment with an empty arguments Bundle; nothing in this class reads it.
         */
        fun newInstance(): DialogFragmentForAvailableForTrips {
            val args = Bundle()

            val fragment = DialogFragmentForAvailableForTrips()
            fragment.arguments = args
            return fragment
        }
    }

    private fun goToLoadListingActivity() {

        val inLoad = Intent(activity, LoadListingActivity::class.java)
        startActivity(inLoad)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var v = inflater.inflate(R.layout.dialog_for_available_for_trip, container, false)
        val imgCross = v.findViewById<View>(R.id.dialog_for_available_for_cross_image) as ImageView
        val btnMyInterested = v.findViewById<View>(R.id.dialog_for_available_for_my_interested) as Button
        val btnNo = v.findViewById<View>(R.id.dialog_for_available_for_btn_no) as Button
        val yesButton = v.findViewById<View>(R.id.dialog_for_available_for_btn_yes) as Button
        progressBar = v.findViewById<View>(R.id.loadListProgressbar) as ProgressBar
        // Read once when the view is created, so a preference change while the sheet is open is
        // not seen by the click handlers below.
        var isBlackListed = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueBoolien(Constant.IS_BALCK_LISTED, false)
        imgCross.setOnClickListener {
            dismiss()
        }
        // Blacklisted drivers get a toast instead of navigation; the sheet is dismissed in either
        // case, after navigate has been issued.
        btnNo.setOnClickListener {
            Utils.AnalyticsLog(requireContext(),Constant.F_A_INTERESTED_IN_LOADS_NO)
            if (!isBlackListed)
                findNavController()?.navigate(R.id.action_load_list_for_not_available_frg)
            else
                Utils.ShowToastStr(requireContext(), getString(R.string.msg_for_blacklisted))

            dismiss()
        }
        yesButton.setOnClickListener {
            Utils.AnalyticsLog(requireContext(),Constant.F_A_INTERESTED_IN_LOADS_YES)
            if (!isBlackListed){
                var bundle = Bundle()
                // The fromScreenType key tells the destination which screen opened it; yes and the
                // my-interested button share one action and differ only in this Bundle.
                bundle.putString("fromScreenType", Constant.AVAILABLE_FOR_TRIPS_FRAGMENT)
                findNavController()?.navigate(R.id.action_load_list_for_witing_load_frg, bundle)}
            else
                Utils.ShowToastStr(requireContext(), getString(R.string.msg_for_blacklisted))

            dismiss()
        }
        // Unlike yes and no, this route ignores the blacklist flag.
        btnMyInterested.setOnClickListener {
            Utils.AnalyticsLog(requireContext(),Constant.F_A_MY_INTERESTED_LOADS)
            var bundle = Bundle()
            bundle.putString("fromScreenType", Constant.GO_TO_MY_INTEREST)
            // DriverLoadListingTabFragment reads this key as a pager index, where 1 is the second
            // page it adds.
            bundle.putInt(Constant.SCREENTYPE, 1)
            findNavController()?.navigate(R.id.action_load_list_for_witing_load_frg, bundle)

            dismiss()
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: Dialog? = dialog
        // Outside taps no longer close the sheet, so it ends through the cross image, a button, or
        // other cancel paths such as back.
        dialog?.setCanceledOnTouchOutside(false)
        // Scoped to this dialog fragment, so this instance is separate from any LoadListViewModel
        // held by the activity.
        viewModelLoadList = ViewModelProvider(this).get(LoadListViewModel::class.java)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
