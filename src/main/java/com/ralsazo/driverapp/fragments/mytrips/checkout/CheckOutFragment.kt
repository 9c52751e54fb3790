/*
 * Runs the checkout screen for one delivered order. It reads the order from the fragment
 * arguments, shows the dispatched and balance quantity in the order's pack unit, and checks the
 * offloaded quantity as the driver types it. It also collects up to five photos each of weighing
 * and acknowledgement slips. Sending an OTP through LoginViewModel sets isOtpRequested, and after
 * that submit needs a 4-digit OTP and location permission first. checkOut builds the request, with
 * bag quantities converted back to MT, merges each photo list into one PDF and hands everything to
 * ChecOutDialogFragment. A broadcast received between onResume and onPause pops the screen.
 */
package com.ralsazo.driverapp.fragments.mytrips.checkout

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralsazo.driverapp.viewmodels.LoginViewModel
import com.chaos.view.PinView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.pdf.PdfWriter
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.DocumentImageAdapter
import com.ralsazo.driverapp.interfaces.OnDeleteClickListoner
import com.ralsazo.driverapp.models.CheckOutModel
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DecimalDigitsInputFilter
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Implements OnDeleteClickListoner so that DocumentImageAdapter can report a deleted photo back,
 * through onDelItemClick, to whichever list it is showing.
 */
class CheckOutFragment : Fragment(), OnDeleteClickListoner {

    /**
     * These three hold quantities in the unit shown on screen. For bag or empty pack types,
     * onCreateView stores them after Utils.getBagQuantityFromMt, and both request builders convert
     * them back with Utils.getMTQuantityFromBag.
     */
    var dispatchedQuantity: Double = 0.0
    var unlodedQuantity: Double = 0.0
    /**
     * A value of exactly 0.0 makes every balance display, validation and remaining-quantity
     * calculation use dispatchedQuantity instead.
     */
    var remainingQuantity: Double = 0.0
    lateinit var textView_invoice_qty: TextView
    lateinit var textView_balance_quantity: TextView
    /**
     * Taken from the order, then rewritten in onCreateView. Later code treats it as a bag pack
     * when it contains Constant.BAG_PACK (ignoring case) or is empty.
     */
    var packtype: String = ""
    lateinit var textView_resend_otp: TextView
    private lateinit var root: View
    /**
     * Becomes true only when the send-OTP response carries responseCode "200". From then on,
     * submit requires a 4-character OTP instead of going straight to checkOutOnButtonClick.
     */
    var isOtpRequested: Boolean = false
    /**
     * Filled only after a successful OTP send, and sent as otpRecipient in the checkout request.
     * If no OTP was sent it stays empty.
     */
    var mobileNoOfReciver: String = ""
    /**
     * Copied from the pin view each time submit is tapped, and sent as the otp field by
     * getReqJsonObjeCheckOut.
     */
    var otpFromDriver: String = ""
    /**
     * Path the camera app writes into. It is saved in instance state so that onActivityResult can
     * still find the photo if the fragment is recreated while the camera is in front.
     */
    var currentPhotoPath: String = ""
    /**
     * Created in onCreateView, which runs before onResume registers it, so it is set by the time
     * it is registered.
     */
    private lateinit var myReciver: MyRefershReceiver
    lateinit var button_checkout_cancel: Button
    lateinit var button_checkout_submit: Button
    lateinit var button_send_checkout_otp: Button
    lateinit var edt_offload_qty: EditText
    lateinit var otpEditText: PinView
    lateinit var weighing_radio_layout: RelativeLayout
    /**
     * Paths of compressed photos, in the order they were taken. The photo buttons refuse a new
     * shot once a list holds five paths.
     */
    var fileListAckSlip: ArrayList<String> = arrayListOf()
    var fileListWeighingSlip: ArrayList<String> = arrayListOf()
    private lateinit var takephoto_weightning: RelativeLayout
    private lateinit var takephoto_invoice: RelativeLayout
    lateinit var weightAckSlipRv: RecyclerView
    /**
     * Replaced with a new adapter each time loadRecyerView switches lists. The one RecyclerView
     * shows either the weighing list or the acknowledgement list, never both.
     */
    lateinit var weightAckDocAdapter: DocumentImageAdapter
    private lateinit var rdoWeighingSlip: RadioButton
    private lateinit var rdoInvoiceSlip: RadioButton
    lateinit var label_invoice_no: TextView
    lateinit var quantity_unit: TextView


    companion object {}

    /**
     * Type 1 matches the adapter built by loadRecyerView(1, fileListWeighingSlip). Any other type
     * is treated as the acknowledgement list. Exceptions are swallowed, so a failed removal leaves
     * the list as it was.
     */
    override fun onDelItemClick(type: Int, item: String, pos: Int) {
        try {
            if (type == 1) {
                removeWeigingFileInList(item)
            } else {
                removeAckFileInList(item)
            }
            notfyWeightAckDocAdapter()
        } catch (e: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()

        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws. With this pairing, the pop-back broadcast is only acted
        // on while the screen is in the foreground.
        activity?.unregisterReceiver(myReciver)

    }

    override fun onResume() {
        super.onResume()

        Utils.println("OnGoing onResume")
        val filter = IntentFilter()
        // Any broadcast with this action makes MyRefershReceiver pop this screen from the
        // navigation back stack.
        filter.addAction("com.example.broadcast.IS_CHECK_OUT")

        activity?.registerReceiver(myReciver, filter)
    }

    /**
     * Uses the fragment's current view to find the NavController. If the view is already gone
     * nothing happens, and navigation errors are swallowed.
     */
    inner class MyRefershReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val view = view
                if (view != null) {
                    Navigation.findNavController(view).popBackStack()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sets the title and shows the back button on the hosting DashbordActivity. If there is no
     * activity, the safe calls skip both steps.
     */
    fun setToolbarTitle() {
        (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
        (activity as DashbordActivity?)?.setbackVisible()
    }

    /**
     * Removes by value, so only the first path equal to the given one is removed.
     */
    fun removeAckFileInList(file: String) {
        fileListAckSlip.remove(file)
    }

    fun removeWeigingFileInList(file: String) {
        fileListWeighingSlip.remove(file)
    }

    /**
     * FOR SHOWING SEND OTP FROM CUSTOMER
     */
    private fun callSendOtpFromToCustomer(
        customerMobileNo: String, off_qty: Double, orderObj: OrderAllocationlistDto
    ) {
        // The view model is scoped to this fragment, and the result is observed with
        // viewLifecycleOwner, so responses stop being delivered once the view is destroyed.
        // Nothing happens when the response has an "Exception" key or lacks "responseMessage". A
        // 200 code sets isOtpRequested and stores the number, a 500 shows the unsuccessful toast,
        // and any other code shows the generic error.
        val model = ViewModelProvider(this).get(LoginViewModel::class.java)
        model.requestSendOptToCustomer(
            getReqJsonForSendOtp(
                customerMobileNo, off_qty, orderObj
            )
        ).observe(viewLifecycleOwner) {
            Utils.println(it.toString())

            if (it.has("Exception") == false) {
                if (it.has("responseMessage")) {

                    val responseMessage = it.get("responseMessage").asString
                    val responseCode = it.get("responseCode").asString
                    if (responseCode == "200") {
                        isOtpRequested = true

                        Utils.ShowToastStr(
                            context, getString(R.string.otp_sent_successfull)
                        )
                        mobileNoOfReciver = customerMobileNo
                    } else if (responseCode == "500") {

                        Utils.ShowToastStr(
                            context, getString(R.string.request_unsuccessful)
                        )

                    } else {

                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    }


                }
            }

        }
    }

    /**
     * Builds the envelope {serviceType, serviceDTO}. The customer number is passed through
     * EncryptHelper.encrypt, and the token has its "Bearer " prefix removed.
     */
    fun getReqJsonForSendOtp(
        customerMobileNo: String, off_qty: Double, orderObj: OrderAllocationlistDto
    ): JsonObject {
        // If the fragment has no context, this value and authToken are null. Gson's addProperty
        // then stores them as JSON null.
        val driverMobileNumber = context?.let {
            PreferenceHelper.getOrCreateInstance(it).getValueString(Constant.DRIVER_MOBILE_NO)
        }
        val authToken = context?.let {
            PreferenceHelper.getOrCreateInstance(it).getValueString(Constant.AUTH_KRY)
                .replace("Bearer ", "")
        }
        // Unlike the two reads above, this one goes through requireContext, which throws when the
        // fragment is detached.
        val authTokenExpiryTime =
            PreferenceHelper.getOrCreateInstance(requireContext())
                .getValueString(Constant.AUTH_TOKEN_EXPIRY_TIME)

        var offloadedQuantity = off_qty
        var totQuantity = dispatchedQuantity
        // By the time this runs, onCreateView has already renamed an empty pack type to
        // Constant.BAG_PACK, so this branch covers bag orders. For example, 40 typed bags out of
        // 200 dispatched are both passed through getMTQuantityFromBag, while other pack types are
        // sent as typed.
        if (packtype.contains(Constant.BAG_PACK, true) || packtype.isNullOrEmpty()) {
            offloadedQuantity = Utils.getMTQuantityFromBag(off_qty)
            totQuantity = Utils.getMTQuantityFromBag(dispatchedQuantity)
        }

        val serviceDTO = JsonObject().apply {
            addProperty("driverMobileNum", driverMobileNumber)
            addProperty("customerMobNum", EncryptHelper.encrypt(customerMobileNo))
            addProperty("offloadedQuantity", offloadedQuantity)
            addProperty("totQuantity", totQuantity)
            addProperty("invoiceNum", orderObj.invoiceNo)
            addProperty("diNum", orderObj.diNo)
            addProperty("authToken", authToken)
            addProperty("authTokenExpiryTime", authTokenExpiryTime)
        }

        val jsonReq = JsonObject().apply {
            addProperty("serviceType", Constant.SERVICE_TYPE)
            add("serviceDTO", serviceDTO)
        }


        return jsonReq
    }

    private fun manageStatusBar() {
        // Clears translucent status and lets the window draw the system bar background, then
        // updates the toolbar.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setToolbarTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending camera path so that a photo taken before recreation is still picked
        // up in onActivityResult.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.checkout_fragment, container, false)
        manageStatusBar()
        textView_invoice_qty = root.findViewById(R.id.textView_invoice_qty)
        textView_balance_quantity = root.findViewById(R.id.textView_balance_quantity)
        textView_resend_otp = root.findViewById(R.id.textView_resend_otp)
        quantity_unit = root.findViewById(R.id.quantity_unit)
        label_invoice_no = root.findViewById(R.id.label_invoice_no)
        edt_offload_qty = root.findViewById(R.id.edt_offload_qty)
        edt_offload_qty.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(5, 3))
        val edt_customer_mono: EditText = root.findViewById(R.id.edt_box_number)
        weighing_radio_layout = root.findViewById(R.id.weighing_radio_layout)
        button_send_checkout_otp = root.findViewById(R.id.button_send_checkout_otp)
        button_checkout_cancel = root.findViewById(R.id.button_checkout_cancel)
        button_checkout_submit = root.findViewById(R.id.button_checkout_submit)
        val checkout_otp_layout: LinearLayout = root.findViewById(R.id.linear_layout_otp)
        val invoice_withbox_slip_layout_ll: LinearLayout =
            root.findViewById(R.id.invoice_withbox_slip_layout_ll)
        takephoto_weightning = root.findViewById(R.id.takephoto_weightning)
        takephoto_invoice = root.findViewById(R.id.takephoto_invoice)
        otpEditText = root.findViewById(R.id.pinView_checkout_otp)
        weightAckSlipRv = root.findViewById(R.id.weightAckSlipRv)
        rdoWeighingSlip = root.findViewById(R.id.radiobutton_weighing_slip)
        rdoInvoiceSlip = root.findViewById(R.id.radiobutton_invoice_slip)

        // The ARG_ITEM_ORDER argument is round-tripped through Gson JSON, so any serializable
        // object whose fields match OrderAllocationlistDto can be read back as one.
        val orderObj = arguments?.getSerializable("ARG_ITEM_ORDER")
        val orderJson = Gson().toJson(orderObj)
        val orderItem = Gson().fromJson(orderJson, OrderAllocationlistDto::class.java)
        dispatchedQuantity = orderItem.dispatchedQuantity
        unlodedQuantity = orderItem.unlodedQuantity
        remainingQuantity = orderItem.remainingQuantity
        packtype = orderItem.packType
        // For bag or empty pack types the quantities become bag counts, the weighing slip choice
        // is hidden, and onlyNumbers restricts the quantity field to digits. That makes a bag
        // count a whole number.
        if (packtype.contains(Constant.BAG_PACK, true) || packtype.isNullOrEmpty()) {
            dispatchedQuantity = Utils.getBagQuantityFromMt(orderItem.dispatchedQuantity)
            unlodedQuantity = Utils.getBagQuantityFromMt(orderItem.unlodedQuantity)
            remainingQuantity = Utils.getBagQuantityFromMt(orderItem.remainingQuantity)
            weighing_radio_layout.visibility = View.GONE
            edt_offload_qty.onlyNumbers()
        }

        // Runs after the bag conversion above: an empty pack type, converted to bags there, is
        // named BAGS here, so the later bag checks (display, and MT again when sending) match it.
        // The pack type is tested for containing the constant, not the other way round, which an
        // empty or one-letter pack type would pass.
        if (packtype.contains(Constant.BULK_PACK, true)) {
            packtype = Constant.MT_PACK

        } else {
            if (packtype.isNullOrEmpty()) {
                packtype = Constant.BAG_PACK
            }
        }

        // Non-bag units show the full Double. Bag units show toInt, which truncates, so a balance
        // of 199.6 bags is shown as 199.
        if (!packtype.contains(Constant.BAG_PACK, true) && !packtype.isNullOrEmpty()) {
            textView_invoice_qty.text = "$dispatchedQuantity $packtype"
            textView_balance_quantity.text = "$remainingQuantity $packtype"

        } else {
            textView_invoice_qty.text =
                "${dispatchedQuantity.toInt()} $packtype"
            textView_balance_quantity.text =
                "${remainingQuantity.toInt()} $packtype"

        }

        /**FOR HIDING THE FOR TRADE CUSTOMER*/
        val segmentName = orderItem.segmentName
        // The segment comparison ignores case. Trade customers get the invoice-with-box slip
        // section and no weighing choice, and all other segments hide that section.
        if (Constant.SEGMENT_TRADE.equals(segmentName, ignoreCase = true)) {
            weighing_radio_layout.visibility = View.GONE
            invoice_withbox_slip_layout_ll.visibility = View.VISIBLE


        } else {
            invoice_withbox_slip_layout_ll.visibility = View.GONE
        }
        label_invoice_no.text = orderItem.invoiceNo.toString()

        // Recomputes the balance text on every edit, so the driver sees what would remain after
        // offloading the typed quantity.
        edt_offload_qty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                try {
                    val editableText: String = editable.toString()
                    if (editableText.isNotEmpty()) {
                        // A lone "." is cleared. The setText call runs this watcher again with
                        // empty text, and that pass redraws the full balance.
                        when (editableText == ".") {
                            true -> {
                                edt_offload_qty.setText("")
                                // With nothing to subtract, the balance shown is the remaining
                                // quantity, or the dispatched quantity when remaining is 0.0.
                                val balance =
                                    if (remainingQuantity == 0.0) dispatchedQuantity else remainingQuantity
                                textView_balance_quantity.text =
                                    if (!packtype.contains(Constant.BAG_PACK, true) && !packtype.isNullOrEmpty()) {
                                        "${Utils.getFormattedAmount(balance)} $packtype"
                                    } else {
                                        "${Utils.getFormattedAmount(balance).toInt()} $packtype"
                                    }
                            }

                            else -> {
                                checkConditionforAmountCase(editableText)
                            }
                        }
                    } else {
                        val balance =
                            if (remainingQuantity == 0.0) dispatchedQuantity else remainingQuantity

                        textView_balance_quantity.text =
                            if (!packtype.contains(Constant.BAG_PACK, true) && !packtype.isNullOrEmpty()) {
                                "${Utils.getFormattedAmount(balance)} $packtype"
                            } else {
                                "${Utils.getFormattedAmount(balance).toInt()} $packtype"
                            }
                    }
                } catch (e: Exception) {
                }
            }

            @SuppressLint("SetTextI18n")
            private fun checkConditionforAmountCase(edit: String) {
                if (remainingQuantity.toDouble() == 0.0) {
                    if (edit.toDouble() <= dispatchedQuantity.toDouble()) {

                        val invoice_qty = dispatchedQuantity - edit.toDouble()
                        textView_balance_quantity.text =
                            if (!packtype.contains(
                                    Constant.BAG_PACK,
                                    true
                                ) && !packtype.isNullOrEmpty()
                            ) {
                                "${Utils.getFormattedAmount(invoice_qty)} $packtype"
                            } else {
                                "${Utils.getFormattedAmount(invoice_qty).toInt()} $packtype"
                            }
                    } else {
                        Utils.ShowToastStr(
                            context, getString(R.string.please_enter_valid_quantity)
                        )
                    }
                } else {
                    if (edit.toDouble() <= remainingQuantity.toDouble()) {
                        val invoice_qty = remainingQuantity - edit.toDouble()
                        textView_balance_quantity.text =
                            if (!packtype.contains(
                                    Constant.BAG_PACK,
                                    true
                                ) && !packtype.isNullOrEmpty()
                            ) {
                                "${Utils.getFormattedAmount(invoice_qty)} $packtype"
                            } else {
                                "${Utils.getFormattedAmount(invoice_qty).toInt()} $packtype"
                            }

                    } else {
                        Utils.ShowToastStr(
                            context, getString(R.string.please_enter_valid_quantity)
                        )
                    }
                }
            }

        })

        // Enables the send OTP button only for a 10 digit customer number
        Utils.afterTextChanged(edt_customer_mono) {
            when {
                it.isNotEmpty() && it.length == 10 -> {
                    button_send_checkout_otp.isEnabled = true
                    context?.let { ctx -> Utils.hideKeyboard(ctx) }
                }
                else -> {
                    button_send_checkout_otp.isEnabled = false

                }
            }
        }
        // Shows the unit after the pack type has been renamed above, so bulk orders show
        // Constant.MT_PACK.
        quantity_unit.text = packtype.toString()
        // Checks happen in order: quantity present, customer number present, then
        // Utils.isValidPhoneNumber. The quantity is only parsed here; its range is checked in
        // checkOutOnButtonClick. The OTP entry area is shown before the request returns.
        button_send_checkout_otp.setOnClickListener { v: View ->

            val offload_qty = edt_offload_qty.text.toString()
            if (offload_qty.isNotEmpty()) {
                val off_qty = offload_qty.toDouble()

                val customerNo = edt_customer_mono.text.toString()
                if (customerNo.isNotEmpty()) {
                    val isVerify = Utils.isValidPhoneNumber(customerNo)
                    if (isVerify) {
                        checkout_otp_layout.visibility = View.VISIBLE
                        callSendOtpFromToCustomer(customerNo, off_qty, orderItem)
                    } else {
                        Utils.ShowToastStr(
                            context, getString(R.string.enter_valid_mobile_no)
                        )
                    }
                } else {
                    Utils.ShowToastStr(
                        context, getString(R.string.enter_mobile_no)
                    )
                }
            } else {
                Utils.ShowToastStr(
                    context, getString(R.string.please_enter_offload_quantity)
                )
            }
        }

        // Uses the fragment's view for navigation and does nothing if the view is already gone.
        button_checkout_cancel.setOnClickListener {
            val fragmentView = view
            if (fragmentView != null) {
                Navigation.findNavController(fragmentView).popBackStack()
            }
        }

        // Same flow as the send button, except that the number is only checked for a length of 10
        // rather than through Utils.isValidPhoneNumber.
        textView_resend_otp.setOnClickListener {

            val offload_qty = edt_offload_qty.text.toString()
            if (offload_qty.isNotEmpty()) {
                val off_qty = offload_qty.toDouble()

                val customerNo = edt_customer_mono.text.toString()
                if (customerNo.isNotEmpty()) {
                    if (customerNo.length == 10) {
                        checkout_otp_layout.visibility = View.VISIBLE
                        callSendOtpFromToCustomer(customerNo, off_qty, orderItem)
                    } else {
                        Utils.ShowToastStr(
                            context, getString(R.string.enter_valid_mobile_no)
                        )
                    }
                } else {
                    Utils.ShowToastStr(
                        context, getString(R.string.enter_mobile_no)
                    )
                }
            } else {
                Utils.ShowToastStr(
                    context, getString(R.string.please_enter_offload_quantity)
                )
            }


        }

        // Without a successful OTP request, this goes straight to checkOutOnButtonClick, and
        // otpFromDriver holds whatever the pin view contains. With one, exactly four characters
        // are needed. Then the location permissions are checked and CheckOutPermissionHandler
        // receives this fragment and the order wrapped in a Ref.ObjectRef.
        button_checkout_submit.setOnClickListener { view: View? ->
            otpFromDriver = otpEditText.text.toString()
            val otp = otpFromDriver
            if (isOtpRequested == true) {
                if (otp.length == 4) {
                    val permissions = arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    Permissions.check(context,
                        permissions,
                        getString(R.string.ask_permission),
                        Permissions.Options()
                            .setRationaleDialogTitle(getString(R.string.info))
                            .setSettingsDialogTitle(getString(R.string.permissions_required)),
                        CheckOutPermissionHandler(this, Ref.ObjectRef<OrderAllocationlistDto>().apply { element = orderItem }))
                } else {
                    Utils.ShowToastStr(
                        context, getString(R.string.enter_valid_otp)
                    )
                }
            } else {
                checkOutOnButtonClick(orderItem)
            }
        }

        takephoto_weightning.setOnClickListener {

            // The limit is checked before the camera opens, so a list reaches at most five photos.
            // Each accepted tap also logs an analytics event for the invoice.
            if (fileListWeighingSlip.count() < 5) {
                checkPermissionaAddImages(Constant.REQUEST_IMAGE_CAPTURE_WEIGHT)
                sendFaEvent(Constant.F_A_ClickWeighing_CheckOut, orderItem.invoiceNo)
            } else {
                Utils.ShowToastStr(
                    context, getString(R.string.only_five_can_select)
                )
            }
        }

        takephoto_invoice.setOnClickListener {

            if (fileListAckSlip.count() < 5) {
                checkPermissionaAddImages(Constant.REQUEST_IMAGE_CAPTURE_ACK)
                sendFaEvent(Constant.F_A_ClickAck_Checkout, orderItem.invoiceNo)
            } else {
                Utils.ShowToastStr(
                    context, getString(R.string.only_five_can_select)
                )
            }
        }

        // Must exist before onResume registers it, and onCreateView always runs before onResume.
        myReciver = MyRefershReceiver()


        // Each radio button swaps the RecyclerView to its own list through setVisibleDocument.
        rdoWeighingSlip.setOnClickListener {
            setVisibleDocument(rdoWeighingSlip.id)
        }
        rdoInvoiceSlip.setOnClickListener {
            setVisibleDocument(rdoInvoiceSlip.id)
        }
        // The acknowledgement list is shown at start without its radio button being checked by
        // this code.
        loadRecyerView(2, fileListAckSlip)
        sendFaEvent(Constant.F_A_INITIAL_CHECKOUT, orderItem.invoiceNo)
        return root
    }

    /**
     * On API 30 and up only the camera is requested, since the photo goes to the app cache. On API
     * 23 to 29 storage access is requested as well. Below API 23 there are no runtime permissions,
     * so the camera opens directly. On denial, only the library's default handling runs and no
     * photo is taken.
     */
    private fun checkPermissionaAddImages(requestImageCapture: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val permissions = arrayOf<String>(
                Manifest.permission.CAMERA
            )
            Permissions.check(context,
                permissions,
                getString(R.string.ask_permission),
                Permissions.Options()
                    .setRationaleDialogTitle(getString(R.string.info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required)),
                object : PermissionHandler() {
                    override fun onGranted() {
                        dispatchTakePictureIntent(requestImageCapture)
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: ArrayList<String>
                    ) {
                        super.onDenied(context, deniedPermissions)
                    }
                })

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            Permissions.check(context,
                permissions,
                getString(R.string.ask_permission),
                Permissions.Options()
                    .setRationaleDialogTitle(getString(R.string.info))
                    .setSettingsDialogTitle(getString(R.string.permissions_required)),
                object : PermissionHandler() {
                    override fun onGranted() {
                        dispatchTakePictureIntent(requestImageCapture)
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: ArrayList<String>
                    ) {
                        super.onDenied(context, deniedPermissions)
                    }
                })
        } else {
            dispatchTakePictureIntent(requestImageCapture)

        }
    }

    /**
     * CREATES A TEMPORARY JPEG FILE FOR THE CAMERA OUTPUT
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // File.createTempFile inserts a generated part between prefix and suffix, so two photos
        // taken in the same time value still get distinct names. If storageDir is null, Java falls
        // back to the system temp directory.
        val currentFormatDateTime = Utils.getDateTime()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val storageDir = context?.cacheDir
            val image: File = File.createTempFile(
                "JPEG_" + currentFormatDateTime + "_",  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
            currentPhotoPath = image.absolutePath
            return image
        } else {
            val storageDir =
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image: File = File.createTempFile(
                "JPEG_" + currentFormatDateTime + "_",  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
            currentPhotoPath = image.absolutePath
            return image
        }
    }

    private fun dispatchTakePictureIntent(requestImageCapture: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        // If no app can handle the capture intent, nothing happens and no error is shown.
        if (takePictureIntent.resolveActivity(context?.packageManager!!) != null) {
            val currentFormatDateTime = Utils.getDateTime()
            Utils.println("Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT)
            // On API 30 and up, only a path in the cache dir is named here and the camera app
            // creates the file. Older versions create an empty temp file through createImageFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    val storageDir = requireContext().cacheDir
                    photoFile = File(storageDir.path,  "ack_weigh_image_" + currentFormatDateTime + ".jpeg")
                    // Set before the camera starts, because onActivityResult reads the photo from
                    // this path rather than from the returned Intent.
                    currentPhotoPath = photoFile.absolutePath
                } catch (ex: Exception) {
                    // Error occurred while creating the File
                }
            } else {
                try {
                    photoFile = createImageFile()

                } catch (ex: IOException) {
                    // Error occurred while creating the File
                }
            }
            Utils.println("photoFile $photoFile")

            context?.let {
                // Continue only if the File was successfully created

                if (photoFile != null) {
                    // FileProvider needs a provider declared with this same authority whose paths
                    // cover the photo's directory; otherwise getUriForFile throws. Here that is
                    // outside any try block.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        it, "com.ralsazo.driverapp.fileprovider", photoFile
                    )
                    Utils.println("photoURI $photoURI")
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    try {
                        // The request code comes back to onActivityResult and decides which list
                        // receives the photo.
                        startActivityForResult(takePictureIntent, requestImageCapture)

                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * FRO CHECKOUT PROCESS
     */
    fun checkOut(
        orderItem: OrderAllocationlistDto,
        off_qty: Double,
        dispatchedQuantity: Double,
        remainingQuantity: Double
    ) {
        // The parameters shadow the fields of the same names. The JSON is turned into
        // CheckOutModel through Gson, so its keys must match that model's fields. If the fragment
        // has no activity, nothing happens.
        activity?.let { activity ->
            val reqObj = Gson().fromJson(
                getReqJsonObjeCheckOut(
                    activity, orderItem, off_qty, dispatchedQuantity
                    , remainingQuantity
                ), CheckOutModel::class.java
            )
            /** Each slip image list is bundled into one PDF */
            var imagePhotoAckStr = ""
            // Each path stays an empty string when its list is empty or when PDF creation returns
            // null, and the dialog receives it in that form.
            var imagePhotoWeightStr = ""
            if (fileListAckSlip.isNotEmpty()) {
                val pdfFile =
                    createPdfFromFileList("ACK", fileListAckSlip)
                if (pdfFile != null) {
                    imagePhotoAckStr = pdfFile.absolutePath
                }
            }

            if (fileListWeighingSlip.isNotEmpty()) {
                val pdfFile =
                    createPdfFromFileList("WEIGH", fileListWeighingSlip)
                if (pdfFile != null) {
                    imagePhotoWeightStr = pdfFile.absolutePath
                }
            }

            Utils.println("imagePhotoAckStr- $imagePhotoAckStr")
            Utils.println("imagePhotoWeightStr- $imagePhotoWeightStr")

            val dialog = ChecOutDialogFragment.newInstance(
                reqObj, imagePhotoAckStr, imagePhotoWeightStr
            )
            // The dialog takes over from here with the request model and the two PDF paths.
            dialog.show(activity.supportFragmentManager, "dialog")
        }
    }

    /**
     * The offloaded quantity must be above zero and at most the balance. For example, with
     * remaining 0.0 and dispatched 200, 200 passes, while 0 and 201 are rejected with the invoice
     * message.
     */
    fun checkOutOnButtonClick(orderItem: OrderAllocationlistDto) {
        activity?.let {

            val offload_qty: String = edt_offload_qty.text.toString()
            if (offload_qty.isNotEmpty()) {
                val off_qty = offload_qty.toDouble()
                if (remainingQuantity == 0.0) {

                    if (off_qty <= dispatchedQuantity && off_qty > 0) {
                        checkOut(orderItem, off_qty, dispatchedQuantity, remainingQuantity)
                    } else {
                        Utils.ShowToastStr(
                            context, getString(R.string.enter_valid_qty_not_greater_than_invoice)
                        )
                    }
                } else {
                    if (off_qty <= remainingQuantity && off_qty > 0) {
                        checkOut(orderItem, off_qty, dispatchedQuantity, remainingQuantity)
                    } else {
                        Utils.ShowToastStr(
                            context, getString(R.string.enter_valid_qty_not_greater_than_balance)
                        )
                    }
                }
            } else {
                Utils.ShowToastStr(
                    context, getString(R.string.enter_offload_qty)
                )
            }
        }
    }

    fun createPdfFromFileList(fileName: String, fileList: ArrayList<String>): File? {
        var pdfTempFile: File? = null
        var outputStream: FileOutputStream? = null
        try {
            val currentFormatDateTime = Utils.getDateTime()
            // Uses the same storage choice as createImageFile: the cache dir on API 30 and up, the
            // app's external pictures dir below.
            val storageDir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context?.cacheDir
            } else {
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            }
            pdfTempFile = File.createTempFile(
                "$fileName" + "_" + currentFormatDateTime + "_", ".pdf", storageDir
            )

            val document = Document()
            outputStream = FileOutputStream(pdfTempFile)
            // Ties the writer to the stream before open, so pages are written into the temp file.
            // The stream is closed in finally whether or not the document succeeded.
            PdfWriter.getInstance(document, outputStream)

            //open document
            document.open()


            //for loop to add all images
            fileList.forEach { imageIpath ->
                Utils.println("imageIpath :- $imageIpath")

                val img: Image =
                    Image.getInstance(imageIpath)


                // Setting the page size before newPage makes the page that receives the image as
                // large as the image. Placing the image at 0,0 then fills the page exactly, one
                // image per page.
                document.setPageSize(img)
                document.newPage()

                img.setAbsolutePosition(0f, 0f)
                //add image
                document.add(img)

            }

            // Any exception is swallowed and the result is then null.
            document.close()
        } catch (e: Exception) {
            pdfTempFile = null
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
            }
        }
        return pdfTempFile
    }

    fun getReqJsonObjeCheckOut(
        context: Context,
        orderItem: OrderAllocationlistDto,
        offload_qty: Double,
        dispatchedQuantity: Double,
        remainingQuantity: Double,
    ): JsonObject {
        val driverMobileNo = PreferenceHelper.getOrCreateInstance(context)
            .getValueString(Constant.DRIVER_MOBILE_NO)

        // When no location is known, latitude and longitude stay empty, so the request carries ","
        // and an empty address.
        val currentLatLong =
            DeviceLocationTracker.getInstance(context).getLocation()
        var latitude = ""
        var longitude = ""
        var customerAddress: String? = ""
        if (currentLatLong != null) {
            latitude = currentLatLong.latitude.toString()
            longitude = currentLatLong.longitude.toString()
            customerAddress = Utils.getAddress(currentLatLong, context)

        }
        // Example: remaining 0.0, dispatched 200 bags, offload 40 gives a new remaining of 160
        // bags. For a bag order, that value and the other three are then converted to MT.
        var newRemainingQuantity = 0.0
        if (remainingQuantity == 0.0) {
            newRemainingQuantity = dispatchedQuantity - offload_qty
        } else {
            newRemainingQuantity = remainingQuantity - offload_qty
        }
        /** if packtype is bag, the quantities are sent in MT */
        var newOldRemainingQuantity = remainingQuantity
        // oldRemainingQuantity carries the balance as it stood before this checkout, while
        // remainingQuantity carries the balance after it.
        var newdispatchedQuantity = dispatchedQuantity
        var offloadQuantity = offload_qty
        if (packtype.contains(
                Constant.BAG_PACK, true
            ) || packtype.isNullOrEmpty()
        ) {
            newRemainingQuantity = Utils.getMTQuantityFromBag(newRemainingQuantity)
            offloadQuantity = Utils.getMTQuantityFromBag(offloadQuantity)
            newdispatchedQuantity = Utils.getMTQuantityFromBag(dispatchedQuantity)
            newOldRemainingQuantity = Utils.getMTQuantityFromBag(remainingQuantity)
        }

        return JsonObject().apply {
            addProperty(
                "checkInOutType", "CHECKOUT"
            )
            addProperty("diNo", orderItem.diNo)
            addProperty("invoiceNo", orderItem.invoiceNo)
            addProperty("tripId", orderItem.tripId)
            addProperty(
                "checkOutLatitudeLongitude", "$latitude,$longitude"
            )
            addProperty("driverMobileNo", driverMobileNo)
            addProperty("offloadedQuantity", offloadQuantity)
            addProperty("remainingQuantity", newRemainingQuantity)
            addProperty("dispatchedQuantity", newdispatchedQuantity)
            addProperty("oldRemainingQuantity", newOldRemainingQuantity)
            addProperty("otp", otpFromDriver)
            addProperty("otpRecipient", mobileNoOfReciver)
            // If Utils.getAddress gives null, Kotlin's toString on a null value sends the text
            // "null".
            addProperty("locationAddress", customerAddress.toString())

        }
    }

    /**
     * Clears both buttons so that setVisibleDocument leaves at most one checked.
     */
    private fun documentsHide() {
        rdoWeighingSlip.isChecked = false
        rdoInvoiceSlip.isChecked = false
    }

    private fun setVisibleDocument(id: Int) {
        documentsHide()
        // Any other id leaves both buttons unchecked and the shown list unchanged.
        when (id) {


            R.id.radiobutton_weighing_slip -> {
                rdoWeighingSlip.isChecked = true
                loadRecyerView(1, fileListWeighingSlip)
            }
            R.id.radiobutton_invoice_slip -> {
                rdoInvoiceSlip.isChecked = true
                loadRecyerView(2, fileListAckSlip)

            }
        }
    }

    /**
     * The parameter name shadows the field, but the caller may pass either list. The type value is
     * given to the adapter, which passes it back in onDelItemClick to pick the list to remove
     * from.
     */
    fun loadRecyerView(type: Int, fileListAckSlip: ArrayList<String>) {
        val mLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        weightAckSlipRv.layoutManager = mLayoutManager
        weightAckSlipRv.itemAnimator = DefaultItemAnimator()
        weightAckDocAdapter = DocumentImageAdapter(type, fileListAckSlip, this)
        weightAckSlipRv.adapter = weightAckDocAdapter
    }

    fun notfyWeightAckDocAdapter() {
        // Refreshes only the adapter currently attached, which shows whichever list was loaded
        // last.
        weightAckDocAdapter.notifyDataSetChanged()
    }

    fun addAckFileInList(file: String) {
        Utils.println("addAckFileInList file $file")
        // Adding a photo also switches the view to the acknowledgement list. The notify that
        // follows in onActivityResult then refreshes that new adapter.
        fileListAckSlip.add(file)
        setVisibleDocument(rdoInvoiceSlip.id)
    }

    fun addWeigingFileInList(file: String) {
        // Same as addAckFileInList, but for the weighing list and its radio button.
        fileListWeighingSlip.add(file)
        setVisibleDocument(rdoWeighingSlip.id)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for one of the two capture codes is handled, so a cancelled capture adds
        // nothing. The list stores the path of the compressed copy made by Compressor, not the
        // original photo. Any failure is swallowed and no path is added.
        try {
            if (requestCode == Constant.REQUEST_IMAGE_CAPTURE_ACK && resultCode == Activity.RESULT_OK) {
                val imgFile = File(currentPhotoPath)

                val fileFromSdCard = Compressor.getDefault(context).compressToFile(imgFile)
                val imgFilePath = fileFromSdCard.absolutePath
                addAckFileInList(imgFilePath)
                notfyWeightAckDocAdapter()

            } else if (requestCode == Constant.REQUEST_IMAGE_CAPTURE_WEIGHT && resultCode == Activity.RESULT_OK) {
                val imgFile = File(currentPhotoPath)

                val fileFromSdCard = Compressor.getDefault(context).compressToFile(imgFile)
                val imgFilePath = fileFromSdCard.absolutePath
                addWeigingFileInList(imgFilePath)
                notfyWeightAckDocAdapter()

            }
        } catch (e: Exception) {

        }
    }

    /**
     * LOGS AN ANALYTICS EVENT FOR THE INVOICE
     */

    fun sendFaEvent(event: String, invoiceNo: Long) {
        // requireContext throws when the fragment is detached. The catch keeps analytics failures
        // from interrupting the checkout flow.
        try {
            Utils.AnalyticsLog(requireContext(), event, invoiceNo)
        } catch (e: Exception) {

        }
    }

    fun EditText.onlyNumbers() {
        // The input type allows a sign and a decimal point, but the key listener accepts only the
        // ten digits, so neither can be typed.
        this.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        this.keyListener = DigitsKeyListener.getInstance("0123456789")
    }


}
