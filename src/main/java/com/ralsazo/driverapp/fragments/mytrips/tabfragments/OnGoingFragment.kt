/*
 * Shows the driver's ongoing trip orders and drives the actions on them. With internet, orders are
 * fetched through MyTripsViewModel, decoded, sorted newest first, turned into geofences and saved.
 * Without it, the list is rebuilt from cached invoice PDF file names. Both paths fill the one
 * shared arrayListOrders, which the adapter attached beforehand displays, so an adapter must be
 * set before a load runs. Two receivers are registered in onResume and removed in onPause: one
 * refetches after a check-in/out broadcast, the other merges geofence enter/exit events into the
 * adapter and the list.
 */
package com.ralsazo.driverapp.fragments.mytrips.tabfragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.Geofence
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtetro.sdk.maps.geometry.LatLng
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.MapActivity
import com.ralsazo.driverapp.adapters.OfflineInvoicesAdapter
import com.ralsazo.driverapp.adapters.TripAdapter
import com.ralsazo.driverapp.geofence.MyGeofenceManager
import com.ralsazo.driverapp.interfaces.CallbackListener
import com.ralsazo.driverapp.interfaces.RefreshOfCheckInListoner
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.SpacesItemDecoration
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.utils.Utils.actionOnServiceStart
import com.ralsazo.driverapp.utils.Utils.getOfflineDirFile
import com.ralsazo.driverapp.utils.Utils.printLog
import com.ralsazo.driverapp.utils.Utils.println
import com.ralsazo.driverapp.utils.Utils.saveInvoices
import com.ralsazo.driverapp.utils.Utils.saveTrasporterDetails
import com.ralsazo.driverapp.utils.Utils.scheduleEndlessJob
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Acts as RefreshOfCheckInListoner so the check-in dialog can call back into onRefesh, which
 * reloads the whole order list.
 */
class OnGoingFragment : Fragment(), RefreshOfCheckInListoner,
    SwipeRefreshLayout.OnRefreshListener {

    lateinit var dashbordActivity: DashbordActivity
    private lateinit var viewModelTrip: MyTripsViewModel

    lateinit var progressBar: ProgressBar
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Created in onCreateView; onResume and onPause only register or unregister receivers once
     * this has been initialized.
     */
    private lateinit var myReciver: MyRefershReceiver
    private lateinit var containerLayout: FrameLayout
    /**
     * Starts true so onResume does not refetch before any load. The online fetch resets it from
     * the orders' ship-to coordinates.
     */
    var isLatLongAvailbaleForOrders = true
    /**
     * Set in goToMapActivity and never cleared in this class. Together with a false coordinate
     * flag, it makes onResume refetch after returning from the map.
     */
    var isVistedToMap = false
    /**
     * Both adapters are built on this same instance. Loads clear and refill it in place rather
     * than replacing it, so the adapter that holds the reference sees the new rows after a notify.
     */
    val arrayListOrders = ArrayList<OrderAllocationlistDto>()

    private lateinit var tripAdapter: TripAdapter
    private lateinit var offlineInvoiceAdapter: OfflineInvoicesAdapter

    /**
     * Asks the server to extend the e-way bill for one invoice. The observer uses the fragment
     * itself as lifecycle owner. Code "200" logs analytics, toasts success and reloads the list.
     * Any other code, or an "Exception" key, toasts a generic error. A response with neither key
     * only hides the progress bar.
     */
    private fun callRequestForExtendEWayBill(diNo: Long, invoiceNo: Long) {
        progressBar.visibility = View.VISIBLE
        // ViewModelProvider returns the same MyTripsViewModel instance for this fragment, so
        // reassigning here does not create a second model.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        viewModelTrip.requestExtendEWayBillViewModel(diNo, invoiceNo)
            .observe(this) { resultEWayBillApiResponse ->

                progressBar.visibility = View.GONE

                val jsonStrEwayBill = resultEWayBillApiResponse.toString()
                println(jsonStrEwayBill)

                if (!resultEWayBillApiResponse.has("Exception")) {
                    if (resultEWayBillApiResponse.has("responseMessage")) {
                        val strResponseMessage = resultEWayBillApiResponse.get("responseMessage").asString
                        // responseCode is read only after responseMessage is found, so both keys
                        // are expected to arrive together.
                        val strResponseCode = resultEWayBillApiResponse.get("responseCode").asString

                        if (strResponseCode == "200") {

                            Utils.AnalyticsLog(requireContext(), Constant.F_A_EWAYBILLEXTEND, invoiceNo)
                            Utils.ShowToastStr(context, getString(R.string.request_successful))

                            // Reloads so the extended e-way bill data appears in the list.
                            getRealTimeAndScheduledDataForOrders()
                        } else {
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }
                    }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                }
            }
    }

    // Offline invoices older than 7 days are deleted from the cache
    private fun checkInvoiceDateAndDelete(mContext: Context, invoiceDate: String, strFileName: String): Boolean {
        // Returns true when the cached file should stay in the list. The SimpleDateFormat here
        // uses the default locale, and parse throws on a malformed date; the caller's catch stops
        // the cache scan when that happens.
        val format1: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        val currentDate = Date()
        val lastInvoiceDate = format1.parse(invoiceDate)

        // The parsed date is midnight of the invoice day, so the current time of day counts toward
        // the elapsed time.
        val millionSeconds = currentDate.time - lastInvoiceDate.time

        // 1000*60*60*24 is 86,400,000, which fits in an Int. Integer division truncates: 6.9
        // elapsed days gives 6 and the file is kept, while exactly 7.0 days gives 7 and it is
        // deleted.
        if (((millionSeconds / (1000 * 60 * 60 * 24)).toInt()) >= 7) {
            val rootDir = getOfflineDirFile(mContext)
            val file = File(rootDir, strFileName)
            // Deletion is tried up to three ways, each only if the file still exists: the plain
            // path, the canonical path, then Context.deleteFile by name, which looks in the app's
            // private files directory.
            file.delete()
            if (file.exists()) {
                file.canonicalFile.delete()
                if (file.exists()) {
                    mContext.deleteFile(file.name)
                }
            }
            // The entry is dropped from the list even if every delete attempt failed.
            return false
        } else {
            return true
        }
    }


    /**
     * Sets the flag true as soon as one order has both a nonzero ship-to latitude and longitude.
     * With orders at (0.0, 5.0) and (3.0, 5.0), the first is skipped and the second sets true. An
     * empty array leaves it false.
     */
    private fun checkIsLatlongAreAvailabesForOrders(array: JsonArray) {
        isLatLongAvailbaleForOrders = false
        for (i in 0 until array.size()) {
            val adepObj: OrderAllocationlistDto = Gson().fromJson<OrderAllocationlistDto>(
                array[i],
                OrderAllocationlistDto::class.java
            )
            if (adepObj.shipToLongitude != 0.0 && adepObj.shipToLatitude != 0.0) {
                isLatLongAvailbaleForOrders = true
                break
            }
        }

        println("checkIsLatlongAreAvailabesForOrders isLatLongAvailbaleForOrders - $isLatLongAvailbaleForOrders")
    }

    /**
     * Used only as the sort key. A null, blank or literal "null" date becomes today's date at
     * midnight, which is obtained by formatting now and parsing it back, so such orders sort
     * alongside today's invoices.
     */
    private fun getDate(strDate: String?): Date {

        return if (strDate != null && strDate.trim().length > 0 && strDate.trim() != "null") {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(strDate)
        } else {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                .parse(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date()))
        }
    }

    /**
     * Replaces the list with one entry per cached PDF whose name parses and whose date is under 7
     * days old. Any exception, such as a name with fewer than three parts, a non-numeric invoice
     * number or a bad date, ends the loop silently and keeps the entries added so far.
     */
    private fun getOfflineInvoicesFromLocalCache(context: Context){
        try {

            arrayListOrders.clear()
            val rootDir = getOfflineDirFile(context)
            if (!rootDir.exists()) {
                // mkdir creates only the last directory level.
                rootDir.mkdir()
            }
            val listFiles = rootDir.listFiles()

            for (file in listFiles) {
                val strFileName = file.name
                printLog("Files", "FileName:$strFileName")

                if (strFileName.isNotEmpty()) {
                    // File names have the form <date>_<invoiceNo>_<shipToName>.pdf
                    val ordersJArray = strFileName.split("_")

                    val orderData = OrderAllocationlistDto()
                    // File names store the date with dashes, for example dd-MM-yyyy; they are
                    // turned back into slashes to match the dd/MM/yyyy format used elsewhere.
                    // itemViewOfflineInvoiceClicked does the reverse.
                    val strInvoiceDate = ordersJArray[0].replace("-", "/")
                    // A non-numeric part makes toLongOrNull return null, and the !! then throws
                    // into the surrounding catch.
                    orderData.invoiceNo = ordersJArray[1].toLongOrNull()!!
                    orderData.invoiceDate = strInvoiceDate
                    // Only the third split part is used, so a ship-to name that itself contains an
                    // underscore keeps only its text before that underscore.
                    orderData.shipToName = ordersJArray[2].replace(".pdf", "")
                    if (checkInvoiceDateAndDelete(context, strInvoiceDate, strFileName))
                        arrayListOrders.add(orderData)
                }
            }

        }catch (e: Exception){

        }

        // Sorts newest invoice first, the same ordering the online path uses.
        if (arrayListOrders.size >0){
            getSortOrderListData()
        }
        // This runs outside the try, so offlineInvoicesList must have created
        // offlineInvoiceAdapter first or this line throws.
        offlineInvoiceAdapter.notifyDataSetChanged()
        swipeRefreshLayout?.isRefreshing = false
    }


    /**
     * Loads the ongoing orders and observes with the view's lifecycle, so updates stop once the
     * view is destroyed. The list is cleared and rebuilt only when responseCode is "200". On an
     * "Exception" key, the response goes to DashbordActivity.handleException. Any other code
     * leaves the current list untouched.
     */
    private fun getRealTimeAndScheduledDataForOrders() {
        progressBar.visibility = VISIBLE
        ViewModelProvider(this).get(MyTripsViewModel::class.java)
            .getRealTimeAndScheduledDataForOrders(Constant.ORDERS_ONGOING)
            .observe(viewLifecycleOwner, Observer {
                if (progressBar != null) {
                    progressBar.visibility = GONE
                }

                if(swipeRefreshLayout != null){
                    swipeRefreshLayout.isRefreshing = false
                }

                if (!it.has("Exception")) {
                    if (it.has("responseMessage")) {
                        val strMessage: String = it.get("responseMessage").asString
                        val strCode: String = it.get("responseCode").asString
                        if (strCode.equals("200")) {
                            var listObj: JsonObject? = JsonObject()
                            var array: JsonArray = JsonArray()
                            // Without serviceDTO, listObj stays an empty JsonObject, so the next
                            // check falls through to an empty array instead of failing.
                            if (it.has("serviceDTO")) {
                                listObj = it.get("serviceDTO") as JsonObject
                            }
                            array = if (listObj!!.has("orderAllocationlistDto")) {
                                listObj.get("orderAllocationlistDto") as JsonArray
                            } else {
                                JsonArray()
                            }
                            arrayListOrders.clear()
                            if (array.size() > 0) {
                                // Geofences and the coordinate flag are computed from the raw JSON
                                // before the personal fields below are decrypted.
                                addGeofenceForOnGoingTrips(array)
                                checkIsLatlongAreAvailabesForOrders(array)

                                for (i in 0 until array.size()) {
                                    val element = array[i]
                                    val adepObj: OrderAllocationlistDto =
                                        Gson().fromJson<OrderAllocationlistDto>(element, OrderAllocationlistDto::class.java)

                                    if (adepObj != null) {
                                        // These four fields are passed through
                                        // EncryptHelper.gcmDecrypt and stored as strings, so the
                                        // adapter and later saves see the decrypted values.
                                        adepObj.driverMobileNo = EncryptHelper.gcmDecrypt(adepObj.driverMobileNo).toString()
                                        adepObj.trasporterMobileNo = EncryptHelper.gcmDecrypt(adepObj.trasporterMobileNo).toString()
                                        adepObj.transporterName = EncryptHelper.gcmDecrypt(adepObj.transporterName).toString()
                                        adepObj.customerName = EncryptHelper.gcmDecrypt(adepObj.customerName).toString()

                                        arrayListOrders.add(adepObj)
                                    }
                                }

                                // Sorting happens before saving, so arrayListOrders[0] is the
                                // order with the newest invoice date. sortWith is stable, so
                                // orders sharing a date keep their server order.
                                getSortOrderListData()
                                if (activity != null) {
                                    saveTrasporterDetails(activity!!, arrayListOrders[0])
                                    saveInvoices(activity!!, arrayListOrders)
                                    // Once orders exist, the location service check runs again,
                                    // the same way it does on view creation.
                                    checkService(activity!!)
                                }
                            } else {
                                // An empty result still calls saveInvoices, passing the now empty
                                // list.
                                context?.let { mContext -> saveInvoices(mContext, arrayListOrders) }
                            }
                        }
                    }
                } else {
                    if (activity != null) {
                        (activity as DashbordActivity).handleException(it)
                    }
                }
                // Only one adapter is notified. tripAdapter takes precedence whenever it has been
                // created, and the offline adapter is notified only if the trip adapter never was.
                if (::tripAdapter.isInitialized) {
                    tripAdapter.notifyDataSetChanged()
                } else if (::offlineInvoiceAdapter.isInitialized) {
                    offlineInvoiceAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * One listener instance is shared by TripAdapter and OfflineInvoicesAdapter for all row
     * actions.
     */
    val listener: CallbackListener = object : CallbackListener {
        override fun itemClicked(item: OrderAllocationlistDto, position: Int) {
            val b = Bundle()
            // The order details screen receives the whole order as a Serializable, plus ORDERTYPE
            // "ONGOING".
            b.putSerializable("ARG_ITEM_ORDER", item)
            b.putString("ORDERTYPE", "ONGOING")
            view?.let { Navigation.findNavController(it).navigate(R.id.nav_order_details, b) }
        }

        // Location permission is checked first, then GPS. Check-out opens the popup dialog
        // destination. Check-in shows ChecInDialogFragment with this fragment as its refresh
        // listener. Share-map sends the invoice number through Utils.shareWhatsApp. Any other type
        // does nothing. If GPS is off, the activity is asked to enable location instead.
        override fun itemButtonCheckInOutClicked(type: Int, item: OrderAllocationlistDto, position: Int) {

            val requiredPermissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            val rationale = getString(R.string.ask_permission)
            val options = Permissions.Options()
                .setRationaleDialogTitle(getString(R.string.button_exit))
                .setSettingsDialogTitle(getString(R.string.permissions_required))

            Permissions.check(
                context, requiredPermissions, rationale, options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        if (Utils.isGpsEnable(context)) {
                            if (type == Constant.ORDERS_CHECK_OUT) {
                                val b = Bundle()
                                b.putSerializable("ARG_ITEM_ORDER", item)
                                view?.let {
                                    Navigation.findNavController(it).navigate(R.id.nav_popup_dialog, b)
                                }
                            } else if (type == Constant.ORDERS_CHECK_IN) {
                                activity?.let { ChecInDialogFragment.newInstance(item, this@OnGoingFragment).show(it.supportFragmentManager, "dialog") }
                            }else if (type == Constant.ORDERS_SHARE_MAP){
                                if (activity!= null){
                                    context?.let { Utils.shareWhatsApp(it, item.invoiceNo) }
                                }
                            }
                        } else {
                            (activity as DashbordActivity?)?.enableLoc()
                        }
                    }

                    // Denial only runs the permission library's default handling; the action is
                    // not performed.
                    override fun onDenied(context: Context?, deniedPermissions: java.util.ArrayList<String>?) {
                        super.onDenied(context, deniedPermissions)

                    }
                })
        }

        // The type and position arguments are ignored; only diNo and invoiceNo reach the request.
        override fun itemButtonExtendEwayBillClicked(type: String, item: OrderAllocationlistDto, position: Int) {
            callRequestForExtendEWayBill(item.diNo, item.invoiceNo)
        }

        // The online invoice viewer is opened only with a connection; otherwise a no-internet
        // toast is shown.
        override fun itemViewInvoiceClicked(item: OrderAllocationlistDto, position: Int) {
            if (context != null) {
                if (Utils.isInternetAvailable(context!!)) {
                    val bundle = Bundle()
                    bundle.putLong("invoiceNo", item.invoiceNo)
                    bundle.putBoolean("isInvoice", true)
                    bundle.putBoolean("DownloadInvoiceFromDB", true)
                    bundle.putString("invoiceDate", item.invoiceDate)
                    bundle.putString("shipToName", item.shipToName)

                    view?.let { Navigation.findNavController(it).navigate(R.id.nav_downloadInvoices, bundle) }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.no_internet))
                }
            }
        }

        override fun itemViewOfflineInvoiceClicked(item: OrderAllocationlistDto, position: Int) {
            if (context != null) {
                val strdata = item.invoiceDate
                var strInvoiceDate = strdata.replace("/", "-")
                // Rebuilds the cached file name in the same dash-date_invoice_name.pdf form that
                // getOfflineInvoicesFromLocalCache parses. For example, invoice 1234 for ship-to
                // "Depot" becomes "<dd-MM-yyyy>_1234_Depot.pdf".
                val strFileName = strInvoiceDate + "_" + item.invoiceNo + "_" + item.shipToName + ".pdf"

                val bundle = Bundle()
                bundle.putLong("invoiceNo", item.invoiceNo)
                bundle.putBoolean("isInvoice", true)
                bundle.putBoolean("DownloadInvoiceFromDB", true)
                bundle.putString("invoiceDate", item.invoiceDate)
                bundle.putString("shipToName", item.shipToName)
                bundle.putBoolean("isOfflinePDF", true)
                bundle.putString("offlinePDFFileName", strFileName)

                view?.let { Navigation.findNavController(it).navigate(R.id.nav_downloadInvoices, bundle) }
            }
        }
    }

    override fun onRefresh() {
    }

    /**
     * The order passed in is not used; the whole ongoing list is fetched again.
     */
    override fun onRefesh(ordeobj: OrderAllocationlistDto) {
        getRealTimeAndScheduledDataForOrders()
    }

    companion object {
    }

    /**
     * Receives local broadcasts carrying an order and a Geofence transition type, with -1 if the
     * extra is missing. It applies the update to the adapter's rows and to the fragment's list.
     * Any failure is swallowed, including a failed cast or tripAdapter not yet being created in
     * offline mode.
     */
    val geoFenseHitUnHitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                println("geoFenseHitUnHitReceiver $intent")
                if (intent != null) {
                    if (intent.action == Constant.GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT) {
                        val data = intent.getSerializableExtra(Constant.GEO_FENSE_HIT_UNHIT_ORDER) as OrderAllocationlistDto
                        val type = intent.getIntExtra(Constant.GEO_FENSE_HIT_UNHIT_TYPE, -1)
                        println("geoFenseHitUnHitReceiver orderAllocationlistDto :- $data")
                        tripAdapter.updateGeofenseHitDetails(data, type)
                        updateOngointGeofenseHitArraylist(data, type)
                    }
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("OnGoing onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetches the same MyTripsViewModel instance that the request methods obtain on their own.
        viewModelTrip = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        println("OnGoing onViewCreated")
    }

    /**
     * Builds the list screen and picks the data path. With internet, the trip adapter is attached
     * and the server is queried. Without it, the offline adapter is attached and the cache is
     * scanned. The adapter is attached before each load because the loads notify it.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        println("OnGoing onCreateView")
        val root = inflater.inflate(R.layout.fragment_ongoing, container, false)

        val btnOnGoingMap = root.findViewById<ImageView>(R.id.btn_ongoing_map)
        val btnOnGoingSwip = root.findViewById<ImageView>(R.id.btn_ongoing_swip)

        progressBar = root.findViewById(R.id.progress_circular)
        swipeRefreshLayout = root.findViewById(R.id.swiperefresh)


        val recyclerView_featured = root.findViewById<RecyclerView>(R.id.list_ongoing)
        recyclerView_featured.layoutManager = LinearLayoutManager(context)
        val spacing = resources.getDimensionPixelSize(R.dimen.padding_medium)
        recyclerView_featured.addItemDecoration(SpacesItemDecoration(spacing))

        btnOnGoingMap.setOnClickListener {
            // The map and swap actions need at least one loaded order; otherwise they only show a
            // toast.
            if (!arrayListOrders.isEmpty()) {
                checkPermissionAndgoToMapActivity()
            } else {
                Utils.ShowToastStr(context, getString(R.string.no_data_available))
            }
        }

        btnOnGoingSwip!!.setOnClickListener {
            if (!arrayListOrders.isEmpty()) {
                showSwapDailog(arrayListOrders)
            } else {
                Utils.ShowToastStr(context, getString(R.string.no_data_available))
            }
        }

        if(activity != null){
            if (Utils.isInternetAvailable(activity!!)){
                loadTripList(recyclerView_featured)
                getRealTimeAndScheduledDataForOrders()
            }else{
                offlineInvoicesList(recyclerView_featured)
                getOfflineInvoicesFromLocalCache(activity!!)
            }
        }

        // Created here, so the isInitialized guards in onResume and onPause pass only after the
        // view has been built.
        myReciver = MyRefershReceiver()
        // Each swipe makes a new adapter on the same list and attaches it, then reloads using the
        // path that matches the current connectivity.
        swipeRefreshLayout.setOnRefreshListener {
            if (activity != null) {
                if (Utils.isInternetAvailable(activity!!)){
                    loadTripList(recyclerView_featured)
                    getRealTimeAndScheduledDataForOrders()
                }else{
                    Utils.ShowToastStr(context, getString(R.string.no_internet))
                    offlineInvoicesList(recyclerView_featured)
                    getOfflineInvoicesFromLocalCache(activity!!)
                }
            }
        }
        Utils.AnalyticsLog(requireContext(), Constant.F_A_MYTRIP_ONGOING)
        (activity as DashbordActivity?)?.enableLoc()
        if (activity != null)
            // Runs the location service check immediately, independent of whether orders have
            // loaded.
            checkService(activity!!)
        return root
    }

    /**
     * Registered in onResume for the IS_CHECK_IN_OUT action; each broadcast triggers a full
     * reload. Exceptions raised while starting the reload are swallowed.
     */
    inner class MyRefershReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                getRealTimeAndScheduledDataForOrders()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens the map only after both location permissions are granted and GPS is on. The map
     * receives a trimmed copy of the current orders.
     */
    fun checkPermissionAndgoToMapActivity() {
        val requiredPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        val rationale = getString(R.string.ask_permission)
        val options = Permissions.Options()
            .setRationaleDialogTitle(getString(R.string.button_exit))
            .setSettingsDialogTitle(getString(R.string.permissions_required))
        Permissions.check(context,
            requiredPermissions,
            rationale,
            options,
            object : PermissionHandler() {
                override fun onGranted() {

                    if (Utils.isGpsEnable(context)) {
                        goToMapActivity(getOrderForMap(arrayListOrders))
                    } else {
                        (activity as DashbordActivity?)?.enableLoc()
                    }
                }

                override fun onDenied(context: Context?, deniedPermissions: java.util.ArrayList<String>?) {
                    super.onDenied(context, deniedPermissions)

                }
            })
    }

    /**
     * isLocationPermission is read through a nullable cast, and the !! throws if the activity is
     * missing or not a DashbordActivity. With permission, the START action is sent only when the
     * GPS provider is on, but scheduleEndlessJob runs either way. Without permission, background
     * location permission is requested.
     */
    fun checkService(context: Context) {
        val isLocationServiceEnable = (activity as DashbordActivity?)?.isLocationPermission()
        if (isLocationServiceEnable!!) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val isGpsEnable = lm!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (isGpsEnable)
                actionOnServiceStart(context, Actions.START)
            scheduleEndlessJob(context)
        } else {
            (activity as DashbordActivity?)?.checkBackgroundLocationPermission()
        }
    }

    /**
     * Makes new DTOs that carry only the route, name, distance and date fields the map needs. All
     * other fields keep their defaults. customerName is the decrypted value, since the fetch
     * decrypts it in place.
     */
    fun getOrderForMap(arrayListOrders: ArrayList<OrderAllocationlistDto>): ArrayList<OrderAllocationlistDto> {
        val arrayLisintenttOrders = ArrayList<OrderAllocationlistDto>()
        for (order in arrayListOrders) {
            val orderAllocationDto = OrderAllocationlistDto()
            orderAllocationDto.diNo = order.diNo
            orderAllocationDto.invoiceNo = order.invoiceNo
            orderAllocationDto.shipFromLatitude = order.shipFromLatitude
            orderAllocationDto.shipFromLongitude = order.shipFromLongitude
            orderAllocationDto.shipFromName = order.shipFromName
            orderAllocationDto.shipToLongitude = order.shipToLongitude
            orderAllocationDto.shipToLatitude = order.shipToLatitude
            orderAllocationDto.shipToAddr1 = order.shipToAddr1
            orderAllocationDto.customerName = order.customerName
            orderAllocationDto.totalDistance = order.totalDistance
            orderAllocationDto.invoiceDate = order.invoiceDate
            arrayLisintenttOrders.add(orderAllocationDto)
        }
        return arrayLisintenttOrders
    }

    /**
     * The orders are handed over through the static MapActivity.setOrders before the activity
     * starts, not through the Intent. isVistedToMap is set first so onResume can refetch on
     * return. Any failure is swallowed.
     */
    fun goToMapActivity(arrayLisintenttOrders: ArrayList<OrderAllocationlistDto>) {
        try {
            isVistedToMap = true
            MapActivity.setOrders(arrayLisintenttOrders)
            startActivity(Intent(activity, MapActivity::class.java))
        } catch (e: Exception) {

        }
    }

    fun loadTripList( recyclerView_featured: RecyclerView) {

        println("OnGoing loadTripList ")
        // A new TripAdapter on the shared list replaces any earlier one each time this runs.
        tripAdapter = TripAdapter(requireContext(), arrayListOrders, listener)
        recyclerView_featured.adapter = tripAdapter
    }

    fun offlineInvoicesList( recyclerView_featured: RecyclerView) {
        println("OnGoing offlineInvoicesList ")
        offlineInvoiceAdapter = OfflineInvoicesAdapter(requireContext(), arrayListOrders, listener, "ONGOING")
        recyclerView_featured.adapter = offlineInvoiceAdapter
    }


    /**
     * Sorts in place by invoice date, newest first. For example, orders dated day N and day N+3
     * end up as N+3, then N. A date that fails to parse stops the sort, and the error is logged.
     */
    private fun getSortOrderListData() {
        try {
            if (arrayListOrders.size > 1) {
                arrayListOrders.sortWith(Comparator<OrderAllocationlistDto> { o1, o2 -> compareValues(getDate(o2.invoiceDate), getDate(o1.invoiceDate)) })
            }
        } catch (e: Exception) {
            printLog("error", e.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Finds the first order with the broadcast's diNo and copies the geofence fields for an ENTER
     * or EXIT transition. Other transition types change nothing, and only that first match is
     * updated.
     */
    fun updateOngointGeofenseHitArraylist(geofenseOrder: OrderAllocationlistDto, geofenceTransitionType: Int) {
        println("geoFenseHitUnHitReceiver orderAllocationlistDto geofenseOrder.diNo :- $geofenseOrder.diNo")
        try {
            for (order in arrayListOrders) {
                if (order.diNo == geofenseOrder.diNo.toLong()) {
                    when (geofenceTransitionType) {
                        Geofence.GEOFENCE_TRANSITION_ENTER -> {
                            order.entryLatitudeLongitude =(geofenseOrder.entryLatitudeLongitude)
                            order.geoFenceEntrytime =(geofenseOrder.geoFenceEntrytime)
                            order.isGeofenceEntry =(geofenseOrder.isGeofenceEntry)
                        }
                        Geofence.GEOFENCE_TRANSITION_EXIT -> {
                            order.exitLatitudeLongitude =(geofenseOrder.entryLatitudeLongitude)
                            order.geoFenceExittime =(geofenseOrder.geoFenceEntrytime)
                            order.isGeofenceExit =(geofenseOrder.isGeofenceEntry)
                        }
                    }
                    break
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Registers geofences for orders not yet both entered and exited, keyed by diNo as a string.
     * An order is included only when its ship-to latitude and longitude are both nonzero. The full
     * raw array is saved to preferences under ORDER_LIST_GEOFENCE. The same keys are removed and
     * then added again, so repeated fetches replace earlier fences.
     */
    fun addGeofenceForOnGoingTrips(ordersArray: JsonArray) {

        val geofences = HashMap<String, LatLng>()
        val ordersDiNos = HashMap<String, OrderAllocationlistDto>()
        if (ordersArray.size() != 0){
            for (i in 0 until ordersArray.size()) {
                val element = ordersArray[i]
                val order = Gson().fromJson(element, OrderAllocationlistDto::class.java)
                if (order.isGeofenceEntry && order.isGeofenceExit){
                    continue
                }
                ordersDiNos.put(order.diNo.toString(), order)

                var isLatLongAvaiable = false
                if (order.shipToLatitude != 0.0){
                    isLatLongAvaiable = order.shipToLongitude == 0.0
                    if (!isLatLongAvaiable) {
                        geofences[order.diNo.toString()] = LatLng(order.shipToLatitude, order.shipToLongitude)
                    }
                }
            }
            if (context != null) {
                PreferenceHelper.getInstance(context!!).save(Constant.ORDER_LIST_GEOFENCE, ordersArray.toString())
            }
            if (!geofences.isNullOrEmpty()) {
                // Without a context, no geofences are registered, though the preference save above
                // depends on the same check.
                val mContext = context ?: return
                MyGeofenceManager.getInstance(mContext).removeGeofences(geofences)
                MyGeofenceManager.getInstance(mContext).addGeofences(geofences)
            }
        }
    }
    /**
     * Unregisters both receivers that onResume registered. Unregistering a receiver that is not
     * registered throws, and the catch absorbs that.
     */
    override fun onPause() {
        super.onPause()
        try {
            println("OnGoing onPause")
            if (::myReciver.isInitialized) {
                if (activity != null){
                    activity!!.unregisterReceiver(myReciver)
                }
                if(context != null) {
                    LocalBroadcastManager.getInstance(context!!).unregisterReceiver(geoFenseHitUnHitReceiver)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        println("OnGoing onResume")
        println("OnGoing onResume isLatLongAvailbaleForOrders- $isLatLongAvailbaleForOrders")
        // Refetches after a map visit when the last load had no order with coordinates.
        if (!isLatLongAvailbaleForOrders && isVistedToMap) {
            getRealTimeAndScheduledDataForOrders()
        }
        try {
            val intentFilter = IntentFilter()
            // myReciver listens on this plain action string through the activity. The geofence
            // receiver instead uses LocalBroadcastManager with its own action.
            intentFilter.addAction("com.example.broadcast.IS_CHECK_IN_OUT")

            if (::myReciver.isInitialized) {
                if (activity != null) {
                    activity!!.registerReceiver(myReciver, intentFilter)
                }
                context?.let { mContext ->
                    LocalBroadcastManager.getInstance(mContext).registerReceiver(geoFenseHitUnHitReceiver, IntentFilter(Constant.GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT))
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the swap-driver dialog with the current orders, passing this fragment to the dialog.
     */
    fun showSwapDailog(arrayLisintenttOrders: ArrayList<OrderAllocationlistDto>) {
        if (activity != null)
            activity?.let { SwapDriverDialogFragment.newInstance(arrayLisintenttOrders, this).show(it.supportFragmentManager, "dialog") }
    }
}
