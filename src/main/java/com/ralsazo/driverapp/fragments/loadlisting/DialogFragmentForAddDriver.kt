/*
 * A bottom sheet that either shows the driver already assigned to a load or lets the user enter
 * one and send it. The load model arrives serialized in the arguments Bundle and is copied through
 * Gson into loadInterstedLoadModel in onCreateView, where it decides whether the form is
 * read-only. The add button checks connectivity, empty fields, last digit and length before
 * calling sendDriverDetailsToServer, which observes the result of
 * LoadListViewModel.addDriverDetails. The outcome goes to the constructor listener or, when that
 * is null, to the parent fragment cast to LoadActionListener.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.LoadActionListener
import com.ralsazo.driverapp.models.InterstedLoadModel
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

/**
 * Takes the listener through the constructor, so only the model goes into the arguments Bundle.
 * Build instances with newInstance. A sheet the system recreates has none, and tells the
 * fragment that showed it.
 */
class DialogFragmentForAddDriver(
    var onloadActionListener : LoadActionListener? = null
) : BottomSheetDialogFragment() {
    lateinit var button_add_driver: Button
    lateinit var progressBar: ProgressBar

    lateinit var driver_name: TextView
    lateinit var driver_mobile_no: TextView

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadInterstedLoadModel: InterstedLoadModel

    /**
     * Scoped to this fragment via ViewModelProvider(this) and assigned in onViewCreated, so
     * sendDriverDetailsToServer works only once the view exists, which the button clicks
     * guarantee.
     */
    private lateinit var viewModelLoadList: LoadListViewModel
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            item: InterstedLoadModel,
            onloadActionListener: LoadActionListener
        ): DialogFragmentForAddDriver {
            val args = Bundle()
            // onCreateView reads the model back under this same key.
            args.putSerializable(Constant.LOAD_MODEL, item)
            return DialogFragmentForAddDriver(onloadActionListener).apply {
                arguments = args
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.add_driver_layout, container, false)

        val imageView_cancel = rootView.findViewById<ImageView>(R.id.imageView_cancel_add_driver)
        button_add_driver = rootView.findViewById<Button>(R.id.btn_add_driver)
        progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)
        driver_name = rootView.findViewById<TextView>(R.id.et_driver_name)
        driver_mobile_no = rootView.findViewById<TextView>(R.id.et_mobile_no)

        imageView_cancel.setOnClickListener {
            dismiss()
        }

        val interstedLoadModel = arguments?.getSerializable(Constant.LOAD_MODEL)
        // The JSON round trip turns the stored Serializable into a new InterstedLoadModel built by
        // Gson.
        val data = Gson().toJson(interstedLoadModel)

        loadInterstedLoadModel = Gson().fromJson(data, InterstedLoadModel::class.java)
        val actualDriverName = loadInterstedLoadModel?.actualDriverName
        val actualDriverMobNo = loadInterstedLoadModel?.actualDriverMobNo

        Utils.println("loadInterstedLoadModel - $loadInterstedLoadModel")
        // A driver is already assigned: show it read-only
        if (actualDriverName!= null && actualDriverName.isNotEmpty()) {
            button_add_driver.visibility = View.GONE
            driver_name.isEnabled = false
            driver_mobile_no.isEnabled = false
            driver_name.text = actualDriverName.toString()
            driver_mobile_no.text = actualDriverMobNo.toString()

        }

        button_add_driver.setOnClickListener {
            // Both fields are trimmed before checking, so input that is only spaces counts as
            // empty.
            val driverMobileNo = driver_mobile_no.text.toString().trim()
            val driverName = driver_name.text.toString().trim()
            // Kotlin's toString on a null id yields the text "null", which is what gets sent.
            val loadIntId = loadInterstedLoadModel?.loadIntId.toString()
            if (Utils.isInternetAvailable(requireContext())) {
            // Checks run in order (connection, non-empty, last digit, length). For example,
            // 9876543217 ends in 7 and has 10 digits, so it is sent; 9876543213 ends in 3 and
            // shows the invalid-number toast.
            if (driverMobileNo.isNotEmpty() && driverName.isNotEmpty()) {
                // Last digit of the mobile number has to be above 5
                var lastNo= driverMobileNo.takeLast(1).toInt()
                if(lastNo>5){
                    if(driverMobileNo.length==10){
                    sendDriverDetailsToServer(loadIntId, driverMobileNo, driverName)
                }else{
                    Utils.ShowToastStr(requireContext(),getString(R.string.enter_valid_mobile_no))
                }
            }else{
                    Utils.ShowToastStr(requireContext(),getString(R.string.enter_valid_mobile_no))
                }
            } else {
                // Reached when either field is empty; the message joins two strings.
                Utils.ShowToastStr(requireContext(),
                    "${getString(R.string.enter_valid_mobile_no)} ${getString(R.string.mobile_no)}")
            }
        }else{
            // Without a connection nothing is sent and the sheet stays open.
            Utils.ShowToastStr(requireContext(),getString(R.string.no_internet))

        }}


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelLoadList = ViewModelProvider(this).get(LoadListViewModel::class.java)

    }

    /**
     * Each call asks the view model again and observes what it returns with viewLifecycleOwner, so
     * updates stop once the sheet's view is destroyed.
     */
    fun sendDriverDetailsToServer(loadIntId:String,mobileNo:String,driverName:String){
        viewModelLoadList.addDriverDetails(loadIntId,mobileNo,driverName)
            .observe(viewLifecycleOwner, Observer { jsonObject: JsonObject ->
                try {
                    progressBar.visibility=View.GONE
                    val json_response_string = jsonObject.toString()
                    Utils.println(json_response_string)
                    // Exception is tested first, so a body holding both keys shows the generic
                    // error; a body with neither key is silently dropped.
                    if (jsonObject.has("Exception")) {
                        Utils.ShowToastStr(context,getString(R.string.error_msg))
                    } else if (jsonObject.has("responseMessage")) {

                        val message = jsonObject["responseMessage"].asString
                        // A missing responseCode throws here and lands in the catch, so no toast
                        // appears.
                        val statuscode = jsonObject["responseCode"].asString
                        if (statuscode == "200") {
                            Utils.ShowToastStr(context,getString(R.string.request_successful))
                            (onloadActionListener ?: parentFragment as LoadActionListener).addDriverSuccessFail(true)
                            dismiss()
                        } else if (statuscode == "404") {
                            (onloadActionListener ?: parentFragment as LoadActionListener).addDriverSuccessFail(false)
                            Utils.ShowToastStr(context,getString(R.string.request_unsuccessful))
                        } else {
                            Utils.ShowToastStr(context,getString(R.string.error_msg))
                        }
                    }
                } catch (e: Exception) {
                    // Malformed responses are ignored
                }
            })
    }

}
