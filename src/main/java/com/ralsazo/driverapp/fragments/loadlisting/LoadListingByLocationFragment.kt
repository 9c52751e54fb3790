/*
 * Lets the user choose zones, states, plants and a schedule date, then opens the load listings
 * screen filtered by those choices. When the view is created, the zone list is fetched through the
 * activity-scoped LoadListViewModel. Observers on that view model react to each new selection. A
 * chosen zone set triggers a state request, and a chosen state set triggers a plant request. Each
 * set is also kept as a comma-joined id string in a field. The load button checks those fields,
 * the blacklist flag and the device location in a fixed order before it navigates with a Bundle of
 * the selections.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.fragments.loadlisting.locationselection.PlantMultiSelectBottomSheet
import com.ralsazo.driverapp.fragments.loadlisting.locationselection.StateMultiSelectBottomSheet
import com.ralsazo.driverapp.fragments.loadlisting.multiSelectSite.ZoneMultiSelectBottomSheet
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.Plant
import com.ralsazo.driverapp.models.State
import com.ralsazo.driverapp.models.Zone
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar

class LoadListingByLocationFragment :Fragment(), OnItemClickListoner {
    /**
     * Obtained in onCreateView from the host activity's ViewModelProvider, so any fragment of the
     * same activity that asks that provider for LoadListViewModel gets this same instance.
     */
    lateinit var viewModelLoadList: LoadListViewModel
    /**
     * Made visible when each server request starts and hidden as soon as its response reaches the
     * observer, whatever the response holds.
     */
    lateinit var progressBar: ProgressBar
    lateinit var zoneSpinnerLayout: LinearLayout
    lateinit var stateSpinnerLayout: LinearLayout
    lateinit var plantSpinnerLayout: LinearLayout

    /**
     * Comma-joined intZoneCode values rebuilt by the selectedZoneList observer; while it is empty
     * the load button stops at the zone check.
     */
    var selectedMultipleZones:String = ""
    /**
     * Comma-joined stateId values rebuilt by the selectedStateList observer; it is also the
     * argument of the plant request.
     */
    var scheduleMultipleStates:String = ""
    /**
     * Comma-joined plantId values rebuilt by the selected plant list observer; it is the last of
     * the three selection checks on the load button.
     */
    var selectedMultiplePlants:String = ""
    /**
     * Set to today in onCreateView, then replaced by Constant.LAST_SCHEDULE_DATE when that is set,
     * and by each date picked in selectDate.
     */
    var scheduleDate:String = ""

    lateinit var btn_load: Button
    lateinit var btn_mapview: Button
    lateinit var btn_go_to_my_interest: Button
    lateinit var text_state: TextView
    lateinit var text_zone: TextView
    lateinit var text_plants_cluster_area: TextView
    lateinit var text_expiry_date: TextView

    /**
     * Read again from preferences on every tap of the load and map buttons, so a change to the
     * stored flag takes effect on the next tap.
     */
    var isBalckListed:Boolean = false
 
    /**
     * Requests the plants for the comma-joined state ids and parses the reply. Only a reply with
     * responseMessage and responseCode "200" is read. Its serviceDTO.list elements are each turned
     * into a Plant with Gson, and the list is handed to setAllPlantsForState. Any other code
     * produces no update and no toast.
     */
    fun loadPlantListForState(locationCodeString:String) {
        try {
            progressBar.visibility  = View.VISIBLE
            // Created per call, so each response fills a fresh list and never appends to the
            // plants of an earlier call.
            var plantForState:ArrayList<Plant> = ArrayList()

            val results = viewModelLoadList.getPlantListFromServerForState(locationCodeString)
            // Bound to viewLifecycleOwner, so the callback only runs while this fragment's view
            // exists.
            results.observe(viewLifecycleOwner) { jsonObject ->
                try {
                    progressBar.visibility  = View.GONE
                    // A reply carrying an "Exception" key is treated as a failed request and only
                    // shows the no data toast.
                    if(!jsonObject.has("Exception")){

                        var responseMessage = ""
                        var responseCode = ""

                        if(jsonObject.has("responseMessage")){
                            responseMessage = jsonObject.get("responseMessage").asString
                            // The code is read as a string and compared with "200", so a reply
                            // whose responseCode is the string "200" passes.
                            responseCode = jsonObject.get("responseCode").asString
                            if(responseCode.equals("200")){
                                var serviceDTOobj = JsonObject()
                                // A missing serviceDTO leaves an empty JsonObject, so the lookup
                                // of "list" below finds nothing and the flow falls into the empty
                                // branch instead of failing.
                                if(jsonObject.has("serviceDTO")){
                                    serviceDTOobj = jsonObject.get("serviceDTO") as JsonObject
                                }

                                var serviceDTO = JsonArray()
                                // A missing list likewise leaves an empty JsonArray, whose size of
                                // 0 selects the else branch.
                                if(serviceDTOobj.has("list")){
                                    serviceDTO = serviceDTOobj.get("list") as JsonArray
                                }
                                if (serviceDTO.size()>0){
                                    for (entryTemp in serviceDTO){
                                        val stateData = Gson().fromJson(entryTemp, Plant::class.java)
                                        plantForState.add(stateData)
                                    }
                                    // Both branches publish, so an empty response clears the
                                    // plants of the previous request.
                                    viewModelLoadList.setAllPlantsForState(plantForState)
                                }else{
                                    viewModelLoadList.setAllPlantsForState(plantForState)
                                    // The toast comes after the empty list is published, so the
                                    // view model is already cleared when the user sees it.
                                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                                }

                            }
                        }
                    }else{
                        Utils.ShowToastStr(context, getString(R.string.no_data_available))
                    }
                }
                catch (e: Exception) {
                }
            }
        }catch (e: Exception) {
        }
    }

    /**
     * Requests the states for the comma-joined zone codes, for example "3,7", and parses the reply
     * the same way as the plant loader. Each list element is turned into a State, and the result
     * goes to setAllStatesForZones.
     */
    fun loadStateListForZone(intZoneCodeString:String) {
        try {
            progressBar.visibility  = View.VISIBLE
            var statesForZone:ArrayList<State> = ArrayList()

            // The request is made on every call, which happens each time the selected zone list
            // changes to a non-empty set.
            val results =
                viewModelLoadList.getNearByStateListFromServer(intZoneCodeString)
            results.observe(viewLifecycleOwner) { jsonObject ->
                try {
                    progressBar.visibility  = View.GONE
                    if(!jsonObject.has("Exception")){

                        var responseMessage = ""
                        var responseCode = ""

                        if(jsonObject.has("responseMessage")){
                            responseMessage = jsonObject.get("responseMessage").asString
                            // A reply that has responseMessage but lacks responseCode makes this
                            // read throw, and the exception is caught and dropped by the catch
                            // below.
                            responseCode = jsonObject.get("responseCode").asString
                            if(responseCode.equals("200")){
                                var serviceDTOobj = JsonObject()
                                if(jsonObject.has("serviceDTO")){
                                    serviceDTOobj = jsonObject.get("serviceDTO") as JsonObject
                                }

                                var serviceDTO = JsonArray()
                                if(serviceDTOobj.has("list")){
                                    serviceDTO = serviceDTOobj.get("list") as JsonArray
                                }
                                if (serviceDTO.size()>0){
                                    statesForZone.clear()
                                    for (entryTemp in serviceDTO){
                                        val stateData = Gson().fromJson(entryTemp, State::class.java)
                                        statesForZone.add(stateData)
                                    }
                                }else{
                                    // The empty list is still published after this toast, by the
                                    // call that follows the if-else.
                                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                                }

                                // Unlike the zone loader, this also publishes an empty
                                // list, so an empty response clears the states held in the view
                                // model.
                                viewModelLoadList.setAllStatesForZones(statesForZone)
                            }
                        }
                    }else{
                        Utils.ShowToastStr(context, getString(R.string.no_data_available))
                    }
                }
                catch (e: Exception) {
                }
            }
        }catch (e: Exception) {
        }
    }

    /**
     * Fetches every zone once, when the view is created, and passes the parsed Zone objects to
     * setAllZoneFromServer.
     */
    fun loadZoneList() {

        try {
            progressBar.visibility  = View.VISIBLE
            // Filled only from this call's response; an empty response leaves it unpublished.
            var allZoneList:ArrayList<Zone> = ArrayList()

            val results = viewModelLoadList.getZoneListFromServer()
            results.observe(viewLifecycleOwner) { jsonObject ->
                try {
                    progressBar.visibility  = View.GONE
                    if(!jsonObject.has("Exception")){

                        var responseMessage = ""
                        var responseCode = ""

                        if(jsonObject.has("responseMessage")){
                            responseMessage = jsonObject.get("responseMessage").asString
                            responseCode = jsonObject.get("responseCode").asString
                            if(responseCode.equals("200")){
                                var serviceDTOobj = JsonObject()
                                if(jsonObject.has("serviceDTO")){
                                    serviceDTOobj = jsonObject.get("serviceDTO") as JsonObject
                                }

                                var serviceDTO = JsonArray()
                                if(serviceDTOobj.has("list")){
                                    serviceDTO = serviceDTOobj.get("list") as JsonArray
                                }
                                if (serviceDTO.size()>0){
                                    for (entryTemp in serviceDTO){
                                        val zoneData = Gson().fromJson(entryTemp, Zone::class.java)
                                        allZoneList.add(zoneData)
                                    }
                                    // Published only when at least one zone arrived, so an empty
                                    // reply keeps whatever zones the view model held before.
                                    viewModelLoadList.setAllZoneFromServer(allZoneList)
                                }else{
                                    // An empty zone list only shows this toast; no update is sent
                                    // to the view model.
                                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                                }

                            }
                        }
                    }else{
                        Utils.ShowToastStr(context, getString(R.string.no_data_available))
                    }
                }
                catch (e: Exception) {
                }
            }
        }catch (e: Exception) {
        }
    }

    /**
     * Adjusts the host window's status bar flags and paints the action bar with a fixed color. It
     * then sets the toolbar title, and only does so if the earlier steps did not throw.
     */
    private fun manageStatusBar() {
        try {
            requireActivity().window.apply {
                // Translucent status must be cleared for the window to draw the system bar
                // background itself.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // If the activity is null or not an AppCompatActivity, this line throws. The catch
            // below then skips the title as well.
            val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
            actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
            setToolbarTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * Only DashbordActivity and LoadListingActivity get the load_listings title; any other host
     * keeps its current title.
     */
    fun setToolbarTitle(){
        if (activity != null) {
            if(activity is DashbordActivity){
                (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.load_listings))
            }
            else if(activity is LoadListingActivity){
                (activity as LoadListingActivity?)?.setToolbarTitle(getString(R.string.load_listings))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Steps run in a fixed order. Inflate the layout, style the bars, get the view model and find
     * the views. Then attach the click listeners, set today's date and register the observers.
     * After that, start the zone request and finally restore a remembered date. The restore comes
     * last so that it overrides the today default.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_load_listing_by_location, container, false)
        manageStatusBar()
        // Must be assigned before the observers and loadZoneList below use it, since it is a
        // lateinit field.
        viewModelLoadList =
            ViewModelProvider(requireActivity()).get(LoadListViewModel::class.java)

        zoneSpinnerLayout = view.findViewById(R.id.zone_spinner_layout)
        stateSpinnerLayout = view.findViewById(R.id.state_spinner_layout)
        plantSpinnerLayout = view.findViewById(R.id.plant_spinner_layout)


        text_zone = view.findViewById(R.id.text_zone)
        text_state = view.findViewById(R.id.textview_state)
        text_plants_cluster_area = view.findViewById(R.id.textview_plants_cluster_area)
        text_expiry_date = view.findViewById(R.id.textView_expiry_date)
        btn_load = view.findViewById(R.id.btn_load_list)
        btn_mapview = view.findViewById(R.id.btn_mapview)
        btn_go_to_my_interest = view.findViewById(R.id.btn_go_to_my_interest)
        // All lateinit views are bound here, before any listener or observer can touch them.
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar


         // Validates in this order: blacklist flag, location services, schedule date, zones,
         // states, plants, then a current location fix. The first check that fails shows its own
         // toast, and nothing is navigated. For example, with a date and zones chosen but no
         // states, the user sees "select state" and the plant check is never reached.
         btn_load.setOnClickListener {
             try{
                 Utils.println( " selectedMultipleZones- $selectedMultipleZones")
                 Utils.println( " scheduleMultipleStates- $scheduleMultipleStates")
                 Utils.println( " selectedMultiplePlants- $selectedMultiplePlants")
                 Utils.println( " scheduleDate- $scheduleDate")


                 val edt = PreferenceHelper.getOrCreateInstance(requireContext())
                 // Defaults to false when the preference is absent, so a user with no stored flag
                 // passes this check.
                 isBalckListed = edt.getValueBoolien(Constant.IS_BALCK_LISTED, false)
                 if(!isBalckListed) {
                     // When location services are off, the host activity's enableLoc is called
                     // instead of showing a toast.
                     if (Utils.isLocationEnabled(requireContext())) {
                         if (scheduleDate.length > 0) {
                             if (selectedMultipleZones.length > 0) {
                                 if (scheduleMultipleStates.length > 0) {
                                     if (selectedMultiplePlants.length > 0) {
                                         // The tracker can return null when no fix is available
                                         // yet; that case shows try_later and does not navigate.
                                         val location =
                                             DeviceLocationTracker.getInstance(requireContext()).location
                                         if (location != null) {
                                             val lat = location.latitude
                                             val long = location.longitude

                                             // Resolves a state name from the current coordinates;
                                             // it is passed on as currentStateName.
                                             val curentState = Utils.getStateNameFromLocation(
                                                 requireContext(),
                                                 lat,
                                                 long
                                             )

                                             // The loadListingsFragment destination receives the
                                             // selections under these string keys, with
                                             // fromScreenType marking this screen as the source.
                                             val bundle = Bundle()
                                             bundle.putString(
                                                 "fromScreenType",
                                                 Constant.LISTING_BY_LOCATION_FRAGMENT
                                             )
                                             bundle.putString(
                                                 "selectedZones",
                                                 selectedMultipleZones
                                             )
                                             bundle.putString(
                                                 "selectedStates",
                                                 scheduleMultipleStates
                                             )
                                             bundle.putString(
                                                 "selectedPlants",
                                                 selectedMultiplePlants
                                             )
                                             bundle.putString(
                                                 "scheduleDate",
                                                 scheduleDate
                                             )

                                             // Coordinates are sent as one "lat,long" string, for
                                             // example latitude 12.5 and longitude 77.1 give
                                             // "12.5,77.1".
                                             bundle.putString("currentLatLong", "$lat,$long")
                                             bundle.putString("currentStateName", curentState)

                                             findNavController().navigate(
                                                 R.id.loadListingsFragment,
                                                 bundle
                                             )
                                         } else
                                             Utils.ShowToastStr(
                                                 requireContext(),
                                                 getString(R.string.try_later)
                                             )
                                     } else
                                         Utils.ShowToastStr(
                                             requireContext(),
                                             getString(R.string.select) + " " + getString(R.string.site)
                                         )

                                 } else
                                     Utils.ShowToastStr(
                                         requireContext(),
                                         getString(R.string.select) + " " + getString(R.string.state)
                                     )

                             } else
                                 Utils.ShowToastStr(
                                     requireContext(),
                                     getString(R.string.select) + " " + getString(R.string.zone)
                                 )

                         } else
                             Utils.ShowToastStr(
                                 requireContext(),
                                 getString(R.string.select) + " " + getString(R.string.schedule_date)
                             )


                     }else
                     {
                         // Only the two known host activities are asked to enable location; under
                         // any other host the tap does nothing.
                         if (activity != null) {
                             if (activity is DashbordActivity) {
                                 (activity as DashbordActivity?)?.enableLoc()
                             } else if (activity is LoadListingActivity) {
                                 (activity as LoadListingActivity?)?.enableLoc()
                             }
                         }
                     }
                 }
                 else
                     Utils.ShowToastStr(requireContext(), getString(R.string.msg_for_blacklisted))
             }catch (e :Exception){}
        }

        // Checks only the blacklist flag; no selection, date or location is required before
        // opening the map screen.
        btn_mapview.setOnClickListener {
            val edt = PreferenceHelper.getOrCreateInstance(requireContext())
            isBalckListed = edt.getValueBoolien(Constant.IS_BALCK_LISTED, false)
            if(!isBalckListed) {
                findNavController().navigate(R.id.routeMapViewActivity)
            }
            else
                Utils.ShowToastStr(requireContext(), getString(R.string.msg_for_blacklisted))
        }

        // Opens the same listings destination without a blacklist, location or selection check. It
        // passes only the source type and an integer screen type.
        btn_go_to_my_interest.setOnClickListener {
            try{
                val bundle = Bundle()
                bundle.putString(
                    "fromScreenType",
                    Constant.GO_TO_MY_INTEREST
                )

                // This screen type value is passed together with Constant.GO_TO_MY_INTEREST as the
                // source screen.
                bundle.putInt(
                Constant.SCREENTYPE, 1
                    )
                findNavController().navigate(R.id.loadListingsFragment, bundle)
            }catch (e :Exception){}
        }

        // The strings passed here must match the when branches in showSpinnerBottomSheetDailog
        // exactly; any other string opens nothing.
        zoneSpinnerLayout.setOnClickListener { showSpinnerBottomSheetDailog("ZONE") }
        stateSpinnerLayout.setOnClickListener { showSpinnerBottomSheetDailog("STATE") }
        plantSpinnerLayout.setOnClickListener { showSpinnerBottomSheetDailog("PLANTS") }
        text_expiry_date.setOnClickListener { selectDate() }

        // Today's date from Utils is both shown and used as the schedule date until the restore at
        // the end of this method or a pick in selectDate.
        text_expiry_date.text = "${Utils.getCurrentDateOnly()}"
        scheduleDate = "${Utils.getCurrentDateOnly()}"


        // Name observers only update labels. The id observers below feed the request chain.
        viewModelLoadList.getSelectedZoneNames().observe(viewLifecycleOwner, Observer { it ->
            Utils.println( "selectedZoneNames $it")

            if(it != null)
                text_zone.text = "$it"

        })

        // Joins each intZoneCode with a trailing comma and then drops the last comma. For example,
        // zones 3 and 7 give "3,7," and then "3,7". An empty list leaves the string empty and
        // sends no state request. This observer does not reset the state or plant strings.
        viewModelLoadList.selectedZoneList.observe(viewLifecycleOwner, Observer { it ->
            try {
                Utils.println("selectedZoneList $it")
                if (it != null) {
                    selectedMultipleZones = ""
                    var selectedMultipleZonestemp = ""
                    for (item in it.indices) {
                        selectedMultipleZonestemp =
                            selectedMultipleZonestemp + it.get(item).intZoneCode + ","
                    }

                    selectedMultipleZones = selectedMultipleZonestemp
                    // The check keeps substring from running on an empty string, which has no
                    // trailing comma to drop.
                    if (selectedMultipleZones.endsWith(",")) {
                        selectedMultipleZones =
                            selectedMultipleZones.substring(0, selectedMultipleZones.length - 1)
                    }

                    // Only a non-empty zone string starts loadStateListForZone.
                    if(selectedMultipleZones.length>0) {
                        loadStateListForZone(selectedMultipleZones)
                    }
                }
            }catch (e :Exception){}

            })

        viewModelLoadList.getSelectedStatesNames().observe(viewLifecycleOwner, Observer { it ->
            Utils.println( "selectedStatesNames $it")

            try {
                if (it != null)
                    text_state.text = "$it"

            }catch (e :Exception){}
        })

        // Same join as for zones, using stateId. A non-empty result starts loadPlantListForState,
        // so changing states refreshes the plant list the user can pick from.
        viewModelLoadList.selectedStateList.observe(viewLifecycleOwner, Observer { it ->
            try{
            Utils.println( "selectedStateList $it")

            if(it != null){
                scheduleMultipleStates = ""
                var scheduleMultipleStatesTemp = ""
                for (item in it.indices) {
                    scheduleMultipleStatesTemp =
                        scheduleMultipleStatesTemp + it.get(item).stateId + ","
                }

                scheduleMultipleStates = scheduleMultipleStatesTemp
                if (scheduleMultipleStates.endsWith(",")) {
                    scheduleMultipleStates =
                        scheduleMultipleStates.substring(0, scheduleMultipleStates.length - 1)
                }

                if(scheduleMultipleStates.length>0) {
                    loadPlantListForState(scheduleMultipleStates)
                }

            }
            }catch (e :Exception){}

        })

        viewModelLoadList.getSelectedPlantNames().observe(viewLifecycleOwner, Observer { it ->
            Utils.println( "selectedPlantNames $it")

            try{
                if(it != null)
                    text_plants_cluster_area.text = "$it"

            }catch (e :Exception){}
        })

        // Builds selectedMultiplePlants from plantId with the same join and trim. Plants are the
        // last level, so this observer starts no further request.
        viewModelLoadList.getSelectedPlantList().observe(viewLifecycleOwner, Observer { it ->
            Utils.println( "selectedPlantList $it")

            if(it != null){

                selectedMultiplePlants = ""
                var selectedMultiplePlantsTemp = ""
                for (item in it.indices) {
                    selectedMultiplePlantsTemp =
                        selectedMultiplePlantsTemp + it.get(item)?.plantId + ","
                }

                selectedMultiplePlants = selectedMultiplePlantsTemp
                if (selectedMultiplePlants.endsWith(",")) {
                    selectedMultiplePlants =
                        selectedMultiplePlants.substring(0, selectedMultiplePlants.length - 1)
                }

            }

        })

        // Called after every observer is registered, so the zone list is requested only once the
        // selection observers are in place.
        loadZoneList()

        // restore the last picked schedule date, if any
        if(!Constant.LAST_SCHEDULE_DATE.isNullOrEmpty()){
            // Constant.LAST_SCHEDULE_DATE is written by selectDate. A date picked earlier in the
            // process therefore replaces the today default when this view is built again.
            text_expiry_date.text = "${Constant.LAST_SCHEDULE_DATE}"
            scheduleDate = Constant.LAST_SCHEDULE_DATE
        }

        return view
    }

    /**
     * Opens a date picker that starts on today. The picked date is formatted with
     * Constant.LOAD_DATE_FORMAT and stored in the label, in scheduleDate and in
     * Constant.LAST_SCHEDULE_DATE.
     */
    fun selectDate() {

        val cal = Calendar.getInstance()
        val y = cal[Calendar.YEAR]
        val m = cal[Calendar.MONTH]
        val d = cal[Calendar.DAY_OF_MONTH]
        Utils.println( "$d - $m - $y")
        val activity = activity
        // With no attached activity no dialog is built, and the safe calls below make the range
        // setup and show do nothing.
        val pickerDialog = activity?.let {
            DatePickerDialog(it, { view, year, month, day ->
                Utils.println(  "PickerDialog-  $day - $month - $year")

                // The picker gives a zero-based month. The zero padding is undone by toInt before
                // Calendar.set, so April arrives as 3, becomes "03", and is passed as 3 again.
                var mon = "$month"
                if (month < 10) {
                    mon = "0$month"
                }
                var dayOfMonth = "$day"
                if (day < 10) {
                    dayOfMonth = "0$day"
                }

                val cal: Calendar = Calendar.getInstance()
                // Kotlin's indexed set calls Calendar.set(year, month, date). The time of day
                // stays as the current time, and only the date part is used by the format.
                cal[year, mon.toInt()] = dayOfMonth.toInt()
                // Utils.local fixes the locale used to format the date, so the text does not
                // depend on the device default.
                val format1 = SimpleDateFormat(Constant.LOAD_DATE_FORMAT, Utils.local)
                val formatted = format1.format(cal.time)
                Utils.println(  "PickerDialog-  $formatted")

                text_expiry_date.text = "$formatted"
                scheduleDate = formatted
                // Kept in a shared field so that onCreateView can restore it the next time this
                // fragment's view is created.
                Constant.LAST_SCHEDULE_DATE = formatted
            }, y, m, d)
        }

        // allow picking from today up to 15 days ahead
        pickerDialog?.datePicker?.minDate = (System.currentTimeMillis() - 1000)
        // The maximum is 1296000000 ms, which is 15 × 86,400,000 ms, counted from the current
        // instant. The minimum is one second before now, so today stays selectable.
        pickerDialog?.datePicker?.maxDate = (System.currentTimeMillis() + 1296000000)
        pickerDialog?.show()

    }

    /**
     * Required by OnItemClickListoner; clicks delivered through this listener have no effect here.
     */
    override fun onItemClick(item: Any, pos: Int) {

    }

    /**
     * Shows the bottom sheet for the given type on the activity's fragment manager, with the tag
     * "dialog". Nothing is returned; this fragment learns about selections only through the view
     * model observers registered in onCreateView. Any exception while showing is caught and
     * dropped.
     */
    fun showSpinnerBottomSheetDailog(type:String) {

        try {
            when (type) {
                "ZONE" -> {
                    activity?.let { ZoneMultiSelectBottomSheet.newInstance().show(it.supportFragmentManager, "dialog") }
                }
                "STATE" -> {
                    activity?.let { StateMultiSelectBottomSheet.newInstance().show(it.supportFragmentManager, "dialog") }

                }
                "PLANTS" -> {
                    activity?.let { PlantMultiSelectBottomSheet.newInstance().show(it.supportFragmentManager, "dialog") }

                }
            }
        }catch (e:Exception){}
    }

    companion object
}
