/*
 * Shows a privacy policy or terms text fetched through ProfileViewModel, chosen by a "type" string
 * given to newInstance. onCreate reads that string from the arguments. onCreateView inflates the
 * layout, restyles the window and action bar, binds the views, sets the title and then requests
 * the text. The views must be bound before the request, since the request touches the lateinit
 * progressBar at once. The JsonObject reply is observed on the view lifecycle and fills the text
 * view or shows a toast.
 */
package com.ralsazo.driverapp.fragments.policies

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.PrivacyAndTermsActivity
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ProfileViewModel

class PrivacyPolicyAndTermsViewFragment : Fragment() {


    /**
     * Starts empty and is replaced from the arguments in onCreate; a missing "type" key becomes
     * the string "null" through toString().
     */
    var type: String? = ""
    lateinit var progressBar: ProgressBar
    lateinit var textView_data: TextView
    lateinit var textView_title: TextView

    companion object {
        /**
         * Stores the flag under "type", the same key onCreate reads back.
         */
        fun newInstance(
            flag: String
        ): PrivacyPolicyAndTermsViewFragment {
            val fragment = PrivacyPolicyAndTermsViewFragment()
            val args = Bundle()
            args.putString("type", flag)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows the progress bar, asks ProfileViewModel for the text of the given type, and observes
     * the returned data until the reply arrives.
     */
    private fun getDisclamerData(typeDisclaimer: String) {

        progressBar.visibility = View.VISIBLE
        val viewModelFactory =
            ViewModelProvider(this)[ProfileViewModel::class.java]
        val responsepaymentlist =
            viewModelFactory.requestGetDisclamerPrivecyTermsDataViewModel(
                typeDisclaimer
            )

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the bound views are not touched after that.
        responsepaymentlist.observe(
            viewLifecycleOwner
        ) { response ->
            progressBar.visibility = View.GONE
            Utils.println(response.toString())
            var respMessage = ""
            // A reply with an "Exception" key gives the error toast; a reply without
            // "responseMessage" only hides the progress bar; any "responseCode" other than "200"
            // gives the no-data toast.
            if (!response.has("Exception")) {
                if (response.has("responseMessage")) {
                    respMessage = response["responseMessage"].asString
                    if (response["responseCode"].asString == "200") {
                        // A "serviceDTO" that is not a JSON object, or a "description" that is not
                        // a primitive, throws here: the text stays unchanged and the error toast
                        // shows.
                        try {
                            // An empty default means a reply without "serviceDTO" leaves
                            // description empty and clears the text view.
                            var respData = JsonObject()
                            if (response.has("serviceDTO")) {
                                respData =
                                    response["serviceDTO"] as JsonObject
                            }
                            var description = ""
                            if (respData.has("description")) {
                                description =
                                    respData["description"].asString
                            }
                            textView_data.text = description.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    } else {
                        Utils.ShowToastStr(
                            context,
                            getString(R.string.no_data_available)
                        )
                    }
                }
            } else {
                Utils.ShowToastStr(
                    context,
                    getString(R.string.error_msg)
                )
            }
        }
    }


    /**
     * Clears the translucent status flag and lets the window draw the system bar background. It
     * also paints the action bar yellow when one exists and then sets the toolbar title. The cast
     * requires an AppCompatActivity host.
     */
    private fun manageStatusBar() {
        val window: Window = requireActivity().getWindow()

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // finally change the color
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(
                ColorDrawable(
                    Color.parseColor("#FFF500")
                )
            )
        }
        setToolbarTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString("type").toString()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_privacy_terms, container, false)
        manageStatusBar()
        progressBar = rootView.findViewById(R.id.progressBar)
        textView_data = rootView.findViewById(R.id.textView_data)
        textView_title = rootView.findViewById(R.id.textView_title)
        // The match is case-sensitive: "PRIVACY_POLICY" gets the privacy title, while "TERMS" or
        // "privacy" get the terms title. An empty type keeps the title from the layout.
        if (!type.isNullOrEmpty()) {
            if (type!!.contains("PRIVACY")) {
                textView_title.text = getString(R.string.privacy_policy)
            } else {
                textView_title.text = getString(R.string.terms_conditions)
            }
        }

        // Runs after all views are bound, because getDisclamerData and its observer use
        // progressBar and textView_data.
        type?.let { getDisclamerData(it) }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Sets the host's toolbar title and calls its setLangNotificationInVisibal. The cast fails for
     * any non-null host that is not a PrivacyAndTermsActivity.
     */
    fun setToolbarTitle() {
        val rport = activity as PrivacyAndTermsActivity?
        rport?.setToolbarTitle(
            getString(R.string.eye_to_trck)
        )
        (activity as PrivacyAndTermsActivity?)?.setLangNotificationInVisibal()
    }

}
