/*
 * Shows the terms of use, picking one section of the text for the stored driver type and role. In
 * onCreateView, it styles the window and action bar, sets the toolbar title, and reads the driver
 * type and role from PreferenceHelper. It then requests the "TERMS" document from
 * ProfileViewModel. The observer checks for an Exception key and a "200" responseCode, then splits
 * serviceDTO.description on a separator string. It puts the matching section into the text view. A
 * non-200 code shows a no-data message instead of the generic error.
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
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ProfileViewModel

class TermsofUseFragment : Fragment() {

    lateinit var progressBar: ProgressBar
    lateinit var textView_data: TextView
    /**
     * Filled from preferences before the request starts, so the observer sees the stored values;
     * the empty defaults match none of the section branches.
     */
    private var userType = ""
    private var userRole = ""

    companion object {

    }

    /**
     * The callback runs only while the fragment's view exists, because it is observed with
     * viewLifecycleOwner.
     */
    private fun getDisclamerData(typeDisclaimer:String) {
        progressBar.visibility = View.VISIBLE
        val agreementViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        agreementViewModel.requestGetDisclamerPrivecyTermsDataViewModel(typeDisclaimer)
            .observe(viewLifecycleOwner) { jsonObject: JsonObject? ->
                progressBar.visibility = View.GONE
                Utils.println(jsonObject.toString())
                // With an Exception key the error toast appears; without responseMessage nothing
                // is shown or changed.
                if (!jsonObject!!.has("Exception")) {
                    if (jsonObject.has("responseMessage")) {
                        val message = jsonObject["responseMessage"].asString
                        val responseCode = jsonObject["responseCode"].asString

                        if (responseCode == "200") {
                            try {
                                // Missing keys leave the text empty. A serviceDTO that is not a
                                // JSON object throws, and the catch shows the error toast.
                                val obj = if (jsonObject.has("serviceDTO")) jsonObject["serviceDTO"] as JsonObject else JsonObject()
                                var data: CharSequence = if (obj.has("description")) obj["description"].asString else ""

                                // The description may hold several sections; pick the one for the user's type and role
                                if (data.isNotEmpty()) {
                                    // split always returns at least one element, so with no
                                    // separator the whole description is section 0.
                                    val split: List<String> = data.split("$#@$#")
                                    if (split.isNotEmpty()) {
                                        if (split.size > 0) {
                                            // Temporary and PERMANENT drivers get section 0. For
                                            // EXTERNAL_DRIVER the role chooses: driver 0,
                                            // transporter 1, owner 2. Example: "A$#@$#B$#@$#C"
                                            // with role EXTERNAL_TRANSPORTER shows B. With only
                                            // "A$#@$#B", an owner keeps the full text, separator
                                            // included. Any other type or role also shows the full
                                            // text.
                                            if (userType == Constant.TEMPORARY_DRIVER || userType == "PERMANENT") {
                                                if (split.size > 0) data = split[0]
                                            } else if (userType == "EXTERNAL_DRIVER") {
                                                when (userRole) {
                                                    "EXTERNAL_OWNER" -> if (split.size > 2) data = split[2]
                                                    "EXTERNAL_DRIVER" -> if (split.size > 0) data = split[0]
                                                    "EXTERNAL_TRANSPORTER" -> if (split.size > 1) data = split[1]
                                                }
                                            }
                                        }
                                    }
                                }

                                textView_data.text = data
                            }
                            catch (e: Exception) {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        } else {
                            // A non-200 code shows the no-data message here rather than the
                            // generic error.
                            Utils.ShowToastStr(context, getString(R.string.no_data_available))
                        }
                    }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                }
            }
    }

    /**
     * Clears the translucent status flag, lets the window draw bar backgrounds, paints the action
     * bar a fixed color, and sets the title. It requires an attached activity.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as AppCompatActivity?)!!.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor("#FFF500")
        ))
        setToolbarTitle()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_termsofuse, container, false)
        manageStatusBar()

        progressBar = view.findViewById(R.id.progressBar)
        textView_data = view.findViewById(R.id.textView_data)

        // When no activity is attached, let yields null and toString turns it into the text
        // "null". That matches no branch, so the full description would be shown.
        userType = activity?.let { PreferenceHelper.getInstance(it).getValueString(Constant.DRIVERTYPE) }.toString()
        userRole = activity?.let { PreferenceHelper.getInstance(it).getValueString(Constant.DRIVERROLE) }.toString()

        // Runs after the views and the type and role are set, since the observer reads all four.
        getDisclamerData("TERMS")

        return view
    }

    /**
     * Only DashbordActivity and LoadListingActivity hosts get the title and back button; other
     * hosts, or a detached fragment, are left as they are.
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
