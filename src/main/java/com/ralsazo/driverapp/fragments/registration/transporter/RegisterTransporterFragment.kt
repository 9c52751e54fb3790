/*
 * Drives a form that registers an external transporter or updates an existing profile, with sector
 * chips, a business-since year picker and a profile photo. onCreateView binds the views, reads the
 * ComeFrom argument into the view model, fills fields from PreferenceHelper for the three profile
 * sources, and then builds the sector chips, whose selection lives in selectedSectors. Save runs
 * isValidateForm, builds the request in getUserDetails, and sends it through the view model to
 * register or update. The observed reply is written to preferences before navigation. Photo
 * capture runs from the permission check through the chooser dialog to onActivityResult and
 * setPic, which all share currentProfilePhotoPath.
 */
package com.ralsazo.driverapp.fragments.registration.transporter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.nabinbhandari.android.permissions.Permissions.Options
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.fragments.registration.dialogue.BottomSpinnerDialogueViewModel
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
import kotlin.math.max
import kotlin.math.min

/**
 * Only the ComeFrom mode separates a new registration from the update flows; both use one layout
 * and one request builder.
 */
class RegisterTransporterFragment : Fragment() {

    private lateinit var viewModel: RegisterTransporterViewModel
    /**
     * Sector ids picked through the chips, kept in click order. getUserDetails turns them into
     * sectorType in that same order, and any id 5 in the list shows the other-sector field.
     */
    var selectedSectors: ArrayList<Int> =  ArrayList()
    /**
     * Absolute path of the latest temp file made by createImageFile. The camera writes there, the
     * gallery branch copies into it, and setPic reads it. It is saved in onSaveInstanceState, so a
     * recreated fragment still finds the file when the result arrives.
     */
    var currentProfilePhotoPath: String = ""
    private lateinit var btn_save : Button
    private lateinit var role_container_1 : LinearLayout
    lateinit var capture_profile_img : ImageView
    lateinit var progressBar : ProgressBar
    lateinit var user_profile_image : ImageView
    private lateinit var rgd_grp_sector : RadioGroup
    lateinit var et_mobile : TextInputEditText
    lateinit var et_owner_name : TextInputEditText
    lateinit var et_city : TextInputEditText
    lateinit var et_pincode : TextInputEditText
    lateinit var et_other_sector : TextInputEditText
    private lateinit var Ll_sectors : LinearLayout
    private lateinit var til_other_sector : TextInputLayout
    lateinit var et_company_name : TextInputEditText
    lateinit var et_company_name_second : TextInputEditText
    lateinit var et_company_profile : TextInputEditText
    lateinit var txt_year : TextView
    private lateinit var roleSelectionViewModel: RoleSelectBottomSheetViewModel
    private lateinit var viewModelBottomSpinner: BottomSpinnerDialogueViewModel
    private lateinit var rdbtn_sector_cement : RadioButton
    private lateinit var rdbtn_sector_non_cement : RadioButton
    private lateinit var til_company_name_second : TextInputLayout
    /**
     * Must differ from Constant.REQUEST_IMAGE_PROFILE, because onActivityResult tests that code
     * first.
     */
    private val REQUEST_GALLERY = 100

    companion object {}

    /**
     * Restores the photo path before onActivityResult can run, because the host activity may be
     * recreated while the camera activity is in front.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("currentProfilePhotoPath")?.let { currentProfilePhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentProfilePhotoPath", currentProfilePhotoPath)
    }

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_register_transporter, container, false)
        // manageStatusBar casts the host to AppCompatActivity without a check, so this fragment
        // needs such a host.
        manageStatusBar()
        // The form's view model is scoped to this fragment. The role and spinner view models are
        // scoped to the activity, which lets dialog fragments in the same activity reach the same
        // instances.
        viewModel = ViewModelProvider(this)[RegisterTransporterViewModel::class.java]
        roleSelectionViewModel= ViewModelProvider(requireActivity())[RoleSelectBottomSheetViewModel::class.java]
        viewModelBottomSpinner= ViewModelProvider(requireActivity())[BottomSpinnerDialogueViewModel::class.java]
        role_container_1 =  view.findViewById(R.id.role_container_1)
        btn_save =  view.findViewById(R.id.btn_save)
        Ll_sectors =  view.findViewById(R.id.Ll_sectors)
        til_company_name_second =  view.findViewById(R.id.til_company_name_second)
        rgd_grp_sector =  view.findViewById(R.id.rgd_grp_sector)
        til_other_sector =  view.findViewById(R.id.til_other_sector)
        til_other_sector.visibility = View.GONE
        user_profile_image =  view.findViewById(R.id.user_profile_image)
        capture_profile_img =  view.findViewById(R.id.capture_profile_img)
        progressBar =  view.findViewById<View>(R.id.progressBar) as ProgressBar
        et_owner_name =  view.findViewById(R.id.et_owner_name)
        et_mobile =  view.findViewById(R.id.et_mobile)
        et_city =  view.findViewById(R.id.et_city)
        et_pincode =  view.findViewById(R.id.et_pincode)
        et_other_sector =  view.findViewById(R.id.et_other_sector)
        et_company_name_second =  view.findViewById(R.id.et_company_name_second)
        et_company_name =  view.findViewById(R.id.et_company_name)
        et_company_profile =  view.findViewById(R.id.et_company_profile)
        txt_year =  view.findViewById(R.id.txt_year)
        rdbtn_sector_cement =  view.findViewById(R.id.rdbtn_sector_cement)
        rdbtn_sector_non_cement =  view.findViewById(R.id.rdbtn_sector_non_cement)

        // comeFrom is set before setupSectorsOptions runs, because that method reads it to decide
        // whether to restore chips. If ComeFrom is missing, the cast to String throws and the
        // catch leaves the form unfilled.
        arguments?.let {
            try {
                viewModel.comeFrom = it.getString("ComeFrom") as String

                if(viewModel.comeFrom == "TransporProfileScreen"){
                    loadProfileDetails()
                }else if (viewModel.comeFrom == "ExternalDriverProfileScreen") {
                    loadProfileDetailsFromExternalDriver()
                }else if (viewModel.comeFrom == "FleetOwnerProfileScreen") {
                    loadProfileDetailsFromExternalTruckOwner()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // Chips are built after the prefill routines. Those routines set only the radio buttons
        // and text, while this call restores the chip selection and the other-sector text from
        // stored preferences.
        setupSectorsOptions(MockData.getSectors(requireActivity()))

        // The listener is attached after the prefill has set the radio buttons, so it does not
        // fire for that prefill; the load routines set the same visibilities themselves. Switching
        // to non-cement shows the other-sector field again only if id 5 is still in
        // selectedSectors.
        rgd_grp_sector?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rdbtn_sector_cement ->{
                    til_company_name_second.visibility = View.VISIBLE
                    til_other_sector.visibility = View.GONE
                    Ll_sectors.visibility = View.GONE
                }
                R.id.rdbtn_sector_non_cement -> {
                    til_company_name_second.visibility = View.GONE
                    Ll_sectors.visibility = View.VISIBLE
                    if(selectedSectors.contains(5)){
                        til_other_sector.visibility = View.VISIBLE
                    }else{
                        til_other_sector.visibility = View.GONE
                    }

                }

            }
        }

        // Any of the three profile sources sends an update. Any other ComeFrom value, including
        // none, registers a new transporter. Nothing is sent when validation fails, because
        // isValidateForm has already shown the reason.
        btn_save.setOnClickListener {
           if(isValidateForm()){
               if(viewModel.comeFrom == "TransporProfileScreen" || viewModel.comeFrom == "ExternalDriverProfileScreen" || viewModel.comeFrom == "FleetOwnerProfileScreen"){
                   updateFleetOwnerDetails()
               }else{
                   registerTransporter()
               }

           }

        }
        capture_profile_img.setOnClickListener(View.OnClickListener {
            checkPermissionaAddProfile()
        })

        // Opens the shared bottom spinner with the year options and no preselected position, then
        // hands the current year text to the spinner view model. Text that does not parse as an
        // integer is ignored and leaves selectedYearVal unchanged.
        txt_year.setOnClickListener({
            val yearOptions = ArrayList<String>()
            yearOptions.addAll(BottomSpinnerDialogueViewModel.OPTIONS_YEAR)
            val bundle = Bundle().apply {
                putStringArrayList("options", yearOptions)
                putInt("position", -1)
                putString("spinnerType",BottomSpinnerDialogueViewModel.spinnerYear)
            }
            findNavController().navigate(R.id.action_global_bottomSpinnerDialogueFragment,bundle)
            var yearText = txt_year.text.toString()
            var yearInt = 0
            if (yearText.isNotBlank()){
                try {
                    yearInt = yearText.toInt()
                    viewModelBottomSpinner.selectedYearVal = yearInt
                }catch (ex:Exception){
                }

            }
        })

        // The chosen year arrives through the activity-scoped LiveData. LiveData replays its last
        // value to new observers, so resetting the value to -1 after use stops a later observer,
        // such as one attached when this view is recreated, from receiving the old year again.
        viewModelBottomSpinner.selectedYear.observe(viewLifecycleOwner){yearInt->
                if (yearInt != -1) {
                    txt_year.setText(yearInt.toString())
                    viewModelBottomSpinner.setSelectedYear(-1)
                }
            }


        setMobileNumber()


        return view
    }

    /**
     * Fills the mobile field from preferences. getUserDetails reads the same preference for the
     * request, so edits to this field are not sent.
     */
    private fun setMobileNumber(){
        val pref = PreferenceHelper.getOrCreateInstance(requireActivity())
        val mobileNumber = pref.getValueString(Constant.DRIVER_MOBILE_NO)
        et_mobile?.setText(mobileNumber)
    }

    /**
     * Sends the form as a new registration and handles the reply. getUserDetails shows the
     * progress bar, and the observer hides it on every reply. A reply with an Exception key, or
     * with a code other than 200, only shows a toast. On 200, the returned extUserID, the role,
     * the registration flag and the trimmed owner name are stored before startAddingVehicles moves
     * on.
     */
    private fun registerTransporter(){
        val name = et_owner_name?.text.toString().trim()
        val serviceDTO = getUserDetails()
        viewModel.requestFleetOwneregister(serviceDTO)?.observe(
            viewLifecycleOwner, { resp ->
                try {
                    progressBar?.visibility = View.GONE
                    Utils.println("registerFleetOwner resp :-$resp")
                    // If responseMessage is present but responseCode is not, reading the code
                    // throws, and the catch below ends the handler with only the progress bar
                    // hidden.
                    if (resp.has("Exception")) {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    } else if (resp.has("responseMessage")) {
                        val respMessage = resp["responseMessage"].asString
                        val respCode = resp["responseCode"].asString
                        // Codes are compared as strings. A numeric responseCode still matches,
                        // because Gson's asString turns the number 200 into "200".
                        if (respCode.equals("200")) {
                            if (resp.has("serviceDTO")) {
                                val dataObj = resp["serviceDTO"] as JsonObject
                                if (dataObj.has("extUserID")) {
                                    val extUserID = dataObj["extUserID"].asString
                                    PreferenceHelper.getOrCreateInstance(requireActivity()).save(
                                        Constant.USER_ID,
                                        extUserID
                                    )
                                }
                            }
                            //save user role
                            PreferenceHelper.getOrCreateInstance(requireActivity())
                                .save(Constant.DRIVERROLE, "EXTERNAL_TRANSPORTER")
                            context?.let {
                                Utils.AnalyticsLog(it, Constant.F_A_REGISTRATION_SUCCESSFUL)
                                Utils.ShowToastStr(
                                    it,
                                    getString(R.string.registration_success)
                                )
                                PreferenceHelper.getOrCreateInstance(it)
                                    .save(Constant.ISREGISTRATIONDONE, true)
                                PreferenceHelper.getOrCreateInstance(it)
                                    .save(Constant.USERNAME, "" + name)
                            }
                            // A successful registration always leads on to vehicle entry, and
                            // startAddingVehicles also clears the form.
                            startAddingVehicles()
                        } else if (respCode.equals("400")) {
                            Utils.ShowToastStr(
                                context,
                                getString(R.string.unable_to_register)
                            )
                        } else if (respCode.equals("500")) {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                } catch (e: Exception) {
                }
            }
        )
    }

    /**
     * Handles both photo sources. The camera branch needs no data, because the camera wrote the
     * full-size image to currentProfilePhotoPath through EXTRA_OUTPUT. The gallery branch does not
     * test resultCode and is skipped only when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constant.REQUEST_IMAGE_PROFILE && resultCode == Activity.RESULT_OK) {
            setPic(user_profile_image!!)
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                try {
                    try {
                        // The picked image is decoded in full, then re-encoded as a JPEG at
                        // quality 100 into a fresh temp file. This way setPic and the stored photo
                        // path refer to a local file instead of the gallery Uri.
                        val bm = MediaStore.Images.Media.getBitmap(
                            activity?.contentResolver, data.data
                        )
                        // createImageFile changes currentProfilePhotoPath as a side effect. If it
                        // throws, the path stays as it was, and the copy below targets that
                        // earlier path.
                        try {
                            createImageFile()
                        } catch (er: Exception) {
                        }

                        val out: FileOutputStream?
                        try {
                            out = FileOutputStream(currentProfilePhotoPath)
                            try {
                                bm.compress(Bitmap.CompressFormat.JPEG, 100, out)

                                out.flush()
                                setPic(user_profile_image!!)
                            } catch (ex2: Exception) {
                            } finally {
                                // The stream is closed in finally, so a failed compress or setPic
                                // does not leave the file handle open.
                                out.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast for it. The
     * order is company name, city, a sector choice, at least one chip for non-cement, the cement
     * company name for cement, then the pincode. Owner name, company profile and business-since
     * year are read but not checked.
     */
    fun isValidateForm():Boolean{
        var name=et_owner_name?.text.toString().trim()
        var city=et_city?.text.toString().trim()
        var pincode=et_pincode?.text.toString().trim()
        var otherSector=et_other_sector?.text.toString().trim()
        var cementcompanyname=et_company_name?.text.toString().trim()
        var cementcompanyname2=et_company_name_second?.text.toString().trim()
        var conpanyProfile=et_company_profile?.text.toString().trim()
        var bussinessSince=txt_year?.text.toString().trim()
        val isCement=rdbtn_sector_cement.isChecked
        val isNonCement=rdbtn_sector_non_cement.isChecked

        if (cementcompanyname.length == 0) {
            Utils.ShowToastStr(context,getString(R.string.please_enter_company_name))
            return false
        }
        else if(city.length==0) {
            Utils.ShowToastStr(context,getString(R.string.please_enter_city))
            return false
        }
        else if(!isCement && !isNonCement)
        {
            Utils.ShowToastStr(context,getString(R.string.please_select_sector))
            return false
        }
        else if(isNonCement && selectedSectors.size <= 0)
        {
            Utils.ShowToastStr(context, getString(R.string.please_select_sector_types))
            return false
        }
        else if(isCement && cementcompanyname2.length <= 0)
        {
            Utils.ShowToastStr(context, getString(R.string.please_enter_cement_compnay_name))
            return false
        }
        else if(!Regex("^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$").matches(pincode))
        {
            Utils.ShowToastStr(context,getString(R.string.please_enter_valid_pincode))
            return  false
        }
        return true

    }

    /**
     * Rebuilds the sector chips from list and first empties selectedSectors. Stored selection is
     * restored only for the transporter and fleet-owner profile sources, and only when the stored
     * sector is not "Cement". Other sources start with no chip selected.
     */
    private fun setupSectorsOptions(list : ArrayList<Sector>){
        var sectorStr = ""
        val selectSector=ArrayList<String>()
        selectedSectors.clear()
        if (viewModel.comeFrom == "TransporProfileScreen" || viewModel.comeFrom == "FleetOwnerProfileScreen") {
            val sector = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
                Constant.SECTOR
            )
            if (sector != "Cement") {
                val sectorsOtherType = PreferenceHelper.getOrCreateInstance(requireContext())
                    .getValueString(Constant.SECTORTYPE).trim()
                // Each part is trimmed after splitting on commas, and empty parts are dropped, so
                // "Sand, Steel," becomes ["Sand", "Steel"]. A part selects a chip only when it
                // equals a sectorName exactly. Parts that match no sector are re-joined with ", "
                // into sectorStr and shown as the other-sector text.
                val sectorsarray = sectorsOtherType.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()

                // Matching parts, such as "Steel", are collected by name for the chip loop below.
                // Unmatched parts, such as "Timber" and "Glass", build sectorStr as "Timber,
                // Glass".
                for (sectorPart in sectorsarray) {
                    var flag = false
                    for (sectorItem in list) {
                        if (sectorItem.sectorName.equals(sectorPart)) {
                            selectSector.add(sectorItem.sectorName!!)
                            flag = true
                        }
                    }
                    if (!flag) {
                        if (sectorStr.length > 0) {
                            sectorStr += ", " + sectorPart
                        } else {
                            sectorStr = sectorPart

                        }
                    }
                }
                // The other-sector field stays visible only when some stored part matched no
                // sector name.
                et_other_sector?.setText(sectorStr)
                til_other_sector.visibility = View.VISIBLE
                if (sectorStr.length <= 0) {
                    til_other_sector.visibility = View.GONE
                }
            }
        }
        // Old chips are removed first, so calling this again does not duplicate them.
        if(Ll_sectors!!.childCount > 0 )Ll_sectors!!.removeAllViews()
        // All chips go into one wrapper row created here, which is added to Ll_sectors once at the
        // end. The margins are raw pixel values, not dp.
        val tv = LinearLayout(activity)
        val cntParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cntParams.setMargins(0, 40, 0, 0)
        tv.layoutParams = cntParams
        tv.gravity = Gravity.CENTER
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(10, 0, 10, 0)
        for(sectorItem in list){
            val chipView = LayoutInflater.from(context).inflate(R.layout.chip_item_2, null, false)
            val chip = chipView as TextView
            chip.text = sectorItem.sectorName
            // The chip tag holds the sector id, which the click handler parses back into an Int.
            chip.tag = sectorItem.sectorId
            chip.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.black)
                )
            )
            chip.layoutParams = params
            // Selection is restored by matching names, but from here on it is tracked by id.
            if(selectSector.contains(sectorItem.sectorName)){

                setSeletedSector(sectorItem.sectorId,chip)
            }
            // Free text from the stored sector type selects the chip with id 5, the chip that
            // reveals the other-sector field, so the unmatched text stays editable there.
            if(sectorItem.sectorId == 5 && sectorStr.length > 0){
                setSeletedSector(sectorItem.sectorId,chip)
            }

            // Toggles the id in selectedSectors and repaints the chip. The unselected background
            // and text colour set here undo what setSeletedSector applies. Every click rechecks id
            // 5 to show or hide the other-sector field.
            chip!!.setOnClickListener {
                val id = Integer.parseInt(chip.tag.toString())
                if(selectedSectors.contains(id)){
                    selectedSectors.remove(id)
                    chip.setBackgroundResource(R.drawable.bg_round_corner_blue_bg)
                    chip.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.black)))

                }else{
                    setSeletedSector(id,chip)

                }
                if(selectedSectors.contains(5)){
                    til_other_sector.visibility = View.VISIBLE
                }else{
                    til_other_sector.visibility = View.GONE
                }

            }

            tv.addView(chip)
        }
        Ll_sectors.addView(tv)

    }

    /**
     * Records the id and paints the chip as selected. It does not check for an existing entry; the
     * click handler tests contains before calling it. A null chip still records the id.
     */
    private fun setSeletedSector(id : Int, chip : TextView?){
        selectedSectors.add(id)
        chip?.setBackgroundResource(R.drawable.bg_round_corner_yellow_bg)
        chip?.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.clr_white)))
    }

    /**
     * Resets the editable fields before leaving for the vehicle screens. The company name, the
     * mobile field and the sector selection are left as they are.
     */
    private fun clearFileds(){
        et_owner_name.setText("")
        et_city.setText("")
        et_pincode.setText("")
        et_other_sector.setText("")
        et_company_name_second.setText("")
        et_company_profile.setText("")
        txt_year.setText("")
    }
    /**
     * Asks for the permissions the photo flow needs on this API level before showing the chooser.
     * Android 11 and later need only the camera; Android 6 through 10 also need external storage
     * read and write. Below 6, permissions are granted at install time, so the chooser opens
     * directly. A denial only runs the library's default handling, so no chooser appears.
     */
    private fun checkPermissionaAddProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val options = Options()
                .setRationaleDialogTitle(getString(R.string.permmissione))
                .setSettingsDialogTitle(getString(R.string.permissions_required))

            Permissions.check(
                context, arrayOf<String>(Manifest.permission.CAMERA),
                getString(R.string.ask_permission),
                options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        context?.let {
                            selectImage(it)
                        }
                    }

                    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String?>?) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            val options = Options()
                .setRationaleDialogTitle(getString(R.string.permmissione))
                .setSettingsDialogTitle(getString(R.string.permissions_required))

            Permissions.check(
                context, arrayOf<String>(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                getString(R.string.ask_permission),
                options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        context?.let {
                            selectImage(it)
                        }
                    }

                    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String?>?) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else {
            context?.let {
                selectImage(it)
            }
        }
    }
    /**
     * The tapped label is matched against the same string resources used to build the list, so the
     * three labels must stay distinct. Any exception while building or showing the dialog is
     * swallowed.
     */
    private fun selectImage(context: Context) {
        try {
            val options =
                arrayOf<CharSequence?>(getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancle))
            val builder = android.app.AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.txt_add_profile_photo))
            builder.setItems(
                options
            ) { dialog, item ->
                if (options[item] == getString(R.string.take_photo)) {
                    dispatchTakePictureIntent(Constant.REQUEST_IMAGE_PROFILE)
                } else if (options[item] == getString(R.string.choose_from_gallery)) {
                    choosePhotoFromGallary()
                } else if (options[item] == getString(R.string.cancle)) {
                    dialog.dismiss()
                }
            }
            builder.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_GALLERY. If no app can handle the
     * pick, the exception is swallowed and nothing happens.
     */
    fun choosePhotoFromGallary() {
        // choose from  external storage
        try {
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), REQUEST_GALLERY
            )
        } catch (ex: Exception) {
        }
    }

    /**
     * Creates an empty JPEG file and records its path in currentProfilePhotoPath, which later
     * photo steps read. On Android 11 and later the file goes to the app cache; before that, to
     * the app's external Pictures directory. File.createTempFile inserts a generated string
     * between prefix and suffix, so each call makes a new file. A null directory falls back to the
     * default temp directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = Utils.getDateTime()
        val image: File
        image = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            File.createTempFile(
                "profile_image",  /* prefix */
                ".jpg",  /* suffix */
                context?.cacheDir  /* directory */
            )

        }else {
            File.createTempFile(
                "profile_image",  /* prefix */
                ".jpg",  /* suffix */
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
            )
        }


        currentProfilePhotoPath = image.absolutePath
        return image
    }

    /**
     * Starts the camera only when some activity can take the intent and the target file was
     * created. The file is shared through FileProvider, whose authority string must match a
     * provider declared for this app. The camera writes the full-size image to that file, and the
     * result returns to onActivityResult under requestCode.
     */
    private fun dispatchTakePictureIntent(requestCode: Int) {
        val takePictureIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context?.packageManager!!) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile() //for receiving camera photo in full size
            } catch (ex: IOException) {
            }
            // Continue only if the File was successfully created
            if (context != null && photoFile != null) {
                try {
                    val photoURI = FileProvider.getUriForFile(
                        context!!,
                        "com.ralsazo.driverapp.fileprovider",
                        photoFile
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, requestCode)
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Decodes the photo at currentProfilePhotoPath scaled to the view, then stores the path as the
     * driver photo, which the profile loaders later show with Glide. The first pass reads only the
     * dimensions; the second decodes with inSampleSize. For example, a 4000 by 3000 photo in a 400
     * by 300 view gives min(10, 10) = 10. A photo smaller than the view gives 0, which max raises
     * to 1.
     */
    private fun setPic(imageView: ImageView) {
        try {
            val targetW = imageView.width
            val targetH = imageView.height

            // Get the dimensions of the bitmap
            var bmOptions: BitmapFactory.Options? = BitmapFactory.Options()
            var bitmap: Bitmap? = null
            try {
                bmOptions!!.inJustDecodeBounds = true
                BitmapFactory.decodeFile(currentProfilePhotoPath, bmOptions)
                val photoW = bmOptions.outWidth
                val photoH = bmOptions.outHeight

                // Determine how much to scale down the image
                val scaleFactor = max(1, min(photoW / targetW, photoH / targetH))

                // Decode the image file into a Bitmap sized to fill the view
                bmOptions.inJustDecodeBounds = false
                bmOptions.inSampleSize = scaleFactor
                bmOptions.inPurgeable = true
            } catch (ex: Exception) {
            }
            bitmap = BitmapFactory.decodeFile(currentProfilePhotoPath, bmOptions)
            if (bitmap != null) imageView.setImageBitmap(bitmap)
            context?.let {
                PreferenceHelper.getOrCreateInstance(it)
                    .save(Constant.DRIVER_PHOTO_PATH, "" + currentProfilePhotoPath)
            }
        } catch (ex: Exception) {
        }
    }
    /**
     * Makes the window paint the status bar itself instead of drawing it translucent, colours the
     * action bar, and then sets the title for the host activity.
     */
    private fun manageStatusBar() {
        // clear FLAG_TRANSLUCENT_STATUS flag:
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor(
                    "#FFF500"
                )
            )
        )

        setToolbarTitle()

    }
    /**
     * Title and back button depend on the host activity. Any other host keeps its current title.
     */
    fun setToolbarTitle() {
        if(activity!=null){
            when {
                activity is DashbordActivity -> {
                    (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.profile))
                }
                activity is ExternalDriverRegistrationActivity -> {
                    (activity as ExternalDriverRegistrationActivity?)?.setToolbarTitle(getString(R.string.registration))
                    (activity as ExternalDriverRegistrationActivity?)?.setbackVisible()
                }
                activity is LoadListingActivity -> {
                    (activity as LoadListingActivity?)?.setToolbarTitle(getString(R.string.profile))
                    (activity as LoadListingActivity?)?.setbackVisible()
                }
            }
        }
    }

    /**
     * Builds the request body from the form and shows the progress bar, which the response
     * observers hide again. The mobile number and owner name pass through EncryptHelper; the other
     * fields are sent trimmed, as typed. The mobile number comes from preferences, not from the
     * on-screen field. serviceDTO is wrapped with serviceType in an outer object.
     */
    private fun getUserDetails() : JsonObject{
        var owner_name = et_owner_name?.text.toString().trim()
        var city = et_city?.text.toString().trim()
        var pincode = et_pincode?.text.toString().trim()
        var other_sector = et_other_sector?.text.toString().trim()
        var company_name =  et_company_name?.text.toString().trim()
        var company_name_second =  et_company_name_second?.text.toString().trim()
        var company_profile = et_company_profile?.text.toString().trim()
        var businessSince = txt_year?.text.toString().trim()
        progressBar.visibility = View.VISIBLE
        val pref = PreferenceHelper.getOrCreateInstance(requireContext())
        val mobileno= pref.getValueString(Constant.DRIVER_MOBILE_NO)
        val imeino = Utils.getIMEINo(requireContext())

        var serviceDTO = JsonObject()
        serviceDTO.addProperty("driverMobileNum", EncryptHelper.encrypt(mobileno))
        serviceDTO.addProperty("lang", LocaleManager.getLanguagePref(requireActivity()).toString())
        serviceDTO.addProperty("driverName", EncryptHelper.encrypt(owner_name))
        serviceDTO.addProperty("driverType", "EXTERNAL_DRIVER")
        serviceDTO.addProperty("driverRole", "EXTERNAL_TRANSPORTER")
        serviceDTO.addProperty("deviceType", "ANDROID")
        serviceDTO.addProperty("city", city)
        serviceDTO.addProperty("pinCode", pincode)
        serviceDTO.addProperty("iMEINum", imeino)
        serviceDTO.addProperty("businessSince", businessSince)
        serviceDTO.addProperty("companyProfile", company_profile)
        serviceDTO.addProperty("companyName", company_name)

        // For non-cement, sectorType lists names in selectedSectors order, with id 5 replaced by
        // the other-sector text. For example, ids [2, 5, 3] with names A and C and the text
        // "Glass" build "A," then "A, Glass," then "A, Glass, C,", and the trailing comma is cut
        // to give "A, Glass, C". If id 5 comes first, the string starts with a space, which
        // setupSectorsOptions trims on reload. For cement, sectorType stays empty.
        var sectorList = ""
        var sector = "Non Cement"
        if(rdbtn_sector_cement.isChecked == true){
            sector = "Cement"
        }else{
            val temp = MockData.getSectors(requireActivity())
            for(i in selectedSectors.indices){
                if(selectedSectors[i]==5){
                    sectorList += " "+other_sector+","
                }else{
                    if(i==0){
                        for(sectorItem in temp){
                            if(sectorItem.sectorId == selectedSectors[i]){
                                sectorList = sectorItem.sectorName+","
                            }
                        }
                    }else{
                        for(sectorItem in temp){
                            if(sectorItem.sectorId == selectedSectors[i]){
                                sectorList+=" "+sectorItem.sectorName+","
                            }
                        }
                    }


                }
            }
        }

        if(sectorList.endsWith(",") ) {
            sectorList = sectorList.substring(0, sectorList.length - 1)
        }

        serviceDTO.addProperty("sectorType", sectorList)
        serviceDTO.addProperty("sector", sector)
        serviceDTO.addProperty("cementCompanyName", company_name_second)

        var dataObj = JsonObject()
        dataObj.addProperty("serviceType", Constant.SERVICE_TYPE)
        dataObj.add("serviceDTO", serviceDTO)

        return dataObj
    }

    /**
     * Pops this screen off the back stack. The view check avoids looking up a NavController after
     * the view is gone.
     */
    private fun gotToProfileScreen(){
        if(view!=null){
            val navigationController = view?.let { Navigation.findNavController(it) }
            navigationController?.popBackStack()
        }

    }
    /**
     * Sends the form as an update. On code 200, each returned field is copied into preferences,
     * and an empty string is written for any field the reply lacks, so the stored values follow
     * the reply. Role-change sources then go to vehicle entry, while the transporter profile
     * source returns to the previous screen.
     */
    private fun updateFleetOwnerDetails(){
        val name = et_owner_name?.text.toString().trim()
        val serviceDTO = getUserDetails()
        viewModel.requestUpdateExternalFleetOwnerAndTransporter(serviceDTO)?.observe(
            viewLifecycleOwner, { resp ->
                try {
                    progressBar?.visibility = View.GONE
                    Utils.println("registerFleetOwner resp :-$resp")
                    if (resp.has("Exception")) {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    } else if (resp.has("responseMessage")) {
                        val respMessage = resp["responseMessage"].asString
                        val respCode = resp["responseCode"].asString
                        if (respCode.equals("200")) {
                            var extSector = ""
                            var extSectorType = ""
                            var extBusinessSince = ""
                            var extCompanyProfile = ""
                            var extCity = ""
                            var extPincode = ""
                            var extCementCompanyName = ""
                            var extCompanyName = ""

                            if (resp.has("serviceDTO")) {
                                val dataObj = resp["serviceDTO"] as JsonObject
                                if (dataObj.has("extUserID")) {
                                    val extUserID = dataObj["extUserID"].asString
                                    PreferenceHelper.getOrCreateInstance(requireActivity()).save(
                                        Constant.USER_ID,
                                        extUserID
                                    )
                                }
                                if(dataObj.has("sector")) extSector =dataObj["sector"].asString
                                if(dataObj.has("sectorType")) extSectorType =dataObj["sectorType"].asString
                                if(dataObj.has("businessSince")) extBusinessSince =dataObj["businessSince"].asString
                                if(dataObj.has("companyProfile")) extCompanyProfile =dataObj["companyProfile"].asString
                                if(dataObj.has("city")) extCity =dataObj["city"].asString
                                if(dataObj.has("pinCode")) extPincode =dataObj["pinCode"].asString
                                if(dataObj.has("cementCompanyName")) extCementCompanyName =dataObj["cementCompanyName"].asString
                                if(dataObj.has("companyName")) extCompanyName =dataObj["companyName"].asString


                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.SECTOR,extSector)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.COMPANYPROFILE,extCompanyProfile)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.SECTORTYPE,extSectorType)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.BUSINESSSINCE,extBusinessSince)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.CITY,extCity)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.PINCODE,extPincode)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.CEMENTCOMPANYNAME,extCementCompanyName)
                                PreferenceHelper.getOrCreateInstance(requireContext()).save(Constant.COMPANYNAME,extCompanyName)
                            }
                            //save user role
                            PreferenceHelper.getOrCreateInstance(requireActivity())
                                .save(Constant.DRIVERROLE, "EXTERNAL_TRANSPORTER")
                            context?.let {
                                Utils.AnalyticsLog(it, Constant.F_A_REGISTRATION_SUCCESSFUL)
                                Utils.ShowToastStr(
                                    it,
                                    getString(R.string.registration_success)
                                )
                                PreferenceHelper.getOrCreateInstance(it)
                                    .save(Constant.ISREGISTRATIONDONE, true)
                                PreferenceHelper.getOrCreateInstance(it)
                                    .save(Constant.USERNAME, "" + name)
                            }
                            // These two sources are role changes, so after the role toast they
                            // continue into vehicle entry like a new registration.
                            if (viewModel.comeFrom == "ExternalDriverProfileScreen" || viewModel.comeFrom == "FleetOwnerProfileScreen") {
                                //Update Role
                                Utils.ShowToastStr(context,getString(R.string.role_change_success_msg))
                                startAddingVehicles()
                            }else{
                                gotToProfileScreen()
                            }

                        } else if (respCode.equals("400")) {
                            Utils.ShowToastStr(
                                context,
                                getString(R.string.unable_to_register)
                            )
                        } else if (respCode.equals("500")) {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                } catch (e: Exception) {
                }
            }
        )
    }
    /**
     * Clears the form and opens the vehicle list. A fresh registration pops the back stack through
     * registerVehicleOptionFragment inclusive, so Back skips the registration steps, and it passes
     * ComeFrom as TransporterRegistrationScreen. Role changes instead ask a LoadListingActivity or
     * DashbordActivity host to open the vehicle list as its first tab with a cleared stack; other
     * hosts do nothing. Navigation failures are printed and ignored.
     */
    private fun startAddingVehicles(){
        clearFileds()
        try{
            val bundle = Bundle()
            bundle.putString("ComeFrom", "TransporterRegistrationScreen")
            if(viewModel.comeFrom != "ExternalDriverProfileScreen" && viewModel.comeFrom != "FleetOwnerProfileScreen"){
                view?.let { Navigation.findNavController(it)?.popBackStack(R.id.registerVehicleOptionFragment, true) }
                view?.let { Navigation.findNavController(it)?.navigate(R.id.vehicleListingFragment,bundle) }
            }else{
                if(requireActivity() is LoadListingActivity)(requireActivity() as LoadListingActivity)?.navigateFirstTabWithClearStack(R.id.vehicleListingFragment)
                else if(requireActivity() is DashbordActivity)(requireActivity() as DashbordActivity)?.navigateFirstTabWithClearStack(R.id.vehicleListingFragment)
            }
        }catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Fills the transporter profile from preferences and hides role_container_1. It sets the radio
     * buttons and section visibility itself, because the sector listener is attached afterwards.
     * Chip selection is restored later by setupSectorsOptions. The photo loads through Glide only
     * when a stored path exists.
     */
    fun loadProfileDetails() {
        role_container_1?.visibility =  View.GONE
        val name= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.USERNAME)
        val city= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.CITY)
        val pincode= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.PINCODE)
        val sector= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.SECTOR)
        val userProfileImgPath= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.DRIVER_PHOTO_PATH)
        val companyprofile= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.COMPANYPROFILE)
        val businesssince= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.BUSINESSSINCE)
        val sectorType= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.SECTORTYPE)
        val cementcompanyname= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.CEMENTCOMPANYNAME)
        val companyname= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.COMPANYNAME)
        et_owner_name?.setText(name)
        et_city?.setText(city)
        et_pincode?.setText(pincode)
        et_company_profile?.setText(companyprofile)
        txt_year?.setText(businesssince)
        et_company_name?.setText(companyname)
        // Any stored sector other than "Cement", including an empty one, selects non-cement.
        if(sector == "Cement"){
            rdbtn_sector_cement?.isChecked = true
            et_company_name_second?.setText(cementcompanyname)
            Ll_sectors?.visibility = View.GONE
            til_company_name_second?.visibility = View.VISIBLE
        }else{
            rdbtn_sector_non_cement?.isChecked = true
            Ll_sectors?.visibility = View.VISIBLE
        }
        if(userProfileImgPath.isNullOrEmpty() == false) Glide.with(requireContext()).load(userProfileImgPath).apply(
            Utils.getAddImagrRequestOptionGlide(
                R.drawable.ic_user
            )
        ).into(user_profile_image!!)
    }

    /**
     * Works like loadProfileDetails for a fleet owner switching role, but it shows
     * role_container_1 and fills only the name, city, pincode, sector and cement company name.
     */
    fun loadProfileDetailsFromExternalTruckOwner() {
        role_container_1.visibility =  View.VISIBLE
        val name= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.USERNAME)
        val city= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.CITY)
        val pincode= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.PINCODE)
        val sector= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.SECTOR)
        val userProfileImgPath= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.DRIVER_PHOTO_PATH)
        val cementcompanyname= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.CEMENTCOMPANYNAME)
        et_owner_name?.setText(name)
        et_city?.setText(city)
        et_pincode?.setText(pincode)
        if(sector == "Cement"){
            rdbtn_sector_cement?.isChecked = true
            et_company_name_second?.setText(cementcompanyname)
            Ll_sectors?.visibility = View.GONE
            til_company_name_second?.visibility = View.VISIBLE
        }else{
            rdbtn_sector_non_cement?.isChecked = true
            Ll_sectors?.visibility = View.VISIBLE
        }
        if(userProfileImgPath.isNullOrEmpty() == false) Glide.with(requireContext()).load(userProfileImgPath).apply(
            Utils.getAddImagrRequestOptionGlide(
                R.drawable.ic_user
            )
        ).into(user_profile_image!!)
    }

    /**
     * For an external driver switching role, only the name and photo are filled, so the sector
     * section is left for the user to complete.
     */
    fun loadProfileDetailsFromExternalDriver() {
        role_container_1.visibility =  View.VISIBLE
        val name= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.USERNAME)
        val userProfileImgPath= PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.DRIVER_PHOTO_PATH)
        et_owner_name.setText(name)
        if(userProfileImgPath.isNullOrEmpty() == false) Glide.with(requireContext()).load(
            userProfileImgPath
        ).apply(
            Utils.getAddImagrRequestOptionGlide(
                R.drawable.ic_user
            )
        ).into(user_profile_image!!)
    }
}
