/*
 * Shows the external driver's profile from stored preferences and lets the user change theme,
 * language, role and profile photo, open the legal pages, edit registration or sign out.
 * onCreateView binds the views, wires the click handlers and an activity-scoped role observer,
 * then fills the profile; onResume fills it again so values saved on other screens appear on
 * return. A new photo comes from the camera, written straight to a file whose path is held in
 * currentProfilePhotoPath, or from the gallery, copied as JPEG into a newly created file. Either
 * way onActivityResult hands off to setPic, which decodes a downscaled bitmap and stores the path
 * in preferences.
 */
package com.ralsazo.driverapp.fragments.profiles

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.nabinbhandari.android.permissions.Permissions.Options
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.fragments.login.SignOututDialogFragment
import com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheetViewModel
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ExternalUserProfileViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * Profile screen hosted in a navigation graph; its host activity must be an AppCompatActivity for
 * manageStatusBar, and DashbordActivity or LoadListingActivity for the toolbar title to be set.
 */
class ExternalDriverProfileFragment : Fragment() {

    /**
     * Inflated layout that every findViewById in onCreateView searches.
     */
    lateinit var root: View
    lateinit var textView_user_mobileno: TextView
    lateinit var textView_user_role: TextView
    lateinit var name_textView: TextView
    lateinit var textView_expiry_date: TextView
    lateinit var change_lang: RelativeLayout
    lateinit var privicy_policy: RelativeLayout
    lateinit var terms_of_use: RelativeLayout
    lateinit var disclaimer: RelativeLayout
    lateinit var text_app_version: TextView
    lateinit var user_profile_image: ImageView
    lateinit var capture_profile_img: ImageView
    lateinit var card_register_register_laout_permant: CardView
    lateinit var radioGroupTheme: RadioGroup
    lateinit var change_lang_arrow: ImageView
    lateinit var image_ic_edit: ImageView
    /**
     * Created per fragment in onCreateView; the shown code assigns it and reads nothing from it.
     */
    lateinit var externalUserProfileViewModel: ExternalUserProfileViewModel
    lateinit var roleSelectionViewModel: RoleSelectBottomSheetViewModel
    lateinit var current_role: TextView
    lateinit var sign_out: RelativeLayout
    lateinit var licenceFrontImg: ImageView
    lateinit var licenceBackImg: ImageView
    /**
     * Absolute path of the image file most recently made by createImageFile; written before the
     * camera or gallery activity starts and read by setPic after the result arrives.
     */
    var currentProfilePhotoPath = ""
    /**
     * Request code for the gallery pick; onActivityResult uses it to tell this result from the
     * camera one.
     */
    val REQUEST_GALLERY = 100
    lateinit var layout_change_role: RelativeLayout
    lateinit var role_devider: View
    /**
     * Driver type read from preferences in onCreateView.
     */
    var userType = ""
    /**
     * Restores the pending photo path so a camera result delivered after the fragment is recreated
     * still finds the file it was written to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("currentProfilePhotoPath")?.let { currentProfilePhotoPath = it }
    }

    /**
     * Keeps currentProfilePhotoPath across recreation; onCreate reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentProfilePhotoPath", currentProfilePhotoPath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so it lives only as long as this screen does.
        externalUserProfileViewModel =
            ViewModelProvider(this).get(ExternalUserProfileViewModel::class.java)
        root = inflater.inflate(R.layout.fragment_external_driver_profile, container, false)
        // Requires DRIVERTYPE to be stored: a null value makes the !! throw and the view is never
        // created.
        userType = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.DRIVERTYPE
        )!!
        // Runs before the views are bound; it only touches the window, the action bar and the
        // toolbar title.
        manageStatusBar()
        card_register_register_laout_permant = root.findViewById(R.id.register_laout_permant)
        name_textView = root.findViewById(R.id.name_textView)
        textView_user_role = root.findViewById(R.id.textView_user_role)
        textView_user_mobileno = root.findViewById(R.id.textView_user_mobileno)
        textView_expiry_date = root.findViewById(R.id.textView_expiry_date)
        text_app_version = root.findViewById(R.id.txt_app_version)
        user_profile_image = root.findViewById(R.id.user_profile_image)
        capture_profile_img = root.findViewById(R.id.capture_profile_img)
        image_ic_edit = root.findViewById(R.id.ic_edit)
        radioGroupTheme = root.findViewById(R.id.radioGroupTheme)
        change_lang = root.findViewById(R.id.text_change_lang)
        privicy_policy = root.findViewById(R.id.text_privicy_policy)
        terms_of_use = root.findViewById(R.id.text_terms_of_use)
        disclaimer = root.findViewById(R.id.text_disclaimer)
        layout_change_role = root.findViewById(R.id.layout_change_role)
        role_devider = root.findViewById(R.id.role_devider)
        current_role = root.findViewById(R.id.current_role)
        sign_out = root.findViewById<RelativeLayout>(R.id.text_sign_out)
        change_lang_arrow = root.findViewById(R.id.change_lang_arrow)
        licenceFrontImg = root.findViewById(R.id.img_front_img)
        licenceBackImg = root.findViewById(R.id.img_back_img)

        // Forces the role switch row and its divider to show whatever the layout's defaults are.
        layout_change_role.visibility = View.VISIBLE
        role_devider.visibility = View.VISIBLE

        change_lang.setOnClickListener {
            selectLanguage()
        }

        change_lang_arrow.setOnClickListener {
            selectLanguage()
        }

        // Each legal page is a destination in the same navigation graph as this fragment.
        privicy_policy.setOnClickListener {
            val navController = findNavController()
            if (navController != null) {
                navController.navigate(R.id.privicyPolicyFragment)
            }
        }
        terms_of_use.setOnClickListener {
            val navController = findNavController()
            if (navController != null) {
                navController.navigate(R.id.termsConditionFragment)
            }
        }
        disclaimer.setOnClickListener {
            val navController = findNavController()
            if (navController != null) {
                navController.navigate(R.id.disclaimerfragment)
            }
        }

        // Only opens the confirmation dialog; signOut below does the clearing.
        sign_out.setOnClickListener {
            showsignOututDialogFragment()
        }

        // Goes through the permission check first, which then shows the photo source chooser.
        capture_profile_img.setOnClickListener {
            checkPermissionaAddProfile()
        }
        // Fires on user taps and also when setCurrnetThemeStatus calls check, because this
        // listener is registered before that call; restoring the selection therefore passes the
        // mode to Utils.setDarkLightMode again.
        radioGroupTheme.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<View>(checkedId) as RadioButton
            val isSlected = radioButton.isChecked
            when (checkedId) {
                R.id.radioButton_light -> if (isSlected) {
                    context?.let { Utils.setDarkLightMode(it, AppCompatDelegate.MODE_NIGHT_NO) }
                }
                R.id.radioButton_dark -> if (isSlected) {
                    context?.let { Utils.setDarkLightMode(it, AppCompatDelegate.MODE_NIGHT_YES) }
                }
                // Passes a literal mode value to Utils.setDarkLightMode rather than an
                // AppCompatDelegate constant.
                R.id.radioButton_follow_system -> if (isSlected && context != null) {
                    context?.let { Utils.setDarkLightMode(it, 4) }
                }

            }
        }

        image_ic_edit.setOnClickListener {
            goToEditRegistration()
        }
        // Scoped to the activity so the role bottom sheet and this fragment share one instance and
        // its selectedRole.
        roleSelectionViewModel =
            ViewModelProvider(requireActivity()).get(RoleSelectBottomSheetViewModel::class.java)

        // Tags the request with ComeFrom so the bottom sheet knows which screen opened it.
        layout_change_role.setOnClickListener {
            val isfromWorkingDriver = Bundle()
            isfromWorkingDriver.putString("ComeFrom", "ExternalDriverProfileScreen")
            view?.findNavController()?.navigate(
                R.id.roleSelectBottomSheetDialogFragment,
                isfromWorkingDriver
            )
        }
        // Acts only on a real choice: null and Utils.noROle are ignored.
        roleSelectionViewModel.selectedRole.observe(viewLifecycleOwner,
            Observer { role: String? ->
                if (role != null && role != Utils.noROle) {
                    roleSelectionViewModel.role = role
                    // Resetting to noROle before navigating means a later delivery of the same
                    // value, such as to a new observer after the view is recreated, does not
                    // navigate a second time.
                    roleSelectionViewModel.setSelectedRole(Utils.noROle)
                    goToChangeRoleScreen()
                }
            })

        // Fills the texts and images before the theme radio selection is restored.
        setDataToProfile()
        setCurrnetThemeStatus()
        Utils.println(ExternalDriverProfileFragment::class.java.name + " - onCreateView");
        // App name followed by a fixed version label, set once per view creation.
        text_app_version.setText(getString(R.string.app_name) + " Version 2.0.5")
        return root
    }

    override fun onPause() {
        super.onPause()
        Utils.println(ExternalDriverProfileFragment::class.java.name + " - onPause");
    }
    /**
     * Reloads every profile field so edits saved by the registration screens show after returning
     * here.
     */
    override fun onResume() {
        super.onResume()
        setDataToProfile()
        Utils.println(ExternalDriverProfileFragment::class.java.name + " - onResume");
    }

    /**
     * The screen extra tells LanguageActivity which screen started it.
     */
    fun selectLanguage() {
        val intent = Intent(activity, LanguageActivity::class.java)
        intent.putExtra("screen", "LoadListing")
        startActivity(intent)
    }

    /**
     * Maps the stored THEME_TYPE to a radio button: for example a stored 0 or MODE_NIGHT_NO checks
     * light, MODE_NIGHT_YES checks dark, MODE_NIGHT_AUTO_BATTERY keeps the current check, and any
     * other value checks follow system.
     */
    fun setCurrnetThemeStatus() {
        if (context != null) {
            val themeType = PreferenceHelper.getOrCreateInstance(context!!).getValueInt(
                Constant.THEME_TYPE
            )
            Utils.println("setCurrnetThemeStatus $themeType")
            when (themeType) {
                // 0 is treated as light, so a preference that was never saved selects the light
                // button.
                0, AppCompatDelegate.MODE_NIGHT_NO -> radioGroupTheme.check(
                    R.id.radioButton_light
                )
                AppCompatDelegate.MODE_NIGHT_YES -> radioGroupTheme.check(R.id.radioButton_dark)
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> {
                    // leaves the current selection unchanged
                }
                else -> radioGroupTheme.check(R.id.radioButton_follow_system)
            }
        }
    }

    /**
     * Sets the shared title to the profile string for the two hosts it knows; other hosts keep
     * their title.
     */
    fun setToolbarTitle() {
        if (activity != null) {
            if (activity is DashbordActivity) {
                val to: DashbordActivity? = activity as DashbordActivity?
                if (to != null) {
                    val title: String = getString(R.string.profile)
                    to.setToolbarTitle(title)
                }
            } else if (activity is LoadListingActivity) {
                val to: LoadListingActivity? = activity as LoadListingActivity?
                if (to != null) {
                    val title: String = getString(R.string.profile)
                    to.setToolbarTitle(title)
                }
            }
        }
    }

    /**
     * Clears translucent status and enables drawing system bar backgrounds so the window paints
     * the status bar itself; also gives the action bar a white background and updates the title.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Unchecked cast: throws if the host is not an AppCompatActivity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        setToolbarTitle()
    }


    /**
     * Shown through the activity's fragment manager under the tag dialog, so it is not a child of
     * this fragment.
     */
    fun showsignOututDialogFragment() {
        val activity = activity
        if (activity != null) {
            val singOutFragment: SignOututDialogFragment = SignOututDialogFragment.newInstance()
            singOutFragment.show(activity.supportFragmentManager, "dialog")
        }
    }

    /**
     * Stops the background service, marks the user logged out, clears stored preferences and
     * offline invoices, closes every activity in the task, then opens the splash screen.
     */
    fun signOut() {
        if (context != null) {
            Utils.stopService(context!!, Actions.STOP)
        }
        val intent = Intent(activity, SpalshActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        if (activity != null) {
            // IS_LOGED_IN is written before Utils.clearSharedPref runs.
            PreferenceHelper.getOrCreateInstance(activity!!).save(Constant.IS_LOGED_IN, false)
            Utils.clearSharedPref(activity!!)
            Utils.clearOfflineInvoice(activity!!)
        }
        // finishAffinity closes this activity and those below it in the task; the splash screen is
        // started afterwards so it becomes the only screen left.
        activity?.finishAffinity()
        startActivity(intent)
    }

    @Throws (IOException::class)
    /**
     * Each call creates a new empty JPEG file, because createTempFile puts a unique number between
     * the prefix and suffix, and records its path in currentProfilePhotoPath.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = Utils.getDateTime()
        val imageFileName = "profile_image"
        val image:File
        // On API 30 and up the file goes to the app cache directory, which needs no storage
        // permission; older versions use the app's external pictures directory.
        if (Build.VERSION.SDK_INT >= 30) {
            image = File.createTempFile(imageFileName, ".jpg", context?.cacheDir)
        } else {
            val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            image = File.createTempFile(imageFileName, ".jpg", storageDir)
        }
        // Set before the path is used, so both the camera and the gallery flows write to this
        // newly created file.
        currentProfilePhotoPath = image.absolutePath
        return image
    }

    private fun dispatchTakePictureIntent(request_code: Int) {
        // Does nothing when no installed app answers ACTION_IMAGE_CAPTURE.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { intent ->
            // Ensure that there's a camera activity to handle the intent
            intent.resolveActivity(context?.packageManager!!)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    // A failed file creation yields null and the camera is not launched.
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }
                // Continue only if the File was successfully created
                if (context != null && photoFile != null) {
                    // Any failure below, including an authority that FileProvider cannot resolve,
                    // ends silently with no camera launch.
                    try {
                        // Wraps the file in a content URI because the camera app, a separate
                        // process, must be granted write access to it.
                        val photoURI: Uri = FileProvider.getUriForFile(
                                context!!,
                                "com.ralsazo.driverapp.fileprovider",
                                photoFile)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // The camera writes the full-size image into photoURI, so the result
                        // intent carries no image and onActivityResult reads the file by path
                        // instead.
                        startActivityForResult(intent, request_code)
                    } catch (ex: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Asks for the permissions the photo flow needs on this API level, then opens the source
     * chooser only when they are granted.
     */
    private fun checkPermissionaAddProfile() {

        // From API 30 only CAMERA is requested, since createImageFile then writes to the cache
        // directory.
        if (Build.VERSION.SDK_INT >= 30) {
            val permissions = arrayOf<String>(
                    Manifest.permission.CAMERA)
            val rationale = getString(R.string.ask_permission)
            val options: Options = Options()
                    .setRationaleDialogTitle(getString(R.string.info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required))

            // The library shows the rationale and settings dialogs using the titles in options;
            // onGranted runs once every listed permission is granted.
            Permissions.check(context, permissions, rationale, options,
                    object : PermissionHandler() {
                        override fun onGranted() {
                            context?.let { selectImage(it) }
                        }

                        override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>) {
                            super.onDenied(context, deniedPermissions)
                        }



                    })
        } else if (Build.VERSION.SDK_INT >= 23) {
            // API 23 to 29 also need storage access, since createImageFile writes to external
            // storage there.
            val permissions = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            val rationale = getString(R.string.ask_permission)
            val options: Options = Options()
                    .setRationaleDialogTitle(getString(R.string.info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required))

            Permissions.check(
                    context, permissions, rationale, options,
                    object : PermissionHandler() {
                        override fun onGranted() {
                            context?.let { selectImage(it) }
                        }

                        override fun onDenied(
                                context: Context?,
                                deniedPermissions: ArrayList<String>
                        ) {
                            super.onDenied(context, deniedPermissions)
                        }
                    })
        } else {
            // Below API 23 permissions are granted at install time, so the chooser opens directly.
            context?.let { selectImage(it) }
        }
    }

    /**
     * Shows a three-item chooser: take photo, pick from gallery, or cancel.
     */
    private fun selectImage(context: Context) {

        try {
            val PickPhoto = getString(R.string.take_photo)
            val PickFromGallery = getString(R.string.choose_from_gallery)
            val cancel = getString(R.string.cancle)

            val options = arrayOf<CharSequence>(PickPhoto, PickFromGallery, cancel)
            val myAlertDialog = AlertDialog.Builder(context)
            myAlertDialog.setTitle(getString(R.string.select_option))
            // The tapped item is matched by its text against freshly fetched strings, so if two
            // labels were equal the first matching branch would run.
            myAlertDialog.setItems(options) { dialog, which ->
                if (options[which] == getString(R.string.take_photo)) {
                    // Constant.REQUEST_IMAGE_PROFILE must differ from REQUEST_GALLERY, or
                    // onActivityResult cannot tell the two results apart.
                    dispatchTakePictureIntent(Constant.REQUEST_IMAGE_PROFILE)
                } else if (options[which] == getString(R.string.choose_from_gallery)) {
                    choosePhotoFromGallary()
                } else if (options[which] == getString(R.string.cancle)) {
                    dialog.dismiss()
                }
            }
            myAlertDialog.show()
        } catch (e: Exception) {

        }
    }
    /**
     * Reads the stored profile values and fills the views; empty or missing values leave the view
     * showing what it already had.
     */
    private fun setDataToProfile() {
        try {
            val activity = activity
            if (activity != null) {
                val userMobileNo = PreferenceHelper.getOrCreateInstance(activity)
                    .getValueString(Constant.DRIVER_MOBILE_NO)
                val userDlNo = PreferenceHelper.getOrCreateInstance(activity)
                    .getValueString(Constant.DRIVER_DL_NO)
                val userAddress = PreferenceHelper.getOrCreateInstance(activity)
                    .getValueString(Constant.DRIVER_ADDRESS)
                val userName = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.USERNAME)
                val profileImagePath = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.DRIVER_PHOTO_PATH)
                val isDriverVerified = PreferenceHelper.getOrCreateInstance(activity).getValueBoolien(Constant.DRIVER_IS_VERIFIED, false)
                val drivertype = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.DRIVERTYPE)
                val currentROle = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.DRIVERROLE)
                val isRegistrationDone = PreferenceHelper.getOrCreateInstance(activity).getValueBoolien(Constant.ISREGISTRATIONDONE, false)
                val tokenExpiretime = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.AUTH_TOKEN_EXPIRY_TIME)
                val licenceFrontUrl = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.LICENCE_FRONT_URL)
                val licenceBackUrl = PreferenceHelper.getOrCreateInstance(activity).getValueString(Constant.LICENCE_BACK_URL)
                // Read through requireContext, which throws when detached; the outer catch absorbs
                // that and the rest of the refresh is skipped.
                val licenceExpDate = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.DRIVER_DL_EXP)

                // Blank names are skipped, so the layout text stays rather than being cleared.
                if (userName != null && !userName.isEmpty()) {
                    name_textView.text = userName
                }

                // Both role labels always show the first entry of Utils.getRolesList, whatever
                // role is stored.
                textView_user_role.text = getString(R.string.role) + " - " +
                        Utils.getRolesList(requireActivity()).get(0)
                current_role.text = Utils.getRolesList(requireActivity()).get(0)
                if (userMobileNo != null && !userMobileNo.isEmpty()) {
                    textView_user_mobileno.text = userMobileNo
                }
                if (licenceExpDate != null && !licenceExpDate.isEmpty()) {
                    textView_expiry_date.text = licenceExpDate
                }



                // Glide loads the stored photo path with the profile avatar as the image options'
                // drawable; a missing path keeps the current image.
                if (profileImagePath != null && !profileImagePath.isEmpty()) {
                    Glide.with(activity)
                        .load(profileImagePath)
                        .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.profile_avtar))
                        .into(user_profile_image)
                }
                // Licence sides use the id card drawable in the same way.
                if (licenceFrontUrl != null && !licenceFrontUrl.isEmpty()) {
                    Glide.with(activity)
                            .load(licenceFrontUrl)
                            .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.id_card))
                            .into(licenceFrontImg)
                }
                if (licenceBackUrl != null && !licenceBackUrl.isEmpty()) {
                    Glide.with(activity)
                            .load(licenceBackUrl)
                            .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.id_card))
                            .into(licenceBackImg)
                }


            }
        } catch (e: Exception) {

        }
    }
    /**
     * Decodes currentProfilePhotoPath downscaled to the view's size, shows it, and saves the path
     * as DRIVER_PHOTO_PATH, so setDataToProfile shows the same photo later.
     */
    private fun setPic(mImageView: ImageView) {
        try {
            // Get the dimensions of the View
            val targetW: Int = mImageView.width
            val targetH: Int = mImageView.height

            // First pass reads only the image size; the second pass decodes pixels at a reduced
            // size.
            val bmOptions = BitmapFactory.Options().apply {
                try {
                    // Get the dimensions of the bitmap
                    inJustDecodeBounds = true

                    BitmapFactory.decodeFile(currentProfilePhotoPath, this)

                    // Example: a 4000x3000 photo in a 400x300 view gives min(10, 10) = 10, kept at
                    // least 1. A view not yet laid out reports zero width, the division throws,
                    // the catch keeps inJustDecodeBounds true, and the decode below returns null.
                    val photoW: Int = outWidth
                    val photoH: Int = outHeight

                    // Determine how much to scale down the image
                    val scaleFactor: Int = Math.max(1, Math.min(photoW / targetW, photoH / targetH))

                    // Decode the image file into a Bitmap sized to fill the view
                    inJustDecodeBounds = false
                    // Sample size N decodes roughly one pixel in N along each side, cutting memory
                    // use.
                    inSampleSize = scaleFactor
                    inPurgeable = true
                } catch (e: Exception) {

                }
            }
            // Null when the file cannot be decoded, in which case the image view keeps its current
            // picture.
            BitmapFactory.decodeFile(currentProfilePhotoPath, bmOptions)?.also { bitmap ->
                mImageView.setImageBitmap(bitmap)
            }
            // The path is stored even when decoding returned null.
            if (context != null) {
                PreferenceHelper.getOrCreateInstance(context!!)
                        .save(Constant.DRIVER_PHOTO_PATH, "" + currentProfilePhotoPath)
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Opens the gallery picker; its result comes back under REQUEST_GALLERY.
     */
    fun choosePhotoFromGallary() {
        try {
            val pickPhoto =  Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(pickPhoto, REQUEST_GALLERY)
        } catch (e: Exception) {

        }
    }
    /**
     * Camera results count only with RESULT_OK since the image is already on disk; gallery results
     * count whenever data is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constant.REQUEST_IMAGE_PROFILE && resultCode == Activity.RESULT_OK) {
            setPic(user_profile_image)
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // Copies the picked image into a new app-owned file so setPic and later loads use a
            // local path instead of the content URI.
            try {
                val selectedImage: Uri? = data.data
                var bitmap =
                    MediaStore.Images.Media.getBitmap(activity?.contentResolver, selectedImage)
                try {
                    // If creation fails, the previous path stays in currentProfilePhotoPath and is
                    // written to below.
                    createImageFile()
                } catch (ex: Exception) {

                }
                try {
                    // Opening the stream replaces whatever the file held.
                    val out = FileOutputStream(currentProfilePhotoPath)
                    try {
                        // Quality 100 is the highest JPEG quality setting; the stream is flushed
                        // before setPic reads the file back.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                        setPic(user_profile_image)
                    } catch (ex: Exception) {

                    } finally {
                        out.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the registration form for the chosen role: index 1 of Utils.getRolesList opens
     * external driver registration, index 2 opens transporter registration, and any other value
     * leaves the screen as it is.
     */
    fun goToChangeRoleScreen(){
        val isfromWorkingDriver = Bundle()
        isfromWorkingDriver.putString("ComeFrom", "ExternalDriverProfileScreen")
            val role = roleSelectionViewModel.role
            if (role == Utils.getRolesList(requireActivity()).get(1)) {
                val navController = findNavController()
                navController.navigate(R.id.externalDriverRegistrationFragment, isfromWorkingDriver)

            } else if (role == Utils.getRolesList(requireActivity()).get(2)) {
                val navController = findNavController()
                navController.navigate(R.id.externalTransporterRegistrationFragment, isfromWorkingDriver)

            }

    }

    /**
     * Opens the shared registration form, tagged with ComeFrom so it knows this screen opened it.
     */
    fun goToEditRegistration(){
        val isfromWorkingDriver = Bundle()
        isfromWorkingDriver.putString("ComeFrom", "ExternalDriverProfileScreen")
        val navController = findNavController()
        if(navController!=null){
            navController.navigate(R.id.registrationFragment, isfromWorkingDriver)
        }
    }

}
