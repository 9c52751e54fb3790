/*
 * Shows the privacy policy text. When its view is created, it restyles the host window and action
 * bar and sets the toolbar title on the two known host activities. It then asks ProfileViewModel
 * for the "PRIVACY" document and observes the result. The observer hides the progress bar, checks
 * the JSON for an Exception key and a responseCode of "200", and puts serviceDTO.description into
 * the text view. Other outcomes show a generic error toast.
 */
package com.ralsazo.driverapp.fragments.dashboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ProfileViewModel

class PrivacyPolicyFragment : Fragment() {

    /**
     * Both views are assigned in onCreateView before getDisclamerData starts, because the observer
     * writes to them; reading either lateinit field earlier throws.
     */
    lateinit var progressBar: ProgressBar
    lateinit var textView_data: TextView

    companion object {

    }

    /**
     * Observing with viewLifecycleOwner ties the callback to the fragment's view, so it only runs
     * while that view exists. ViewModelProvider(this) returns the ViewModel kept for this
     * fragment.
     */
    private fun getDisclamerData(typeDisclaimer:String) {
        progressBar.visibility = View.VISIBLE
        val agreementViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        agreementViewModel.requestGetDisclamerPrivecyTermsDataViewModel(typeDisclaimer)
            .observe(viewLifecycleOwner) { jsonObject: JsonObject? ->
                progressBar.visibility = View.GONE
                Utils.println(jsonObject.toString())
                // A response with an Exception key shows the error toast. One without
                // responseMessage falls through with no toast and no text change.
                if (!jsonObject!!.has("Exception")) {
                    if (jsonObject.has("responseMessage")) {
                        val message = jsonObject["responseMessage"].asString
                        // The code is compared as text; a numeric JSON 200 also passes because
                        // asString turns it into "200".
                        val responseCode = jsonObject["responseCode"].asString

                        if (responseCode == "200") {
                            try {
                                // A missing serviceDTO or description leaves the text empty
                                // instead of failing. A serviceDTO that is not a JSON object
                                // throws, and the catch below leaves the text unchanged and shows
                                // the error.
                                val obj = if (jsonObject.has("serviceDTO")) jsonObject["serviceDTO"] as JsonObject else JsonObject()
                                val data = if (obj.has("description")) obj["description"].asString else ""

                                textView_data.text = data.toString()

                            } catch (e: Exception) {
                                e.printStackTrace()
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                }
            }
    }

    /**
     * Clears the translucent status flag and lets the window draw system bar backgrounds, then
     * paints the action bar a fixed color. It needs an attached activity, since requireActivity
     * throws otherwise.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as AppCompatActivity?)!!.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor("#FFF500")
            )
        )
        // Styling and titling happen together, once per view creation.
        setToolbarTitle()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_privacypolicy, container, false)
        // Runs before the views are looked up; it depends only on the host activity, not on the
        // inflated layout.
        manageStatusBar()

        progressBar = view.findViewById(R.id.progressBar)
        textView_data = view.findViewById(R.id.textView_data)

        // Started last so that progressBar and textView_data are already set when the observer
        // fires.
        getDisclamerData("PRIVACY")

        return view
    }
    /**
     * Only DashbordActivity and LoadListingActivity hosts get the title and back button; any other
     * host, or a detached fragment, is left unchanged.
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
