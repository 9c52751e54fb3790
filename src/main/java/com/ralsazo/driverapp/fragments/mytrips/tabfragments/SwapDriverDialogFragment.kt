/*
 * Shows a bottom sheet that asks the driver to confirm a driver swap for a list of orders and then
 * sends that request. The order list arrives through the fragment arguments set by newInstance and
 * is read back in onCreateView. Proceed gathers every order's diNo into a JsonArray and passes it,
 * with the first order, to the view model. The returned LiveData result closes the sheet and picks
 * a toast from the response code.
 */
package com.ralsazo.driverapp.fragments.mytrips.tabfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonArray
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.RefreshOfCheckInListoner
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import java.util.ArrayList

class SwapDriverDialogFragment(var onRefershListoner:RefreshOfCheckInListoner? = null) : BottomSheetDialogFragment() {
    private lateinit var viewModelTrip: MyTripsViewModel
    private lateinit var containerLayout: FrameLayout
    lateinit var progressBar: ProgressBar
    /**
     * Empty until onCreateView replaces it with the list stored in the arguments.
     */
    var arrayListOrders: ArrayList<OrderAllocationlistDto> = ArrayList()
    companion object {
        // The list is stored under "ARG_ITEM_ORDER_LIST", the same key onCreateView reads, so the
        // sheet should be built through this method.
        fun newInstance(itemList:ArrayList<OrderAllocationlistDto>,onRefershListoner: RefreshOfCheckInListoner): SwapDriverDialogFragment {
           val args = Bundle()
            args.putSerializable("ARG_ITEM_ORDER_LIST",itemList)
            val fragment = SwapDriverDialogFragment(onRefershListoner)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_swap_driver_confirmtaion_bottom_sheet, container, false)

        val closeImage = view.findViewById<ImageView>(R.id.ic_close)
        val noBtn = view.findViewById<Button>(R.id.btnCancel)
        val yesBtn = view.findViewById<Button>(R.id.btnProceed)
        progressBar=view.findViewById(R.id.progressBar)
        // The cast needs the arguments set by newInstance; without them the null result fails the
        // cast to a non-null list.
        arrayListOrders = arguments?.getSerializable("ARG_ITEM_ORDER_LIST") as ArrayList<OrderAllocationlistDto>


        closeImage.setOnClickListener {
            dismiss()
        }
        noBtn.setOnClickListener {
            dismiss()

        }

        // For orders with diNo 101 and 102 the array becomes ["101","102"]. Only the first order's
        // DTO goes with it, so the list must not be empty or indexing [0] throws.
        yesBtn.setOnClickListener {
            if (arrayListOrders != null) {
                val array = JsonArray()
                for (item in arrayListOrders) {
                    array.add(item.diNo.toString())
                }
                swapDriver(arrayListOrders[0], array)
            }
        }

        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it lives as long as the sheet does.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun swapDriver(orderAllocationlistDto: OrderAllocationlistDto, diNoArray: JsonArray) {
        progressBar.visibility = View.VISIBLE

        // ViewModelProvider(this) returns the instance already created in onViewCreated rather
        // than a new one.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        viewModelTrip.requestSwapDriver(orderAllocationlistDto, diNoArray).observe(viewLifecycleOwner, Observer {
            dismiss()
            progressBar.visibility = View.GONE
            Utils.println(it.toString())
            // A response holding an "Exception" key is treated as a failed call and gets the
            // generic error toast.
            if (!it.has("Exception")) {
                // A response with no "responseMessage" closes the sheet without showing any toast.
                if (it.has("responseMessage")) {
                    val message: String =
                        it.get("responseMessage").asString
                    val responseCode: String =
                        it.get("responseCode").asString
                    // The code is compared as a string, so "200" matches but a value such as
                    // "200.0" does not.
                    if (responseCode == "200") {
                        context?.let { it1 ->
                            Utils.AnalyticsLog(
                                it1,
                                Constant.F_A_SWAPIN
                            )
                        }
                        Utils.ShowToastStr(context,getString(R.string.request_successful))

                    } else if (responseCode == "404") {
                        // The test is reversed: it asks whether the fixed sentence contains the
                        // server message. An exact match or any fragment of that sentence selects
                        // the already-requested toast.
                        if( "Driver swap request already initiated ,Please check with transporter ."
                                .contains(message)) {
                            Utils.ShowToastStr(context,getString(R.string.swap_already_requested))

                        }else{
                            Utils.ShowToastStr(context,getString(R.string.request_unsuccessful))

                        }

                    } else {
                        // Any code other than 200 or 404 falls back to the generic error text.
                        Utils.ShowToastStr(context,getString(R.string.error_msg))

                    }
                }
            }
            else{
                Utils.ShowToastStr(context,getString(R.string.error_msg))

            }
        })
    }

}
