/*
 * Shows privacy-policy or disclaimer text fetched through ProfileViewModel, cut down to the
 * section for the user's role. newInstance stores "type" and "role" as arguments, and onCreate
 * reads them back. onCreateView then inflates the layout, styles the host window and action bar,
 * sets the title from type, and starts the request. The observer hides the progress bar, checks
 * the response, and writes the chosen section into textView_data. The views must be bound before
 * getDisclamerData runs, because the observer writes to them.
 */
package com.ralsazo.driverapp.fragments.terms_and_condition_genaral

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
import com.ralsazo.driverapp.activities.PrivacyAndTermsAcceptActivity
import com.ralsazo.driverapp.activities.PrivacyAndTermsActivity
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ProfileViewModel

class TermsConditionGenaralTabViewFragment : Fragment() {

    /**
     * type chooses the title and is sent as the request argument; role chooses the description
     * section; both stay "" when no arguments are given.
     */
    var type: String? = ""
    var role: String? = ""
    /**
     * These views are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var textView_data: TextView
    lateinit var textView_title: TextView

    private fun getDisclamerData(
        typeDisclaimer: String
    ) {
        // The spinner is shown before the request and hidden by the first result; observing with
        // viewLifecycleOwner removes the observer when the view is destroyed.
        progressBar.visibility = View.VISIBLE
        (ViewModelProvider(this).get(ProfileViewModel::class.java))
            .requestGetDisclamerPrivecyTermsDataViewModel(typeDisclaimer)
            .observe(viewLifecycleOwner, { result ->
                progressBar.visibility = View.GONE
                Utils.println("" + result.toString())
                // Any result with an "Exception" key counts as a failed call, and a result without
                // "responseMessage" changes nothing and shows no toast.
                if (!result.has("Exception")) {
                    if (result.has("responseMessage")) {
                        val message = result["responseMessage"].asString
                        // responseCode is compared as a string, and every code other than "200"
                        // shows the no-data toast.
                        if (result["responseCode"].asString.equals("200")) {
                            try {
                                // If serviceDTO is not a JSON object, this cast throws. The catch
                                // below then leaves the text view unchanged and shows the error.
                                val serviceDTO = if (result.has("serviceDTO")) result["serviceDTO"] as JsonObject else JsonObject()
                                var description = if (serviceDTO.has("description")) serviceDTO["description"].asString else ""
                                Utils.println("description=$description")
                                Utils.println("role=$role")
                                if (description.isNotEmpty()) {
                                    // The description holds one section per role, separated by "$#@$#"
                                    val descriptionArray = description.split("$#@$#")
                                    if (descriptionArray.isNotEmpty() && descriptionArray.size > 0) {
                                        if (!role.isNullOrEmpty()) {
                                            // Each role takes one section by index: for
                                            // "A$#@$#B$#@$#C" and EXTERNAL_TRANSPORTER the text
                                            // becomes "B". If the section is missing, as for
                                            // "A$#@$#B" with EXTERNAL_OWNER (size 2, not over 2),
                                            // the whole unsplit description stays. An empty or
                                            // unlisted role also keeps it whole.
                                            when (role) {
                                                "EXTERNAL_DRIVER" -> {
                                                    if (descriptionArray.size > 0) description =
                                                        descriptionArray[0] else ""

                                                }
                                                "EXTERNAL_TRANSPORTER" -> {
                                                    if (descriptionArray.size > 1) description =
                                                        descriptionArray[1] else ""

                                                }
                                                "EXTERNAL_OWNER" -> {
                                                    if (descriptionArray.size > 2) description =
                                                        descriptionArray[2] else ""

                                                }
                                            }
                                        }
                                    }
                                }

                                textView_data.text = description
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.no_data_available))
                        }
                    }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                }
            })
    }

    /**
     * Clears translucent status and lets the window draw the system bar background before tinting
     * the action bar; the cast throws ClassCastException if the host is not an AppCompatActivity.
     */
    private fun manageStatusBar() {
        requireActivity().window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
        setToolbarTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getString("type").toString()
            // role is read only when the key exists; otherwise it keeps its "" default, and the
            // whole description is shown.
            if (bundle.containsKey("role")) {
                role = bundle.getString("role").toString()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_tabview_terms_genaral_condition, container, false)

        // This runs from onCreateView, so the fragment is already attached and requireActivity()
        // has an activity to return.
        manageStatusBar()
        progressBar = root.findViewById(R.id.progressBar)
        textView_data = root.findViewById(R.id.textView_data)
        textView_title = root.findViewById(R.id.textView_title)

        // Only "PRIVACY" gets the privacy title; any other non-empty type gets the disclaimer
        // title, and an empty type keeps the layout's own title.
        if (!type.isNullOrEmpty()) {
            if (type.equals("PRIVACY")) {
                textView_title.text = getString(R.string.privacy_policy)
            } else {
                textView_title.text = getString(R.string.disclaimer)
            }
        }

        // The request runs each time the view is created, so returning from the back stack fetches
        // the text again.
        type?.let { getDisclamerData(it) }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Only the two privacy/terms host activities get the title and hide their
     * language/notification controls; other hosts are left unchanged.
     */
    fun setToolbarTitle() {
        if (activity is PrivacyAndTermsAcceptActivity) {
            val regsWebview = activity as PrivacyAndTermsAcceptActivity
            regsWebview.setToolbarTitle(getString(R.string.eye_to_trck))
            regsWebview.setLangNotificationInVisibal()
        } else if (activity is PrivacyAndTermsActivity) {
            val regsWebview = activity as PrivacyAndTermsActivity
            regsWebview.setToolbarTitle(getString(R.string.eye_to_trck))
            regsWebview.setLangNotificationInVisibal()
        }
    }

    companion object {

        /**
         * flag is stored under "type", the key onCreate reads, so it decides both the title and
         * the request argument.
         */
        fun newInstance(flag: String, role: String): TermsConditionGenaralTabViewFragment {
            val mFragment = TermsConditionGenaralTabViewFragment()
            val bundle = Bundle()
            bundle.putString("type", flag)
            bundle.putString("role", role)
            mFragment.arguments = bundle
            return mFragment
        }
    }
}
