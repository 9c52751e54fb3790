/*
 * Shows a form for adding, editing or viewing one vehicle (number, type, ownership type, capacity
 * and an rcImage photo) and submits it through an AddVehicleViewModel scoped to the host activity.
 * onCreateView copies the navigation arguments into that view model, fills the form according to
 * the operation type, and wires the click listeners. Type and ownership choices come back from a
 * bottom spinner dialog through a shared BottomSpinnerDialogueViewModel. Photos pass through a
 * permission check, a camera or gallery intent and onActivityResult, which compresses the image
 * and stores its path in viewModel.currentProfilePhotoPath. On submit, registerVehicle sends that
 * path with a JSON request; on success it updates the view model's vehicle list and pops the back
 * stack.
 */
package com.ralsazo.driverapp.fragments.registration.addVehicle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.AddMultipleVehicleAdapter
import com.ralsazo.driverapp.fragments.registration.dialogue.BottomSpinnerDialogueViewModel
import com.ralsazo.driverapp.models.Vehicle
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.FileUtils
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException
import java.util.ArrayList

class AddVehicleFragment : Fragment() {


    /**
     * Request code for gallery picks. onActivityResult uses it to tell gallery results apart from
     * camera results, which use Constant.REQUEST_IMAGE_PROFILE.
     */
    private val REQUEST_GALLERY = 100
    /**
     * Obtained from the activity's ViewModelProvider, so its state outlives this fragment's view
     * and is shared with any other screen in the same activity that asks for it.
     */
    private lateinit var viewModel: AddVehicleViewModel
    /**
     * Photo path held just before a camera launch. A cancelled or failed capture puts it back into
     * the view model. It is also written to and read from the saved instance state, so it survives
     * recreation.
     */
    private var previousProfilePhotoPath: String? = null
    private lateinit var multpleVehiclesAdapter: AddMultipleVehicleAdapter
    lateinit var root: View
    lateinit var btn_add_vehicle: AppCompatButton
    lateinit var btn_addMore: AppCompatImageView
    lateinit var vehicle_no: EditText
    lateinit var association_type: TextView
    lateinit var association_type_container_1: LinearLayout
    lateinit var vehicle_type_container_1: LinearLayout
    lateinit var vehicle_type: TextView
    lateinit var et_vehicle_capacity: EditText
    lateinit var rv_vehicles: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var progressBar: ProgressBar
    lateinit var vehicleNoLable: TextView
    private lateinit var viewModelBottomSpinner: BottomSpinnerDialogueViewModel
    lateinit var ll_capacity: LinearLayout
    lateinit var ll_camera: LinearLayout
    lateinit var ll_gallary: LinearLayout
    lateinit var selectedRcImage: ImageView
    /**
     * Each known host activity gets the same title but a different set of bar controls. For any
     * other host activity, nothing changes.
     */
    fun setToolbarTitle() {
        activity?.let {
            when (it) {
                is DashbordActivity -> {
                    it.setToolbarTitle(getString(R.string.vehicle_details))
                    it.setbackVisible()
                }
                is ExternalDriverRegistrationActivity ->{
                    it.setToolbarTitle(getString(R.string.vehicle_details))
                    it.setbackVisible()
                    it.setNotificationVisible()
                    it.setLangInVisible()
                }
                is LoadListingActivity -> {
                    it.setToolbarTitle(getString(R.string.vehicle_details))
                    it.setNotificationVisible()
                    it.setbackVisible()
                }
            }
        }
    }


    /**
     * Runs the camera or gallery intent once permissions allow it. On Android 11 and later only
     * CAMERA is requested, even for the gallery path. From Android 6 to 10, CAMERA and both
     * external storage permissions are requested together. Below Android 6 there is no runtime
     * check, so the action starts at once if a context exists.
     */
    private fun checkPermissionaAddProfile(isFromCamera: Boolean) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val permsstring = android.Manifest.permission.CAMERA

            val permissions = arrayOf(permsstring)
            val rationale = getString(R.string.ask_permission)
            val options = Permissions.Options()
                .setRationaleDialogTitle(getString(R.string.app_name))
                .setSettingsDialogTitle(getString(R.string.permissions_required))

            Permissions.check(context, permissions, rationale, options, object : PermissionHandler() {
                // The context check keeps the intent from starting after the fragment has been
                // detached while the permission dialog was open.
                override fun onGranted() {
                    if (context != null) {
                        if (isFromCamera) {
                            dispatchTakePictureIntent(Constant.REQUEST_IMAGE_PROFILE)
                        } else {
                            choosePhotoFromGallary()
                        }
                    }
                }

                // A denial only triggers the library's default handling. No intent is started and
                // the current photo path is left as it was.
                override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                    super.onDenied(context, deniedPermissions)
                }
            })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permsstring = arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val rationale = getString(R.string.ask_permission)
            val options = Permissions.Options()
                .setRationaleDialogTitle(getString(R.string.app_name))
                .setSettingsDialogTitle(getString(R.string.permissions_required))

            Permissions.check(context, permsstring, rationale, options, object : PermissionHandler() {
                override fun onGranted() {
                    if (context != null) {
                        if (isFromCamera) {
                            dispatchTakePictureIntent(Constant.REQUEST_IMAGE_PROFILE)
                        } else {
                            choosePhotoFromGallary()
                        }
                    }
                }

                override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                    super.onDenied(context, deniedPermissions)
                }
            })
        } else {
            context?.let {
                if (isFromCamera) {
                    dispatchTakePictureIntent(Constant.REQUEST_IMAGE_PROFILE)
                } else {
                    choosePhotoFromGallary()
                }
            }
        }
    }


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = Utils.getDateTime()
        // On Android 11 and later the file goes in the app cache directory. Earlier versions use
        // the app-specific external Pictures directory.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val imageFileName = "profile_image_${timeStamp}"
            val storageDir = context?.cacheDir
            val image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
            )
            viewModel.currentProfilePhotoPath = image.absolutePath
            return image
        } else {
            val imageFileName = "profile_image_${timeStamp}"
            val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
            viewModel.currentProfilePhotoPath = image.absolutePath
            return image
        }
    }

    /**
     * Starts the camera app with a content URI for a fresh file as EXTRA_OUTPUT, so the full-size
     * image lands in that file and not in the result intent. If no activity handles
     * ACTION_IMAGE_CAPTURE, resolveActivity returns null and nothing happens.
     */
    private fun dispatchTakePictureIntent(
        requestCode: Int
    ) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        takePictureIntent.resolveActivity(context?.packageManager!!)?.also {
            // Create the File where the photo should go
            previousProfilePhotoPath = viewModel.currentProfilePhotoPath
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                null
            }
            val currentContext = context
            if (currentContext != null && photoFile != null) {
                try {
                    // FileProvider.getUriForFile throws IllegalArgumentException if the file is
                    // not under a path configured for this authority. The empty catch below then
                    // drops it, and no camera opens, although the view model already points at the
                    // new empty file.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        currentContext,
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
     * Leaves this form by popping the navigation back stack of the controller that owns the root
     * view.
     */
    private fun goBackToVehicleDetails(){
        val navController = Navigation.findNavController(root)
        navController.popBackStack()
    }
    /**
     * Called from onCreateView so the host's status bar and action bar are styled whenever this
     * form is shown. The cast throws if the host is not an AppCompatActivity.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as AppCompatActivity).supportActionBar
            ?.setBackgroundDrawable(
                ColorDrawable(Color.parseColor("#FFF500"))
            )
        setToolbarTitle()
    }

    /**
     * Builds two forms of the same vehicle. One is the JSON request sent through the view model
     * together with the photo path. The other is a local Vehicle that is merged into the view
     * model's list only after a 200 response. The progress bar is shown here and hidden as soon as
     * any response reaches the observer.
     */
    private fun registerVehicle() {
        progressBar.visibility = View.VISIBLE

        val ltid = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.USER_ID)
        val driverMobileNo = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.DRIVER_MOBILE_NO)
        val userType = PreferenceHelper.getOrCreateInstance(requireActivity())
            .getValueString(Constant.DRIVERROLE)
        var ownership_type = ""
        // Only the exact trimmed label "Owned Vehicle" maps to OWNED. Any other text, including an
        // empty field, is sent as ASSOCIATED.
        if (association_type.text.toString().trim() == "Owned Vehicle") {
            ownership_type = "OWNED"
        } else {
            ownership_type = "ASSOCIATED"
        }
        var vehicle_no_val = vehicle_no.text.toString().trim()
        var vehicle_type_val = vehicle_type.text.toString().trim()
        var vehicle_capacity_val = et_vehicle_capacity.text.toString().trim()
        // The local copy keeps the displayed ownership label and adds " MT" to the capacity, while
        // the request sends the bare number. For example, "10" is sent as "10", but "10 MT" is
        // stored locally, and the EDIT screen strips the suffix again when it fills the form.
        var vehicle =Vehicle()
        vehicle.vehicleType = vehicle_type_val
        vehicle.ownershipType =  association_type.text.toString().trim()
        vehicle.vehicleCapacity = vehicle_capacity_val+" MT"
        vehicle.capacityUnit
        vehicle.vehicleNumber = vehicle_no_val
        vehicle.rcImage = viewModel.currentProfilePhotoPath
        val serviceDTO = JsonObject()
        serviceDTO.addProperty("ownershipType", ownership_type)
        serviceDTO.addProperty("vehicleNumber", vehicle_no_val)
        serviceDTO.addProperty("vehicleType", vehicle_type_val)
        serviceDTO.addProperty("vehicleCapacity", vehicle_capacity_val )
        serviceDTO.addProperty("ownerId", ltid)
        serviceDTO.addProperty("ownerType", userType)
        // The driver mobile number read from preferences goes through EncryptHelper before it is
        // added, unlike every other field.
        serviceDTO.addProperty("driverMobileNum",
            EncryptHelper.encrypt(driverMobileNo))
        // Only edits carry vehicleId. The !! requires that the vehicle passed in for editing has
        // an id, and throws otherwise.
        if (viewModel.operationType == "EDIT") {
            serviceDTO.addProperty("vehicleId", viewModel.vehicle.vehicleId)
            vehicle.vehicleId = viewModel.vehicle.vehicleId!!
        }
        // Final request shape: {"serviceType": Constant.SERVICE_TYPE, "serviceDTO": {...fields
        // above...}}.
        val inputObject = JsonObject()
        inputObject.addProperty(
            "serviceType",
            Constant.SERVICE_TYPE
        )
        inputObject.add("serviceDTO", serviceDTO)
        // The observer is bound to the view lifecycle. Any exception raised in the callback is
        // caught and dropped.
        viewModel.addVehicleDetails(inputObject, viewModel.currentProfilePhotoPath).observe(viewLifecycleOwner) {
try {
    progressBar.visibility = View.GONE

            Utils.println("registerVehicle resp :-" + it)
            // A response containing "Exception" shows the generic error. A response with neither
            // "Exception" nor "responseMessage" only hides the progress bar.
            if (it.has("Exception")) {

                Utils.ShowToastStr(
                    context,
                    getString(R.string.error_msg)
                )



            } else if (it.has("responseMessage")) {
                val responseMsg = it.get("responseMessage").asString
                // If "responseCode" is missing, get returns null and .asString throws, so the rest
                // of the handling is skipped.
                val responseCode = it.get("responseCode").asString


                when (responseCode) {
                    "200" -> {

                        // The photo path is cleared so that the next vehicle added in this
                        // activity does not reuse this image.
                        viewModel.currentProfilePhotoPath = ""
                        if(it.has("serviceDTO")){
                            var serviceDTORes = it.get("serviceDTO") as JsonObject
                            // A new vehicle takes its id from the server response. For edits, the
                            // id set earlier is kept unless the response sends one too.
                            if(serviceDTORes.has("vehicleId")){
                                vehicle.vehicleId = serviceDTORes.get("vehicleId").asInt
                            }
                        }
                        if (viewModel.operationType == "EDIT") {
                            viewModel.updateVehicle(vehicle)
                        } else {
                            viewModel.setAddedVehicles(vehicle)
                        }
                       goBackToVehicleDetails()
                        Utils.ShowToastStr(
                            context,
                            getString(R.string.request_successful)
                        )


                    }
                    "404" -> {
                        // A case-insensitive match on the server's duplicate message picks the
                        // specific "already exists" toast. Any other 404 gets the generic
                        // unsuccessful toast.
                        if (responseMsg.contains("Vehicle already exist with VehicleType", true)) {
                            Utils.ShowToastStr(
                                context,
                                getString(R.string.vehicle_already_exist)
                            )
                        } else {
                            Utils.ShowToastStr(
                                context,
                                getString(R.string.request_unsuccessful)
                            )
                        }
                    }
                    else -> Utils.ShowToastStr(context, getString(R.string.error_msg))

                }

            }
        }
catch ( ex : Exception){}
        }

    }

    /**
     * Loads the image at viewModel.currentProfilePhotoPath into selectedRcImage, with a camera
     * placeholder while it loads or fails. The argument is not used. Any exception from Glide
     * setup is swallowed.
     */
    private fun setPic(image_view: ImageView) {
        try {
            val Image_url = viewModel.currentProfilePhotoPath

            val driverProfileView = selectedRcImage
            Glide.with(requireActivity())
                .load(Image_url)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.ic_camera_placeholder))
                .into(driverProfileView)


        } catch (ex: Exception) {
        }
    }
    /**
     * The ownership picker is hidden when the form is opened from either fleet-owner screen and
     * shown for every other comeFrom value, including an empty one. The labels are then filled
     * from the view model, so choices made earlier in the dialog are shown again after the view is
     * rebuilt.
     */
    private fun setupVehicle(){
        if (viewModel.comeFrom == "FleetOwnerRegistrationScreen") {

            association_type_container_1.visibility = View.GONE

        } else if(viewModel.comeFrom == "FleetOwnerProfileScreen"){

            association_type_container_1.visibility = View.GONE

        }
        else {

            association_type_container_1.visibility = View.VISIBLE

        }
        association_type.setText(viewModel.associationType)
        vehicle_type.setText(viewModel.vehicleType)
        // Before opening the dialog, the current text is written into the shared spinner view
        // model so the dialog can show it as selected. The spinnerType argument tells the dialog
        // which list to show and tells the observer in onCreateView which field to update.
        vehicle_type_container_1.setOnClickListener { view ->
            if( viewModel.operationType != "VIEW_ONLY") {
                viewModelBottomSpinner.selectedVal = vehicle_type.text.toString()

                val bundle = Bundle()
                bundle.putString(
                    "spinnerType", BottomSpinnerDialogueViewModel.spinnerTypeVehicle
                )


                if (view != null) {
                    val navController = Navigation.findNavController(view)
                    navController.navigate(R.id.bottomSpinnerDialogueFragment, bundle)
                }
            }
        }
        association_type_container_1.setOnClickListener { view ->
            if( viewModel.operationType != "VIEW_ONLY") {
                viewModelBottomSpinner.selectedVal = association_type.text.toString()

                val bundle = Bundle()
                bundle.putString("spinnerType", BottomSpinnerDialogueViewModel.spinnerTypeOwnership)


                if (view != null) {
                    val navController = Navigation.findNavController(view)
                    navController.navigate(R.id.bottomSpinnerDialogueFragment, bundle)
                }
            }
        }

        // Forces a white background on the capacity row and its input whatever the layout sets.
        ll_capacity.setBackgroundColor(resources.getColor(R.color.colorWhite))
        et_vehicle_capacity.setBackgroundColor(resources.getColor(R.color.colorWhite))
    }

    /**
     * Binds the view fields. It must run before setupVehicle and before any listener is set,
     * because every lateinit view used later is assigned here.
     */
    private fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar)
        association_type = view.findViewById(R.id.association_type)
        association_type_container_1 = view.findViewById(R.id.association_type_container_1)
        vehicle_type_container_1 = view.findViewById(R.id.vehicle_type_container_1)
        vehicle_type = view.findViewById(R.id.vehicle_type)
        vehicle_no = view.findViewById(R.id.vehicle_no)
        et_vehicle_capacity = view.findViewById(R.id.et_vehicle_capacity)
        ll_capacity = view.findViewById(R.id.ll_capacity)
        btn_add_vehicle = root.findViewById(R.id.btn_add_vehicle)
        rv_vehicles = root.findViewById(R.id.rv_vehicles)
        progressBar = root.findViewById(R.id.progressBar)
        ll_camera = view.findViewById(R.id.ll_camera)
        ll_gallary = view.findViewById(R.id.ll_gallary)
        selectedRcImage = view.findViewById(R.id.selectedRcImage)
        vehicleNoLable = view.findViewById(R.id.role_site)
    }
     /**
      * Opens the system picker on external image content. The result arrives in onActivityResult
      * as a content URI under REQUEST_GALLERY. If no app handles the intent, the exception is
      * swallowed.
      */
     fun choosePhotoFromGallary() {
        try {
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ),
                REQUEST_GALLERY
            )
        } catch (ex: Exception) {
        }
    }
    /**
     * Only builds a File object named JPEG_<datetime>_.jpg in the app-specific external Pictures
     * directory. Nothing is created on disk here, so a second call with the same timestamp returns
     * the same path.
     */
    @Throws(IOException::class)
    fun createImageTempFilepath(): File {
        // Create an image file name
        val imageFileName: String = "JPEG_" + Utils.getDateTime() + "_"
        val storageDir: File? = getActivity()?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(storageDir?.getAbsoluteFile(), imageFileName+".jpg")
    }
    /**
     * Camera success compresses the captured file in place of the stored path. Camera cancel or
     * failure restores the pre-launch path. A gallery result is resolved to a file path,
     * compressed, then copied into the app's Pictures directory, and the path of that copy is
     * stored. Any result for another request code, or a gallery result with no data, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        if (requestCode == Constant.REQUEST_IMAGE_PROFILE && resultCode == Activity.RESULT_OK) {
            val mCompressor = Compressor.getDefault(context)
            // This relies on createImageFile having stored the capture path before the camera
            // started. The compressor returns a new file, so the view model is switched to the
            // compressed copy.
            val imageFile = File(viewModel.currentProfilePhotoPath)
            val compressedImageFile: File = mCompressor.compressToFile(imageFile)
            viewModel.currentProfilePhotoPath = compressedImageFile.absolutePath
            setPic(selectedRcImage)
        } else {
            if (requestCode == Constant.REQUEST_IMAGE_PROFILE) {
                viewModel.currentProfilePhotoPath = previousProfilePhotoPath ?: ""
                return
            }
            if (requestCode == REQUEST_GALLERY && data != null) {
                try {
                    val v = data.data
                    val Filepath: String? = if (v == null) {
                        null
                    } else {
                        FileUtils.getPathFromUri(requireContext(), v)
                    }
                    // A URI that FileUtils cannot turn into a file path ends here silently, and
                    // the current photo stays as it was.
                    if (Filepath == null) return
                    val mCompressor = Compressor.getDefault(context)
                    val imageFile = File(Filepath)
                    val compressedImageFile: File = mCompressor.compressToFile(imageFile)
                    val destPath = compressedImageFile.absolutePath
                    try {
                        val originalFile = File(destPath)
                        val destFile = createImageTempFilepath()
                        // With overwrite = false, copyTo throws if the destination already exists.
                        // The inner catch then leaves the stored path unchanged, yet setPic still
                        // runs and shows the old photo.
                        originalFile.copyTo(destFile, overwrite = false)
                        viewModel.currentProfilePhotoPath = destFile.absolutePath
                    }catch (ex:Exception){ex.printStackTrace()}
                    setPic(selectedRcImage)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
    /**
     * Both the number and the capacity must be non-blank. The number is then matched as entered:
     * no trimming and no case change. For example, "AB12CD3456" passes (AB, then 12CD, then 3456),
     * but "ab12cd3456" or "AB12CD3456 " fails. Capacity is checked only for blankness, not for
     * being numeric.
     */
    fun isValidVehicleDetails(): Boolean {
        val vehicleNo = vehicle_no.text
        val vehicleCapacity = et_vehicle_capacity.text
        if (vehicleNo == null || vehicleNo.isBlank()) return false
        if (vehicleCapacity == null || vehicleCapacity.isBlank()) return false

        val vehicleRegex = "^[A-Z]{2}[A-Z0-9]{3,4}[0-9]{2,4}$".toRegex()

        return vehicleRegex.matches(vehicleNo.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.add_vehicle_fragment, container, false)
        // Only previousProfilePhotoPath is restored here. currentProfilePhotoPath needs no restore
        // while the activity-scoped view model survives.
        if (savedInstanceState != null) {
            previousProfilePhotoPath = savedInstanceState.getString("previousProfilePhotoPath")
        }
        viewModel =
            ViewModelProvider(requireActivity()).get(AddVehicleViewModel::class.java)
        setupViews(root)
        viewModelBottomSpinner =
            ViewModelProvider(requireActivity()).get(BottomSpinnerDialogueViewModel::class.java)
        // Arguments are copied into the activity-scoped view model. A missing "Opration" key means
        // "Add", and a missing vehicle gives an empty Vehicle. Because of the !! calls, a missing
        // associationTpe, VehicleType or ComeFrom throws into the catch, which skips the remaining
        // assignments and keeps whatever the view model held before.
        var bundle: Bundle? = arguments
        try {
            if (bundle != null) {
                if(bundle.getString("Opration") != null) {
                    viewModel.operationType = bundle.getString("Opration")!!
                }else{
                    viewModel.operationType = "Add"
                }

                if(bundle.getParcelable<Vehicle>("vehicle") != null) {
                    viewModel.vehicle = bundle.getParcelable<Vehicle>("vehicle")!! as Vehicle
                }else{
                    viewModel.vehicle = Vehicle()
                }
                viewModel.associationType = bundle.getString("associationTpe")!!
                viewModel.vehicleType = bundle.getString("VehicleType")!!
                viewModel.comeFrom = bundle.getString("ComeFrom")!!

            }
        }catch (ex:Exception){ex.printStackTrace()}
        // Styling of the bars comes before the mode-specific setup, and all views are already
        // bound at this point.
        manageStatusBar()



            // Any operation type other than EDIT or VIEW_ONLY, such as "Add", leaves the form
            // empty for a new vehicle. EDIT strips the " MT" suffix so the capacity can be edited
            // as a number. VIEW_ONLY shows the stored capacity as it is and disables both text
            // inputs.
            if (viewModel.operationType == "EDIT") {

                btn_add_vehicle.text = getText(R.string.update)
                vehicle_no.setText(viewModel.vehicle.vehicleNumber)
                et_vehicle_capacity.setText(viewModel.vehicle.vehicleCapacity?.removeSuffix(" MT"))
                if(!viewModel.vehicle.rcImage.isNullOrEmpty()){
                    Glide.with(requireActivity())
                        .load(viewModel.vehicle.rcImage)
                        .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.ic_camera_placeholder))
                        .into(selectedRcImage)
                }
            } else if (viewModel.operationType == "VIEW_ONLY") {

                btn_add_vehicle.text = getText(R.string.okay)
                vehicle_no.setText(viewModel.vehicle.vehicleNumber)
                vehicle_no.isEnabled = false
                et_vehicle_capacity.setText(viewModel.vehicle.vehicleCapacity)
                et_vehicle_capacity.isEnabled = false
                if(!viewModel.vehicle.rcImage.isNullOrEmpty()){
                    Glide.with(requireActivity())
                        .load(viewModel.vehicle.rcImage)
                        .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.ic_camera_placeholder))
                        .into(selectedRcImage)
                }
            }


        // Receives choices made in the bottom spinner dialog. spinnerTypeNoSpinner acts as an
        // "already handled" marker: after a choice is applied, the LiveData is reset to it, so a
        // later redelivery of the last value, for example when this view is recreated, is not
        // applied twice.
        viewModelBottomSpinner.selectedOptions.observe(viewLifecycleOwner) { temp ->

            if (!temp.vehicleType.equals(BottomSpinnerDialogueViewModel.spinnerTypeNoSpinner.vehicleType)) {
                temp.vehicleType?.let {
                    // The spinner view model's current spinnerType, set when the dialog was
                    // opened, decides which field receives the value. Anything other than the
                    // ownership type updates the vehicle type.
                    if (viewModelBottomSpinner.spinnerType == BottomSpinnerDialogueViewModel.spinnerTypeOwnership) {
                        viewModel.associationType = it
                        association_type.text = it
                    }
                    else {
                        viewModel.vehicleType = it
                        vehicle_type.text = it
                    }
                }
                viewModelBottomSpinner.setSelected(BottomSpinnerDialogueViewModel.spinnerTypeNoSpinner)
            }}
        // on add btn pressed on new vehicle registeration page


        btn_add_vehicle.setOnClickListener {
            // Validation runs before the mode check, so in VIEW_ONLY the button only closes the
            // form when the stored number and capacity pass isValidVehicleDetails.
            if (isValidVehicleDetails()) {
                if (viewModel.operationType != "VIEW_ONLY") {
                    registerVehicle()
                } else {
                   goBackToVehicleDetails()
                }

            }else{
                Utils.ShowToastStr(context, getString(R.string.invalid_vehicle_details_msg))
            }
        }
        // Both photo sources are blocked in VIEW_ONLY. Otherwise they go through
        // checkPermissionaAddProfile, which starts the camera or the gallery.
        ll_camera.setOnClickListener {
            if( viewModel.operationType != "VIEW_ONLY") {
                this.checkPermissionaAddProfile(true)
            }
        }
        ll_gallary.setOnClickListener {

            if( viewModel.operationType != "VIEW_ONLY") {
                this.checkPermissionaAddProfile(false)
            }
        }
        // Tapping the label moves focus to the vehicle number field and opens the keyboard.
        vehicleNoLable.setOnClickListener {
            vehicle_no.requestFocus()
            Utils.openKeyboard(requireActivity())
        }
        // This runs last, after the arguments have been copied into the view model, because it
        // reads comeFrom, associationType and vehicleType from there.
        setupVehicle()
        return root
    }

    /**
     * Keeps the pre-camera path across recreation while the camera app is in front, so that a
     * cancel arriving after recreation can still restore it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("previousProfilePhotoPath", previousProfilePhotoPath)
    }

    companion object {


    }


}
