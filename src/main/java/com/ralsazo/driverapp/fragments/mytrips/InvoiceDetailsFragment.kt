/*
 * Fills the order details screen from the OrderAllocationlistDto given in the arguments and sets
 * up three actions. Viewing the invoice navigates to nav_downloadInvoices with flags and the
 * invoice's number, date and ship-to name. The history button asks MyTripsViewModel for the
 * order's check-in/out records by invoice number and, when there are any, navigates to the history
 * screen with them and the order's pack type. The call button hands the call to Utils. Every field
 * shown comes from the order that was passed in; the screen fetches nothing to fill them.
 */
package com.ralsazo.driverapp.fragments.mytrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.models.CheckInOutHistoryModel
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel

/**
 * One order's details (destination nav_order_details), opened by a row of the trip lists with the
 * order (ARG_ITEM_ORDER) and its list (ORDERTYPE): invoice, customer, quantities, e-way bill and
 * transporter. From here the invoice PDF, the order's check-in/out history and a call to the
 * transporter.
 */
class InvoiceDetailsFragment : Fragment() {
    /**
     * Visible only while the history request is in progress.
     */
    lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_invoice_details, container, false)
        (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.order_details))
        (activity as DashbordActivity?)?.setbackVisible()
        progressBar = view.findViewById(R.id.progressBar)
        // Arguments are required, and ARG_ITEM_ORDER must hold an OrderAllocationlistDto.
        val order = requireArguments().getSerializable("ARG_ITEM_ORDER") as OrderAllocationlistDto

        view.findViewById<TextView>(R.id.textView_invoice_no).text = order.invoiceNo.toString()
        view.findViewById<TextView>(R.id.textView_order_no).text = order.diNo.toString()
        // The raw invoice date is formatted by Utils before it is shown.
        view.findViewById<TextView>(R.id.label_invoice_detail).text = Utils.getInvoiceFormatedDate(order.invoiceDate)
        view.findViewById<TextView>(R.id.textView_customer_name).text = order.customerName
        view.findViewById<TextView>(R.id.textView_ship_to).text = "${order.shipToName}, ${order.shipToAddr1} ${order.shipToAddr2}"
        view.findViewById<TextView>(R.id.textView_product).text = order.productName
        // The server's quantities are in MT, whatever the pack type.
        view.findViewById<TextView>(R.id.textView_dispatched_qty).text = "${order.dispatchedQuantity} ${Constant.MT_PACK}"
        view.findViewById<TextView>(R.id.textView_unloaded_qty).text = "${order.unlodedQuantity} ${Constant.MT_PACK}"
        view.findViewById<TextView>(R.id.textView_remaining_qty).text = "${order.remainingQuantity} ${Constant.MT_PACK}"
        // Shown as the e-way bill number followed by its expiry in brackets.
        view.findViewById<TextView>(R.id.textView_eWaybill_exp_time).text = "${order.ewbNo} (${order.ewbExDate})"
        view.findViewById<TextView>(R.id.transporter_name).text = order.transporterName

        view.findViewById<View>(R.id.img_view_invoice).setOnClickListener { viewInvoice(order) }
        view.findViewById<View>(R.id.img_check_in_out_history).setOnClickListener { showCheckInOutHistory(order) }
        // The number of the current trip's transporter, kept by the ongoing list.
        view.findViewById<View>(R.id.transporter_call_img).setOnClickListener { Utils.makeCallToTransporter(requireActivity()) }
        return view
    }

    private fun viewInvoice(order: OrderAllocationlistDto) {
        // Without a connection, the screen shows a toast and stays where it is.
        if (!Utils.isInternetAvailable(context)) {
            Utils.ShowToastStr(context, getString(R.string.no_internet))
            return
        }
        val bundle = Bundle()
        // The invoice number goes as a long, the type it has on the order.
        bundle.putLong("invoiceNo", order.invoiceNo)
        bundle.putBoolean("isInvoice", true)
        // Both flags, and the other values, are read by the invoice screen.
        bundle.putBoolean("DownloadInvoiceFromDB", true)
        bundle.putString("invoiceDate", order.invoiceDate)
        bundle.putString("shipToName", order.shipToName)
        Navigation.findNavController(requireView()).navigate(R.id.nav_downloadInvoices, bundle)
    }

    /** The history list (serviceDTO.list) goes to CheckInOutHistoryFragment with the order's pack type. */
    private fun showCheckInOutHistory(order: OrderAllocationlistDto) {
        progressBar.visibility = View.VISIBLE
        // This view model is scoped to the fragment, not the activity, and each tap starts and
        // observes a new request.
        ViewModelProvider(this).get(MyTripsViewModel::class.java).requestCheckInOutHistory(order.invoiceNo)
            .observe(viewLifecycleOwner) { response ->
                progressBar.visibility = View.GONE
                // An exception, a missing responseCode or a code other than "200" all give the
                // same error toast, with no navigation.
                if (response.has("Exception") || response.get("responseCode")?.asString != "200") {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                    return@observe
                }
                val history = ArrayList<CheckInOutHistoryModel>()
                (response["serviceDTO"] as JsonObject).getAsJsonArray("list")
                    .forEach { history.add(Gson().fromJson(it, CheckInOutHistoryModel::class.java)) }
                // An empty history gives a toast and keeps the user on this screen.
                if (history.isEmpty()) {
                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                    return@observe
                }
                val bundle = Bundle()
                // The history is passed under the key ARG_ITEM_ORDER, here as an ArrayList of
                // CheckInOutHistoryModel.
                bundle.putSerializable("ARG_ITEM_ORDER", history)
                bundle.putString("PACK_TYPE", order.packType)
                Navigation.findNavController(requireView()).navigate(R.id.action_invoiceDetailsFragment_to_checInOutHistory, bundle)
            }
    }
}
