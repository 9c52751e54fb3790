/*
 * Shows a bottom sheet that asks the driver to confirm removing an interested load, then asks the
 * view model to remove it. newInstance puts the load model into the arguments, and onCreateView
 * reads it back and wires the close, cancel and submit buttons. onViewCreated obtains the
 * LoadListViewModel that the submit path needs. Submitting shows the progress bar, observes the
 * view model's LiveData result and toasts the outcome; on success it dismisses the sheet and
 * notifies a LoadActionListener.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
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
 * The listener passed here is used first; when it is null, the parent fragment is cast to
 * LoadActionListener instead.
 */
class RemoveInterestDialogFragment(var onloadActionListener: LoadActionListener? = null) : BottomSheetDialogFragment() {

    lateinit var loadInterstedLoadModel: InterstedLoadModel
    lateinit var progressBar: ProgressBar
    private lateinit var viewModel: LoadListViewModel
    private lateinit var containerLayout: FrameLayout

    companion object {
        /**
         * The item goes into the arguments bundle under Constant.LOAD_MODEL, which onCreateView
         * reads back, while the listener is held only as a constructor property.
         */
        fun newInstance(item: InterstedLoadModel,onloadActionListener: LoadActionListener): RemoveInterestDialogFragment {
            val fragment = RemoveInterestDialogFragment(onloadActionListener)
            val bundle = Bundle().apply {
                putSerializable(Constant.LOAD_MODEL, item)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.delete_intersted_layout, container, false)
        val close_image = view.findViewById(R.id.close_image) as ImageView

        val cancel = view.findViewById(R.id.cancel) as Button
        val submit = view.findViewById(R.id.submit) as Button

        progressBar=view.findViewById(R.id.progress_bar) as ProgressBar

        // Round-trip through JSON to turn the serialized argument into an InterstedLoadModel
        val fromData= arguments?.getSerializable(Constant.LOAD_MODEL)
        val convertedJson=Gson().toJson(fromData)
        val loadData=Gson().fromJson(convertedJson,InterstedLoadModel::class.java)
        loadInterstedLoadModel = loadData

        close_image.setOnClickListener { dismiss() }
        cancel.setOnClickListener {  dismiss() }
        // Submit sends the loadIntId of the model that was read from the arguments.
        submit.setOnClickListener { removeLoadFromIntersted(loadInterstedLoadModel.loadIntId) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so this view model lasts only as long as this dialog.
        viewModel = ViewModelProvider(this).get(LoadListViewModel::class.java)
    }


    fun removeLoadFromIntersted(loadId: Int) {
        progressBar?.visibility = View.VISIBLE
        // This fragment's view, not the activity, is the lifecycle owner of this observer.
        viewModel.removeLoadFromInterstedList(loadId).observe(viewLifecycleOwner) { response ->
            try {
                progressBar?.visibility = View.GONE

                // Success needs all three: no "Exception" key, a "responseMessage" key and a
                // "responseCode" string equal to "200". If "responseMessage" is absent, no toast
                // is shown and the sheet stays open.
                if (!response.has("Exception")) {

                    if (response.has("responseMessage")) {
                        val responseMess = response["responseMessage"].asString
                        val responseCode = response["responseCode"].asString
                        if (responseCode == "200") {
                            if (response.has("serviceDTO")) {
                                val originalJobj = response["serviceDTO"] as JsonObject
                            }else{
                                val originalJobj=JsonObject()
                            }
                            Utils.ShowToastStr(context, getString(R.string.request_successful))
                            // The sheet is dismissed before the listener's loadInterstedRemoved is
                            // called with an empty string and 0.
                            dismiss()
                            (onloadActionListener ?: parentFragment as LoadActionListener).loadInterstedRemoved("", 0)

                        } else {
                            Utils.ShowToastStr(context, getString(R.string.request_unsuccessful))
                        }
                    }
                }
                else{
                    Utils.ShowToastStr(context, getString(R.string.request_unsuccessful))

                }
            }catch (e:Exception){
                // A missing field, such as a null "responseCode", throws above and ends up here.
                // The isAdded check keeps getString from running after the fragment is detached.
                if (isAdded) Utils.ShowToastStr(context, getString(R.string.request_unsuccessful))
            }
        }
    }

    override fun onDestroyView() { super.onDestroyView()}
}
