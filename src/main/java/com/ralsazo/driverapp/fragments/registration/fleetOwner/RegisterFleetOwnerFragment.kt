/*
 * Collects a fleet owner's name, city, pincode, sector choice and profile photo, then either
 * registers the owner or updates an existing profile, depending on the "ComeFrom" argument kept in
 * the view model. onCreateView binds the views, reads that argument, prefills the form from
 * PreferenceHelper and builds the sector chips. The save button runs isValidateForm and builds the
 * request in getDetails, and the registerFleetOwner or updateFleetOwnerDetails observer parses the
 * JSON reply, writes results to preferences and navigates on. Two pieces of state are shared
 * across methods: selectedSectors, whose tap order becomes the sectorType text, and
 * currentProfilePhotoPath, which createImageFile sets before a camera or gallery result arrives
 * and setPic later reads. The photo flow runs from the permission check to the chooser dialog,
 * then the camera or gallery, then onActivityResult and setPic.
 */
package com.ralsazo.driverapp.fragments.registration.fleetOwner

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheetViewModel
import com.ralsazo.driverapp.models.MockData
import com.ralsazo.driverapp.models.Sector
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * The lateinit view fields are assigned only in onCreateView, so click handlers, reply observers
 * and onActivityResult all assume that method has already run.
 */
class RegisterFleetOwnerFragment : Fragment() {
    private lateinit var btn_save: Button
    private lateinit var viewModel: RegisterFleetOwnerViewModel
    private lateinit var til_other_sector: TextInputLayout
    private lateinit var rgd_grp_sector: RadioGroup
    lateinit var et_name: TextInputEditText
    lateinit var et_mobile: TextInputEditText
    lateinit var et_city: TextInputEditText
    lateinit var et_pincode: TextInputEditText
    lateinit var et_other_sector: TextInputEditText
    lateinit var et_company_name_second: TextInputEditText
    private lateinit var til_company_name_second: TextInputLayout
    private lateinit var rdbtn_sector_cement: RadioButton
    private lateinit var rdbtn_sector_non_cement: RadioButton
    lateinit var user_profile_image: ImageView
    lateinit var capture_profile_img: ImageView
    /**
     * Absolute path of the newest temp image made by createImageFile. setPic decodes this file and
     * stores the same path as DRIVER_PHOTO_PATH. It stays empty until a photo is taken or picked.
     */
    var currentProfilePhotoPath = ""
    lateinit var progressBar: ProgressBar
    /**
     * Must differ from Constant.REQUEST_IMAGE_PROFILE, because onActivityResult checks the
     * camera code first.
     */
    private val REQUEST_GALLERY = 100
    /**
     * Sector ids in the order the user tapped them, or in MockData.getSectors order when
     * preselected on the profile screen. getDetails turns this order into the sectorType text, and
     * an id in this list means its chip is highlighted.
     */
    var selectedSectors: ArrayList<Int> = ArrayList()
    private lateinit var Ll_sectors: LinearLayout
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same host activity rather than owned by this fragment.
     */
    private lateinit var roleSelectionViewModel: RoleSelectBottomSheetViewModel
    private lateinit var role_container_1: LinearLayout

    companion object {
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.println("onCreate-  "+this::class.java.name)
        // Restores the photo path saved in onSaveInstanceState, so a camera result that arrives
        // after the fragment is recreated still finds the file it should decode.
        savedInstanceState?.getString("currentProfilePhotoPath")?.let { currentProfilePhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with the restore in onCreate. Without it, recreating the fragment while the
        // camera activity is open would leave the path empty when the result comes back.
        outState.putString("currentProfilePhotoPath", currentProfilePhotoPath)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_register_fleet_owner, container, false)
        // Fragment-scoped view model that holds comeFrom. The save handler and startAddingVehicles
        // read it to choose between a new registration, a profile edit and a role change.
        viewModel =  ViewModelProvider(this).get(RegisterFleetOwnerViewModel::class.java)
        // Runs on every view creation, so the window flags, action bar color and toolbar title are
        // applied again each time the fragment's view is rebuilt.
        manageStatusBar()

        roleSelectionViewModel =  ViewModelProvider(requireActivity()).get(RoleSelectBottomSheetViewModel::class.java)

        role_container_1 = view.findViewById(R.id.role_container_1)

        btn_save = view.findViewById(R.id.btn_save)
        Ll_sectors = view.findViewById(R.id.Ll_sectors)
        til_company_name_second = view.findViewById(R.id.til_company_name_second)
        rgd_grp_sector = view.findViewById(R.id.rgd_grp_sector)
        til_other_sector = view.findViewById(R.id.til_other_sector)
        user_profile_image = view.findViewById(R.id.user_profile_image)
        capture_profile_img = view.findViewById(R.id.capture_profile_img)
        progressBar = view.findViewById(R.id.progressBar)
        et_name = view.findViewById(R.id.et_name)
        et_mobile = view.findViewById(R.id.et_mobile)
        et_city = view.findViewById(R.id.et_city)
        et_pincode = view.findViewById(R.id.et_pincode)
        et_other_sector=view.findViewById(R.id.et_other_sector)
        et_company_name_second=view.findViewById(R.id.et_company_name_second)
        rdbtn_sector_cement =view.findViewById(R.id.rdbtn_sector_cement)
        rdbtn_sector_non_cement =view.findViewById(R.id.rdbtn_sector_non_cement)

        // Hidden at first. Only sector id 5 being selected, or stored "other" text found by
        // setupSectorsOptions, makes it visible again.
        til_other_sector.visibility = View.GONE

        val bundle = this.arguments
        if (bundle!=null){
            try {
                // A missing "ComeFrom" key makes the !! throw. The catch then leaves comeFrom as
                // the view model already holds it and skips any prefill.
                viewModel.comeFrom = bundle.getString("ComeFrom")!!
                // The profile edit prefills name, city, pincode, sector radios and photo and hides
                // role_container_1. The external driver path prefills only name and photo.
                if(viewModel.comeFrom== "FleetOwnerProfileScreen"){
                    loadProfileDetails()
                }else if(viewModel.comeFrom== "ExternalDriverProfileScreen"){
                    loadProfileDetailsFromExternalDriver()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // Must run after comeFrom is set above, because setupSectorsOptions reads it to preselect
        // stored sectors on the profile screen.
        setupSectorsOptions(MockData.getSectors(requireActivity()))
        // Attached after the prefill, so the radio checks made by loadProfileDetails do not fire
        // it, and that method sets the same visibilities itself. Later user changes switch between
        // the cement company field and the sector chip row.
        rgd_grp_sector.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

                when (checkedId) {
                    R.id.rdbtn_sector_cement-> {
                        // do operations specific to this selection
                        til_company_name_second.visibility= View.VISIBLE
                        til_other_sector.visibility= View.GONE
                        Ll_sectors.visibility= View.GONE
                    }
                    R.id.rdbtn_sector_non_cement -> {
                        // do operations specific to this selection
                        til_company_name_second.visibility= View.GONE
                        Ll_sectors.visibility= View.VISIBLE

                        // Switching back to non-cement shows the "other" text field again only if
                        // sector id 5, whose text comes from et_other_sector, is still selected.
                        if (selectedSectors.contains(5)){
                            til_other_sector.visibility= View.VISIBLE
                        }else{
                            til_other_sector.visibility= View.GONE
                        }
                    }

                }
            }

        })

        // Both profile entry points update the existing record, and any other comeFrom value
        // registers a new one. Nothing is sent unless isValidateForm passes.
        btn_save.setOnClickListener { view ->
            if (isValidateForm()) {
                if(viewModel.comeFrom=="FleetOwnerProfileScreen"){
                    updateFleetOwnerDetails()
                }else if(viewModel.comeFrom=="ExternalDriverProfileScreen"){
                    updateFleetOwnerDetails()
                }else{
                    registerFleetOwner()
                }


            }
        }


        // Starts the photo flow: permission check, then the chooser dialog, then camera or
        // gallery, with the result handled in onActivityResult.
        capture_profile_img.setOnClickListener {
            checkPermissionaAddProfile()
        }



        // Runs after any prefill, so the mobile field always shows the stored DRIVER_MOBILE_NO.
        // getDetails sends that stored value, not the field's text.
        setMobileNumber()
        return view
    }

    private fun setMobileNumber(){
        val contact: String = PreferenceHelper.getOrCreateInstance(requireActivity())
            .getValueString(Constant.DRIVER_MOBILE_NO)
        et_mobile.setText(contact)
    }



    /**
     * Prefills the edit form from the profile values that updateFleetOwnerDetails caches in
     * preferences, and hides role_container_1.
     */
    fun loadProfileDetails(){

        role_container_1.visibility = View.GONE

        val username: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.USERNAME)
        val city: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.CITY)
        val pincode: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.PINCODE)
        val sector: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.SECTOR)
        val userImage: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.DRIVER_PHOTO_PATH)
        val sectortype: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.SECTORTYPE)
        val cementcompanyname: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.CEMENTCOMPANYNAME)

        et_name.setText(username)
        et_city.setText(city)
        et_pincode.setText(pincode)
        // Any stored value other than exactly "Cement", including null, selects non-cement and
        // shows the chip row. The chips themselves are preselected later by setupSectorsOptions.
        if (sector.equals("Cement")){
            rdbtn_sector_non_cement.isChecked=false
            rdbtn_sector_cement.isChecked=true
            et_company_name_second.setText(cementcompanyname)
            til_company_name_second.visibility = View.VISIBLE
            Ll_sectors.visibility = View.GONE
        }else{
            rdbtn_sector_cement.isChecked=false
            rdbtn_sector_non_cement.isChecked=true
            Ll_sectors.visibility = View.VISIBLE
        }

        // Skipped when no path is stored, which leaves the layout's image in place. The stored
        // value can be the local file path that setPic saves.
        if (!userImage.isNullOrEmpty()) {
            Glide.with(requireContext())
                .load(userImage)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.account))
                .into(
                    user_profile_image
                )
        }
    }

    /**
     * Used when an external driver takes the fleet owner role. Only name and photo are prefilled,
     * and role_container_1 is shown.
     */
    fun loadProfileDetailsFromExternalDriver(){

        role_container_1.visibility = View.VISIBLE

        val username: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.USERNAME)
        val userImage: String? = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.DRIVER_PHOTO_PATH)

        et_name.setText(username)

        if (!userImage.isNullOrEmpty()) {
            Glide.with(requireContext())
                .load(userImage)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.account))
                .into(
                    user_profile_image
                )
        }
    }


    /**
     * Sends the body built by getDetails and handles the JSON reply in an observer tied to the
     * view's lifecycle. name is read at tap time, so the saved USERNAME matches what was sent.
     */
    private fun registerFleetOwner() {
        val name = et_name.text.toString().trim()
        // getDetails also shows the progress bar, and the observer hides it first, before any
        // parsing, so it is hidden on every outcome.
        val requestObj = getDetails()
        viewModel.requestFleetOwneregister(requestObj).observe(viewLifecycleOwner){
                res ->
            try {
                progressBar.visibility = View.GONE
                Utils.println("registerFleetOwner resp :-$res")
                // A reply with an "Exception" key gets the generic error. Otherwise nothing is
                // shown unless "responseMessage" exists, and responseCode is compared as a string.
                if (res.has("Exception")) {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                } else {
                    if (res.has("responseMessage")) {
                        val message = res["responseMessage"].asString
                        val status = res["responseCode"].asString
                        // On "200", the returned extUserID, if present, becomes USER_ID, the role
                        // is stored as EXTERNAL_OWNER, and ISREGISTRATIONDONE and USERNAME are
                        // saved before moving on to vehicle entry.
                        if ("200" == status) {
                            if (res.has("serviceDTO")) {
                                val dataObject =  res["serviceDTO"] as JsonObject
                                if (dataObject.has("extUserID")) {
                                    val extUserID = dataObject["extUserID"].asString
                                    PreferenceHelper.getOrCreateInstance(requireActivity()).save(
                                        Constant.USER_ID, extUserID
                                    )
                                }
                            }
                            PreferenceHelper.getOrCreateInstance(requireActivity()).save(
                                Constant.DRIVERROLE, "EXTERNAL_OWNER"
                            )

                            // These steps run only while a context is attached, but
                            // startAddingVehicles below is called either way.
                            context?.apply {
                                Utils.AnalyticsLog(
                                    this,
                                    Constant.F_A_REGISTRATION_SUCCESSFUL
                                )
                                Utils.ShowToastStr(this, getString(R.string.registration_success))
                                PreferenceHelper.getOrCreateInstance(this).save(
                                    Constant.ISREGISTRATIONDONE, true
                                )
                                PreferenceHelper.getOrCreateInstance(this).save(
                                    Constant.USERNAME, "" + name
                                )
                            }

                            startAddingVehicles()
                        } else if ("400" == status) {
                            // Code "400" has its own message. "500" and any other code share the
                            // generic error.
                            Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                        } else if ("500" == status) {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }

    }

    /**
     * Routes to the vehicle entry screen. For a role change the host must be LoadListingActivity,
     * because it is cast directly. Otherwise the nav back stack is cut and addVehiclesFragment
     * opens with ComeFrom set to FleetOwnerRegistrationScreen.
     */
    private fun startAddingVehicles(){
        val bundle = Bundle()
        bundle.putString("ComeFrom", "FleetOwnerRegistrationScreen")

        if(viewModel.comeFrom == "ExternalDriverProfileScreen"){
            (requireActivity() as LoadListingActivity).navigateFirstTabWithClearStack(
                R.id.addVehiclesFragment)
        }else{
            // With inclusive true, popBackStack removes driversHomeFragment and every destination
            // above it, including this form, before the navigate below. The bundle is used only on
            // this path.
            view?.apply {
                Navigation.findNavController(this)
                    .popBackStack(R.id.driversHomeFragment,true)
            }

            view?.apply {
                Navigation.findNavController(this)
                    .navigate(R.id.addVehiclesFragment, bundle)
            }
        }

    }

    /**
     * Same request and reply handling as registerFleetOwner. On success it also caches the profile
     * fields returned in serviceDTO, which loadProfileDetails and setupSectorsOptions read back
     * next time.
     */
    private fun updateFleetOwnerDetails() {
        val name = et_name.text.toString().trim()
        val requestObj = getDetails()
        viewModel.requestUpdateExternalFleetOwnerAndTransporter( requestObj).observe(viewLifecycleOwner){
                res ->
            try {
                progressBar.visibility = View.GONE
                Utils.println("registerFleetOwner resp :-$res")
                if (res.has("Exception")) {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                } else {
                    if (res.has("responseMessage")) {
                        val message = res["responseMessage"].asString
                        val status = res["responseCode"].asString
                        if ("200" == status) {
                            if (res.has("serviceDTO")) {
                                val dataObject =  res["serviceDTO"] as JsonObject
                                if (dataObject.has("extUserID")) {
                                    val extUserID = dataObject["extUserID"].asString
                                    PreferenceHelper.getOrCreateInstance(requireActivity()).save(
                                        Constant.USER_ID, extUserID
                                    )
                                }
                                // A key missing from the reply is stored as "", replacing any
                                // value cached earlier.
                                val sectorValue = if (dataObject.has("sector")) { dataObject["sector"].asString } else{"" }
                                val sectorType = if (dataObject.has("sectorType")) { dataObject["sectorType"].asString } else{"" }
                                val businessSince = if (dataObject.has("businessSince")) { dataObject["businessSince"].asString } else{"" }
                                val companyProfile= if (dataObject.has("companyProfile")) { dataObject["companyProfile"].asString } else{"" }
                                val city = if (dataObject.has("city")) { dataObject["city"].asString } else{"" }
                                val pinCode= if (dataObject.has("pinCode")) { dataObject["pinCode"].asString } else{"" }
                                val cementCompanyName= if (dataObject.has("cementCompanyName")) { dataObject["cementCompanyName"].asString } else{"" }

                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.SECTOR, sectorValue)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.COMPANYPROFILE, companyProfile)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.SECTORTYPE, sectorType)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.BUSINESSSINCE, businessSince)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.CITY, city)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.PINCODE, pinCode)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(
                                    Constant.CEMENTCOMPANYNAME, cementCompanyName)
                            }
                            PreferenceHelper.getOrCreateInstance(requireActivity()).save(
                                Constant.DRIVERROLE, "EXTERNAL_OWNER"
                            )

                            context?.apply {
                                Utils.AnalyticsLog(
                                    this,
                                    Constant.F_A_REGISTRATION_SUCCESSFUL
                                )
                                Utils.ShowToastStr(this, getString(R.string.registration_success))
                                PreferenceHelper.getOrCreateInstance(this).save(
                                    Constant.ISREGISTRATIONDONE, true
                                )
                                PreferenceHelper.getOrCreateInstance(this).save(
                                    Constant.USERNAME, "" + name
                                )
                            }
                            // A role change shows an extra toast and continues to vehicle entry. A
                            // plain profile edit just returns to the previous screen.
                            if(viewModel.comeFrom == "ExternalDriverProfileScreen"){
                                Utils.ShowToastStr(context, getString(R.string.role_change_success_msg))
                                startAddingVehicles()
                            }else{
                                gotToProfileScreen()
                            }

                        } else if ("400" == status) {
                            Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                        } else if ("500" == status) {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }

    }

    /**
     * Pops only this fragment. It does nothing if the view is already gone.
     */
    private fun gotToProfileScreen() {
        view?.apply {
            Navigation.findNavController(this).popBackStack()

        }

    }

    // -- Validate fields
    fun isValidateForm(): Boolean {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows:
        // name, city, a sector radio, at least one chip when non-cement, company name when cement,
        // then pincode. The mobile number is not checked here.
        val name = et_name.text.toString().trim()
        val city = et_city.text.toString().trim()
        val pincode = et_pincode.text.toString().trim()
        val eci_sector = et_other_sector.text.toString().trim()
        val company_name = et_company_name_second.text.toString().trim()
        val cement = rdbtn_sector_cement.isChecked
        val not_cement = rdbtn_sector_non_cement.isChecked
        if (name.isEmpty()) {
            Utils.ShowToastStr(context, getString(R.string.please_enter_name))
            return false
        } else if (city.isEmpty()) {
            Utils.ShowToastStr(context, getString(R.string.please_enter_city))
            return false
        }
        else if (!cement && !not_cement){
            Utils.ShowToastStr(context, getString(R.string.please_select_sector))
            return false
        } else if (not_cement && selectedSectors.size <= 0){
            Utils.ShowToastStr(context, getString(R.string.please_select_sector_types))
            return false
        } else if (cement && company_name.isEmpty()){
            Utils.ShowToastStr(context, getString(R.string.please_enter_cement_compnay_name))
            return false
        } else if (!Regex("^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$").matches(pincode)) {
            Utils.ShowToastStr(context, getString(R.string.please_enter_valid_pincode))
            return false
        }
        return true
    }

    /**
     * Builds the request body: user fields go into a serviceDTO object, which is wrapped with
     * serviceType from Constant. It also makes the progress bar visible, so every caller must hide
     * it again when the reply arrives.
     */
    private fun getDetails(): JsonObject {

        val name = et_name.text.toString().trim()
        val city = et_city.text.toString().trim()
        val pinCode = et_pincode.text.toString().trim()
        val other_sector = et_other_sector.text.toString().trim()
        val company_name = et_company_name_second.text.toString().trim()

        progressBar.visibility = View.VISIBLE

        // The mobile number comes from preferences, not et_mobile, and, like the name, goes
        // through EncryptHelper.encode. City, pinCode and the sector fields are sent as plain
        // text.
        val contact: String = PreferenceHelper.getOrCreateInstance(requireActivity())
            .getValueString(Constant.DRIVER_MOBILE_NO)

        val imeiNumber = Utils.getIMEINo(requireContext())


        val dataObject = JsonObject()
        dataObject.addProperty("driverMobileNum", EncryptHelper.encode(contact))
        dataObject.addProperty("lang", LocaleManager.getLanguagePref(requireActivity()) + "")
        dataObject.addProperty("driverName", EncryptHelper.encode(name))
        dataObject.addProperty("driverType", "EXTERNAL_DRIVER")
        dataObject.addProperty("driverRole", "EXTERNAL_OWNER")
        dataObject.addProperty("deviceType", "ANDROID")
        dataObject.addProperty("city", city)
        dataObject.addProperty("pinCode", pinCode)
        dataObject.addProperty("iMEINum", imeiNumber)
        // Sent whichever sector is selected, so text left in the hidden cement company field still
        // goes out.
        dataObject.addProperty("cementCompanyName", company_name)

        // Defaults to non-cement. With cement selected, sectorType stays "", because the chip loop
        // runs only in the else branch.
        var sector="Non Cement"
        var sectortype="" // Mining Construction

        if (rdbtn_sector_cement.isChecked){
            sector="Cement"
        }else{
            // Ids are mapped to names by scanning the whole sector list for each id. An id with no
            // matching sector adds nothing, and at index 0 it leaves sectortype empty.
            val arrSectors = MockData.getSectors(requireActivity())

            var ec=""
            // Builds the sector type text from selectedSectors in tap order. The entry at index 0
            // is assigned rather than appended, and each later entry gets a leading space and a
            // trailing comma. For example, ids [1, 2] give "Name1," then "Name1, Name2,", and the
            // trailing comma is cut at 537. Id 5 adds a space, the free text from
            // et_other_sector and, when that text is not empty, a trailing comma, so [1, 5] with
            // text "X" gives "Name1, X". An empty list is an empty range, so the text stays "".
            for (sectorCheckId in 0.. (selectedSectors.size-1)){

                if (selectedSectors[sectorCheckId]==5){
                    // Id 5 always appends and never replaces. With ids [5, 1] and text "X", this
                    // gives " X," then " X, Name1,", which ends as " X, Name1" with its leading
                    // space kept.
                    ec=" "+other_sector+(if (other_sector.isEmpty()) "" else ",")
                    sectortype+=ec
                }else{

                    if (sectorCheckId==0){
                        for(item in arrSectors){
                            if (item.sectorId== selectedSectors.get(sectorCheckId)){
                                sectortype = item.sectorName+","
                            }
                        }

                    }else{
                        for(item in arrSectors){
                            if (item.sectorId== selectedSectors.get(sectorCheckId)){
                                sectortype += " "+item.sectorName+","
                            }
                        }
                    }

                }

            }

        }

        // Removes the comma left after the last sector name or other text.
        if(sectortype.endsWith(",")){
            sectortype = sectortype.substring(0, sectortype.length - 1)
        }

        dataObject.addProperty("sectorType", sectortype)
        dataObject.addProperty("sector", sector)
        // Outer envelope: serviceType at the top level and the fields above under serviceDTO, the
        // same key the reply handlers read back.
        val jsonObjectMain = JsonObject()
        jsonObjectMain.addProperty("serviceType", Constant.SERVICE_TYPE)
        jsonObjectMain.add("serviceDTO", dataObject)

        return jsonObjectMain
    }

    /**
     * Needs an AppCompatActivity host, because the cast is forced. The flag changes let the window
     * draw its own status bar background, and the action bar gets a fixed color.
     */
    private fun manageStatusBar() {
        val window: Window = requireActivity().window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // finally change the color
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        actionBar?.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor(
                    "#FFF500"
                )
            )
        )

        setToolbarTitle()
    }
    /**
     * The title depends on the host type. DashbordActivity shows the profile title,
     * ExternalDriverRegistrationActivity the registration title with a back button, and
     * LoadListingActivity the profile title with a back button. Any other host is left unchanged.
     */
    fun setToolbarTitle(){
        activity?.apply {
            if (this is DashbordActivity) {
                this.setToolbarTitle(this.getString(R.string.profile))
            }else if (this is ExternalDriverRegistrationActivity) {
                this.setToolbarTitle(getString(R.string.registration))
                this.setbackVisible()
            }else if (this is LoadListingActivity) {
                this.setToolbarTitle(getString(R.string.profile))
                this.setbackVisible()
            }
        }

    }
    // -=-=-=-=-=-=-=-=-=-=-=-=-=- Dispatch Permissions -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    private fun checkPermissionaAddProfile() {
        // From Android 11 only CAMERA is requested, matching createImageFile's use of the app
        // cache dir there. From Android 6 to 10, storage read and write are requested as well.
        // Below 6, permissions are granted at install, so the chooser opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val PERMISSIONS =
                arrayOf(Manifest.permission.CAMERA)
            val rationale = getString(R.string.ask_permission)
            val options = Permissions.Options().setRationaleDialogTitle(
                    getString(R.string.permissionerror)
                )
                .setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(
                context,
                PERMISSIONS,
                rationale,
                options,
                object : PermissionHandler() {
                    // The chooser opens only when permission is granted. A denial falls through to
                    // the library's default handling and nothing else happens here.
                    override fun onGranted() {
                        context?.apply {
                            selectImage(this);
                        }
                    }

                    override fun onDenied(
                        context: Context,
                        deniedPermissions: ArrayList<String>
                    ) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val PERMISSIONS =
                arrayOf( Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                );
            val rationale = getString(R.string.ask_permission)
            val options = Permissions.Options()
                .setRationaleDialogTitle(getString(R.string.permissionerror))
                .setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(
                context,
                PERMISSIONS,
                rationale,
                options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        context?.apply {
                            selectImage(this);

                        }
                    }

                    override fun onDenied(
                        context: Context,
                        deniedPermissions: ArrayList<String>
                    ) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        }else {
            context?.apply {
                selectImage(this);
            }
        }
    }

    /**
     * Items are told apart by comparing the tapped label with freshly read strings, so the three
     * labels must differ. Taking a photo uses Constant.REQUEST_IMAGE_PROFILE and the gallery uses
     * REQUEST_GALLERY, and onActivityResult branches on these codes.
     */
    private fun selectImage(context: Context) {
        try {
            val options = arrayOf<CharSequence>(
                getString(R.string.take_photo),
                getString(R.string.choose_from_gallery),
                getString(R.string.cancle)
            )
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.add_photo))
            builder.setItems(options, DialogInterface.OnClickListener { dialog, item ->
                if (options[item] == getString(R.string.take_photo)) {
                    dispatchTakePictureIntent(Constant.REQUEST_IMAGE_PROFILE)
                } else if (options[item] == getString(R.string.choose_from_gallery)) {
                    choosePhotoFromGallary()
                } else if (options[item] == getString(R.string.cancle)) {
                    dialog.dismiss()
                }
            })
            builder.show()
        } catch (e: Exception) {
        }
    }

    /*------------------- Start- Select Image-----------------                                     */
    fun choosePhotoFromGallary() {
        try {
            // Picks from shared external images. The chosen item comes back as a content URI in
            // onActivityResult under REQUEST_GALLERY.
            val galleryIntent: Intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(
                galleryIntent,
                REQUEST_GALLERY
            )
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * Launches only if some app handles the capture intent and the target file was created.
     * Through EXTRA_OUTPUT the camera writes the full image into that file, so onActivityResult
     * reads currentProfilePhotoPath rather than the returned intent.
     */
    private fun dispatchTakePictureIntent(captureImage: Int) {
        var photoFile: File? = null
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (pictureIntent.resolveActivity(
                context?.getPackageManager()!!
            ) != null
        ) {
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (context != null && photoFile != null) {
                try {
                    // The authority string must match the FileProvider declared in the manifest.
                    // If it does not, getUriForFile throws and the catch skips the launch.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        context!!,
                        "com.ralsazo.driverapp.fileprovider",
                        photoFile!!
                    )
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(
                        pictureIntent,
                        captureImage
                    )
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }
    /**
     * Creates a uniquely named empty .jpg with the profile_image prefix and records its path in
     * currentProfilePhotoPath, which both camera and gallery results rely on. From Android 11 it
     * uses the app cache dir, and earlier the app's external Pictures dir. A null dir makes
     * createTempFile use the system temp dir, and each call makes a new file.
     */
    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = Utils.getDateTime()
        val storageDir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context?.getCacheDir()
        } else {
            context?.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
            )
        }
        val image: File = File.createTempFile(
            "profile_image",  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        // Remember the path of the new file
        currentProfilePhotoPath = image.getAbsolutePath()
        return image
    }

    /**
     * Decodes currentProfilePhotoPath scaled to the view, shows it, then saves the path as
     * DRIVER_PHOTO_PATH whether or not a bitmap was decoded. The view's width and height set the
     * scale, so it must already be laid out.
     */
    private fun setPic(mImageView: ImageView) {
        try {
            // Get the dimensions of the View
            val targetW: Int = mImageView.getWidth()
            val targetH: Int = mImageView.getHeight()

            // Get the dimensions of the bitmap
            val bmOptions: BitmapFactory.Options = BitmapFactory.Options()
            try {
                // The first pass reads only the image size without allocating pixels.
                bmOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(currentProfilePhotoPath, bmOptions)
                val photoW: Int = bmOptions.outWidth
                val photoH: Int = bmOptions.outHeight

                // Determine how much to scale down the image
                val scaleFactor: Int = Math.max(1, Math.min(photoW / targetW, photoH / targetH))

                // Decode the image file into a Bitmap sized to fill the view
                bmOptions.inJustDecodeBounds = false
                // The sample size is the smaller of the width and height ratios, and at least 1. A
                // 4000x3000 photo in a 200x200 view gives min(20, 15) = 15, a reduced image that
                // still covers the view.
                bmOptions.inSampleSize = scaleFactor
                bmOptions.inPurgeable = true
            } catch (ex: java.lang.Exception) {
            }
            // The second pass uses the options set above to load the actual pixels.
            val bitmap: Bitmap? = BitmapFactory.decodeFile(currentProfilePhotoPath, bmOptions)
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap)
            }
            context?.apply {
                PreferenceHelper.getOrCreateInstance(this).save(
                    Constant.DRIVER_PHOTO_PATH,""+currentProfilePhotoPath
                )
            }

        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Marks a sector as selected and highlights its view
     */
    private fun setSeletedSector(sectorId: Int,sectorTV:TextView?){
        // Adds the id without checking for an existing entry. The click handler calls it only
        // after contains() fails, and setupSectorsOptions clears the list before preselecting.
        selectedSectors.add(sectorId)
        // To update UI
        sectorTV?.setBackgroundResource(R.drawable.sector_bg_white_extended)
        sectorTV?.setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(),R.color.app_red)
            )
        )
    }

    /**
     * Rebuilds the sector chip row from arrSectors and the selection state. On the profile screen
     * with a non-cement stored sector, it first parses the stored SECTORTYPE text to choose which
     * chips start highlighted and what goes in the "other" field. Otherwise every chip starts
     * unselected.
     */
    private fun setupSectorsOptions(arrSectors: ArrayList<Sector>) {
        // Cleared first, so a rebuild never keeps ids from an earlier call.
        selectedSectors.clear()
        var SectorArr: ArrayList<String> = ArrayList()
        var on_premises = ""
        // For profile Screen
        if(viewModel.comeFrom == "FleetOwnerProfileScreen"){
            // case for sector
            var sector = ""
            sector = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.SECTOR)
            if(sector.equals("Cement")){
                // Do nothing
            }else{
                val sectorString = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.SECTORTYPE).trim()
                // Reverses the format built in getDetails. The text is split on commas and each
                // part is trimmed, with empty parts dropped, so "Name1, Name2" becomes
                // ["Name1", "Name2"]. Each part is matched against sector names with contains().
                // Any part that matches no sector counts as free "other" text, is
                // collected into on_premises and is shown in et_other_sector.
                val sectorList = sectorString.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                for (s in sectorList){
                    var isValueExist = false
                    for (itemSector in arrSectors) {
                        // A part matches by substring, so one part can select several sectors
                        // whose names contain it. For example, a part "Name" would select both
                        // "Name1" and "Name2".
                        if (itemSector.sectorName.contains(s)) {
                            SectorArr.add(itemSector.sectorName)
                            isValueExist= true
                        }
                    }

                    // Unmatched parts are joined with ", ", so stored text "Name1, X, Y" gives
                    // on_premises "X, Y" when X and Y match no sector name.
                    if (!isValueExist){
                        if(on_premises.length <=0)
                            on_premises= s
                        else
                            on_premises= on_premises+", "+s
                    }
                }
                // Eci Sector value
                et_other_sector.setText(on_premises)
                til_other_sector.visibility= View.VISIBLE
                if(on_premises.length <=0)
                    til_other_sector.visibility= View.GONE


            }

        }

        // Clears any existing children, so only the row built below remains.
        if (Ll_sectors.childCount > 0) {
            Ll_sectors.removeAllViews()
        }

        // All chips go into one centered horizontal row, LinearLayout's default orientation, with
        // a top margin of 40. setMargins takes raw pixels, not dp.
        val linearLayout = LinearLayout(activity)
        val linearLayoutParamsDynamic = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearLayoutParamsDynamic.setMargins(0, 40, 0, 0)
        linearLayout.layoutParams = linearLayoutParamsDynamic
        linearLayout.gravity = Gravity.CENTER

        val tvSlotLP = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // One LayoutParams object, with 10px left and right margins, is shared by every chip.
        tvSlotLP.setMargins(10, 0, 10, 0)


for (item in arrSectors) {

            val spacecraft: TextView = LayoutInflater.from(context).inflate(
                R.layout.sector_single_line_show_layout,
                null,
                false
            ) as TextView

            spacecraft.text = item.sectorName
            // The tag holds the sector id, and the click handler parses it back from the tag.
            spacecraft.tag = item.sectorId
            spacecraft.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.edit_text_color)
                )
            )
            spacecraft.layoutParams = tvSlotLP
            // Preselects chips whose names were found in the stored text, in arrSectors order.
            // getDetails then uses that order unless the user taps again.
            if(SectorArr.contains(item.sectorName)){
                setSeletedSector(item.sectorId, spacecraft)
            }
            // Id 5 is also preselected when some stored text matched no sector, so the "other"
            // field and its chip agree.
            if(item.sectorId == 5 && on_premises.length > 0){
                setSeletedSector(item.sectorId, spacecraft)
            }
            // Toggles the id in selectedSectors and the chip's style. Removing and reselecting
            // appends the id at the end, which moves it in the sectorType text.
            spacecraft.setOnClickListener {

                val sectatId = spacecraft.tag.toString().toInt()

                if (selectedSectors.contains(sectatId)) {
                    selectedSectors.remove(sectatId)
                    // To update UI
                    spacecraft.setBackgroundResource(R.drawable.sector_bg_rounded_corner)
                    spacecraft.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.edit_text_color)
                        )
                    )

                } else {
                    setSeletedSector(sectatId,spacecraft)
                }

                // The "other" field is shown while id 5 is selected and hidden otherwise, checked
                // again on every tap.
                if (selectedSectors.contains(5)) {
                    til_other_sector.visibility = View.VISIBLE
                } else {
                    til_other_sector.visibility = View.GONE
                }
            }

            linearLayout.addView(spacecraft) // Add the sector view to the row

        }


       Ll_sectors.addView(linearLayout)


    }


    /**
     * Both photo sources end as a JPEG at currentProfilePhotoPath, which setPic then shows. A
     * camera result needs RESULT_OK, while the gallery branch relies on dataIntent being non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        if (requestCode == Constant.REQUEST_IMAGE_PROFILE && resultCode == Activity.RESULT_OK) {
            setPic(user_profile_image)
        }else if (requestCode == REQUEST_GALLERY) {
            if (dataIntent != null) {
                val contentURI: Uri? = dataIntent.getData()
                var selectedImage: Bitmap?
                try {
                    selectedImage = MediaStore.Images.Media.getBitmap(
                        activity?.getContentResolver(),
                        contentURI
                    )
                    try {
                        // Creates a fresh target file and moves currentProfilePhotoPath to it
                        // before the stream below opens that path.
                        createImageFile()
                    } catch (ex: java.lang.Exception) {
                    }
                    val stream: OutputStream = FileOutputStream(
                        currentProfilePhotoPath
                    )
                    try {
                        // Re-encodes the picked image at JPEG quality 100 into the app's own file,
                        // so later loads use a local path instead of the content URI.
                        selectedImage!!.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            stream
                        )
                        stream.flush()
                        setPic(user_profile_image)
                    } catch (e: java.lang.Exception) {
                    } finally {
                        // Closed in finally, so the file handle is released even if compress or
                        // setPic throws.
                        stream.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only logs. All view setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.println("onViewCreated-  "+this::class.java.name)
    }
}
