/*
 * Bottom sheet that confirms sign-out: the sign-out button, when Utils reports a connection, sends
 * the request through MyTripsViewModel and observes the response, while the close icon and cancel
 * only dismiss. The response's status fields decide whether signOut ends the session, which stops
 * the service, resets the login flag and stored data, and restarts the app at SpalshActivity.
 */
package com.ralsazo.driverapp.fragments.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel

class SignOututDialogFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the lookup in onViewCreated and
     * the repeat in signOutFromServer return the same instance.
     */
    private lateinit var viewModelTrip: MyTripsViewModel
    lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_sign_out, container, false)
        val closeIcon = view.findViewById<ImageView>(R.id.close_icon)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnSignOut = view.findViewById<Button>(R.id.btn_sign_out)
        val message = view.findViewById<TextView>(R.id.tv_message)
        progressBar = view.findViewById(R.id.progress_bar)

        message.text = getString(R.string.sign_out_message)
        closeIcon.setOnClickListener {
            dismiss()
        }

        btnCancel.setOnClickListener {
            dismiss()
        }

        btnSignOut.setOnClickListener {
            // Connectivity is checked at tap time; offline, no request is made and the sheet stays
            // open with a toast.
            if ( Utils.isInternetAvailable(requireContext()))
                signOutFromServer()
            else{
                Utils.ShowToastStr(getContext(),getString(R.string.no_internet))
            }
        }
        return view;
    }

    companion object {
        fun newInstance(): SignOututDialogFragment = SignOututDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_ITEM_ORDER_LIST", "")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun signOutFromServer() {
        progressBar.visibility = View.VISIBLE
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        // Each tap calls requestSignOut again; observing with viewLifecycleOwner drops the
        // observer once this sheet's view is destroyed.
        viewModelTrip.requestSignOut().observe(viewLifecycleOwner, Observer { response ->
            try {
                progressBar.visibility = View.GONE
                dismiss()
                var strResponse = response.toString()
                Utils.println(strResponse)
                // Two response shapes are handled: an error shape carrying "Exception" and "code",
                // and a normal shape with "responseMessage" and "responseCode"; a normal response
                // without "responseMessage" does nothing beyond closing the sheet.
                if (!response.has("Exception")) {
                    if (!response.has("responseMessage")) {

                    } else {
                        var strReponseMessage = response.get("responseMessage").asString
                        var strResponseCode = response.get("responseCode").asString
                        // For example, "200" ends the session with a logged-out toast and the
                        // F_A_SIGN_OUT analytics event, "404" only shows a failure toast and keeps
                        // the driver signed in, and any other code such as "500" ends the session
                        // without a toast.
                        if (strResponseCode == "200") {
                            signOut()
                            Utils.ShowToastStr(getContext(), getString(R.string.loged_out))
                            Utils.AnalyticsLog(requireContext(),Constant.F_A_SIGN_OUT)
                        }
                        else if(strResponseCode == "404"){
                            Utils.ShowToastStr(getContext(), getString(R.string.request_unsuccessful))
                        }
                        else {
                            signOut()
                        }


                    }
                } else {
                    // In the error shape, "403" still ends the session locally; any other code
                    // only shows the generic error toast.
                    if(response.get("code").asString.equals("403")){
                        signOut()
                        Utils.ShowToastStr(getContext(), getString(R.string.loged_out))
                    }
                    else{
                        Utils.ShowToastStr(getContext(), getString(R.string.error_msg))
                    }
                }
            } catch (e: Exception) {

            }
        })

    }


    /**
     * Ends the session on the device alone; the response handler above calls it for the 200,
     * unknown-code and 403 cases.
     */
    fun signOut() {
        try {
            context?.let { Utils.stopService(it, Actions.STOP) }
            var intentSignOutDialog = Intent(activity, SpalshActivity::class.java)
            intentSignOutDialog?.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // NEW_TASK with CLEAR_TASK makes SpalshActivity the root of a new task, so Back cannot
            // return to screens from the signed-in session.
            intentSignOutDialog?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentSignOutDialog?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intentSignOutDialog?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intentSignOutDialog?.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            // clearing preference
            activity?.let {
                activity?.let {
                    // The login flag is set false, then Utils clears shared preferences and
                    // offline invoices; all of this uses the host activity and is skipped when the
                    // fragment is detached.
                    PreferenceHelper.getInstance(it).save(Constant.IS_LOGED_IN, false)
                }
                Utils.clearSharedPref(it)
                Utils.clearOfflineInvoice(it)
            }
            activity?.finishAffinity()
            startActivity(intentSignOutDialog)
        } catch (e: Exception) {

        }
    }

}
