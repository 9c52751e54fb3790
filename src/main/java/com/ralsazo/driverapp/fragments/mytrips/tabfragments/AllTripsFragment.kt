/*
 * Shows the trips for one order type in a swipe-refreshable list and lets the driver act on each
 * trip. Orders come from MyTripsViewModel as JSON and are parsed into arrayListOrders, the same
 * list object TripAdapter displays. The list is reloaded from several places: view creation,
 * onResume, a swipe, a check-in/out broadcast while resumed, the check-in dialog's callback and a
 * successful e-way bill extension. Item taps either navigate to a trip screen or, for check-in,
 * check-out and share, first pass a location permission check and a GPS check.
 */
package com.ralsazo.driverapp.fragments.mytrips.tabfragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.TripAdapter
import com.ralsazo.driverapp.interfaces.CallbackListener
import com.ralsazo.driverapp.interfaces.RefreshOfCheckInListoner
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.SpacesItemDecoration
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel

/**
 * Implements RefreshOfCheckInListoner so the check-in dialog, which receives this fragment, can
 * ask it to reload the list.
 */
class AllTripsFragment : Fragment() , RefreshOfCheckInListoner, SwipeRefreshLayout.OnRefreshListener {
    lateinit var progressBar:ProgressBar
    /**
     * Built in onCreateView, registered in onResume and unregistered in onPause, so broadcasts
     * reload the list only while the fragment is resumed.
     */
    private lateinit var myReciver:MyRefershReceiver
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * TripAdapter holds this same list, so it is refilled in place and then the adapter is
     * notified, never replaced.
     */
    val arrayListOrders =  ArrayList<OrderAllocationlistDto>()
    private lateinit var tripAdapter: TripAdapter
    /**
     * Starts as Constant.ORDERS_ALL and is replaced by the "ORDERTYPE" argument when one is given;
     * it picks which orders are fetched.
     */
    var orderType = Constant.ORDERS_ALL

    companion object {
        fun newInstance(orderType:String) =
            AllTripsFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreateView and the one put into the
                    // navigation bundle.
                    putString("ORDERTYPE", orderType)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_all_trips,container,false)
        progressBar = view.findViewById(R.id.progressBar_all)
        swipeRefreshLayout  = view.findViewById(R.id.swiperefresh)

        arguments?.let {
            // The current value is the default, so a missing key leaves Constant.ORDERS_ALL in
            // place.
            orderType = it.getString("ORDERTYPE",orderType).toString()
        }

        // Must run before the first fetch, because the fetch observer calls
        // tripAdapter.notifyDataSetChanged on the lateinit adapter.
        loadTripList(view)
        getAllOrdersFfromServer()
        myReciver = MyRefershReceiver()
        // Swipes are handled by this lambda, not by the empty onRefresh override below.
        swipeRefreshLayout.setOnRefreshListener { getAllOrdersFfromServer() }
        Utils.AnalyticsLog(requireContext(),Constant.F_A_MYTRIP_ALL)
        return view
    }


    /**
     * The passed order is ignored; the whole list is fetched again.
     */
    override fun onRefesh(ordeobj: OrderAllocationlistDto) {
        getAllOrdersFfromServer()
    }


    override fun onPause() {
        super.onPause()
        Utils.println("All Order Frag OnPause :- $orderType")
        activity?.unregisterReceiver(myReciver)
    }

    override fun onResume() {
        super.onResume()
        Utils.println("All Order Frag onResume :- $orderType")
        val filter = IntentFilter().apply {
            // Only broadcasts sent with exactly this action string trigger a reload.
            addAction("com.example.broadcast.IS_CHECK_IN_OUT")

        }
        activity?.registerReceiver(myReciver, filter)
        // Reloads each time the fragment comes back to the foreground, in addition to the fetch
        // made in onCreateView.
        getAllOrdersFfromServer()
    }
    //viewmodels
    private lateinit var viewModelTrip: MyTripsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) is scoped to the fragment, so the later lookups in this class
        // get this same view model instance.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
    }

    fun loadTripList(root:View){
        val recyclerview = root.findViewById<RecyclerView>(R.id.recyclerviewTripinfo)
        recyclerview.layoutManager = LinearLayoutManager(context)
        val verticalSpaceHeight = resources.getDimensionPixelSize(R.dimen.item_gap)
        recyclerview.addItemDecoration(SpacesItemDecoration(verticalSpaceHeight))
        tripAdapter = TripAdapter(requireContext(), arrayListOrders, listener)
        recyclerview.adapter = tripAdapter
    }

    /**
     * Built as a property initializer, so it exists before loadTripList hands it to the adapter.
     */
    val listener = object : CallbackListener {
        override fun itemClicked(item: OrderAllocationlistDto, position: Int) {
            val bundle = Bundle()
            bundle.putSerializable("ARG_ITEM_ORDER", item)
            bundle.putString("ORDERTYPE",orderType)
            // Passes the tapped order plus the current order type so the trip screen knows which
            // tab it came from.
            view?.findNavController()?.navigate(R.id.action_tabfragment_to_tripTripFrag,
                bundle
            )

        }

        override fun itemViewInvoiceClicked(item: OrderAllocationlistDto, position: Int) {

        }

        override fun itemViewOfflineInvoiceClicked(item: OrderAllocationlistDto, position: Int) {

        }

        override fun itemButtonExtendEwayBillClicked(type: String, item: OrderAllocationlistDto, position: Int) {
            // Sends the trip's diNo and invoiceNo to the server; the response is handled in
            // callRequestForExtendEWayBill.
            callRequestForExtendEWayBill(item.diNo,item.invoiceNo)
        }

        // type picks the action once location is allowed. ORDERS_CHECK_OUT navigates to the
        // checkout screen, ORDERS_CHECK_IN opens the check-in dialog and ORDERS_SHARE_MAP shares
        // the invoice number. Any other value does nothing.
        override fun itemButtonCheckInOutClicked(type: Int, item: OrderAllocationlistDto, position: Int) {
            val recordPermission = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)

            val options: Permissions.Options = Permissions.Options().setRationaleDialogTitle(getString(R.string.txt_info_alert)).setSettingsDialogTitle(getString(R.string.permissions_required))
            Permissions.check(context,  recordPermission, getString(R.string.ask_permission), options, object : PermissionHandler() {
                override fun onGranted() {
                    // With GPS off, the host activity is asked to enable location and the tapped
                    // action is not run; the driver has to tap again.
                    if(Utils.isGpsEnable(context)) {
                        if (type == Constant.ORDERS_CHECK_OUT) {
                            val bundle = Bundle()
                            bundle.putSerializable("ARG_ITEM_ORDER", item)
                            view?.findNavController()?.navigate(R.id.action_tabfragment_to_trip_checkoutfrag,
                                bundle
                            )
                        } else if (type == Constant.ORDERS_CHECK_IN) {
                            activity?.let {
                                // Giving the dialog this fragment lets it call onRefesh after a
                                // check-in.
                                val checInDialogFragment = ChecInDialogFragment.newInstance(item,this@AllTripsFragment)
                                checInDialogFragment.show(it.supportFragmentManager, "dialog")
                            }
                        } else if (type == Constant.ORDERS_SHARE_MAP) {
                            activity?.let {
                                Utils.shareWhatsApp(
                                    it,
                                    item.invoiceNo
                                )
                            }
                        }
                    }else{
                        if(activity!=null){
                            val data = activity as DashbordActivity?
                            data?.enableLoc()
                        }
                    }
                }

                override fun onDenied(context: Context?, deniedPermissions: java.util.ArrayList<String>?) {
                    super.onDenied(context, deniedPermissions)

                }
            })

        }
    }

    private fun callRequestForExtendEWayBill(diNo: Long, invoiceNo: Long) {
        try {
            progressBar.visibility = View.VISIBLE
            viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
            // The progress bar shown above is hidden when the response arrives, whatever the
            // result.
            viewModelTrip.requestExtendEWayBillViewModel(diNo,invoiceNo).observe(this) {
                progressBar.visibility = View.GONE
                Utils.println(it.toString())
                // A response with an "Exception" key counts as failure. Otherwise only a
                // responseCode string of "200" is a success, for example
                // {"responseCode":"200","responseMessage":"ok"}.
                if (!it.has("Exception")) {
                    if (it.has("responseMessage")) {
                        val message =
                            it.get("responseMessage").asString
                        val responseCode =
                            it.get("responseCode").asString
                        if (responseCode == "200") {
                            context?.let { ctx ->
                                Utils.AnalyticsLog(ctx,Constant.F_A_EWAYBILLEXTEND,invoiceNo)
                            }
                            Utils.ShowToastStr(context,getString(R.string.request_successful))
                            // Reloads the list so the trip shows its updated e-way bill state.
                            getAllOrdersFfromServer()
                        }else{

                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                } else {

                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                }
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Fetches orders for the current orderType and rebuilds arrayListOrders from the response's
     * serviceDTO.orderAllocationlistDto array.
     */
    fun getAllOrdersFfromServer() {
        try {
            Utils.println("get OrdersFfromServer for :- $orderType")
            progressBar.visibility = View.VISIBLE
            ViewModelProvider(this).get(MyTripsViewModel::class.java)
                .requestGetOrdersFromViewModel(orderType).observe(viewLifecycleOwner) {
                progressBar.visibility = View.GONE
                // Ends the swipe spinner for both swipe-started and other fetches.
                swipeRefreshLayout.isRefreshing = false
                if (!it.has("Exception")) {
                    if (it.has("responseMessage")) {
                        val message =
                            it.get("responseMessage").asString
                        val responseCode =
                            it.get("responseCode").asString
                        if (responseCode == "200") {
                            val objServiceDto: JsonObject
                            // A missing serviceDTO or a missing orderAllocationlistDto becomes an
                            // empty array. For example,
                            // {"responseCode":"200","responseMessage":"","serviceDTO":{}} leaves
                            // the list empty.
                            if (it.has("serviceDTO")) {
                                objServiceDto = it.get("serviceDTO") as JsonObject
                            } else {
                                objServiceDto = JsonObject()
                            }
                            var orderAllocationlistDto: JsonArray
                            if (objServiceDto.has("orderAllocationlistDto")) {
                                orderAllocationlistDto = objServiceDto.get("orderAllocationlistDto") as JsonArray
                            } else {
                                orderAllocationlistDto = JsonArray()
                            }
                            // The list is cleared only on a "200" response, so a non-200 reply
                            // keeps the trips shown before.
                            arrayListOrders.clear()
                            if (!orderAllocationlistDto.isJsonNull) {
                                // Each array element is mapped field by field onto
                                // OrderAllocationlistDto by Gson.
                                for (ordJson in orderAllocationlistDto) {
                                    val objArr =
                                        Gson().fromJson(
                                            ordJson,
                                            OrderAllocationlistDto::class.java
                                        )
                                    arrayListOrders.add(objArr)
                                }

                            }
                        }
                    }
                } else {
                    if (activity != null) {
                        // Exception responses are passed to the host DashbordActivity's
                        // handleException.
                        val dashbordActivity = activity as DashbordActivity?
                        dashbordActivity!!.handleException(it)
                    }
                }
                // Runs after every response, including errors, so the view always matches the
                // list's current contents.
                tripAdapter.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * An inner class so onReceive can call the enclosing fragment's fetch directly.
     */
    inner class MyRefershReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            return try {
               getAllOrdersFfromServer()
            } catch (ex: Exception) {
            }
        }
    }

    override fun onRefresh() {

    }
}
