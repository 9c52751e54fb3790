/*
 * Collects a driver's name, license expiry date and front and back license photos, then sends them
 * through RegisterViewModel, or lets the driver skip registration. A photo click runs
 * checkPermissionaAddProfile, then selectImage's dialog, which starts the camera or gallery with
 * one of four request codes; onActivityResult turns the result into a compressed file and stores
 * its path in front_PhotoPath or back_PhotoPath. currentPhotoPath is shared state: createImageFile
 * sets it before a capture or gallery copy, and setPic and the compressor read it afterward. After
 * a successful registration or a skip, goToUserGuideFragment picks the next screen from the
 * from_screen argument and a stored login flag.
 */
package com.ralsazo.driverapp.fragments.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.fragments.guide.UserGuideFragment
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.RegisterViewModel

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Navigation casts the host activity to RegisterActivity, so the fragment expects to be shown
 * inside that activity.
 */
class RegisterFragment: Fragment() {
    lateinit var progressBar: ProgressBar
    /**
     * Shows the expiry date as formatted by selectDate; an empty value blocks the register click.
     */
    private lateinit var edt_register_exp_date: TextView
    private lateinit var lic_image_front: ImageView
    private lateinit var lic_image_back: ImageView
    /**
     * Path of the newest file made by createImageFile, or "" after a failed gallery copy; reading
     * it before the first assignment throws, which the try blocks around each reader catch.
     */
    lateinit var currentPhotoPath: String
    /**
     * Records which license side the driver last chose in selectImage.
     */
    var isFronImage = false
    /**
     * Refreshed in goToNextScreen from the stored ISLOGEDIN_SERVER flag; true sends the driver to
     * the dashboard instead of the user guide.
     */
    var isSkeep: Boolean = false
    /**
     * Paths of the compressed front and back photos; each stays "" until a photo for that side is
     * processed, and both must be non-empty before the register click submits.
     */
    var front_PhotoPath = ""
    var back_PhotoPath = ""
    /**
     * Read from the arguments in onCreate; the value "from_profile" hides the skip option and
     * makes a finished registration go back instead of forward.
     */
    var from_screen: String? = ""

    companion object {
        /**
         * Stores the flag under the "from_screen" key, which onCreate reads back into from_screen.
         */
        fun newInstance(flag: String): RegisterFragment {
            val fragment = RegisterFragment()
            val args = Bundle()
            args.putString("from_screen", flag)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Requests only CAMERA on API 30 and above, where createImageFile writes into the app cache
     * dir; API 23 to 29 also asks for storage access, as files go to the external files dir and
     * the gallery is read; below API 23 no runtime request is made and the dialog opens at once.
     * On denial only the library's default handling runs and both photo paths stay as they were.
     */
    private fun checkPermissionaAddProfile(isFronImage: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val permissions = Permissions.Options()
                .setRationaleDialogTitle(getString(2131886124))
                .setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(
                context, arrayOf(Manifest.permission.CAMERA),
                getString(R.string.ask_permission), permissions,
                object : PermissionHandler() {
                    override fun onGranted() {
                        // The parameter shadows the field; selectImage copies it into the field
                        // when the dialog opens.
                        context?.let { selectImage(isFronImage, it) }
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: ArrayList<String?>
                    ) {
                        super.onDenied(context, deniedPermissions)

                    }
                })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = Permissions.Options()
                .setRationaleDialogTitle(getString(2131886124))
                .setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(
                context, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                getString(R.string.ask_permission), permissions,
                object : PermissionHandler() {
                    override fun onGranted() {
                        context?.let { selectImage(isFronImage, it) }
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: ArrayList<String?>
                    ) {
                        super.onDenied(context, deniedPermissions)

                    }
                })
        } else {
            context?.let { selectImage(isFronImage, it) }
        }
    }

    /**
     * Makes a unique file named "JPEG_" + timestamp + "_" + random digits + ".jpg" and points
     * currentPhotoPath at it, a side effect that dispatchTakePictureIntent and setPicFromGal
     * depend on. If context is null, storageDir is null and createTempFile falls back to the
     * system temp directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = Utils.getDateTime()
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File?
        if (Build.VERSION.SDK_INT >= 30) {
            storageDir = context?.cacheDir
        } else {
            storageDir =
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)

        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Does nothing when no camera app can handle the intent or the file cannot be created. The
     * camera writes the full-size image straight to the file passed as EXTRA_OUTPUT, so
     * onActivityResult reads it through currentPhotoPath rather than from the result intent.
     */
    private fun dispatchTakePictureIntent(requestCode: Int) {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(context!!.packageManager)?.also {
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
                        // getUriForFile throws IllegalArgumentException unless a FileProvider is
                        // declared with this exact authority and the file's directory is covered
                        // by its paths.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            ctx,
                            "com.ralsazo.driverapp.fileprovider",
                            it
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        try {
                            // A failure to launch is dropped silently, and the new empty file
                            // stays in storage.
                            startActivityForResult(takePictureIntent, requestCode)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the translucent flag and adding the system-bar-backgrounds flag lets the window
     * paint its own status bar color; Utils then sets the status bar text color. requireActivity
     * throws if the fragment is not attached, so this runs from onCreateView.
     */
    private fun manageStatusBar() {
        // Get the Window
        val window = requireActivity().window

        // Clear FLAG_TRANSLUCENT_STATUS flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to draw background for the status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        context?.let { Utils.setStatusTextColor(it, window) }
    }

    /**
     * Shows the progress bar, asks the view model to report the skip, and on any emitted value
     * hides the bar, logs analytics and navigates; the emitted value is not inspected. The
     * observer is registered with observeForever, so it is not tied to the fragment's lifecycle.
     */
    fun callRegistrationSkipped() {
        progressBar.visibility = View.VISIBLE
        val registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        registerViewModel.sendAlartRegistrationSkipped().observeForever {
            try {
                progressBar.visibility = View.GONE
                if (context != null)
                    Utils.AnalyticsLog(requireContext(), Constant.F_A_REGISTRATION_SKIP)

                goToUserGuideFragment()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * ACTION_PICK over external images returns the chosen image's content URI in the result
     * intent's data, which setPicFromGal reads.
     */
    fun choosePhotoFromGallary(requestGallery: Int) {
        try {
            val pickPhoto = @Suppress("DEPRECATION")Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(pickPhoto, requestGallery)
        } catch (e: Exception) {
        }
    }

    /**
     * If context is null the flag keeps its previous value, false by default. Any exception, for
     * example a failed cast of the host activity, falls back to the dashboard.
     */
    fun goToNextScreen(){
        try {
            if (context != null)
                isSkeep =
                    PreferenceHelper.getInstance(requireContext())
                        .getValueBoolien(Constant.ISLOGEDIN_SERVER, false)
            if (isSkeep) {
                startDashboardActivity()
            } else {
                if (activity != null)
                    (activity as RegisterActivity?)!!.replaceFragment(
                        UserGuideFragment.newInstance(),
                        "UserGuideFragment"
                    )
            }
        } catch (e: java.lang.Exception) {
            startDashboardActivity()
        }
    }

    /**
     * Three outcomes: "from_profile" pops back to the previous screen, any other non-empty value
     * defers to goToNextScreen and its login flag, and a null or empty value always opens the user
     * guide.
     */
    fun goToUserGuideFragment() {
        if (!from_screen.isNullOrEmpty()) {
            if (from_screen.equals("from_profile")) {
                activity?.onBackPressed()
            } else {
                goToNextScreen()
            }
        } else {
            if (activity != null)
                (activity as RegisterActivity?)!!.replaceFragment(UserGuideFragment.newInstance(),"UserGuideFragment")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Camera results compress the file at currentPhotoPath and store the compressed path, while
     * the preview is decoded from the uncompressed original. Gallery results first copy the picked
     * image into a new file through setPicFromGal. Cancelled or unknown results change nothing and
     * only reach the logging below; any exception is swallowed and the earlier path for that side
     * is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            if (requestCode == Constant.REQUEST_IMAGE_CAPTURE_FRONT && resultCode == Activity.RESULT_OK) {
                val file =
                    Compressor.getDefault(context).compressToFile(File(currentPhotoPath))
                front_PhotoPath = file.absolutePath
                setPic(lic_image_front)
            } else if (requestCode == Constant.REQUEST_IMAGE_CAPTURE_BACK && resultCode == Activity.RESULT_OK) {
                val file =
                    Compressor.getDefault(context).compressToFile(File(currentPhotoPath))
                back_PhotoPath = file.absolutePath
                setPic(lic_image_back)
            } else if (requestCode == Constant.REQUEST_IMAGE_GALLERY_FRONT && resultCode == Activity.RESULT_OK) {
                setPicFromGal(lic_image_front, data!!)
                // setPicFromGal clears currentPhotoPath when reading or saving the image fails, so
                // returning here keeps the side's earlier path.
                if (currentPhotoPath.isEmpty()) return
                val file =
                    Compressor.getDefault(context).compressToFile(File(currentPhotoPath))
                front_PhotoPath = file.absolutePath
            } else if (requestCode == Constant.REQUEST_IMAGE_GALLERY_BACK && resultCode == Activity.RESULT_OK) {
                setPicFromGal(lic_image_back, data!!)
                if (currentPhotoPath.isEmpty()) return
                val file =
                    Compressor.getDefault(context).compressToFile(File(currentPhotoPath))
                back_PhotoPath = file.absolutePath
            }
            // Logs sizes in whole kilobytes by integer division, e.g. 250000 bytes / 1024 = 244;
            // an empty path gives a File whose length is 0.
            try {
                val file_front = File(front_PhotoPath)
                val file_back = File(back_PhotoPath)
                Utils.println("1-front_PhotoPath- " + front_PhotoPath + "   length - " + file_front.length() / 1024)
                Utils.println("1-back_PhotoPath- " + back_PhotoPath + "  length - " + file_back.length() / 1024)
                Utils.println(
                    "front photo  size - " + Utils.getFolderSizeLabel(
                        File(
                            front_PhotoPath
                        )
                    )
                )
                Utils.println(
                    "back photo size - " + Utils.getFolderSizeLabel(
                        File(
                            back_PhotoPath
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When the key is missing, getString returns null and toString turns it into the text
            // "null", which goToUserGuideFragment treats as non-empty and routes to
            // goToNextScreen.
            from_screen = it.getString("from_screen").toString()
        }
        // Restoring the paths lets a capture result delivered after the fragment is recreated
        // still find the photo file and keep already chosen photos.
        savedInstanceState?.let { state ->
            state.getString("currentPhotoPath")?.let { currentPhotoPath = it }
            front_PhotoPath = state.getString("front_PhotoPath", "")
            back_PhotoPath = state.getString("back_PhotoPath", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading an unassigned lateinit property throws, so the path is saved only once it has
        // been set.
        if (::currentPhotoPath.isInitialized) {
            outState.putString("currentPhotoPath", currentPhotoPath)
        }
        outState.putString("front_PhotoPath", front_PhotoPath)
        outState.putString("back_PhotoPath", back_PhotoPath)
    }

    /**
     * Shows the stored mobile number as the mobile label + ". " + number, and opens the same
     * permission-and-picker flow from each side's button and its image.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_register, container, false)
        manageStatusBar()
        Utils.AnalyticsLog(requireContext(), Constant.F_A_REGISTRATION)
        val edt_uname = rootView.findViewById<EditText>(R.id.editText_name)
        val edt_mobile = rootView.findViewById<EditText>(R.id.edt_register_mobile)
        val btn_front = rootView.findViewById<Button>(R.id.button_upload_front)
        val btn_back = rootView.findViewById<Button>(R.id.button_upload_back)
        val btn_register = rootView.findViewById<Button>(R.id.button_send_verification)
        val lbl_or = rootView.findViewById<TextView>(R.id.label_or)
        val lbl_skip = rootView.findViewById<TextView>(R.id.label_skip)
        edt_register_exp_date = rootView.findViewById(R.id.editText_register_exp_date)
        lic_image_front = rootView.findViewById(R.id.img_front_img)
        lic_image_back = rootView.findViewById(R.id.img_back_img)
        progressBar = rootView.findViewById(R.id.progressBar)
        context?.let {
            val mobileNo =
                PreferenceHelper.getInstance(it).getValueString(Constant.DRIVER_MOBILE_NO)
            edt_mobile.setText(getString(R.string.mobile) + ". " + mobileNo)
        }
        if (!from_screen.isNullOrEmpty()) {
            if (from_screen.equals("from_profile")) {
                lbl_skip.visibility = View.GONE
                lbl_or.visibility = View.GONE
            }
        }

        btn_front.setOnClickListener {
            checkPermissionaAddProfile(true)
        }
        btn_back.setOnClickListener {
            checkPermissionaAddProfile(false)
        }
        lic_image_front.setOnClickListener {
            checkPermissionaAddProfile(true)
        }
        lic_image_back.setOnClickListener {
            checkPermissionaAddProfile(false)
        }
        // Checks run in order (internet, name, expiry date, both photos) and the first failure
        // shows a toast and stops; only when all pass does registerDriver run.
        btn_register.setOnClickListener(View.OnClickListener {
            Utils.println("front_PhotoPath- $front_PhotoPath")
            Utils.println("back_PhotoPath- $back_PhotoPath")
            context?.let { context ->
                try {
                    if (!Utils.isInternetAvailable(context)) {
                        Utils.ShowToastStr(context, getString(R.string.no_internet))
                        return@OnClickListener
                    }
                    // The name is trimmed, so a name of only spaces counts as empty; the expiry
                    // text is set only by the date picker.
                    val driverNmae = edt_uname.text.toString().trim()
                    val expDate =
                        edt_register_exp_date.text.toString()
                    if (driverNmae.isEmpty()) {
                        Utils.ShowToastStr(context, getString(R.string.itrack_register_enter_name))
                        return@OnClickListener
                    }
                    if (expDate.isEmpty()) {
                        Utils.ShowToastStr(context, getString(R.string.enter_license_expery))
                        return@OnClickListener
                    }
                    if (front_PhotoPath.isEmpty() || back_PhotoPath.isEmpty()) {
                        Utils.ShowToastStr(context, getString(R.string.add_license_photos))
                        return@OnClickListener
                    }
                    registerDriver(context, driverNmae, expDate, front_PhotoPath, back_PhotoPath)
                } catch (e: Exception) {
                }
            }
        })
        lbl_skip.setOnClickListener { callRegistrationSkipped() }
        edt_register_exp_date.setOnClickListener { selectDate()}
    return rootView
    }

    /**
     * Sends {"serviceType", "serviceDTO": {...}} with the encrypted mobile number, name, expiry,
     * device number, an empty licence number, plant code and transporter code; the photo paths go
     * to the view model separately. In the reply, an "Exception" key shows a generic error; with
     * "responseMessage" present, code "200" saves ISREGISTRATIONDONE and USERNAME and navigates,
     * "400" shows the unable-to-register toast and other codes a generic error. A reply with
     * neither key only hides the progress bar.
     */
    fun registerDriver(context:Context,driverName: String, expDate: String, front_PhotoPath: String, back_PhotoPath: String) {
        progressBar.visibility = View.VISIBLE
        val mobileNo = PreferenceHelper.getInstance(context)
            .getValueString(Constant.DRIVER_MOBILE_NO)
        val shipFromId =
            PreferenceHelper.getInstance(context).getValueString(Constant.SHIP_FROM_ID)
        var plantCode = ""
        if(!shipFromId.isNullOrEmpty()){
            try {
                // plantCode is the text before the first "-", e.g. "P100-W2" gives "P100"; a value
                // without "-" is used whole.
                val temp = shipFromId.split("-")
                plantCode = temp[0]
            }catch (e:Exception){}
        }

        val transprterCode =
            PreferenceHelper.getInstance(context).getValueString(Constant.TRANSPRTER_CODE)
        val iMEINo = Utils.getIMEINo(context)
        val serviceDTO = JsonObject()
        serviceDTO.addProperty("driverMobileNum", EncryptHelper.encrypt(mobileNo))
        serviceDTO.addProperty("driverName", driverName)
        serviceDTO.addProperty("expDate", expDate)
        serviceDTO.addProperty("iMEINum", iMEINo)
        serviceDTO.addProperty("licenceNum", "")
        serviceDTO.addProperty("plantCode", plantCode)
        serviceDTO.addProperty("transporterCode", transprterCode)
        val serviceMainJSON = JsonObject()
        serviceMainJSON.addProperty("serviceType", Constant.SERVICE_TYPE)
        serviceMainJSON.add("serviceDTO", serviceDTO)
        val registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        registerViewModel.requestRegisterDriverFromViewModel(serviceMainJSON, front_PhotoPath, back_PhotoPath)
            .observeForever {
                try {
                    progressBar.visibility = View.GONE
                    Utils.println("requestRegisterDriverFromViewModel resp :-$it")
                    // A missing responseCode makes the read below throw, and the catch leaves the
                    // screen with only the progress bar hidden.
                    if (!it.has("Exception")) {
                        if (it.has("responseMessage")) {
                            val responseMessage = it["responseMessage"].asString
                            val responseCode = it["responseCode"].asString
                            if (responseCode == "200") {
                                Utils.AnalyticsLog(
                                    context,
                                    Constant.F_A_REGISTRATION_SUCCESSFUL
                                )
                                Utils.ShowToastStr(context, getString(R.string.registration_success))
                                PreferenceHelper.getInstance(context).save(
                                    Constant.ISREGISTRATIONDONE,
                                    true
                                )
                                PreferenceHelper.getInstance(context).save(
                                    Constant.USERNAME,
                                    "" + driverName
                                )
                                goToUserGuideFragment()
                            } else if (responseCode == "400") {
                                Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                            } else if (responseCode == "500") {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            } else {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        }
                    } else {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    }
                } catch (e: Exception) {
                }
            }
    }

    /**
     * The dialog opens on today's date, and minDate of now minus one second allows today while
     * blocking earlier days.
     */
    fun selectDate(){
        val calendar: Calendar = Calendar.getInstance()
        val yy: Int = calendar.get(Calendar.YEAR)
        val mm: Int = calendar.get(Calendar.MONTH)
        val dd: Int = calendar.get(Calendar.DAY_OF_MONTH)
        Utils.println("$dd - $mm - $yy")
        activity?.let {
            val datePickerDialog = DatePickerDialog(
                it,  { view, year, monthOfYear, dayOfMonth ->
                    Utils.println("PickerDialog-  $dayOfMonth - $monthOfYear - $year")
                    // The picker's month is zero-based, matching Calendar, and both padded strings
                    // are parsed back to Int, so the padding does not change the date: picking the
                    // fifth of March gives monthOfYear 2 and dayOfMonth 5, which format as
                    // "05-Mar-" plus the year in an English locale.
                    var mm = "" + monthOfYear
                    if (monthOfYear < 10) {
                        mm = "0$monthOfYear"
                    }
                    var dd = "" + dayOfMonth
                    if (dayOfMonth < 10) {
                        dd = "0$dayOfMonth"
                    }
                    val cal = Calendar.getInstance()
                    // Kotlin's indexed assignment calls Calendar.set(year, month, day), which
                    // keeps the current time of day.
                    cal[year, mm.toInt()] = dd.toInt()
                    @SuppressLint("SimpleDateFormat") val dateFormat = SimpleDateFormat("dd-MMM-yyyy",Utils.local)
                    val date = dateFormat.format(cal.time)
                    Utils.println("PickerDialog-  $date")
                    edt_register_exp_date.setText(date)
                },
                yy,
                mm,
                dd
            )
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
            datePickerDialog.show()
        }
    }

    /**
     * Each choice is matched by its label text, and the side flag picks one of the four request
     * codes that onActivityResult tells apart.
     */
    private fun selectImage(isFronImage: Boolean, context: Context) {
        this.isFronImage = isFronImage
        try {
            val options = arrayOf<CharSequence>(
                getString(R.string.take_photo),
                getString(R.string.choose_from_gallery), getString(R.string.cancle)
            )
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.txt_add_photo))
            builder.setItems(options, DialogInterface.OnClickListener { dialog, item ->
                if (options[item] == getString(R.string.take_photo)) {
                    if (isFronImage){
                        dispatchTakePictureIntent(Constant.REQUEST_IMAGE_CAPTURE_FRONT)
                    } else {
                        dispatchTakePictureIntent(Constant.REQUEST_IMAGE_CAPTURE_BACK)
                    }
                } else if (options[item] == getString(R.string.choose_from_gallery)) {
                    if (isFronImage){
                        choosePhotoFromGallary(Constant.REQUEST_IMAGE_GALLERY_FRONT)
                    } else {
                        choosePhotoFromGallary(Constant.REQUEST_IMAGE_GALLERY_BACK)
                    }
                } else if (options[item] == getString(R.string.cancle)) {
                    dialog.dismiss()
                }
            })
            builder.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Reads only the image bounds first, then decodes with inSampleSize set to the smaller
     * photo-to-view ratio, at least 1, to limit memory. For a 4000x3000 photo in a 400x300 view
     * the ratio is min(10, 10) = 10, which BitmapFactory rounds down to a power of two, 8. If the
     * view has zero width or height, the division throws, inJustDecodeBounds stays true,
     * decodeFile returns null and the preview does not change.
     */
    private fun setPic(view: ImageView) {
        try {
            // Get the dimensions of the View
            val targetW = view.width
            val targetH = view.height

            // Get the dimensions of the bitmap
            val bmOptions = BitmapFactory.Options()

            bmOptions.apply {
                try {
                    inJustDecodeBounds = true

                    BitmapFactory.decodeFile(currentPhotoPath, this)
                    val photoW: Int = outWidth
                    val photoH: Int = outHeight

                    // Determine how much to scale down the image
                    val scaleFactor: Int = Math.max(1, Math.min(photoW / targetW, photoH / targetH))

                    // Decode the image file into a Bitmap sized to fill the View
                    inJustDecodeBounds = false
                    inSampleSize = scaleFactor
                    inPurgeable = true
                } catch (e: java.lang.Exception) {
                }
            }
            val bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions)

            bitmap?.also {
                view.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the picked gallery image into a new image file and shows it in [image_view].
     */
    fun setPicFromGal(image_view: ImageView, data: Intent) {
        // Loads the whole picked image into memory and writes it as a JPEG at quality 100 into the
        // file that createImageFile makes, so currentPhotoPath then points at this copy. An
        // IOException while reading the URI or creating the file sets currentPhotoPath to "",
        // which onActivityResult checks.
        try {
            val uri = data.data
            try {
                val bitmap =
                    MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                createImageFile()
                val fo = FileOutputStream(currentPhotoPath)
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo)
                    fo.flush()
                    setPic(image_view)
                } catch (e: Exception) {
                } finally {
                    // Closing in finally releases the stream even when compression or the preview
                    // fails.
                    fo.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                currentPhotoPath = ""
            }
        } catch (e: Exception) {
        }
    }

    fun setToolbarTitle() {
        val mactivity: Activity? = activity
    }

    /**
     * Launches DashbordActivity in a new task and finishes the current activity.
     */
    fun startDashboardActivity() {
        try {
            val intent = Intent(activity, DashbordActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task and removes the
            // existing back stack, so Back cannot return to registration.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity?.finish()
            startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
