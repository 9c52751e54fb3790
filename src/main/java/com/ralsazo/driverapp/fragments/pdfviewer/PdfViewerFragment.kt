/*
 * Shows an invoice PDF inside a fragment, either from a copy saved earlier under the app's private
 * files directory or from bytes requested through MyTripsViewModel. onCreateView reads the
 * navigation arguments into fields and then picks the local file or the network request. A
 * successful response is drawn in the PDFView and also written to a folder named from the stored
 * driver mobile number, under a name built from the invoice date, number and ship-to name.
 * FLAG_SECURE is set on the window when the view is created and cleared in onDestroy, so
 * screenshots are blocked while the fragment lives.
 */
package com.ralsazo.driverapp.fragments.pdfviewer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PdfViewerFragment : Fragment(), OnPageChangeListener, OnLoadCompleteListener,
    OnPageErrorListener {
    /**
     * Assigned in onCreateView before any load call, since both display paths draw into it.
     */
    lateinit var pdfView: PDFView
    /**
     * Filled from the arguments; invoiceDate, shipToName and invoiceNo also make up the offline
     * file name.
     */
    var invoiceNo: Long = 0
    var isInvoice = false
    var invoiceDate: String = ""
    var shipToName: String = ""
    var isInvoiceDownloadFromDB = false
    /**
     * Absolute path set by createImageFile and read by writeResponseBodyToDisk and viewFragmnet,
     * so createImageFile must run first.
     */
    var invoicePDFpath = ""
    lateinit var progressBar: ProgressBar
    lateinit var lic_image_front: ImageView
    var isOfflinePDF = false
    /**
     * Name of a file inside the getOfflineDirFile folder, used only when isOfflinePDF is true.
     */
    var offlinePDFFileName = ""
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Screenshots are blocked before inflation; the matching clear happens in onDestroy.
        disbaleScreenShot(true)
        val view = inflater.inflate(R.layout.fragment_pdf_viewer, container, false)
        pdfView = view.findViewById(R.id.pdfView)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        manageStatusBar()
        try {
            // Throws when the fragment has no arguments; the empty catch below then returns the
            // view with nothing loaded.
            val bundle = requireArguments()
            invoiceNo = bundle.getLong("invoiceNo")
            isInvoice = bundle.getBoolean("isInvoice")
            // Optional keys keep their defaults when absent; a key mapped to null makes the String
            // cast throw, and the outer catch ends argument reading there.
            if (bundle.containsKey("invoiceDate")) invoiceDate =
                bundle.getString("invoiceDate") as String
            if (bundle.containsKey("shipToName")) shipToName =
                bundle.getString("shipToName") as String
            if (bundle.containsKey("DownloadInvoiceFromDB")) isInvoiceDownloadFromDB =
                bundle.getBoolean("DownloadInvoiceFromDB")
            if (bundle.containsKey("isOfflinePDF")) isOfflinePDF = bundle.getBoolean("isOfflinePDF")
            if (bundle.containsKey("offlinePDFFileName")) offlinePDFFileName =
                bundle.getString("offlinePDFFileName") as String
            // Offline mode reads the saved file and makes no request; otherwise the invoice is
            // fetched by number.
            if (isOfflinePDF) {
                displayPDFFromFile()
            } else {
                if (context != null) {
                    callgetInvoiceCopy(invoiceNo)
                }
            }
        } catch (e: Exception) {
        }
        return view
    }

    private fun callgetInvoiceCopy(invoiceNo: Long) {
        progressBar.visibility = View.VISIBLE;
        // The ViewModel is scoped to this fragment, and observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        ViewModelProvider(this).get(
            MyTripsViewModel::class.java
        ).requestgetInvoiceCopy(invoiceNo, isInvoice, isInvoiceDownloadFromDB).observe(
            viewLifecycleOwner
        ) { response ->
            progressBar.visibility= View.GONE
            Utils.println(response.toString())
            // A response with "Exception" or a non-"200" code shows the error toast; one without
            // responseMessage shows nothing at all.
            if (!response.has("Exception")) {
                if (response.has("responseMessage")) {
                    response["responseMessage"].asString
                        if (response["responseCode"].asString == "200") {
                            try {
                                // The analytics event is logged only when the document is an
                                // invoice fetched from the database.
                                if (isInvoice && isInvoiceDownloadFromDB) Utils.AnalyticsLog(
                                    requireContext(),
                                    Constant.F_A_REALTIME_INVOICE_VIEW,
                                    invoiceNo
                                )
                                // Starts as an empty object so that a missing serviceDTO falls
                                // into the no-data branch below.
                                var serviceDTO = JsonObject()
                                if (response.has("serviceDTO")) serviceDTO =
                                    response["serviceDTO"] as JsonObject
                                if (serviceDTO.has("fileBytes")) {
                                    try {
                                        // Gson turns the JSON number array into a ByteArray, one
                                        // number per byte; a parse failure is printed and nothing
                                        // is shown or saved.
                                        val bytes: ByteArray =
                                            Gson().fromJson(
                                                serviceDTO["fileBytes"] as JsonArray,
                                                ByteArray::class.java
                                            )
                                        displayPDFFromByte(bytes)
                                        // Display comes first; the copy for offline viewing is
                                        // written in the background afterwards.
                                        savePDFForOfflineView(bytes)
                                    } catch (e: java.lang.Exception) {
                                        print(e.toString())
                                    }
                                } else {
                                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                                    if (view != null) {
                                        // With no file bytes there is nothing to show, so the
                                        // viewer pops itself off the back stack.
                                        val controller:NavController? = androidx.navigation.Navigation.findNavController(
                                            view!!
                                        )
                                        controller?.popBackStack()
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                print(e.toString())
                            }
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                }
            }else {
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            }
        }
    }

    private fun displayImageFromByte(jsonArray: ByteArray) {
        // The decoded bitmap is scaled to the ImageView's current width and height with filtering
        // off, so the view must already be laid out.
        val decodedBitmap = BitmapFactory.decodeByteArray(jsonArray, 0, jsonArray.size)
        val resized =
            Bitmap.createScaledBitmap(
                decodedBitmap,
                lic_image_front.width,
                lic_image_front.height,
                false
            )
        lic_image_front.setImageBitmap(resized)
    }

    private fun displayPDFFromByte(jsonArray: ByteArray) {
        try {
            // Opens at page 0 with 10 units between pages; this fragment receives page, load and
            // page-error callbacks, and a whole-document error only toasts for database downloads.
            pdfView.fromBytes(jsonArray)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onPageError(this)
                .onError {
                    if (isInvoiceDownloadFromDB) Utils.ShowToastStr(context, "File is not in PDF format or corrupted.") }
                .load()
        } catch (e: Exception) {
            Utils.ShowToastStr(context, getString(R.string.something_went_wrong))
        }
    }

    private fun displayPDFFromFile() {
        try {
            // Resolves to filesDir/<mobile number>/<offlinePDFFileName>, the same folder
            // savePDFForOfflineView writes into.
            var file = getOfflineDirFile()
            file = File(file, offlinePDFFileName)
            pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onPageError(this)
                .onError {
                    Utils.ShowToastStr(context, "File is not in PDF format or corrupted.") }
                .load()
        } catch (e: Exception) {
            Utils.ShowToastStr(context, getString(R.string.something_went_wrong))
        }
    }

    /**
     * Needs an attached context, since requireContext throws otherwise; mkdir creates one level,
     * which is enough because filesDir already exists.
     */
    private fun getOfflineDirFile(): File {
        var userId = ""+ PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(
            Constant.DRIVER_MOBILE_NO)
        var fileRequired = File(requireContext().filesDir, "/"+userId)
        if (!fileRequired.exists()) {
            fileRequired.mkdir()
        }
        return fileRequired
    }

    private fun manageStatusBar() {
        try {
            // Clearing the translucent flag and letting the window draw system bar backgrounds
            // lets the status bar take a solid colour.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val actionBar: ActionBar? = (activity as AppCompatActivity?)!!.getSupportActionBar()
            actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
        } catch (e: java.lang.Exception) {
        }
        // Called outside the try, so a failure in setting the title is not absorbed here.
        setToolbarTitle()
    }

    /**
     * Creates invoice_<timestamp>_<random>.pdf in the external Documents directory; if that
     * directory is null, createTempFile falls back to the system temp directory.
     */
    private fun createImageFile(): File {
        val timeStamp: String = Utils.getDateTime()
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        val image = File.createTempFile(
            "invoice_" +
                    timeStamp + "_",  /* prefix */
            ".pdf",  /* suffix */
            storageDir /* directory */
        )

        // Save a file: path for use with ACTION_VIEW intents
        invoicePDFpath = image.absolutePath
        return image
    }

    private fun savePDFForOfflineView(jsonArray:ByteArray) {
        // GlobalScope runs the write off the main thread and does not stop when the fragment is
        // destroyed.
        GlobalScope.launch {
          launch {
              try {
                  // For invoiceDate "d/m/y", invoiceNo 42 and shipToName "A/B" the name is
                  // "d-m-y_42_A-B.pdf"; slashes are replaced so they do not become path
                  // separators.
                  val fileName: String = invoiceDate.replace("/", "-") + "_" +
                          invoiceNo + "_" + shipToName.replace("/", "-") + ".pdf"
                  val file = File(getOfflineDirFile(), fileName)
                  val fos = FileOutputStream(file)
                  // FileOutputStream truncates any earlier file of the same name, and use closes
                  // the stream even when the write throws.
                  fos.use { it.write(jsonArray) }
              } catch (e: java.lang.Exception) {
                  e.printStackTrace()
              }
          }
        }
    }

    /**
     * Returns false on any IOException, including an empty or unwritable invoicePDFpath, so
     * callers only proceed after a complete write.
     */
    private fun writeResponseBodyToDisk(arry: ByteArray): Boolean {
        var outputStream: OutputStream? = null
        return try {
            outputStream = FileOutputStream(invoicePDFpath)
            outputStream.write(arry, 0, arry.size)
            outputStream.flush()
            outputStream.close()
            true
        } catch (e: IOException) {
            false
        } finally {
            if (outputStream != null) {
                outputStream.close()
            }
        }
    }

    /**
     * Writes the bytes to a new temp file and hands it to an external PDF viewer through the app's
     * FileProvider with read permission granted.
     */
    fun viewFragmnet(jsonArray: ByteArray) {
        val image = createImageFile()
        if (writeResponseBodyToDisk(jsonArray)) {
            try {
                if (invoicePDFpath.isNotEmpty()) {
                    val pdfViewintent = Intent(Intent.ACTION_VIEW)
                    val fileUri =
                        FileProvider.getUriForFile(
                            requireActivity(),
                            "com.ralsazo.driverapp" + ".fileprovider",
                            File(invoicePDFpath)
                        )
                    pdfViewintent.setDataAndType(fileUri, "application/pdf")
                    pdfViewintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // NO_HISTORY keeps the external viewer off the back stack once the user leaves
                    // it.
                    pdfViewintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    startActivity(pdfViewintent)
                }
            } catch (e: ActivityNotFoundException) {
                print(e)
            }
        }
    }

    /**
     * The host must be a DashbordActivity or null; any other activity type makes the cast throw.
     */
    fun setToolbarTitle() {
        val dashbordActivity =activity as DashbordActivity?
        if (dashbordActivity != null) {
            dashbordActivity.setToolbarTitle(getString(R.string.eye_to_trck))
        }
        (activity as DashbordActivity?)?.setbackVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the flag stays set while the fragment
        // sits on the back stack without a view.
        disbaleScreenShot(false)
    }

    fun disbaleScreenShot(disable: Boolean) {
        try {
            if (disable) {
                // Passing FLAG_SECURE as both value and mask changes only that one window flag.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * These listener methods are registered with the PDFView builder but do no work.
     */
    override fun loadComplete(nbPages: Int) {
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
    }

    override fun onPageError(page: Int, t: Throwable?) {
    }

    /**
     * Keeps the low 8 bits of each element: 200 and 0xFF is 200, which becomes byte -56; 256
     * becomes 0.
     */
    fun JsonArray.toByteArray(): ByteArray {
        val byteArray = ByteArray(this.size())
        for (i in 0 until this.size()) {
            val value =  this[i].asInt and 0xFF
            byteArray[i] = value.toByte()
        }
        return byteArray
    }
}
