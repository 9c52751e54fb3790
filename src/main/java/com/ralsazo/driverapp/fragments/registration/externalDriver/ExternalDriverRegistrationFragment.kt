/*
 * Lets an external driver enter a name and licence expiry date, attach front and back licence
 * photos and an optional profile photo, and then either register or update an existing profile.
 * Tapping a photo runs a permission check, then a picker dialog, then either a camera intent that
 * writes into a fresh temp file or a gallery pick that is copied into one. onActivityResult
 * compresses that file and keeps its path in front_PhotoPath, back_PhotoPath or profile_PhotoPath.
 * currentPhotoPath is the shared scratch path that every capture or copy writes to, so
 * createImageFile must run before a result is handled. The save button calls registerDriver when
 * no "ComeFrom" argument was given, otherwise updateExternalDriverRegistration. Both build a JSON
 * request and react to the responseCode in the view model's reply.
 */
package com.ralsazo.driverapp.fragments.registration.externalDriver

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheetViewModel
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Constant.Companion.REQUEST_IMAGE_CAPTURE_BACK
import com.ralsazo.driverapp.utils.Constant.Companion.REQUEST_IMAGE_CAPTURE_FRONT
import com.ralsazo.driverapp.utils.Constant.Companion.REQUEST_IMAGE_GALLERY_BACK
import com.ralsazo.driverapp.utils.Constant.Companion.REQUEST_IMAGE_GALLERY_FRONT
import com.ralsazo.driverapp.utils.Constant.Companion.REQUEST_IMAGE_PROFILE_CAPTURE_REGISTRATION
import com.ralsazo.driverapp.utils.Constant.Companion.REQUEST_IMAGE_PROFILE_GALLERY_REGISTRATION
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.utils.Utils.AnalyticsLog
import com.ralsazo.driverapp.utils.Utils.getRolesList
import com.ralsazo.driverapp.utils.Utils.println
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Hosted by DashbordActivity, ExternalDriverRegistrationActivity or LoadListingActivity, as
 * setToolbarTitle shows. It also works under any AppCompatActivity, because manageStatusBar casts
 * the host to that type.
 */
class ExternalDriverRegistrationFragment : Fragment() {

    /**
     * Assigned by selectImage each time a picker dialog opens. onActivityResult tells front from
     * back by request code, not by this flag.
     */
    var isFronImage = false
    /**
     * Absolute path of the file most recently made by createImageFile. The camera writes to it,
     * setPicFromGal copies gallery bitmaps into it, and setPic decodes from it. setPicFromGal sets
     * it to "" on an IOException, and onActivityResult checks for that. Because it is lateinit,
     * reading it before any file is created or restored throws.
     */
    lateinit var currentPhotoPath: String
    /**
     * Path of the compressed front licence image; "" means none has been chosen yet. In
     * registration mode the save button refuses to submit while this or back_PhotoPath is empty.
     */
    var front_PhotoPath = ""
    var back_PhotoPath = ""
    /**
     * Path of the compressed profile photo. setPic also stores the uncompressed camera path in
     * preferences under DRIVER_PHOTO_PATH.
     */
    var profile_PhotoPath = ""
    /**
     * Scoped to this fragment. It supplies the LiveData replies for both the register request and
     * the update request.
     */
    private lateinit var viewModel: ExternalDriverRegistrationViewModel
    private lateinit var rootView: View
    /**
     * Scoped to the activity rather than the fragment, so it is the same instance any other
     * fragment of that activity gets for the role bottom sheet.
     */
    private lateinit var roleSelectionViewModel: RoleSelectBottomSheetViewModel
    /**
     * Container hidden by loadDateForUpdateProfile when the screen is in update mode.
     */
    private lateinit var role_container_1: LinearLayout
    lateinit var progressBar: ProgressBar
    private lateinit var edt_driver_name: TextInputEditText
    private lateinit var edt_register_exp_date: LinearLayout
    private lateinit var btn_save: Button
    private lateinit var lic_image_front: ImageView
    private lateinit var lic_image_back: ImageView
    private lateinit var img_extrnal_driver_profile_pic: ImageView
    lateinit var capture_profile_img: ImageView
    private lateinit var edt_register_mobile: TextInputEditText
    /**
     * Holds the formatted expiry date set by selectDate or read from preferences. The save handler
     * reads its text as the expiry value.
     */
    private lateinit var expiry_date: TextView
    companion object

    /**
     * "" means new-registration mode. Any non-empty value from the "ComeFrom" argument switches
     * the screen to profile-update mode, both for prefilling and for the save action.
     */
    private var comeFrom:String=""
    /**
     * Restores the photo paths, so a result that arrives after the process was recreated (for
     * example while the camera app was open) still finds its file.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("onCreate-  ${ExternalDriverRegistrationFragment::class.java.name}")
        // currentPhotoPath is restored only when a value was saved, which keeps the lateinit field
        // uninitialised otherwise. The other paths fall back to "".
        savedInstanceState?.let { state ->
            state.getString("currentPhotoPath")?.let { currentPhotoPath = it }
            front_PhotoPath = state.getString("front_PhotoPath", "")
            back_PhotoPath = state.getString("back_PhotoPath", "")
            profile_PhotoPath = state.getString("profile_PhotoPath", "")
        }
    }

    /**
     * Counterpart of onCreate. The bundle keys here must stay identical to the ones read there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skips the lateinit field when no image file has been created yet, since reading it would
        // throw.
        if (::currentPhotoPath.isInitialized) {
            outState.putString("currentPhotoPath", currentPhotoPath)
        }
        outState.putString("front_PhotoPath", front_PhotoPath)
        outState.putString("back_PhotoPath", back_PhotoPath)
        outState.putString("profile_PhotoPath", profile_PhotoPath)
    }


    /**
     * Inflates the view and binds every view field before anything that uses them runs.
     * loadDateForUpdateProfile and setMobileNumber both write into those views, so they must come
     * after the findViewById calls.
     */
    @SuppressLint("SuspiciousIndentation", "MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_external_driver_registration, container, false)
        // Needs requireActivity() and the cast inside manageStatusBar, so the fragment must
        // already be attached, which onCreateView guarantees.
        manageStatusBar()
        viewModel = ViewModelProvider(this)[ExternalDriverRegistrationViewModel::class.java]
        role_container_1 = rootView.findViewById(R.id.role_container_1)
        progressBar = rootView.findViewById(R.id.progressBar)
        edt_driver_name = rootView.findViewById(R.id.editText_name)
        edt_register_exp_date = rootView.findViewById(R.id.editText_register_exp_date)
        btn_save = rootView.findViewById(R.id.btn_save)
        lic_image_front = rootView.findViewById(R.id.img_front_img)
        lic_image_back = rootView.findViewById(R.id.img_back_img)
        img_extrnal_driver_profile_pic = rootView.findViewById(R.id.img_extrnal_driver_profile_pic)
        capture_profile_img = rootView.findViewById(R.id.capture_profile_img)
        edt_register_mobile = rootView.findViewById(R.id.edt_register_mobile)
        expiry_date = rootView.findViewById(R.id.expiry_date)
        var button_upload_front = rootView.findViewById<Button>(R.id.button_upload_front)
        var button_upload_back = rootView.findViewById<Button>(R.id.button_upload_back)
        roleSelectionViewModel = ViewModelProvider(requireActivity())[RoleSelectBottomSheetViewModel::class.java]


        // A bundle without a "ComeFrom" string throws the NullPointerException here. It is caught
        // below, leaving comeFrom "" and the screen in registration mode.
        val bundle=arguments
        if(bundle!=null) {
            try {
                comeFrom=bundle.getString("ComeFrom")?: throw NullPointerException()
                // Only a non-empty value prefills the form. An empty string passed explicitly also
                // keeps registration mode.
                if(comeFrom.isNotEmpty()){
                    loadDateForUpdateProfile()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        println("comeFrom- $comeFrom")

        // The front button and image pass true, and the back button and image pass false. The
        // profile image passes false plus isFromProfilePic=true; the side flag does not matter for
        // profile pictures.
        button_upload_front.setOnClickListener {
            checkPermissionaAddProfile(true)



        }
        lic_image_front.setOnClickListener {
            checkPermissionaAddProfile(true)
        }

        button_upload_back.setOnClickListener {
            checkPermissionaAddProfile(false)
        }

        lic_image_back.setOnClickListener {
            checkPermissionaAddProfile(false)
        }
        capture_profile_img.setOnClickListener {
            checkPermissionaAddProfile(false,true)
        }

        // The expiry date is set only through the date picker, never by typing.
        edt_register_exp_date.setOnClickListener {
            selectDate()
        }
        // Chooses the action from comeFrom, which was fixed when the view was created.
        btn_save.setOnClickListener {
            if(comeFrom.isEmpty()){
                println("front_PhotoPath- $front_PhotoPath")
                println("back_PhotoPath- $back_PhotoPath")
                context?.let {
                    try {
                        // Connectivity is checked before field validation, so an offline user sees
                        // only the no-internet toast.
                        if (!Utils.isInternetAvailable(it)) {
                            Utils.ShowToastStr(context, getString(R.string.no_internet))
                            return@setOnClickListener
                        }
                        val username = edt_driver_name.text.toString().trim()
                        // The expiry text comes from the TextView filled by selectDate or
                        // loadDateForUpdateProfile, so it is already in "dd-MMM-yyyy" form or
                        // whatever preferences held.
                        val exp_date = expiry_date.text.toString()
                        if (username.isEmpty()) {
                            Utils.ShowToastStr(context, getString(R.string.itrack_register_enter_name))
                            return@setOnClickListener
                        }
                        if (exp_date.isEmpty()) {
                            Utils.ShowToastStr(context, getString(R.string.enter_license_expery))
                            return@setOnClickListener
                        }
                        // Registration needs both licence sides. The profile photo is not
                        // required, and profile_PhotoPath is never sent.
                        if (front_PhotoPath.isEmpty() || back_PhotoPath.isEmpty()){
                            Utils.ShowToastStr(
                                context,
                                getString(R.string.add_license_photos)
                            )
                            return@setOnClickListener

                        }
                        registerDriver(it, username, exp_date, front_PhotoPath, back_PhotoPath)
                    }catch (ex:Exception){

                    }
                }
            }else{
                // Update mode validates only the name and the expiry date. Photo paths are passed
                // on even when empty, meaning no new image was picked.
                context?.let {
                    try {
                        if (!Utils.isInternetAvailable(it)) {
                            Utils.ShowToastStr(context, getString(R.string.no_internet))
                            return@setOnClickListener
                        }
                        val username = edt_driver_name.text.toString().trim()
                        val exp_date = expiry_date.text.toString()
                        if (username.isEmpty()) {
                            Utils.ShowToastStr(context, getString(R.string.itrack_register_enter_name))
                            return@setOnClickListener
                        }
                        if (exp_date.isEmpty()) {
                            Utils.ShowToastStr(context, getString(R.string.enter_license_expery))
                            return@setOnClickListener
                        }
                        updateExternalDriverRegistration(it, username, exp_date, front_PhotoPath, back_PhotoPath)
                    }catch (ex:Exception){

                    }
                }
            }
        }
        // Runs in both modes and fills the mobile field from the number stored in preferences.
        setMobileNumber()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("onViewCreated-  ${ExternalDriverRegistrationFragment::class.java.name}")
    }

    /**
     * Asks for runtime permissions before opening the picker. On API 30 and above only CAMERA is
     * requested, because createImageFile uses the app cache directory there. From API 23 up to 29
     * the external-storage permissions are requested as well. Below API 23 the picker opens
     * straight away. On denial the library's default handling runs and no picker is shown.
     */
    private fun checkPermissionaAddProfile(isFronImage:Boolean,isFromProfilePic:Boolean=false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val perMissionsList1 = arrayOf(
                Manifest.permission.CAMERA
            )
            Permissions.check(
                context,
                perMissionsList1,
                getString(R.string.ask_permission),
                Permissions.Options()
                    .setRationaleDialogTitle(getString(R.string.info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required)),
                object : PermissionHandler() {
                    // context?.let means nothing happens if the fragment detached while the
                    // permission prompt was open.
                    override fun onGranted() {
                        context?.let {
                            if (isFromProfilePic){
                                selectImage(isFronImage,it,true)
                            }else{
                                selectImage(isFronImage,it)
                            }
                        }
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: java.util.ArrayList<String>?
                    ) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val perMissionsList1 = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            Permissions.check(
                context,
                perMissionsList1,
                getString(R.string.ask_permission),
                Permissions.Options()
                    .setRationaleDialogTitle(getString(R.string.info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required)),
                object : PermissionHandler() {
                    override fun onGranted() {
                        context?.let {
                            if (isFromProfilePic){
                                selectImage(isFronImage,it,true)
                            }else{
                                selectImage(isFronImage,it)
                            }
                        }
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: java.util.ArrayList<String>?
                    ) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else {
            context?.let {
                if (isFromProfilePic){
                    selectImage(isFronImage,it,true)
                }else{
                    selectImage(isFronImage,it)
                }
            }
        }
    }



    /**
     * Creates an empty temp file and records its path in currentPhotoPath as a side effect, which
     * every later step relies on. createTempFile adds a unique part between the prefix
     * "JPEG_<timestamp>_" and ".jpg", so two calls with the same timestamp still get different
     * files. The file goes in the cache directory on API 30 and above and in the app-specific
     * external Pictures directory below that. If context is null, storageDir is null and Java's
     * default temp directory is used.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = Utils.getDateTime()
        val imageFileName = "JPEG_" + timeStamp + "_"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val storageDir: File? = context?.cacheDir
            return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
            ).apply {
                currentPhotoPath = absolutePath
            }
        } else {
            val storageDir: File? =
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
            ).apply {
                currentPhotoPath = absolutePath
            }
        }

    }

    /**
     * Opens the camera with EXTRA_OUTPUT pointing at a new temp file, so the full image is written
     * to currentPhotoPath. That is why onActivityResult reads the file for capture codes instead
     * of the result intent. If no camera app resolves the intent, or the file cannot be created,
     * no activity is started.
     */
    private fun dispatchTakePictureIntent(requestCode:Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        takePictureIntent.resolveActivity(context?.packageManager!!)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                null
            }
            // Continue only if the File was successfully created
            context?.let { ctx ->
                photoFile?.also {
                    // The authority string must equal the one declared for the app's FileProvider,
                    // or getUriForFile throws IllegalArgumentException.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        ctx,
                        "com.ralsazo.driverapp.fileprovider",
                        it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    try {
                        // The request code passed in comes back to onActivityResult and decides
                        // which path field gets the image.
                        startActivityForResult(takePictureIntent, requestCode)
                    }catch (e:Exception){

                    }

                }
            }
        }
    }


    /**
     * Used after a successful update. It pops this destination so the user returns to the previous
     * screen in the navigation graph.
     */
    private fun gotToProfileScreen() {
        val navController: NavController? = rootView.findNavController()
        navController?.popBackStack()


    }

    /**
     * Clears translucency so the window draws its own status bar background, gives the action bar
     * a solid colour parsed from the hex string, and then sets the title for the host activity.
     */
    private fun manageStatusBar() {
        val window: Window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (getActivity() as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
            ColorDrawable(Color.parseColor("#FFFFFF"))
        )
        setToolbarTitle()
    }

    /**
     * Matches the chosen label against Utils.getRolesList by position. Index 0 does nothing, index
     * 1 navigates to the itrack registration screen and index 2 to the external driver
     * registration screen. Labels that match none of these are ignored.
     */
    private fun onRoleSelect(it: String) {
        if (it == Utils.getRolesList(requireActivity())[0]) {
        } else if (it == getRolesList(requireActivity())[1]) {
            view?.let { view ->
                view.findNavController()
                    .navigate(R.id.action_driverRegistrationFragment_to_itrackRegistrationFragment)
            }
        } else if (it == getRolesList(requireActivity())[2]) {
            view?.let { view ->
                view.findNavController()
                    .navigate(R.id.action_driverRegistrationFragment_to_externalDriverRegistrationFragment)
            }
        }
    }

    /**
     * Builds the picker dialog. Profile pictures offer camera, gallery and cancel; licence
     * pictures offer only camera and cancel. The tapped item is identified by comparing its text
     * with string resources, so those labels must stay distinct from one another.
     */
    private fun selectImage(isFronImage:Boolean,context: Context,isFromProfilePic: Boolean=false) {
        this.isFronImage=isFronImage
        try {
            val title=if (isFromProfilePic){ getString(R.string.choose_your_profile_picture)}
            else{getString(R.string.choose_your_license_picture)}
            val options = if (isFromProfilePic){ arrayOf<CharSequence>(getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel))}
            else{arrayOf<CharSequence>(getString(R.string.take_photo), getString(R.string.cancel))}
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setItems(options) { dialog, item ->
                if (options[item] == getString(R.string.take_photo)) {
                    if (isFromProfilePic){
                        // Each source and target pair has its own request code. This one pairs the
                        // camera with the profile image.
                        dispatchTakePictureIntent(REQUEST_IMAGE_PROFILE_CAPTURE_REGISTRATION)

                    }else{
                        if (isFronImage){
                            dispatchTakePictureIntent(REQUEST_IMAGE_CAPTURE_FRONT)
                        }else{
                            dispatchTakePictureIntent(REQUEST_IMAGE_CAPTURE_BACK)
                        }
                    }

                } else if (options[item] == getString(R.string.choose_from_gallery)) {
                    if (isFromProfilePic){
                        // The gallery branch can only be reached from the profile dialog, but it
                        // still picks the code by side as well.
                        choosePhotoFromGallary(REQUEST_IMAGE_PROFILE_GALLERY_REGISTRATION)
                    }else{
                        if (isFronImage){
                            choosePhotoFromGallary(REQUEST_IMAGE_GALLERY_FRONT)
                        }else{
                            choosePhotoFromGallary(REQUEST_IMAGE_GALLERY_BACK)
                        }
                    }

                } else if (options[item] == getString(R.string.cancel)) {
                    dialog.dismiss()
                }
            }
            builder.show()
        } catch (ignored: Exception) {
        }
    }


    /**
     * Reads the mobile number saved under DRIVER_MOBILE_NO. registerDriver and
     * updateExternalDriverRegistration read the same key again for the request.
     */
    private fun setMobileNumber() {
        val mobNum =
            PreferenceHelper.getOrCreateInstance(requireActivity()).getValueString(Constant.DRIVER_MOBILE_NO)
        edt_register_mobile.setText(mobNum)
    }


    /**
     * Decodes currentPhotoPath at reduced size and shows it in image_view through Glide. A first
     * pass with inJustDecodeBounds only reads the image size, and the second pass decodes using
     * inSampleSize. When isProfilePhoto is true, the path is also saved to preferences for
     * loadDateForUpdateProfile.
     */
    private fun setPic(image_view:ImageView,isProfilePhoto:Boolean=false) {
        try {
            // Get the dimensions of the View
            val targetW: Int = image_view.width
            val targetH: Int = image_view.height

            val bmOptions = BitmapFactory.Options().apply {
                try {
                    inJustDecodeBounds = true
                    BitmapFactory.decodeFile(currentPhotoPath, this)
                    val photoW: Int = outWidth
                    val photoH: Int = outHeight
                    // Picks the smaller of the two integer ratios, with a floor of 1. Example: a
                    // 4000x3000 photo in a 400x250 view gives min(10, 12) = 10, and the decoder
                    // rounds a sample size down to a power of two, here 8.
                    val scaleFactor = Math.max(1, Math.min(photoW / targetW, photoH / targetH))
                    // Turned back off so the next decodeFile call returns pixels instead of only
                    // bounds.
                    inJustDecodeBounds = false
                    inSampleSize = scaleFactor
                    inPurgeable = true
                }catch (e:Exception){

                }
            }
            val bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions)
            bitmap?.let {
                Glide.with(requireContext())
                    .load(it)
                    .into(image_view)
            }
            if (isProfilePhoto){
                context?.let {
                    // Stores the uncompressed file path, not profile_PhotoPath.
                    // loadDateForUpdateProfile later loads the profile picture from this key.
                    PreferenceHelper.getOrCreateInstance(it).save(Constant.DRIVER_PHOTO_PATH,"${currentPhotoPath}")
                }
            }
        } catch (e: Exception) {

        }

    }
    /**
     * NEW_TASK together with CLEAR_TASK starts LoadListingActivity as the root of a fresh task, so
     * back navigation cannot return to registration. The current activity is finished as well.
     */
    private fun startExternalDriverLoadListingActivity() {
        val intent = Intent(requireActivity(), LoadListingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        requireActivity().finish()
        startActivity(intent)
    }




    /**
     * Opens the system image picker. The selected item's content URI arrives in the result
     * intent's data, which setPicFromGal reads.
     */
    fun choosePhotoFromGallary(flagForImage:Int) {
        try {
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(galleryIntent, flagForImage)
        } catch (e: Exception) {

        }
    }


    /**
     * Prefills the form in update mode from values saved in preferences and hides the role
     * container. Only non-empty values are applied, and images load through Glide with a
     * placeholder option. The photo path fields stay "", so an update sends no licence files
     * unless new ones are picked.
     */
    fun loadDateForUpdateProfile(){
        println("loadDateForUpdateProfile comeFrom- $comeFrom")
        val context:Context=requireContext()
        val name=PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.USERNAME)
        val img_profile=PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.DRIVER_PHOTO_PATH)
        val licenceFrontUtl=PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.LICENCE_FRONT_URL)
        val licenceBackUrl=PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.LICENCE_BACK_URL)
        val expDate=PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.DRIVER_DL_EXP)

        println("loadDateForUpdateProfile licenceFrontUtl- $licenceFrontUtl")
        println("loadDateForUpdateProfile licenceBackUrl- $licenceBackUrl")
        role_container_1.visibility=View.INVISIBLE
        if (!expDate.isNullOrEmpty()){
            expiry_date.setText(expDate)
        }
        if (!name.isNullOrEmpty()){
            edt_driver_name.setText(name)
        }
        if (!img_profile.isNullOrEmpty()){
            Glide.with(requireContext())
                .load(img_profile)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.ic_driver))
                .into(img_extrnal_driver_profile_pic)
        }
        if (!licenceFrontUtl.isNullOrEmpty()){
            Glide.with(requireContext())
                .load(licenceFrontUtl)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.img_dl))
                .into(lic_image_front)
        }

        if (!licenceBackUrl.isNullOrEmpty()){
            Glide.with(requireContext())
                .load(licenceBackUrl)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.img_dl))
                .into(lic_image_back)
        }

    }


    /**
     * Sorts picker results by request code. Capture codes compress the file the camera wrote to
     * currentPhotoPath and preview the uncompressed original. Gallery codes first copy the picked
     * image into a new currentPhotoPath. Non-OK results match no branch, so earlier paths remain
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {

        if ((requestCode == REQUEST_IMAGE_CAPTURE_FRONT && resultCode == Activity.RESULT_OK)) {
            // compressToFile writes a separate compressed copy. Its path, not currentPhotoPath, is
            // what gets uploaded.
            front_PhotoPath=Compressor.getDefault(context).compressToFile(File(currentPhotoPath)).absolutePath
            setPic(lic_image_front)
        }else if ((requestCode == REQUEST_IMAGE_CAPTURE_BACK && resultCode == Activity.RESULT_OK)) {
            back_PhotoPath=Compressor.getDefault(context).compressToFile(File(currentPhotoPath)).absolutePath
            setPic(lic_image_back)
        }else   if (requestCode == REQUEST_IMAGE_GALLERY_FRONT && resultCode == Activity.RESULT_OK) {
            // setPicFromGal creates the new currentPhotoPath. When it reports failure by setting
            // the path to "", the return keeps the previous front_PhotoPath.
            setPicFromGal(lic_image_front, data!!)
            if (currentPhotoPath.isEmpty()) return
            front_PhotoPath=Compressor.getDefault(context).compressToFile(File(currentPhotoPath)).absolutePath
        }else   if (requestCode == REQUEST_IMAGE_GALLERY_BACK && resultCode == Activity.RESULT_OK) {
            setPicFromGal(lic_image_back, data!!)
            if (currentPhotoPath.isEmpty()) return
            back_PhotoPath=Compressor.getDefault(context).compressToFile(File(currentPhotoPath)).absolutePath
        }else if ((requestCode == REQUEST_IMAGE_PROFILE_GALLERY_REGISTRATION && resultCode == Activity.RESULT_OK)) {
            // The profile gallery path goes through setPicFromGal with isProfilePic=true, so that
            // path is also stored in preferences.
            setPicFromGal(img_extrnal_driver_profile_pic, data!!,true)
            if (currentPhotoPath.isEmpty()) return
            profile_PhotoPath=Compressor.getDefault(context).compressToFile(File(currentPhotoPath)).absolutePath

        }else if ((requestCode == REQUEST_IMAGE_PROFILE_CAPTURE_REGISTRATION && resultCode == Activity.RESULT_OK)) {
            profile_PhotoPath=Compressor.getDefault(context).compressToFile(File(currentPhotoPath)).absolutePath
            setPic(img_extrnal_driver_profile_pic, true)
        }


            // Logs only. Sizes are integer kilobytes, for example 2500 bytes / 1024 = 2, and an
            // empty path gives a File of length 0.
            try {
                var data=File(front_PhotoPath)
                var length = data.length()
                println("1-front_PhotoPath- $front_PhotoPath   length - ${length/ 1024}")
                println("1-back_PhotoPath- $back_PhotoPath  length - ${File(back_PhotoPath).length()/ 1024}")
                println("front photo  size - ${Utils.getFolderSizeLabel(File(front_PhotoPath))}")
                println("back photo size - ${Utils.getFolderSizeLabel(File(back_PhotoPath))}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }catch (e:Exception){

        }
    }



    /**
     * Registers a new external driver. It reads the stored mobile number, IMEI and an approximate
     * address, builds the request, and hands it to the view model with the two licence image
     * paths. The progress bar stays visible until the observer receives a reply.
     */
    fun registerDriver(
        context: Context,
        driverName: String,
        expDate: String,
        front_PhotoPath: String,
        back_PhotoPath: String
    ) {
        progressBar.visibility = View.VISIBLE


        val mobNo: String =
            PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
        val imeiNo = Utils.getIMEINo(context)
        var city = ""
        var state = ""
        var pinCode = ""
        // Location fields stay "" when no address is available.
        val addressList: Address? = Utils.getCurrentAddress(requireContext())
        if (addressList != null) {
            try {
                // Prefers subAdminArea. If that is null it falls back to locality, then
                // subLocality. Example: subAdminArea null and locality "Pune" gives city "Pune".
                city = if (addressList.subAdminArea == null && addressList.locality != null) {
                    addressList.locality
                } else if (addressList.subAdminArea == null && addressList.subLocality != null) {
                    addressList.subLocality
                } else {
                    addressList.subAdminArea
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
            state = if (addressList.adminArea != null) addressList.adminArea else ""
            pinCode = if (addressList.postalCode != null) addressList.postalCode else ""
        }

        // Request shape: an outer object with serviceType and a nested serviceDTO. The mobile
        // number and name go through EncryptHelper.encrypt, while the expiry date and location are
        // sent as plain strings.
        val serviceDTO = JsonObject()
        serviceDTO.addProperty("driverMobileNum", EncryptHelper.encrypt(mobNo))
        serviceDTO.addProperty("lang", "${LocaleManager.getLanguagePref(requireActivity())}")
        serviceDTO.addProperty("driverName", EncryptHelper.encrypt(driverName))
        serviceDTO.addProperty("driverType", "EXTERNAL_DRIVER")
        serviceDTO.addProperty("driverRole", "EXTERNAL_DRIVER")
        serviceDTO.addProperty("deviceType", "ANDROID")
        serviceDTO.addProperty("expDate",expDate)
        serviceDTO.addProperty("iMEINum", imeiNo)
        //add current city
        serviceDTO.addProperty("city", city)
        //add current state
        serviceDTO.addProperty("state", state)
        //add current pincode
        serviceDTO.addProperty("pinCode", pinCode)
        val serviceReqJson = JsonObject()
        serviceReqJson.addProperty("serviceType", Constant.SERVICE_TYPE)
        serviceReqJson.add("serviceDTO", serviceDTO)
        // The LiveData observer is registered without a lifecycle owner, so it fires whenever the
        // returned LiveData emits, even if the fragment is no longer shown.
        viewModel.requestExternalDriverRegister(serviceReqJson, front_PhotoPath, back_PhotoPath)
            .observeForever {
                try {
                    progressBar.visibility = View.GONE
                    println("requestExternalDriverRegistrationService resp :-$it")
                    // A reply with an "Exception" key is treated as a failure. Otherwise the
                    // responseCode string decides the outcome, and replies without
                    // "responseMessage" are ignored apart from hiding the progress bar.
                    if (!it.has("Exception")) {
                        if (it.has("responseMessage")) {
                            val responseDesc = it.get("responseMessage").asString
                            val responseCode = it.get("responseCode").asString
                            when (responseCode) {
                                "200" -> {
                                    // On success, the server's extUserID, when present, becomes
                                    // the stored USER_ID before the other registration flags are
                                    // saved.
                                    if (it.has("serviceDTO")){
                                        val serviceDTO = it.get("serviceDTO") as JsonObject
                                        if (serviceDTO.has("extUserID")){
                                            val extUserID=serviceDTO.get("extUserID").asString
                                            PreferenceHelper.getOrCreateInstance(requireActivity()).save(Constant.USER_ID,extUserID)
                                        }
                                    }
                                    context?.let {
                                        PreferenceHelper.getOrCreateInstance(it)
                                            .save(Constant.DRIVERROLE, "EXTERNAL_DRIVER")
                                        PreferenceHelper.getOrCreateInstance(it)
                                            .save(Constant.DRIVER_DL_EXP, expDate)
                                        AnalyticsLog(it, Constant.F_A_REGISTRATION_SUCCESSFUL)
                                        Utils.ShowToastStr(
                                            context,
                                            getString(R.string.registration_success)
                                        )
                                        // ISREGISTRATIONDONE and USERNAME are saved before
                                        // navigation, because
                                        // startExternalDriverLoadListingActivity finishes this
                                        // activity.
                                        PreferenceHelper.getOrCreateInstance(it)
                                            .save(Constant.ISREGISTRATIONDONE, true)
                                        PreferenceHelper.getOrCreateInstance(it)
                                            .save(Constant.USERNAME, "" + driverName)
                                        startExternalDriverLoadListingActivity()

                                    }
                                }
                                "400" -> {
                                    context?.let {
                                        Utils.ShowToastStr(
                                            context,
                                            getString(R.string.unable_to_register)
                                        )
                                    }
                                }
                                "500" -> {
                                    context?.let { Utils.ShowToastStr(context, getString(R.string.error_msg)) }
                                }
                                else -> {
                                    context?.let { Utils.ShowToastStr(context, getString(R.string.error_msg)) }
                                }
                            }
                        }
                    } else {
                        context?.let { Utils.ShowToastStr(context, getString(R.string.error_msg)) }
                    }
                }catch (e:Exception){

                }
            }


    }

    /**
     * Shows a date picker that opens on today. Past dates are disabled by setting minDate one
     * second before now, which keeps today selectable. The chosen date is written into expiry_date
     * as "dd-MMM-yyyy", with the month name in Utils.local.
     */
    fun selectDate(){
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        println("$day - $month - $year")
        val dpd = activity?.let {
            DatePickerDialog(it, { view, year, month, day ->
                println("PickerDialog-  $day - $month - $year")
                // The month from the picker and the month for Calendar.set are both zero-based.
                // The padding is undone by toInt, so picking 5 March 2030 gives month 2, "02",
                // then 2, and formats as "05-Mar-2030" in an English locale.
                var month = if(month<10)
                    "0$month"
                else
                    "$month"

                var day = if(day<10)
                    "0$day"
                else
                    "$day"
                val mCalendar= Calendar.getInstance()
                mCalendar.set(year,month.toInt(),day.toInt())
                val sdf = SimpleDateFormat("dd-MMM-yyyy", Utils.local).format(mCalendar.time)
                println("PickerDialog-  $sdf")
                val dueDate = sdf
                expiry_date.setText(dueDate)
            }, year, month, day)
        }
        dpd?.datePicker?.minDate = System.currentTimeMillis() - 1000
        dpd?.show()
    }

    /**
     * Copies a gallery image into a new file so the rest of the flow can treat it like a camera
     * capture. createImageFile replaces currentPhotoPath, the bitmap is written there as a JPEG at
     * quality 100, and setPic then previews that file.
     */
    fun setPicFromGal(image_view:ImageView, data: Intent, isProfilePic: Boolean = false) {
        try {
            val contentURI = data.data
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, contentURI)
                // Called only for its side effect of setting currentPhotoPath, which the
                // FileOutputStream below opens.
                createImageFile()

                val out = FileOutputStream(currentPhotoPath)
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                    if (isProfilePic){
                        setPic(image_view, true)
                    }else{
                        setPic(image_view)
                    }
                }catch (e:Exception){

                }finally {
                    // Closes the stream whether or not compression or preview failed.
                    out.close()
                }


            } catch (e: IOException) {
                e.printStackTrace()
                // Signals failure to onActivityResult, which then returns without compressing and
                // without changing the stored path.
                currentPhotoPath = ""
            }
        }catch (e:Exception){

        }
    }

    /**
     * The title and back-button visibility depend on the concrete host activity. Any other host
     * keeps its current toolbar.
     */
    fun setToolbarTitle(){
        val activity=getActivity()
        when(activity){
            is DashbordActivity->{
                activity.setToolbarTitle(getString(R.string.profile))
            }
            is ExternalDriverRegistrationActivity->{
                activity.setToolbarTitle(getString(R.string.registration))
                activity.setbackVisible()
            }
            is LoadListingActivity->{
                activity.setToolbarTitle(getString(R.string.profile))
                activity.setbackVisible()
            }
        }
    }

    /**
     * Updates an existing profile. The request carries only the encrypted mobile number and name,
     * the language and the expiry date, plus whatever licence paths were picked. On a "200" reply
     * it saves ISREGISTRATIONDONE and USERNAME and pops back; unlike registerDriver, it does not
     * store the expiry date in preferences.
     */
    fun updateExternalDriverRegistration(
        context: Context,
        driverName: String,
        expDate: String,
        front_PhotoPath: String,
        back_PhotoPath: String
    ) {
        progressBar.visibility = View.VISIBLE


        val mobNo: String =
            PreferenceHelper.getOrCreateInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)

        val serviceDTO = JsonObject()
        serviceDTO.addProperty("driverMobileNum", EncryptHelper.encrypt(mobNo))
        serviceDTO.addProperty("lang", "${LocaleManager.getLanguagePref(requireActivity())}")
        serviceDTO.addProperty("driverName", EncryptHelper.encrypt(driverName))
        serviceDTO.addProperty("expDate",expDate)
        val serviceReqJson = JsonObject()
        serviceReqJson.addProperty("serviceType", Constant.SERVICE_TYPE)
        serviceReqJson.add("serviceDTO", serviceDTO)
        viewModel.requestUpdateExternalUserDriverRegister(serviceReqJson, front_PhotoPath, back_PhotoPath)
            .observeForever {
                try {
                    progressBar.visibility = View.GONE
                    println("requestExternalDriverRegistrationService resp :-$it")
                    // The reply checks follow the same order as registerDriver. Only the toast
                    // text and the success handling differ.
                    if (!it.has("Exception")) {
                        if (it.has("responseMessage")) {
                            val responseDesc = it.get("responseMessage").asString
                            val responseCode = it.get("responseCode").asString
                            when (responseCode) {
                                "200" -> {
                                    Utils.ShowToastStr(
                                        context,
                                        getString(R.string.request_successful)
                                    )
                                    PreferenceHelper.getOrCreateInstance(context)
                                        .save(Constant.ISREGISTRATIONDONE, true)
                                    PreferenceHelper.getOrCreateInstance(context)
                                        .save(Constant.USERNAME, "" + driverName)

                                    gotToProfileScreen()
                                }
                                "400" -> {
                                    context?.let {
                                        Utils.ShowToastStr(
                                            context,
                                            getString(R.string.request_unsuccessful)
                                        )
                                    }
                                }
                                "500" -> {
                                    context?.let { Utils.ShowToastStr(context, getString(R.string.error_msg)) }
                                }
                                else -> {
                                    context?.let { Utils.ShowToastStr(context, getString(R.string.error_msg)) }
                                }
                            }
                        }
                    } else {
                        context?.let { Utils.ShowToastStr(context, getString(R.string.error_msg)) }
                    }
                }catch (e:Exception){

                }
            }


    }
}
