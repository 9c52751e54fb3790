/*
 * Shows a bottom sheet that confirms a trip check-out and sends it to the server. `newInstance`
 * puts a `CheckOutModel` and two image strings into the arguments. `onCreateView` reads them back,
 * turns the model into a Gson `JsonObject`, and picks a dialog from `remainingQuantity`. A zero
 * quantity gives a plain yes/no confirmation. Any other quantity gives yes, or no followed by a
 * reason picked in the spinner. Each server path ends in `requestCheckOut`, which encrypts
 * identifying fields, calls `MyTripsViewModel` and watches the returned LiveData. On code "200" it
 * logs analytics from the unencrypted object, dismisses the sheet and broadcasts "out".
 */
package com.ralsazo.driverapp.fragments.mytrips.checkout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.CheckOutModel
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import java.util.HashMap

class ChecOutDialogFragment : BottomSheetDialogFragment() {


    /**
     * These views are bound in onCreateView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var close: ImageView
    lateinit var spinner: Spinner
    lateinit var progressBar: ProgressBar
    private lateinit var viewModelTrip: MyTripsViewModel

    lateinit var buttton_yes: Button
    lateinit var buttton_no: Button
    lateinit var buttton_submit_checkout: Button
    lateinit var textView_msg: TextView


    /**
     * Encrypts the identifying fields of the check-out request.
     */
    private fun addEncryptionToReqObj(obj: JsonObject): JsonObject {
        var gson = Gson()
        // Going through CheckOutModel gives typed fields; diNo and invoiceNo are turned into
        // strings before encryption and the encrypted text is written back.
        val checkOutObj = gson.fromJson(obj, CheckOutModel::class.java)
        checkOutObj.diNo = EncryptHelper.encrypt(checkOutObj.diNo.toString())
        checkOutObj.driverMobileNo = EncryptHelper.encrypt(checkOutObj.driverMobileNo)
        checkOutObj.invoiceNo = EncryptHelper.encrypt(checkOutObj.invoiceNo.toString())

        // Serializing and parsing again yields the JsonObject the view model call takes; Gson
        // leaves null fields out by default.
        val checkOutJsonNew = gson.toJson(checkOutObj)
        val checkOutJsonNewObj = gson.fromJson(checkOutJsonNew, JsonObject::class.java)
        return checkOutJsonNewObj
    }

    companion object {
        /**
         * The model is stored with putSerializable, so CheckOutModel must be Serializable;
         * onCreateView reads all three values back with the same private keys.
         */
        fun newInstance(itemCheckOutModel: CheckOutModel, imageAck: String, imageWeight: String)
        : ChecOutDialogFragment = ChecOutDialogFragment().apply {
            this.arguments = Bundle().apply {
                putSerializable(ARG_ITEM_ORDER, itemCheckOutModel)
                putString(ARG_ITEM_IMAGE_ACK, imageAck)
                putString(ARG_ITEM_ORDER_WEIGHT, imageWeight)
            }
        }

        private const val ARG_ITEM_ORDER = "ARG_ITEM_ORDER"
        private const val ARG_ITEM_IMAGE_ACK = "ARG_ITEM_IMAGE_ACK"
        private const val ARG_ITEM_ORDER_WEIGHT = "ARG_ITEM_ORDER_WEIGHT"

    }


    /**
     * Used only by the reason-submit path; the reason is the spinner's display text, which
     * senAnalyticsEvent later compares against the same string resources.
     */
    private fun addResoniObject(obj: JsonObject, reason: String): JsonObject {
        var gson = Gson()
        val checkOutObj = gson.fromJson(obj, CheckOutModel::class.java)
        checkOutObj.reason = reason
        checkOutObj.checkOutCompleted = true
        val checkOutJsonNew = gson.toJson(checkOutObj)
        val checkOutJsonNewObj = gson.fromJson(checkOutJsonNew, JsonObject::class.java)
        return checkOutJsonNewObj

    }

    /**
     * Used only when the remaining quantity is zero and the driver confirms with yes.
     */
    private fun addTrueInObject(obj: JsonObject): JsonObject {
        var gson = Gson()
        val checkOutObj = gson.fromJson(obj, CheckOutModel::class.java)
        checkOutObj.checkOutCompleted = true
        val checkOutJsonNew = gson.toJson(checkOutObj)
        val checkOutJsonNewObj = gson.fromJson(checkOutJsonNew, JsonObject::class.java)
        return checkOutJsonNewObj

    }

    /**
     * Everything is inside try: JsonObject.get returns null for a missing key, and asString then
     * fails, so a missing otp, offloadedQuantity or invoiceNo silently drops this event.
     */
    private fun addValuinHasMapAndSendFA(obj: JsonObject) {
        try {
            val params = HashMap<String, String>()
            // Example: otp "" gives OtpEntered "false", and otp "1234" gives "true".
            if (!obj.get("otp").asString.isNullOrEmpty()) {

                params["OtpEntered"] = "true"

            } else {

                params["OtpEntered"] = "false"
            }

            params["QtyDelivered"] = obj.get("offloadedQuantity").asString

            params[Constant.F_A_INVOICE_NO] = obj.get("invoiceNo").asString
            Utils.AnalyticsLog(requireContext(),Constant.F_A_EVENT_CHECK_OUT, params)
        } catch (e: Exception) {

        }

    }

    /**
     * Shows the progress bar and sends the request; the LiveData observer hides the bar again and
     * maps the response code to a toast.
     */
    private fun requestCheckOut(obj: JsonObject, imageAck: String?, imageWeight: String?) {
        progressBar.visibility = View.VISIBLE

        // Only the request copy is encrypted; obj stays plain because the analytics calls below
        // read invoiceNo from it as a Long.
        val checkOutModelObj = addEncryptionToReqObj(obj)

        // ViewModelProvider(this) returns the same fragment-scoped view model each time, but each
        // call adds a new observer tied to the view lifecycle.
        ViewModelProvider(this).get(MyTripsViewModel::class.java)
                .requestCheckOutFromViewModel(checkOutModelObj, imageAck, imageWeight)
                .observe(viewLifecycleOwner, { response ->
                    progressBar.visibility = View.GONE
                    Utils.println("requestCheckOut$response")

                    // A response with neither "Exception" nor "responseMessage" only hides the
                    // progress bar and shows no toast.
                    if (!response.has("Exception")) {

                        if(response.has("responseMessage")) {
                            val strMsg: String = response.get("responseMessage").asString
                            val errorCode = response.get("responseCode").asString
                            if (errorCode.equals("200")) {

                                senAnalyticsEvent(obj)
                                // The attachment events fire only for non-null images, and the
                                // overload also skips empty strings.
                                imageAck?.let { senAnalyticsEvent(obj, Constant.F_A_ACKNOWLEDGE_ADDED, it) }
                                imageWeight?.let { senAnalyticsEvent(obj, Constant.F_A_WEIGHING_ADDED, it) }


                                Utils.ShowToastStr(context, getString(R.string.request_successful))

                                /*Broadcast the check-out update*/
                                dismiss()
                                // The "out" extra tells receivers of the IS_CHECK_OUT action that
                                // the check-out finished.
                                refershCheckOut("out")

                            } else if (errorCode.equals("500")) {

                                Utils.ShowToastStr(context, getString(R.string.request_unsuccessful))

                            } else if (errorCode.equals("404")) {

                                // A 404 with exactly the text "OTP is not valid" asks for a valid
                                // OTP; any other 404 message gets the generic failure toast.
                                val msg = response.get("responseMessage").asString
                                if (msg == "OTP is not valid") {
                                    Utils.ShowToastStr(context, getString(R.string.enter_valid_otp))
                                } else {
                                    Utils.ShowToastStr(context, getString(R.string.request_unsuccessful))
                                }

                            } else {

                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        }
                    } else {

                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    }
                })

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {


        // The first entry is a placeholder; the submit handler rejects it by matching its text.
        val reasonArr = arrayOf(this.getString(R.string.select_reason), getString(R.string.short_tank), getString(R.string.cutton), getString(R.string.anyother))
        val reason_list = reasonArr.toMutableList()


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.check_out_layout_popup, container, false)


        close = view.findViewById(R.id.close)
        buttton_no = view.findViewById(R.id.button_no)
        buttton_yes = view.findViewById(R.id.button_yes)
        buttton_submit_checkout = view.findViewById(R.id.buttton_submit_checkout)
        textView_msg = view.findViewById(R.id.textView_msg)
        progressBar = view.findViewById(R.id.progressBar)

        close.setOnClickListener {
            dismiss()

        }

        spinner = view.findViewById(R.id.spinner_reason)
        val args: Bundle? = this.arguments

        // get item value
        val imageAck = args?.getString(ARG_ITEM_IMAGE_ACK)
        // Holds the string stored under ARG_ITEM_ORDER_WEIGHT.
        val imageStevedor = args?.getString(ARG_ITEM_ORDER_WEIGHT)

        // get item value
        val itemAddInvoice = args?.getSerializable(ARG_ITEM_ORDER)

        // If no model was passed, toJson gives "null", parsing gives null, and the checkOutModel
        // block below is skipped.
        val jsonAddInvoice = Gson().toJson(itemAddInvoice)
        val jsonAddInvoiceObj = Gson().fromJson(jsonAddInvoice, JsonObject::class.java)
        val checkOutModel = Gson().fromJson(jsonAddInvoice, CheckOutModel::class.java)


        context?.let {
            // The adapter is given a mutable copy of reasonArr, so its order matches the reason
            // strings checked in senAnalyticsEvent.
            val mDropdownAdapter = ArrayAdapter(it, android.R.layout.simple_spinner_dropdown_item, reason_list)
            mDropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.setSelection(1)
            spinner.adapter = mDropdownAdapter
        }

        // The branch tests the double for exact equality with 0.0, so a value like 0.001 takes the
        // non-empty path.
        checkOutModel?.let { checkOut ->

            if (checkOut.remainingQuantity == 0.0) {

                textView_msg.text = getString(R.string.if_empty)
                // hide
                spinner.visibility = View.GONE
                // show
                buttton_no.visibility = View.VISIBLE
                buttton_yes.visibility = View.VISIBLE
                // hide
                buttton_submit_checkout.visibility = View.GONE

                // On No, the sheet closes and broadcasts "out" without sending anything to the
                // server.
                buttton_no.setOnClickListener {
                    dismiss()
                    refershCheckOut("out")
                }
                buttton_yes.setOnClickListener {
                    val dataOb = addTrueInObject(jsonAddInvoiceObj)
                    requestCheckOut(dataOb, imageAck, imageStevedor)

                }
            } else if (checkOut.remainingQuantity != 0.0) {

                textView_msg.text = getString(R.string.if_still)

                // show
                buttton_no.visibility = View.VISIBLE
                buttton_yes.visibility = View.VISIBLE
                // hide
                buttton_submit_checkout.visibility = View.GONE
                // On No, the reason spinner and the submit button appear, and yes and no stay
                // visible.
                buttton_no.setOnClickListener {
                    spinner.visibility = View.VISIBLE
                    // show
                    buttton_submit_checkout.visibility = View.VISIBLE
                }
                buttton_yes.setOnClickListener {
                    // This path sends the arguments unchanged, without setting checkOutCompleted
                    // or a reason.
                    requestCheckOut(jsonAddInvoiceObj, imageAck, imageStevedor)
                }

            } else {
                // hide
                buttton_submit_checkout.visibility = View.GONE
                spinner.visibility = View.GONE
            }

            // This listener is set for every model, but its button only appears after No in the
            // non-empty path.
            buttton_submit_checkout.setOnClickListener {

                val reason = spinner.selectedItem.toString()
                // Example: remaining 2.0 and dispatched 10.0 let the request go ahead; if
                // remaining is at least dispatched, the click does nothing.
                if (checkOut.remainingQuantity < checkOut.dispatchedQuantity) {
                    if (reason != getString(R.string.select_reason)) {
                        val dataOb = addResoniObject(jsonAddInvoiceObj, reason)
                        requestCheckOut(dataOb, imageAck, imageStevedor)
                    } else {
                        Utils.ShowToastStr(context, getString(R.string.select_reason))
                    }

                }

            }

        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
    }

    fun refershCheckOut(checkin: String) {
        // Receivers have to register for this action string and read the "checkout" extra.
        val intent = Intent().setAction("com.example.broadcast.IS_CHECK_OUT")
        intent.putExtra("checkout", checkin)
        activity?.sendBroadcast(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * A reason event is logged only when the reason equals one of the three localized strings; the
     * summary event in addValuinHasMapAndSendFA is logged in every case.
     */
    fun senAnalyticsEvent(obj: JsonObject) {
        if(obj.has("reason")) {
            val reson = obj.get("reason").asString
            Utils.println("reason- $reson")

            if (reson == getString(R.string.short_tank)) {
                // invoiceNo is read with asLong, which needs the unencrypted number; the object
                // passed in from requestCheckOut is the one from before encryption.
                context?.let { Utils.AnalyticsLog(it, Constant.F_A_REASON_SETNWET, obj.get("invoiceNo").asLong) }

            } else if (reson == getString(R.string.cutton)) {
                context?.let { Utils.AnalyticsLog(it, Constant.F_A_REASON_CUTNTORN, obj.get("invoiceNo").asLong) }

            } else if (reson == getString(R.string.anyother)) {
                context?.let { Utils.AnalyticsLog(it, Constant.F_A_REASON_ANYOTHER, obj.get("invoiceNo").asLong) }
            }
        }

        addValuinHasMapAndSendFA(obj)

    }


    /**
     * Logs one event for the attached image type, keyed by invoice number, when the attachment
     * string is non-empty.
     */
    fun senAnalyticsEvent(obj: JsonObject, logMassage: String, attatchment: String) {
        if (attatchment.isNotEmpty()) {
            context?.let { Utils.AnalyticsLog(it, logMassage, obj.get("invoiceNo").asLong) }
        }
    }


}
