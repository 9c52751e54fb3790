/*
 * Shows the signed-in driver's profile from stored preferences and lets the driver change the
 * photo, theme and language, open the policy pages and sign out. onCreateView binds the views,
 * wires the click and theme listeners, then calls setDataToProfile and setCurrnetThemeStatus;
 * onResume calls setDataToProfile again, so the screen picks up values saved while another screen
 * was in front. A photo change runs from the camera icon through checkPermissionaAddProfile and
 * selectImage, then into the camera or gallery intent, and comes back in onActivityResult. Both
 * photo paths share currentProfilePhotoPath: createImageFile sets it, and setPic decodes that file
 * into the image view and stores the path in preferences.
 */
package com.ralsazo.driverapp.fragments.dashboard

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.fragments.login.SignOututDialogFragment
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ProfileViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min

/**
 * The view fields below are lateinit and assigned only in onCreateView, so any method that touches
 * them, such as setDataToProfile or setCurrnetThemeStatus, must not run before the view has been
 * created.
 */
class ProfileFragment : Fragment() {


    private lateinit var profileViewModel: ProfileViewModel
    lateinit var root: View
    lateinit var change_lang: RelativeLayout
    lateinit var privicy_policy: RelativeLayout
    lateinit var terms_of_use: RelativeLayout
    lateinit var disclaimer: RelativeLayout

    lateinit var sign_out: RelativeLayout
    lateinit var change_lang_arrow: ImageView

    /**
     * Exactly one of these two cards is visible after setDataToProfile: the temporary card for an
     * unregistered temporary driver, the permanent card for everyone else.
     */
    lateinit var card_register_laout_temp: CardView
    lateinit var card_register_register_laout_permant: CardView
    lateinit var txt_msgfortemp: TextView
    lateinit var button_register: Button

    lateinit var capture_profile_img: ImageView
    lateinit var user_profile_image: ImageView
    lateinit var radioGroupTheme: RadioGroup
    lateinit var name_textView: TextView
    lateinit var textView_user_mobileno: TextView
    lateinit var textView_dl_no: TextView
    lateinit var text_app_version: TextView
    lateinit var textView_driver_address: TextView
    lateinit var textView_is_verrfied: TextView
    lateinit var textView_user_email: TextView

    /**
     * Requests the permissions the photo picker needs, then opens it. On API 30 and up only CAMERA
     * is requested, matching createImageFile, which there writes into the app's cache directory.
     * On API 23 to 29 the storage permissions are requested as well, because the file goes under
     * the external files directory. Below API 23 runtime checks do not apply, so the picker opens
     * directly.
     */
    private fun checkPermissionaAddProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var permissions = arrayOf(
                Manifest.permission.CAMERA
            )
            var rationale =
                getString(R.string.ask_permission)
            var options =
                Permissions.Options().setRationaleDialogTitle(getString(R.string.txt_info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(
                context, permissions,
                rationale,
                options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        // The permission answer can arrive after the fragment has detached, in
                        // which case context is null and the picker is not shown.
                        context?.let { selectImage(it) }
                    }

                    // Only the library's default denial handling runs; the picker stays closed.
                    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String?>?) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            var rationale =
                getString(R.string.ask_permission)
            var options =
                Permissions.Options().setRationaleDialogTitle(getString(R.string.txt_info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(
                context, permissions,
                rationale,
                options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        context?.let { selectImage(it) }
                    }

                    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String?>?) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else {
            context?.let { selectImage(it) }
        }
    }

    /**
     * Creates an empty .jpg with a unique generated name and records its absolute path in
     * currentProfilePhotoPath. The camera writes into that file and setPic later reads it.
     * Failures surface as IOException, which both callers catch. If context is null the directory
     * argument is null, and createTempFile then falls back to the system temporary directory.
     */
    private fun createImageFile(): File {
        val imageFileName = Utils.getDateTime()
        val image: File

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            image = File.createTempFile(
                "profile_image",  /* prefix */
                ".jpg",  /* suffix */
                context?.cacheDir /* directory */
            )
            currentProfilePhotoPath = image.absolutePath
        } else {
            image = File.createTempFile(
                "profile_image",  /* prefix */
                ".jpg",  /* suffix */
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
            )
            currentProfilePhotoPath = image.absolutePath
        }
        return image
    }

    /**
     * Does nothing if no installed app handles the capture intent or if the file cannot be
     * created. The camera receives a FileProvider content URI as EXTRA_OUTPUT and writes the full
     * image into the file. For that reason the camera branch of onActivityResult reads the file by
     * its path instead of the returned intent. getUriForFile throws if no provider with this
     * authority covers the file; that exception is swallowed, and the camera is then not launched.
     */
    private fun dispatchTakePictureIntent(requestCode: Int) {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(context?.packageManager!!)?.also {
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    context?.let { context ->
                        try {
                            val photoURI: Uri = FileProvider.getUriForFile(
                                context, "com.ralsazo.driverapp.fileprovider", it
                            )
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            startActivityForResult(takePictureIntent, requestCode)
                        } catch (ex: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the translucent status bar and lets the window draw the system bar background itself.
     * It then gives the support action bar a white background and sets the title. It runs on every
     * onCreateView. The !! cast requires the host to be an AppCompatActivity.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var supportActionBar = (activity as AppCompatActivity?)!!.getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        }
        setToolbarTitle()
    }


    /**
     * Empty until createImageFile runs or onCreate restores a saved value. It is the single
     * handoff between file creation, the camera or gallery result, and setPic.
     */
    var currentProfilePhotoPath: String = ""
    /**
     * The click handler picks a branch by comparing the tapped label with the same string
     * resources used to build the list. This only works while the three labels are distinct.
     * Cancel just dismisses the dialog, and any exception while building the dialog means no
     * dialog is shown.
     */
    private fun selectImage(context: Context) {
        try {
            val options = arrayOf<CharSequence?>(
                getString(R.string.take_photo),
                getString(R.string.choose_from_gallery),
                getString(R.string.cancle)
            )
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.txt_add_photo))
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

    /**
     * Reads the driver's stored fields through PreferenceHelper and fills the views. A text field
     * whose stored value is null or empty keeps whatever text it already had. The whole body sits
     * inside one try, so an exception partway through leaves the screen partly filled.
     */
    private fun setDataToProfile() {
        try {
            activity?.let {
                var mobileno =
                    PreferenceHelper.getInstance(it).getValueString(Constant.DRIVER_MOBILE_NO)
                var dlno =
                    PreferenceHelper.getInstance(it).getValueString(Constant.DRIVER_DL_NO)
                var address =
                    PreferenceHelper.getInstance(it).getValueString(Constant.DRIVER_ADDRESS)
                var user_name =
                    PreferenceHelper.getInstance(it).getValueString(Constant.USERNAME)
                var driverPhotoPath: String? =
                    PreferenceHelper.getInstance(it).getValueString(Constant.DRIVER_PHOTO_PATH)

                var is_vrified = PreferenceHelper.getInstance(it)
                    .getValueBoolien(Constant.DRIVER_IS_VERIFIED, false)

                var drivertype =
                    PreferenceHelper.getInstance(it).getValueString(Constant.DRIVERTYPE)
                var is_cimmingFromAdmin =
                    PreferenceHelper.getInstance(it)
                        .getValueBoolien(Constant.ISREGISTRATIONDONE, false)

                var tempUser_AuthTokenExpiredTime =
                    PreferenceHelper.getInstance(it)
                        .getValueString(Constant.AUTH_TOKEN_EXPIRY_TIME)


                // A driver whose type equals Constant.TEMPORARY_DRIVER and whose
                // ISREGISTRATIONDONE flag is false gets the temporary card. Once that flag is
                // true, the same driver gets the permanent card with details and photo upload.
                if (drivertype == Constant.TEMPORARY_DRIVER && !is_cimmingFromAdmin) {
                    card_register_laout_temp.setVisibility(View.VISIBLE)
                    card_register_register_laout_permant.setVisibility(View.GONE)
                    button_register.setOnClickListener(View.OnClickListener {
                        var intent = Intent(context, RegisterActivity::class.java)
                        intent.putExtra("isTemp", "from_profile")
                        startActivity(intent)

                    })

                    // The day count shown is 15 when no expiry time is stored. Otherwise it comes
                    // from Utils.getDaysToLogoutTempUser, and any negative result is shown as 1: a
                    // result of -2 shows 1, 0 shows 0 and 5 shows 5.
                    if (tempUser_AuthTokenExpiredTime == null || tempUser_AuthTokenExpiredTime!!.isEmpty()) {
                        txt_msgfortemp.setText(
                            getString(
                                R.string.profile_fragment_temp_driver_mg,
                                "15"
                            )
                        )
                    } else {
                        var tempTime =
                            Utils.getDaysToLogoutTempUser(tempUser_AuthTokenExpiredTime)
                        // set days to logout
                        if (tempTime >= 0)
                            txt_msgfortemp.setText(
                                getString(
                                    R.string.profile_fragment_temp_driver_mg,
                                    tempTime.toString()
                                )
                            )
                        else
                            txt_msgfortemp.setText(
                                getString(
                                    R.string.profile_fragment_temp_driver_mg,
                                    "1"
                                )
                            )
                    }
                } else {
                    card_register_laout_temp.setVisibility(View.GONE)
                    card_register_register_laout_permant.setVisibility(View.VISIBLE)


                    // Photo upload is only wired in this branch. The click starts the permission
                    // check and then logs the upload analytics event.
                    capture_profile_img.setOnClickListener {
                        checkPermissionaAddProfile()
                        //send analytics
                        Utils.AnalyticsLog(
                            requireContext(),
                            Constant.F_A_PIC_UPLOAD
                        )
                    }


                    // The not-verified branch sets only the text, so that label keeps its layout
                    // color.
                    if (is_vrified) {
                        textView_is_verrfied.setText(getString(R.string.txt_verified))
                        textView_is_verrfied.setTextColor(Color.parseColor("#00a651"))
                    } else {
                        textView_is_verrfied.setText(getString(R.string.txt_not_verified))
                    }


                    if (user_name != null && !user_name.isEmpty()) {
                        name_textView.setText(user_name)
                    }

                    if (mobileno != null && !mobileno.isEmpty()) {
                        textView_user_mobileno.setText("" + mobileno)
                    }

                    if (dlno != null && !dlno.isEmpty()) {
                        textView_dl_no.setText("" + dlno)
                    }



                    if (address != null && !address.isEmpty()) {
                        textView_driver_address.setText("" + address)
                    }
                    //set Driver Photo
                    if (driverPhotoPath != null && !driverPhotoPath.isEmpty()) {
                        val requestOptions = RequestOptions()
                        requestOptions.placeholder(R.drawable.ic_account_circle)
                        requestOptions.error(R.drawable.ic_account_circle)

                        var urlpath: String? = driverPhotoPath
                        Glide.with(it).load(urlpath).apply(requestOptions)
                            .into(user_profile_image)

                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Decodes currentProfilePhotoPath at a reduced size that fits the view, shows it, and saves
     * the path as DRIVER_PHOTO_PATH for later setDataToProfile calls. The first decode, with
     * inJustDecodeBounds set, reads only the dimensions. The sample size is the smaller of the
     * width and height ratios, but at least 1. For example, a 4000x3000 photo in a 200x150 view
     * gives min(20, 20) = 20, and a 100x100 photo gives max(1, 0) = 1.
     */
    private fun setPic(image_view: ImageView) {
        try {
            // Get the dimensions of the View
            val targetW: Int = image_view.width
            val targetH: Int = image_view.height

            val bmOptions = BitmapFactory.Options().apply {
                try {
                    // Get the dimensions of the bitmap
                    inJustDecodeBounds = true
                    // Determine how much to scale down the image
                    BitmapFactory.decodeFile(currentProfilePhotoPath, this)
                    val photoW: Int = outWidth
                    val photoH: Int = outHeight
                    // If the view has not been laid out, targetW or targetH is 0 and this division
                    // throws. The inner catch then leaves inJustDecodeBounds true, so the next
                    // decode returns no bitmap and the view is not updated.
                    val scaleFactor: Int = max(1, min(photoW / targetW, photoH / targetH))
                    // Decode the image file into a Bitmap sized to fill the view
                    inJustDecodeBounds = false
                    inSampleSize = scaleFactor
                    inPurgeable = true
                } catch (e: Exception) {
                }

            }
            BitmapFactory.decodeFile(currentProfilePhotoPath, bmOptions)?.also { bitmap ->
                image_view.setImageBitmap(bitmap)
            }
            // The path is saved whether or not the decode produced a bitmap.
            context?.let {
                PreferenceHelper.getInstance(it)
                    .save(Constant.DRIVER_PHOTO_PATH, "" + currentProfilePhotoPath)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the system picker for images in shared storage. onActivityResult handles the result
     * under REQUEST_GALLERY.
     */
    fun choosePhotoFromGallary() {
        try {
            val galleryIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )

            startActivityForResult(galleryIntent, REQUEST_GALLERY)
        } catch (e: Exception) {
        }
    }

    /**
     * Must differ from Constant.REQUEST_IMAGE_PROFILE, because the camera branch is checked first.
     */
    private val REQUEST_GALLERY = 100
    /**
     * The camera branch requires RESULT_OK, since the photo is already in the file named by
     * currentProfilePhotoPath. The gallery branch instead needs returned data, because it must
     * read the picked URI. The gallery branch loads the full bitmap, makes a new file, writes the
     * bitmap into it as JPEG at quality 100, and then reuses setPic to downsample it and store the
     * path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constant.REQUEST_IMAGE_PROFILE && resultCode == Activity.RESULT_OK) {
            setPic(user_profile_image)
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            try {
                // Get the Uri of the selected file
                val uri: Uri? = data.data
                val bitmap: Bitmap
                try {
                    bitmap =
                        MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Returning here leaves both the shown photo and the stored path unchanged.
                    return
                }
                try {
                    // This must run before the FileOutputStream below, because it sets the path
                    // that stream opens. If it fails, the path still names the previous file, or
                    // is empty, in which case opening the stream throws and the IOException
                    // handler catches it.
                    createImageFile()
                } catch (e: Exception) {
                }

                try {
                    // Create new file to save image
                    val out = FileOutputStream(
                        currentProfilePhotoPath
                    )
                    try {
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            out
                        )
                        out.flush()
                        // Called after flush so the file is fully written before setPic decodes
                        // it.
                        user_profile_image?.let { setPic(it) }
                    } catch (e: Exception) {
                    } finally {
                        // Closes the stream whether or not compress succeeded.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the model to this fragment.
        profileViewModel =
            ViewModelProvider(this).get(ProfileViewModel::class.java)
        root = inflater.inflate(R.layout.fragment_profile, container, false)

        manageStatusBar()
        change_lang = root.findViewById(R.id.text_change_lang)
        privicy_policy = root.findViewById(R.id.text_privicy_policy)
        terms_of_use = root.findViewById(R.id.text_terms_of_use)
        disclaimer = root.findViewById(R.id.text_disclaimer)
        sign_out = root.findViewById(R.id.text_sign_out)
        change_lang_arrow = root.findViewById(R.id.change_lang_arrow)

        card_register_laout_temp = root.findViewById(R.id.register_laout_temp)
        txt_msgfortemp = root.findViewById(R.id.txt_msgfortemp)
        card_register_register_laout_permant =
            root.findViewById(R.id.register_laout_permant)
        button_register = root.findViewById(R.id.button_register)

        name_textView = root.findViewById(R.id.name_textView)
        textView_user_mobileno = root.findViewById(R.id.textView_user_mobileno)
        textView_dl_no = root.findViewById(R.id.textView_dl_no)
        textView_driver_address = root.findViewById(R.id.textView_driver_address)
        textView_is_verrfied = root.findViewById(R.id.is_verrfied)
        textView_user_email = root.findViewById(R.id.textView_user_email)
        user_profile_image = root.findViewById(R.id.user_profile_image)
        capture_profile_img = root.findViewById(R.id.capture_profile_img)
        radioGroupTheme = root.findViewById(R.id.rg_theme)
        text_app_version = root.findViewById(R.id.txt_app_version)


        // The language row and its arrow both open the language screen.
        change_lang.setOnClickListener(View.OnClickListener {
            selectLanguage()
        })
        change_lang_arrow.setOnClickListener(View.OnClickListener {
            selectLanguage()
        })
        privicy_policy.setOnClickListener(View.OnClickListener {
            // Each destination ID must be reachable from the current navigation graph, or navigate
            // throws IllegalArgumentException.
            findNavController().navigate(R.id.privicy_policy_dest)
        })
        terms_of_use.setOnClickListener(View.OnClickListener {
            findNavController().navigate(R.id.terms_of_use_dest)
        })
        disclaimer.setOnClickListener(View.OnClickListener {
            findNavController().navigate(R.id.disclaimer_dest)
        })

        // Only opens the confirmation dialog; no sign-out work happens in this listener.
        sign_out.setOnClickListener(View.OnClickListener {
            showsignOututDialogFragment()

        })

        // The radio buttons map to the mode values 2 (dark), 1 (light) and 4 (follow the system)
        // that Utils.setDarkLightMode takes.
        // setCurrnetThemeStatus maps stored values back to a button.
        radioGroupTheme.setOnCheckedChangeListener { group, i ->
            val rb = group.findViewById<View>(i) as RadioButton
            val isChecked = rb.isChecked
            when (i) {
                R.id.rbdark -> {
                    if (isChecked && context != null) {
                        context?.let { Utils.setDarkLightMode(it, 2) }
                    }
                }
                R.id.rblight -> {
                    if (isChecked) {
                        context?.let { Utils.setDarkLightMode(it, 1) }
                    }
                }
                R.id.rbsystemdefault -> {
                    if (isChecked) {
                        context?.let {
                            Utils.setDarkLightMode(
                                it,
                                4
                            )
                        }
                    }
                }
            }
        }
        // These run after the theme listener is attached. When setCurrnetThemeStatus checks a
        // different button, the listener fires and reapplies the stored mode through
        // Utils.setDarkLightMode.
        setDataToProfile()
        setCurrnetThemeStatus()
        // The label is the app name followed by a fixed version text.
        text_app_version.text = getString(R.string.app_name) + " " + "Version 2.0.5"


        //open profile tab
        Utils.AnalyticsLog(
            requireContext(),
            Constant.F_A_PROFILE_TAB
        )
        return root
    }

    /**
     * Restores the photo path before any result arrives, so a camera result delivered after the
     * fragment is recreated still decodes the file the camera wrote.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("currentProfilePhotoPath")?.let {
            currentProfilePhotoPath = it
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads back.
        outState.putString("currentProfilePhotoPath", currentProfilePhotoPath)
    }

    override fun onPause() {
        super.onPause()
        Utils.println("Profile Fragmnet onPause")
    }

    override fun onResume() {
        super.onResume()
        // Returning from RegisterActivity or LanguageActivity, both started from this fragment,
        // resumes it. This reload then shows any values those screens saved.
        setDataToProfile()
        Utils.println("Profile Fragmnet onResume")
    }

    /**
     * Opens the language screen with a "screen" extra of "Dashboard".
     */
    fun selectLanguage() {
        val intent = Intent(activity, LanguageActivity::class.java)
        intent.putExtra("screen", "Dashboard")
        startActivity(intent)
    }

    /**
     * Reads the stored THEME_TYPE integer and checks the matching radio button. It needs
     * radioGroupTheme, so it must run after onCreateView binds the views.
     */
    fun setCurrnetThemeStatus() {
        context?.let {
            var isdarkmode = PreferenceHelper.getInstance(it)!!.getValueInt(Constant.THEME_TYPE)
            Utils.println("setCurrnetThemeStatus " + isdarkmode)
            // Stored 0 and 4 both select system default, and 1 selects light. 3 leaves the group
            // as it is, and any other value, including the 2 written by the dark button, selects
            // dark.
            when (isdarkmode) {
                0, 4 -> {
                    radioGroupTheme.check(R.id.rbsystemdefault)
                }
                1 -> {
                    radioGroupTheme.check(R.id.rblight)
                }
                3 -> {
                    // this value leaves the selection unchanged
                }
                else -> {
                    radioGroupTheme.check(R.id.rbdark)
                }
            }
        }
    }

    /**
     * The title is set only when the host is DashbordActivity or LoadListingActivity; any other
     * host keeps its current title.
     */
    fun setToolbarTitle() {
        activity?.let {
            if (activity is DashbordActivity) {
                var dashbordActivity = activity as DashbordActivity?
                dashbordActivity?.setToolbarTitle(getString(R.string.profile))
            } else if (activity is LoadListingActivity) {
                var loadListingActivity = activity as LoadListingActivity?
                loadListingActivity?.setToolbarTitle(getString(R.string.profile))
            }

        }

    }

    /**
     * Shows the sign-out dialog on the activity's fragment manager under the tag "dialog". Nothing
     * happens if the fragment is detached.
     */
    fun showsignOututDialogFragment() {
        activity?.let {
            var dialogfram = SignOututDialogFragment.newInstance()
            dialogfram.show(it.supportFragmentManager, "dialog")
        }
    }

    /**
     * Steps in order: stop the service with Actions.STOP, save IS_LOGED_IN as false, clear the
     * shared preferences and offline invoices, finish every activity in this task's affinity, then
     * open the splash screen. Each step that needs a context or activity is skipped if the
     * fragment is detached.
     */
    fun signOut() {
        context?.let {
            Utils.stopService(it, Actions.STOP)
        }
        var intent = Intent(activity, SpalshActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity?.let {
            activity?.let { it1 ->
                PreferenceHelper.getInstance(it1)!!.save(Constant.IS_LOGED_IN, false)
            }
            Utils.clearSharedPref(it)
            Utils.clearOfflineInvoice(it)
        }
        activity?.finishAffinity()
        startActivity(intent)
    }


}
