/*
 * Shows the terms-of-use acceptance screen: a tabbed pager of terms pages, a checkbox, and a
 * continue button that is enabled only while the box is ticked. Pressing continue asks
 * ProfileViewModel to record the acceptance. On a "200" response code, the fragment saves login
 * and acceptance flags in PreferenceHelper. It then routes the driver by the DRIVERTYPE role
 * string and the stored flags to the dashboard, a register screen, external-driver registration or
 * the load listing. Each route finishes the host activity and clears the task.
 */
package com.ralsazo.driverapp.fragments.policies

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.activities.PrivacyAndTermsAcceptActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.fragments.terms_and_condition_genaral.ViewPagerTermsAndConditionFragmentAdapter
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ProfileViewModel

class TermsOfUseAcceptFragment : Fragment() {
    companion object {

        /**
         * Stores the flag under the "type" argument key, which onCreate reads back into type.
         */
        fun newInstance(flag: String): TermsOfUseAcceptFragment =
            TermsOfUseAcceptFragment().apply {
                arguments = Bundle().apply {
                    putString("type", flag)
                }
            }
    }

    var type:String?=""
    lateinit var progressBar:ProgressBar
    lateinit var textView_title:TextView
    lateinit var textView_data:TextView
    lateinit var checkBox_terms_conditions:CheckBox
    lateinit var button_continue:Button
    lateinit var tab_layout: TabLayout
    lateinit var viewPager: ViewPager2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the "type" key is absent, getString returns null and toString turns it into the
            // text "null".
            type = it.getString("type").toString()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates without attaching to container, because the fragment manager adds the returned
        // view itself.
        val landingFragmentBinding =  inflater!!.inflate(R.layout.fragment_privecy_terms_accept,container,false)
        // Runs before the views are bound because it only touches the host window, action bar and
        // toolbar title.
        manageStatusBar()
        progressBar=landingFragmentBinding.findViewById(R.id.progressBar)
        tab_layout=landingFragmentBinding.findViewById(R.id.tab_layout)
        viewPager=landingFragmentBinding.findViewById(R.id.view_pager)

        // Must follow the two assignments above, since init reads the lateinit tab_layout and
        // viewPager.
        init()


        button_continue=landingFragmentBinding.findViewById(R.id.button_continue)
        checkBox_terms_conditions=landingFragmentBinding.findViewById(R.id.checkbox_terms_conditions)

        // Starts disabled so continue can't be pressed before the checkbox listener below enables
        // it. The click handler still rechecks the box before sending the request.
        button_continue.isEnabled=false
        button_continue.setOnClickListener {
            if(checkBox_terms_conditions.isChecked){
                requestToUpdtePrivecyTerms()

            }else{
                Utils.ShowToastStr(requireContext() ,getString(R.string.login_discalmer_toast))
            }
        }

        // Keeps the button state equal to the box state. Unticking also shows the disclaimer toast
        // each time.
        checkBox_terms_conditions.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked==true){
                button_continue.isEnabled=true
            }else{
                button_continue.isEnabled=false
                Utils.ShowToastStr(requireContext() ,getString(R.string.login_discalmer_toast))
            }
        }
        return landingFragmentBinding

    }

    private fun init() {
        val role: String = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.DRIVERTYPE)
        // The role match ignores case and checks for a substring. Roles containing
        // Constant.TEMPORARY_DRIVER get 1; every other role gets 3.
        var user=3
        if(!role.contains(Constant.TEMPORARY_DRIVER,true)){
            user=3
        }else{
            user=1
        }
        // If activity is null, the fragment is detached and the pager is left with no adapter.
        val adapter = activity?.let { ViewPagerTermsAndConditionFragmentAdapter(it,user) }
        viewPager.adapter = adapter
        // Tab titles come from Utils.getTermsRolesList by position, so that list needs at least as
        // many entries as the adapter has pages.
        TabLayoutMediator(tab_layout, viewPager) { tab, position ->
            tab.text = activity?.let { Utils.getTermsRolesList(it).get(position) }
        }.attach()
    }


    private fun getDisclamerData(type: String) {
        // ViewModelProvider(this) scopes the view model to this fragment, so repeated calls return
        // the same instance.
        val viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        viewModel.requestGetDisclamerPrivecyTermsDataViewModel(type).observe(viewLifecycleOwner, Observer { response ->
                    Utils.println(response!!.toString())
                    // The response is tested in order: an "Exception" key means failure. Next,
                    // "responseMessage" must be present before "responseCode" is read. A response
                    // with neither key shows nothing at all.
                    if (!response.has("Exception")) {
                        if (response!!.has("responseMessage")){
                            val responsemessge: String = response.get("responseMessage").asString
                            val statusCode: String = response.get("responseCode").asString
                            if (statusCode.equals("200")) {
                                try {
                                    var nodedata = JsonObject()
                                    // A missing serviceDTO becomes an empty object, so the
                                    // description falls back to an empty string.
                                    nodedata = if (response.has("serviceDTO")) {
                                        response["serviceDTO"] as JsonObject
                                    } else JsonObject()
                                    val discriptionText: String = if (nodedata.has("description")) nodedata.get("description").getAsString() else ""
                                    textView_data.setText(discriptionText.toString())
                                }catch (e:Exception){
                                    // Catches failures such as serviceDTO or description not
                                    // having the expected JSON type.
                                    e.printStackTrace()
                                    Utils.ShowToastStr(context,getString(R.string.error_msg))
                                }
                            } else {
                                Utils.ShowToastStr(context,getString(R.string.error_msg))

                            }
                        }

                    } else {
                        Utils.ShowToastStr(context,getString(R.string.error_msg))

                    }
                })

    }

    private fun manageStatusBar() {
        val window = requireActivity().window
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint its own status bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The !! throws if the fragment has no activity, and the cast requires an
        // AppCompatActivity host.
        val supportActionBar = (activity as AppCompatActivity?)!!.supportActionBar
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
        setToolbarTitle()
    }

    private fun requestToUpdtePrivecyTerms() {
        // The spinner stays visible until a response is observed. It is hidden before any branch,
        // so error paths clear it too.
        progressBar.visibility=View.VISIBLE
        val viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Each press
        // of continue calls observe again, adding another observer.
        viewModel.requestUpdtePrivecyTermsViewModel().observe(viewLifecycleOwner, Observer { response ->
                progressBar.visibility=View.GONE
                Utils.println(response!!.toString())
                if (!response.has("Exception")) {
                    if (response!!.has("responseMessage")){
                        val responsemessge: String = response.get("responseMessage").asString
                        val statusCode: String = response.get("responseCode").asString
                        // Only the exact string "200" counts as success; any other code shows the
                        // generic error toast.
                        if (statusCode.equals("200")) {

                            context?.let { Utils.AnalyticsLog(it,Constant.F_A_PRIVECY_TERMS_ACCEPTED) }
                            goToITrackRegisterActivity()
                        } else {
                            Utils.ShowToastStr(context,getString(R.string.error_msg))
                        }
                    }

                } else {
                    Utils.ShowToastStr(context,getString(R.string.error_msg))
                }

        })


    }

    private fun startExternalDriverLoadListingActivity() {
        // The three flags start the target as the root of a fresh task with no back stack.
        // finish() only schedules the current activity's end, so the startActivity after it still
        // runs.
        val intent = Intent(requireActivity(), LoadListingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        requireActivity().finish()
        startActivity(intent)
    }
    /**
     * Saves IS_LOGED_IN and PRIVACY_TERMS_ACCEPTED before routing, so both flags are stored
     * whichever branch runs. A role containing TEMPORARY_DRIVER is checked first and reaches the
     * dashboard only when both ISLOGEDIN_SERVER and ISREGISTRATIONDONE are true. Otherwise it goes
     * to RegisterActivity with "temp_first". PERMANENT depends on server login alone, and
     * EXTERNAL_DRIVER depends on registration alone. Example: role "external_driver" with
     * ISREGISTRATIONDONE false opens ExternalDriverRegistrationActivity. A role matching none of
     * the three starts nothing.
     */
    fun goToITrackRegisterActivity() {
        PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.IS_LOGED_IN,true)
        PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.PRIVACY_TERMS_ACCEPTED,true)
        val islogedinServer: Boolean = PreferenceHelper.getOrCreateInstance(requireContext()).getValueBoolien(Constant.ISLOGEDIN_SERVER,false)
        val role: String = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.DRIVERTYPE)
        val isregistrationdone: Boolean = PreferenceHelper.getOrCreateInstance(requireContext()).getValueBoolien(Constant.ISREGISTRATIONDONE,false)

        // Matching ignores case and looks for a substring, so a role containing both
        // TEMPORARY_DRIVER and PERMANENT takes this branch.
        if(role.contains(Constant.TEMPORARY_DRIVER,true)){
            if(islogedinServer){
                if(isregistrationdone){
                    startDashboardActivity()
                }else{
                    startRegisterActivity("temp_first")
                }
            }else{
                startRegisterActivity("temp_first")
            }
        }else if(role.contains("PERMANENT",true)) {
            if(islogedinServer){
                startDashboardActivity()
            }else{
                startRegisterActivity("permanent_first")
            }
        }else if(role.contains("EXTERNAL_DRIVER",true)){
            if(!isregistrationdone)
                startExternalDriverRegistrationActivity()
            else
                startExternalDriverLoadListingActivity()
        }

    }
    fun setToolbarTitle() {
        // The nullable cast lets a missing activity skip all three calls. A non-null host of any
        // other type throws ClassCastException.
        val uploadAdharOtpActivity = activity as PrivacyAndTermsAcceptActivity?
        uploadAdharOtpActivity?.setToolbarTitle(getString(R.string.eye_to_trck))
        uploadAdharOtpActivity?.setLangNotificationInVisibal()
        uploadAdharOtpActivity?.setbackVisible()
    }
    fun startDashboardActivity() {
        // Uses the same task-clearing flags and finish-then-start order as the other start
        // methods.
        val intent = Intent(requireActivity(), DashbordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        requireActivity().finish()
        startActivity(intent)

    }
    fun startExternalDriverRegistrationActivity() {
        val intent = Intent(requireActivity(), ExternalDriverRegistrationActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        requireActivity().finish()
        startActivity(intent)
    }

    fun startRegisterActivity(isTemp: String) {
        val intent = Intent(requireActivity(), RegisterActivity::class.java)
        // RegisterActivity receives the "isTemp" extra. The callers here pass "temp_first" or
        // "permanent_first".
        intent.putExtra("isTemp",isTemp)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        requireActivity().finish()
        startActivity(intent)
    }
}
