/*
 * Runs the first registration screen, where the user picks a role and then goes on or signs out.
 * onCreateView inflates the layout, styles the status and action bars, and wires three click
 * handlers. The chosen role lives in an activity-scoped RoleSelectBottomSheetViewModel, which the
 * role bottom sheet also reaches. Its role string is shown on screen and read by onNextClick,
 * which picks a destination by matching it against entries 0, 1 and 2 of Utils.getRolesList. The
 * exit handler clears saved login data and finishes the host activity.
 */
package com.ralsazo.driverapp.fragments.registration

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheetViewModel
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class ExternalRegistretionFragment : Fragment() {

    companion object {
    }

    private lateinit var viewModel: ExternalRegistretionViewModel
    lateinit var role_container_1: LinearLayout
    lateinit var spinner_role: TextView
    lateinit var txt_exit: TextView
    lateinit var roleSelectionViewModel: RoleSelectBottomSheetViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ExternalRegistretionViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.external_registration_fragment, container, false)
        manageStatusBar()

        role_container_1 = root.findViewById<LinearLayout>(R.id.role_container_1)
        spinner_role = root.findViewById<TextView>(R.id.spinner_role)
        txt_exit = root.findViewById<TextView>(R.id.txt_exit)
        // Scoped to requireActivity() rather than this fragment, so the instance outlives this
        // fragment's view and keeps an earlier choice, which the next line puts back on screen.
        roleSelectionViewModel = ViewModelProvider(requireActivity()).get(
            RoleSelectBottomSheetViewModel::class.java
        )
        spinner_role.text = roleSelectionViewModel.role


        role_container_1.setOnClickListener {

            view?.findNavController()
                ?.navigate(R.id.action_externalRegistretionFragment_to_roleSelectBottomSheet)

            // Ignores null and Utils.noROle. A real selection is copied into role and the text
            // view, then selectedRole is reset to noROle so the same value is not applied again.
            roleSelectionViewModel.selectedRole.observe(viewLifecycleOwner, Observer { role ->
                if (role != Utils.noROle) {
                    role?.let {
                        roleSelectionViewModel.role = it
                        spinner_role.text = it
                        roleSelectionViewModel.setSelectedRole(Utils.noROle)
                    }
                }
            })

        }

        root.findViewById<Button>(R.id.btn_next).setOnClickListener {
            onNextClick()
        }

        txt_exit.setOnClickListener {
            val i = activity
            // Marks the user as logged out and clears stored preferences and offline invoices
            // before the activity is closed.
            i?.let {
                PreferenceHelper.getInstance(it).save(Constant.IS_LOGED_IN, false)
                Utils.clearSharedPref(it)
                Utils.clearOfflineInvoice(it)
            }
            requireActivity().finish()
        }

        return root
    }

    private fun manageStatusBar() {
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The action bar may be absent, hence the safe call before setting a white background.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        setToolbarTitle()
    }

    private fun onNextClick() {
        // An empty role means nothing has been chosen yet, so a toast asks for one and no
        // navigation happens.
        if (roleSelectionViewModel.role.length == 0) {
            Toast.makeText(requireActivity(), getString(R.string.select_role), Toast.LENGTH_LONG)
                .show()
            return
        }
        Utils.getRolesList(requireActivity())
        // The role string is compared with list entries 0, 1 and 2 in that order. For example, if
        // it equals entry 1, the aadharConsentFragment action runs. A role matching no entry
        // navigates nowhere.
        when (roleSelectionViewModel.role) {
            Utils.getRolesList(requireActivity())[0] -> {
                findNavController()
                    .navigate(R.id.action_externalRegistretionFragment_to_externalDriverRegistering1Fragment)
            }

            Utils.getRolesList(requireActivity())[1] -> {
                findNavController()
                    .navigate(R.id.action_externalRegistretionFragment_to_aadharConsentFragment)
            }

            Utils.getRolesList(requireActivity())[2] -> {
                view?.findNavController()
                    ?.navigate(R.id.action_externalRegistretionFragment_to_pathwayAdministratorRegisteringFragment)
            }

        }
    }

    /***
     * Sets an empty toolbar title on the host activity and hides its back button.
     */
    fun setToolbarTitle() {
        (activity as ExternalDriverRegistrationActivity?)?.setToolbarTitle("")
        (activity as ExternalDriverRegistrationActivity?)?.setbackInVisible()
    }
}
