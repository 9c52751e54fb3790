/*
 * Runs a screen where a driver picks a dealer, picks one of that dealer's product types and enters
 * a quantity and a truck number, then sends one raise request. The shared
 * RaiseRequestDealerViewModel does the fetching; each result comes back as JSON that Gson parses
 * into the model classes. The dealer list fills a spinner, and picking a dealer triggers a product
 * fetch that builds radio buttons. Fields such as selectedDealer, sapCode, agencyName, productType
 * and productAlias hold the current choices and carry them from the listeners to validation and
 * the request body. After a request succeeds, everything is reset and the dealer list is fetched
 * again.
 */
package com.ralsazo.driverapp.fragments.raise_request_dealer_order

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.ArticalHelpAdapter
import com.ralsazo.driverapp.adapters.DealerRaiseRequestSpinnerAdapter
import com.ralsazo.driverapp.models.DealerResponse
import com.ralsazo.driverapp.models.Dealers
import com.ralsazo.driverapp.models.ProductList
import com.ralsazo.driverapp.models.ProductResponse
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

import worker8.com.github.radiogroupplus.RadioGroupPlus

/**
 * Screen for building and sending a dealer order request; the choice fields below are set by
 * listeners and are read only when the user presses submit.
 */
class RaiseRequestDealerFragment : Fragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var progressBar: ProgressBar
    private lateinit var viewModel: RaiseRequestDealerViewModel
    lateinit var spinner_holder: LinearLayout
    lateinit var spinner_dealer: Spinner
    lateinit var textNoDealerFound: TextView
    lateinit var radGrpProducts: RadioGroupPlus
    lateinit var flexBoxLayout: FlexboxLayout
    lateinit var editText_self_quantity: EditText
    lateinit var editText_truck_number_quantity: EditText
    private lateinit var articalAdapter: ArticalHelpAdapter
    lateinit var dealerRaiseRequestSpinnerAdapter: DealerRaiseRequestSpinnerAdapter
    private lateinit var rv_manual: RecyclerView
    lateinit var button_submit: Button
    /**
     * Last validated quantity, copied from the converted value label rather than from the raw text
     * the user typed.
     */
    private var mQuantity: Double=0.00
    /**
     * Holds the chosen dealer's userId; an empty value means no dealer is chosen, and
     * validateInput blocks submit in that case.
     */
    private var selectedDealer :String=""
    private var sapCode: String = ""
    private var agencyName: String = ""
    /**
     * Holds the name text of the checked product radio button, which is sent as productName; it is
     * cleared whenever the dealer changes.
     */
    private var productAlias = ""
    /**
     * Holds the productCode stored in the checked radio button's tag; it is also used to re-check
     * a matching button when the product buttons are rebuilt.
     */
    private var productType: String = ""
    /**
     * Backing list for the dealer spinner; it is cleared before each refill because
     * loadDealerNameListSpinner adds a placeholder row to this same list.
     */
    var articalsList = arrayListOf<Dealers>()

    companion object {
        fun newInstance(): RaiseRequestDealerFragment {
            return RaiseRequestDealerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_request_dealer, container, false)
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // it and it outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity())[RaiseRequestDealerViewModel::class.java]
        manageStatusBar()
        progressBar = view.findViewById(R.id.progressBar)
        spinner_holder = view.findViewById(R.id.spinner_holder)
        progressBar.bringToFront()
        spinner_dealer = view.findViewById(R.id.spinner_dealer)
        textNoDealerFound = view.findViewById(R.id.text_no_dealer_found)
        radGrpProducts = view.findViewById(R.id.radGrpProducts)
        flexBoxLayout = view.findViewById(R.id.flexBoxLayout)
        editText_self_quantity = view.findViewById(R.id.editText_self_quantity)
        editText_truck_number_quantity = view.findViewById(R.id.editText_truck_number_quantity)
        button_submit = view.findViewById(R.id.button_submit)
        // Submit only runs after every check in validateInput passes, so submitRaiseRequest can
        // assume a dealer, a product type, a quantity in range and a truck number are present.
        button_submit.setOnClickListener(View.OnClickListener {
            if (validateInput()) {
                submitRaiseRequest()
            }
        })
        // Loads dealers right away with an empty tag, so the spinner is filled but does not open.
        getDealerForRaiseRequestOfOrder("")
        spinner_holder.setOnClickListener(View.OnClickListener {
            // The "holder" tag makes the dealer callback open the spinner's dropdown once fresh
            // data has arrived.
            getDealerForRaiseRequestOfOrder("holder")
        })
        editText_self_quantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
            // Converts the typed amount into the value shown in textViewKgValue, which later feeds
            // validation and the request: the input is multiplied by 50 and then by 0.001, so 20
            // becomes 1.00 and 3 becomes 0.15. Zero, negative or empty input shows 0.00, and text
            // that does not parse is skipped, which leaves the label unchanged.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (s.isNotEmpty()) {
                    try {
                        val input = s.toString().toDouble()
                        if (input > 0) {
                            if(input == input.toDouble()){
                                val tonValue: Float = ((input * 50) * 0.001).toFloat()
                                val formattedResult: String = String.format(Utils.local, "%.2f", tonValue)
                                requireView().findViewById<TextView>(R.id.textViewKgValue).text = formattedResult.toString()
                            }else{
                                requireView().findViewById<TextView>(R.id.textViewKgValue).text = "0.00"
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.textViewKgValue).text = "0.00"
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                } else {
                    // Empty input
                    requireView().findViewById<TextView>(R.id.textViewKgValue).text = "0.00"
                }
            }
        })
        return view
    }

    /**
     * Fetches the product types for one dealer and rebuilds the radio buttons. The old buttons are
     * removed before the request goes out, so stale products from the previous dealer can never be
     * picked while the new list loads.
     */
    private fun getProductTypeForRaiseRequestOfOrder(dealers: Dealers) {
        progressBar.bringToFront()
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE)
        val dealerId: String? = dealers.userId
        flexBoxLayout.removeAllViews()
        radGrpProducts.removeAllViews()
        // With no userId, the method sends no request, so no product buttons appear.
        if (dealerId!=null) {
            viewModel.requestProductTypeForRaiseRequestOfOrder(dealerId).observe(viewLifecycleOwner) { `object` ->
                try {
                    progressBar.setVisibility(View.GONE)
                    Utils.println("Product " + `object`)
                    if (`object` != null) {
                        val productResponse: ProductResponse? = Gson().fromJson(`object`, ProductResponse::class.java)
                        if (productResponse != null) {
                            // A non-empty list builds the buttons. An empty list reuses
                            // textNoDealerFound to show the server's responseMessage, or a fixed
                            // text when that message is absent.
                            if (!productResponse.productList.isEmpty()) {
                                displayProductTypes(productResponse.productList)
                                textNoDealerFound.setVisibility(View.GONE)
                            } else {
                                textNoDealerFound.setVisibility(View.VISIBLE)
                                if (productResponse.responseMessage == null) {
                                    textNoDealerFound.setText("Data not available.")
                                } else {
                                    textNoDealerFound.setText("" + productResponse.responseMessage)
                                }
                            }
                        } else {
                            Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
                        }

                    } else {
                        Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }
    /**
     * Fetches the dealer list and refills the spinner. checkBy only decides whether the dropdown
     * is opened afterwards.
     */
    private fun getDealerForRaiseRequestOfOrder(checkBy:String) {
        progressBar.bringToFront()
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE)
        viewModel.requestDealerForRaiseRequestOfOrder().observe(viewLifecycleOwner) { `object` ->
            try {
                progressBar.setVisibility(View.GONE)
                Utils.println(`object`.toString())
                if (`object` != null) {
                    val dealerResponse: DealerResponse? = Gson().fromJson(`object`, DealerResponse::class.java)
                    if (dealerResponse != null) {
                        // For both non-empty and empty results, the spinner is rebuilt from
                        // articalsList, so an empty result leaves only the placeholder row. Null
                        // or unparsable payloads only show a toast and leave the spinner as it
                        // was.
                        if (!dealerResponse.dealerList.isEmpty()) {
                            articalsList.clear()
                            articalsList.addAll(dealerResponse.dealerList)
                            if(checkBy.equals("holder")){
                                spinner_dealer.performClick()
                            }
                            loadDealerNameListSpinner(articalsList)
                        } else {
                            articalsList.clear()
                            loadDealerNameListSpinner(articalsList)
                            Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
                        }

                    } else {
                        Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
                    }

                } else {
                    Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
                }
                articalAdapter.notifyDataSetChanged()

            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Puts a placeholder "select" row at index 0 of the given list, so the adapter position
     * matches the list index. The list is changed in place, which is why callers clear it before
     * each refill.
     */
    fun loadDealerNameListSpinner(dealers: ArrayList<Dealers>) {
        try {
            dealers.add(0, Dealers(getString(R.string.select),"","","",getString(R.string.select),""))
            Utils.println("vehicleList "+dealers)
            dealerRaiseRequestSpinnerAdapter = DealerRaiseRequestSpinnerAdapter(requireContext(), R.layout.spinner_text_raise_request_dealer, R.id.spinner_text_raise_request_id, dealers)
            spinner_dealer.setAdapter(dealerRaiseRequestSpinnerAdapter)
            spinner_dealer.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Each bound check falls back to an empty string if the position is outside
                    // the list.
                    selectedDealer =
                        if (dealers.size > position) java.lang.String.valueOf(dealers[position].userId) else ""
                    sapCode = if (dealers.size > position) java.lang.String.valueOf(dealers[position].sapCode) else ""
                    agencyName = if (dealers.size > position) java.lang.String.valueOf(dealers[position].companyName) else ""
                    // The product choice is cleared before loading the new dealer's products, so a
                    // product code from the previous dealer is never sent with the new one.
                    productType = ""
                    productAlias = ""
                    // Android also calls this listener for the initial selection after setAdapter,
                    // which is usually the placeholder at position 0, so a product fetch runs for
                    // that row as well.
                    getProductTypeForRaiseRequestOfOrder(dealers[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Builds one radio button per product inside flexBoxLayout and nests that layout in
     * radGrpProducts. The work runs on the UI thread, and it only runs while the fragment is
     * attached to an activity.
     */
    private fun displayProductTypes(productList: ArrayList<ProductList>) {
        var productLists: ArrayList<ProductList> = ArrayList<ProductList>()
        // Works on a copy of the list, so the caller's list is not changed.
        productLists.clear()
        productLists.addAll(productList)
        if (activity != null) {
            requireActivity().runOnUiThread {
                try {
                    if (productLists != null) {
                        flexBoxLayout.removeAllViews()
                        radGrpProducts.removeAllViews()
                        for (i in 0 until productLists.size) {
                            System.out.print("Product value " + productLists[i].productName)
                            val inflatedView: View =
                                LayoutInflater.from(activity).inflate(2131493112, flexBoxLayout)
                            val radioButton: RadioButton = inflatedView.findViewById(R.id.rbtnProduct)
                            // Giving the button a fresh id means the next iteration's search for
                            // rbtnProduct finds only the newly inflated button, not one from an
                            // earlier pass; it also gives the group a unique id to check.
                            radioButton.setId(ViewCompat.generateViewId())
                            radioButton.tag = productLists[i].productCode
                            radioButton.text = productLists[i].productName
                            // Re-checks the button whose code matches the current productType,
                            // ignoring case; after a dealer change productType is empty, so
                            // nothing starts checked.
                            if (productType!=null && productType.equals(productLists[i].productCode, ignoreCase = true)) {
                                radGrpProducts.check(radioButton.getId())
                            }
                            // The same listener is set again on each pass; when a button is
                            // checked, it copies that button's tag into productType and its label
                            // into productAlias, which are the values validated and sent.
                            radGrpProducts.setOnCheckedChangeListener { plus, i ->
                                val child: View = flexBoxLayout.findViewById(i)
                                val checkedRadioBtn: RadioButton = child as RadioButton
                                checkedRadioBtn.isChecked = true
                                productType = checkedRadioBtn.tag as String
                                productAlias = checkedRadioBtn.text.toString()
                            }
                        }
                        // The group was emptied above, which detaches flexBoxLayout from it;
                        // re-adding it here puts the new buttons under the group.
                        radGrpProducts.addView(flexBoxLayout)
                    }
                } catch (ex: java.lang.Exception) {
                    Utils.println("error" + ex.message)
                }
            }
        }
    }

    /**
     * Lets the window draw its own status bar background, replacing the translucent status bar,
     * and then sets the host activity's toolbar.
     */
    private fun manageStatusBar() {

        //made this activity draw its own background
        requireActivity().getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setToolbarTitle()
    }

    /**
     * Builds the request JSON from the stored choices, the driver's saved mobile number and name,
     * the label's converted quantity and the truck number, then sends it through the ViewModel.
     */
    private fun submitRaiseRequest() {

        val driverMobileNo: String =
            PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.DRIVER_MOBILE_NO)
        val driverName: String =
            PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.USERNAME)

        val vehicle_no = editText_truck_number_quantity.getText()

        // Use findViewById to access the TextView
        val textView = requireView().findViewById<TextView>(R.id.textViewKgValue)

        val textValue = textView?.text?.toString()

        // Reads the quantity back from the label and not from the input field, so the value sent
        // is the converted one, for example 1.0 for an input of 20.
        val result: Double = textValue?.toDouble()!!

        val obj = JsonObject()
        obj.addProperty("sapCode", sapCode)
        obj.addProperty("agencyName", agencyName)
        obj.addProperty("driverContactNumber", driverMobileNo)
        obj.addProperty("driverName", driverName)
        obj.addProperty("orderQuantity", result)
        obj.addProperty("productName",productAlias)
        obj.addProperty("productType", productType)
        obj.addProperty("vehicleNumber", vehicle_no.toString())
        Log.d("hello","" + obj)
        progressBar.bringToFront()
        if (progressBar != null) progressBar.visibility = View.VISIBLE
        // A response with an "Exception" key shows a generic error. Otherwise the responseCode
        // string decides the outcome: "200" logs analytics, shows success and clears the form;
        // "400" shows an unable to register message; any other code shows the generic error. A
        // response with neither key shows nothing.
        viewModel.requestRaiseParchiRequest(obj).observe(getViewLifecycleOwner()) { `object` ->
            try {
                progressBar.visibility = View.GONE
                Utils.println(`object`.toString())
                if (`object`.has("Exception")) {
                    Utils.ShowToastStr(getContext(), getString(R.string.error_msg))
                } else if (`object`.has("responseMessage")) {
                    val responseMessage: String = `object`["responseMessage"].asString
                    val responseCode: String = `object`["responseCode"].asString
                    if (responseCode == "200") {
                        // The success steps run only while the fragment still has a context.
                        getContext()?.let {
                            Utils.AnalyticsLog(it, Constant.RAISE_REQUEST_SUCCESSFUL)
                            Utils.ShowToastStr(it, getString(R.string.raise_request_success))
                            clearAllField()
                        }
                    } else if (responseCode == "400") {
                        Utils.ShowToastStr(getContext(), getString(R.string.unable_to_register))

                    } else if (responseCode == "500") {
                        Utils.ShowToastStr(getContext(), getString(R.string.error_msg))

                    } else {
                        Utils.ShowToastStr(getContext(), getString(R.string.error_msg))

                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.localizedMessage
            }
        }
    }

    /**
     * Checks are made in order, and only the first failure shows its toast: dealer, then product
     * type, then quantity, then truck number.
     */
    private fun validateInput(): Boolean {
        if (selectedDealer.isNullOrEmpty() || selectedDealer.equals("")) {
            Utils.ShowToastStr(context, getString(R.string.error_please_select_dealer))
            return false
        }
        if (productType.isNullOrEmpty() || productType.equals("")) {
            Utils.ShowToastStr(context, getString(R.string.error_please_select_product_type))
            return false
        }
        mQuantity = 0.00
        val textView = requireView().findViewById<TextView>(R.id.textViewKgValue)
        val textValue = textView?.text?.toString()
        val result: Double = textValue?.toDouble()!!
        mQuantity = result
        // The converted quantity must lie between 0.10 and 999.99, so an input of 2 (0.10) passes,
        // an input of 1 (0.05) fails, and the largest whole input that passes is 19999 (999.95).
        if (mQuantity!! < 0.10 || mQuantity!! > 999.99) {
            Utils.ShowToastStr(context, getString(2131886253))
            return false
        }
        if (!isValidVehicleDetails()) {
            Utils.ShowToastStr(context, getString(R.string.valid_truck_number))
            return false
        }
        return true
    }
    /**
     * Resets every choice and input after a successful request and reloads dealers, which rebuilds
     * the spinner with the placeholder selected.
     */
    fun clearAllField() {
        mQuantity=0.00
        selectedDealer=""
        sapCode=""
        agencyName=""
        productAlias = ""
        productType = ""

        getDealerForRaiseRequestOfOrder("")
        editText_self_quantity.setText("")
        // The label shows "0.0" here, the default text for a Double, rather than the "0.00" format
        // the text watcher writes.
        requireView().findViewById<TextView>(R.id.textViewKgValue).text="" + mQuantity
        editText_truck_number_quantity.setText("")
    }

    /**
     * The truck number must be non-blank and at least 6 characters long; no other check of its
     * format is made.
     */
    fun isValidVehicleDetails(): Boolean {
        val vehicle_no = editText_truck_number_quantity.getText()
        if (vehicle_no == null || vehicle_no.isBlank()|| vehicle_no.equals("")) {
            return false
        }
        if (TextUtils.isEmpty(vehicle_no) || vehicle_no.length < 6) {
            return false
        }
        return true
    }

    /**
     * Sets the toolbar title and back button on whichever host activity is present. If the host is
     * not a DashbordActivity, the failed cast throws and the catch tries LoadListingActivity
     * instead.
     */
    fun setToolbarTitle() {
        try {
            val activity = activity as DashbordActivity?
            activity?.setToolbarTitle(getString(R.string.eye_to_trck))
            val activity1 = activity as DashbordActivity?
            activity1?.setbackVisible()
        } catch (e: Exception) {
            val activity = activity as LoadListingActivity?
            activity?.setToolbarTitle(getString(R.string.eye_to_trck))
            val activity1 = activity as LoadListingActivity?
            activity1?.setbackVisible()
        }
    }

}
