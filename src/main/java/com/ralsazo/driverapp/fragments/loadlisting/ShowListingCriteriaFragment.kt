/*
 * Builds the load-listing criteria screen, where the user picks a day or date, a time slot, a
 * nearby state and plants before opening the load list. onCreateView binds views, restores earlier
 * choices kept in Constant fields, then finds the device's state through the Geocoder and asks the
 * activity-scoped LoadListViewModel for nearby states; tapping a state in the grid loads that
 * state's plants into the ViewModel. Plant choices come back through ViewModel observers, and the
 * Show listing button checks each choice in turn before navigating with them in a Bundle. Slot,
 * day code, date and state are written to Constant as they change, so a later instance of this
 * fragment reopens with the same selection.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.StateListAdapter
import com.ralsazo.driverapp.fragments.loadlisting.locationselection.PlantMultiSelectBottomSheet
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.Plant
import com.ralsazo.driverapp.models.State
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements OnItemClickListoner and passes itself to StateListAdapter, so taps on the state grid
 * arrive in onItemClick.
 */
class ShowListingCriteriaFragment : Fragment(), OnItemClickListoner {
    /**
     * Obtained with ViewModelProvider(requireActivity()), so one instance is shared by everything
     * in the same activity that asks for LoadListViewModel.
     */
    private lateinit var viewModelLoadList: LoadListViewModel
    private lateinit var stateAdapter: StateListAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var state_list_rv: RecyclerView
    private lateinit var radio_today: RadioButton
    private lateinit var radio_tomorow: RadioButton
    private lateinit var radio_date: RadioButton
    private lateinit var radio_morning: RadioButton
    private lateinit var radio_afternoon: RadioButton
    private lateinit var radio_night: RadioButton
    /**
     * Bound to the same view id as radio_date, so both fields refer to one button; its text is
     * replaced by the picked date.
     */
    private lateinit var btn_radio_date: RadioButton
    private lateinit var btn_show_listing: Button
    private lateinit var radioGroupTimeSlot: RadioGroup
    private lateinit var radioGroupDayDate: RadioGroup
    private lateinit var plantSpinnerLayout: LinearLayout
    private lateinit var text_plants_cluster_area: TextView
    /**
     * One of "Morning", "Afternoon" or "Night", or empty before any slot is set; copied into
     * Constant.SELECTED_SLOT whenever it changes.
     */
    private var selectedSlot: String = ""
    /**
     * Comma-joined plant ids with a trailing comma, rebuilt from the ViewModel's selected plant
     * list; for plants 4 and 9 it is "4,9,". While empty, Show listing asks for plants.
     */
    private var selectedSource: String = ""
    /**
     * Empty while a custom date is still pending in the picker, which makes Show listing ask for a
     * date.
     */
    private var scheduleDate: String = ""
    /**
     * Code of the chosen nearby state, set by onItemClick or restored from
     * Constant.SELECTED_STATE.
     */
    private var selectedState: String = ""
    /**
     * Passed to StateListAdapter and afterwards only cleared and filled in place, each change
     * followed by notifyDataSetChanged, so the list object itself is never replaced.
     */
    private var nearByStateList: ArrayList<State> = ArrayList()
    /**
     * Read from preferences in onCreateView; when true, Show listing only shows the blacklisted
     * message.
     */
    var isBalckListed: Boolean = false


    /**
     * Restores the earlier state choice once the nearby list has arrived, but only when the
     * ViewModel's plantList already has entries. selectedState is taken from
     * Constant.SELECTED_STATE even if no row matches; the first row whose nearbyStateCode equals
     * it is checked in the adapter, so when two rows share a code the lower index wins. Any
     * exception leaves the current selection untouched.
     */
    private fun loadLastSelectedStates() {
        try {
            val selectedPlantList = viewModelLoadList.plantList.value
            Utils.println(" selectedPlantList getPlantList -" + selectedPlantList?.size)
            if (selectedPlantList != null && selectedPlantList.size != 0) {
                if (Constant.SELECTED_STATE.isNotEmpty()) {
                    selectedState = Constant.SELECTED_STATE
                    for (i in 0 until nearByStateList.size) {
                        val item = nearByStateList[i]
                        if (Constant.SELECTED_STATE == item.nearbyStateCode) {
                            stateAdapter.setCheckedPos(i)
                            break
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Restoring the last selection is best effort
        }


    }

    /**
     * Runs from onCreateView before the views are bound. Swapping the translucent flag for
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own status bar background; the
     * action bar then gets a fixed colour, the host's title is set and its back control is hidden.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add FLAG_DRAWS_SYSTEM_BARS_BACKGROUND flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as AppCompatActivity).supportActionBar?.
        setBackgroundDrawable(ColorDrawable(
            Color.parseColor("#FFF500")))
        setToolbarTitle()
        setbackVisibleInVisbal(false)
    }

    /**
     * Serves both live clicks, which pass a radio resource id, and restoration, which passes the
     * saved day code 1, 2 or 3. Only live clicks recompute scheduleDate and the slot rules. The
     * final assignment always copies scheduleDate into Constant.LAST_SCHEDULE_DATE, so an argument
     * that matches no branch just rewrites the current date.
     */
    private fun selectDayOrDate(radioId: Int) {

        when (radioId) {
            R.id.radio_today -> {
                radio_today.isChecked = true
                radio_today.setBackgroundResource(R.drawable.shape_rounded_yellow)
                // Today applies the time-based slot restriction through disableSlotButtons(true).
                scheduleDate = Utils.getCurrentDateForGetLoad()
                Constant.SELECTED_DAY_OR_DATE = 1
                disableSlotButtons(true)
            }
            R.id.radio_tomorow -> {
                radio_tomorow.isChecked = true
                radio_tomorow.setBackgroundResource(R.drawable.shape_rounded_yellow)
                // A day other than today resets the slot to Morning with every slot enabled again.
                scheduleDate = Utils.getCurrentDateForGetLoad(1)
                Constant.SELECTED_DAY_OR_DATE = 2
                disableSlotButtons(false)
            }
            R.id.radio_date -> {
                radio_date.isChecked = true
                radio_date.setBackgroundResource(R.drawable.shape_rounded_yellow)
                // The picker is only shown here; its callback runs later and sets scheduleDate.
                // Until then scheduleDate is cleared below and that empty value is stored in
                // Constant.LAST_SCHEDULE_DATE, so cancelling the dialog leaves no date and Show
                // listing asks for one.
                selectDate()
                disableSlotButtons(false)
                Constant.SELECTED_DAY_OR_DATE = 3
                scheduleDate = ""
            }
            // Branches 1 to 3 restore the day choice saved in Constant.SELECTED_DAY_OR_DATE.
            // Generated resource ids are large values, so they do not clash with these codes.
            // These branches neither call disableSlotButtons nor recompute the date, so the
            // restored slot and date are kept.
            1 -> {
                radio_today.isChecked = true
                radio_today.setBackgroundResource(R.drawable.shape_rounded_yellow)
                Constant.SELECTED_DAY_OR_DATE = 1
            }
            2 -> {
                radio_tomorow.isChecked = true
                radio_tomorow.setBackgroundResource(R.drawable.shape_rounded_yellow)
                Constant.SELECTED_DAY_OR_DATE = 2
            }
            3 -> {
                radio_date.isChecked = true
                radio_date.setBackgroundResource(R.drawable.shape_rounded_yellow)
                Constant.SELECTED_DAY_OR_DATE = 3
                // On restore, scheduleDate already holds Constant.LAST_SCHEDULE_DATE, so the saved
                // date is put back on the button.
                if (scheduleDate.isNotEmpty()) {
                    btn_radio_date.text = scheduleDate
                } else {
                    scheduleDate = ""

                }
            }
        }
        Constant.LAST_SCHEDULE_DATE = scheduleDate
    }

    /**
     * With flag true, disables slots according to Utils.getCurrentSlotToDisableSlot: 2 disables
     * Morning and forces Afternoon, 3 disables Morning and Afternoon and forces Night, any other
     * value changes nothing. It overrides the incoming choice, so a saved "Night" becomes
     * "Afternoon" when the value is 2. This path never re-enables a button; only flag false does
     * that, enabling all three and choosing Morning. Either way the result ends up in
     * Constant.SELECTED_SLOT.
     */
    fun disableSlotButtons(flag: Boolean) {
        Utils.println("disableSlotButtons - " + flag)
        if (flag) {
            val currentSlotToDisableSlot: Int = Utils.getCurrentSlotToDisableSlot()
            Utils.println("getCurrentSlotToDisableSlot - " + Utils.getCurrentSlotToDisableSlot())
            when (currentSlotToDisableSlot) {
                2 -> {
                    radio_morning.isChecked = false
                    radio_morning.isEnabled = false
                    selectedSlot = "Afternoon"
                    // Once the group listener is attached, this check also fires it, and it writes
                    // the same slot value.
                    radio_afternoon.isChecked = true
                }

                3 -> {
                    radio_morning.isChecked = false
                    radio_afternoon.isChecked = false
                    radio_morning.isEnabled = false
                    radio_afternoon.isEnabled = false
                    selectedSlot = "Night"
                    radio_night.isChecked = true
                }

            }
        } else {
            selectedSlot = "Morning"
            radio_morning.isChecked = true
            radio_morning.isEnabled = true
            radio_afternoon.isEnabled = true
            radio_night.isEnabled = true
        }
        Constant.SELECTED_SLOT = selectedSlot
    }

    /**
     * Assigned in onCreateView before getCurrentStateFromLocation runs, because both network
     * loaders show it first.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Works out which state name to send for the nearby-state request. The cached name from
     * preferences is read first; with a location fix, the Geocoder's first result supplies
     * adminArea, which is cached and used, while an empty result or any exception falls back to
     * the cached name, which can be empty on first use. Without a fix only a try-later toast
     * appears and no request is made, so the state grid stays empty.
     */
    fun getCurrentStateFromLocation() {
        val locationTracker: DeviceLocationTracker = DeviceLocationTracker.getInstance(requireContext())
        val currentLocation = locationTracker.location
        var currentState = ""

        context?.let {
            currentState =
                PreferenceHelper.getOrCreateInstance(it).getValueString(Constant.PREF_KEY_CACHED_STATE_NAME)
        }
        Utils.printLog("From Prefrenece currentStateCached",
            currentState)
        if (currentLocation != null) {
            try {
                val geocoder = Geocoder(context, Utils.local)
                // Requests at most one address for the fix's coordinates.
                val addresses: List<Address>? = geocoder.getFromLocation(
                    currentLocation.latitude,
                    currentLocation.longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    Utils.println("address- " + addresses[0])
                    val getAdminArea = addresses[0].adminArea
                    Utils.println("getAdminArea State- " + getAdminArea)
                    currentState = getAdminArea
                    context?.let {
                        PreferenceHelper.getOrCreateInstance(it).save(Constant.PREF_KEY_CACHED_STATE_NAME,getAdminArea)
                    }
                    getNearByStates(getAdminArea)
                } else {
                    // Fall back to the cached state name
                    getNearByStates( currentState)
                }
            } catch (ex: Exception) {
                getNearByStates( currentState)
            }
        } else {
            Utils.ShowToastStr(requireContext(), getString(R.string.try_later))
        }
    }

    /**
     * Each call observes a new LiveData from the ViewModel with viewLifecycleOwner, so delivery
     * stops when the view is destroyed. The observer empties the grid first; a response is used
     * only when it has no "Exception" key, has "responseMessage" and carries responseCode "200". A
     * non-200 code leaves the grid empty with no toast, while a missing serviceDTO or list counts
     * as an empty array and gives the no-data toast.
     */
    fun getNearByStates(currentState: String) {
        progressBar.visibility = View.VISIBLE
        viewModelLoadList.getNearByStateFromCurrentLocationListFromServer(currentState)
            .observe(viewLifecycleOwner) { jsonObject ->
                progressBar.visibility = View.GONE
                nearByStateList.clear()
                stateAdapter.notifyDataSetChanged()
                if (!jsonObject.has("Exception")) {
                    var responseMessage = ""
                    var responseCode = ""
                    if (jsonObject.has("responseMessage")) {
                        responseMessage = jsonObject["responseMessage"].asString
                        responseCode = jsonObject["responseCode"].asString
                        if (responseCode == "200") {
                            var serviceDTO = JsonObject()
                            if (jsonObject.has("serviceDTO")) {
                                serviceDTO =
                                    jsonObject["serviceDTO"] as JsonObject
                            }
                            var jsonArray = JsonArray()
                            if (serviceDTO.has("list")) {
                                jsonArray = serviceDTO["list"] as JsonArray
                            }
                            if (jsonArray.size() > 0) {
                                // The first state is also listed as its own nearby state
                                val firstJson: JsonElement = jsonArray[0]
                                val firstState = Gson().fromJson(firstJson, State::class.java)

                                // The extra row copies the first state's id and name into the
                                // nearby fields, so choosing it sends that state's own stateId as
                                // the location code. For a server list [A, B] the grid becomes [A
                                // as itself, A, B].
                                val myState = State()
                                myState.stateId = firstState.stateId
                                myState.stateName = firstState.stateName
                                myState.nearbyStateCode = firstState.stateId
                                myState.nearbyStateName = firstState.stateName
                                nearByStateList.add(myState)

                                for (e in jsonArray) {
                                    val nearByState = Gson().fromJson(e, State::class.java)
                                    // Gson returns null for a JSON null element, and such entries
                                    // are skipped.
                                    if (nearByState != null) nearByStateList.add(nearByState)
                                }

                                // Must run after the list is filled, because it searches
                                // nearByStateList for the saved code.
                                loadLastSelectedStates()


                            } else {
                                Utils.ShowToastStr(context, getString(R.string.no_data_available))
                            }

                            stateAdapter.notifyDataSetChanged()

                        }
                    }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                }

            }


    }


    /**
     * Fetches plants for one location code and hands them to the ViewModel with
     * setAllPlantsForState. The same response checks as in getNearByStates apply; an empty list
     * still pushes a new empty ArrayList with a no-data toast, while non-200 or message-less
     * responses push nothing and leave whatever the ViewModel held.
     */
    fun loadPlantList(locationCodeString: String) {
        progressBar.visibility = View.VISIBLE
        var plantsForState = ArrayList<Plant>()

        viewModelLoadList.getPlantListFromServerForState(locationCodeString)
            .observe(viewLifecycleOwner) { jsonObject ->
                plantsForState.clear()
                progressBar.visibility = View.GONE
                if (!jsonObject.has("Exception")) {
                    var responseMessage = ""
                    var responseCode = ""
                    if (jsonObject.has("responseMessage")) {
                        responseMessage = jsonObject["responseMessage"].asString
                        responseCode = jsonObject["responseCode"].asString
                        if (responseCode == "200") {
                            var serviceDTO = JsonObject()
                            if (jsonObject.has("serviceDTO")) {
                                serviceDTO =
                                    jsonObject["serviceDTO"] as JsonObject
                            }
                            var jsonArray = JsonArray()
                            if (serviceDTO.has("list")) {
                                jsonArray = serviceDTO["list"] as JsonArray
                            }
                            if (jsonArray.size() > 0) {
                                for (e in jsonArray) {
                                    val plant = Gson().fromJson(e, Plant::class.java)
                                    plantsForState.add(plant)
                                }

                                viewModelLoadList.setAllPlantsForState(plantsForState)

                            } else {
                                viewModelLoadList.setAllPlantsForState(ArrayList<Plant>())
                                Utils.ShowToastStr(context, getString(R.string.no_data_available))
                            }

                        }
                    }
                } else {
                    Utils.ShowToastStr(context, getString(R.string.no_data_available))
                }

            }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Order matters here: the ViewModel and views are bound before any helper uses them,
        // progressBar before getCurrentStateFromLocation, and the adapter before the nearby list
        // can be filled. Restoring the saved day and date runs last, after listeners and loaders
        // are started.
        val view = inflater.inflate(R.layout.fragment_loadlist, container, false)
        manageStatusBar()
        // Activity scope keeps the selections alive when this fragment is recreated within the
        // same activity.
        viewModelLoadList = ViewModelProvider(requireActivity()).get(
            LoadListViewModel::class.java)
        isBalckListed = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueBoolien(Constant.IS_BALCK_LISTED, false)
        radio_today = view.findViewById(R.id.radio_today)
        radio_tomorow = view.findViewById(R.id.radio_tomorow)
        radio_date = view.findViewById(R.id.radio_date)
        radio_morning = view.findViewById(R.id.radio_morning)
        radio_afternoon = view.findViewById(R.id.radio_afternoon)
        radio_night = view.findViewById(R.id.radio_night)
        state_list_rv = view.findViewById(R.id.state_list_rv)
        btn_show_listing = view.findViewById(R.id.button_show_listing)
        btn_radio_date = view.findViewById(R.id.radio_date)
        radioGroupTimeSlot = view.findViewById(R.id.radioGroup_timeslot)
        text_plants_cluster_area = view.findViewById(R.id.textview_plants_cluster_area)
        plantSpinnerLayout = view.findViewById(R.id.plant_spinner_layout)

        // Clicks, not checked changes, drive day selection, so setting isChecked in code never
        // re-enters selectDayOrDate.
        radio_today.setOnClickListener() { selectDayOrDate(radio_today.id) }
        radio_tomorow.setOnClickListener() { selectDayOrDate(radio_tomorow.id) }
        radio_date.setOnClickListener() { selectDayOrDate(radio_date.id) }
        progressBar = view.findViewById(R.id.progress_bar)
        // Two columns of state cards.
        gridLayoutManager = GridLayoutManager(context, 2)
        state_list_rv.layoutManager = gridLayoutManager
        state_list_rv.itemAnimator = DefaultItemAnimator()
        stateAdapter = StateListAdapter(1, nearByStateList, this)
        state_list_rv.adapter = stateAdapter
        val currentSlot: String
        // Defaults to today; replaced near the end by Constant.LAST_SCHEDULE_DATE when one was
        // saved.
        scheduleDate = Utils.getCurrentDateForGetLoad()
        currentSlot = Utils.getCurrentSlot()
        Utils.println("getCurrentSlot - " + currentSlot)

        // A saved slot takes priority over the current time slot. The today rule is then applied
        // when the day being shown is today, which may move the choice to a later slot.
        val isTodayShown = Constant.LAST_SCHEDULE_DATE.isEmpty() || Constant.SELECTED_DAY_OR_DATE == 1
        if (Constant.SELECTED_SLOT.isNotEmpty()) {
            val selectedTimePriority: String = Constant.SELECTED_SLOT
            when (selectedTimePriority) {
                "Morning" -> {
                    selectedSlot = "Morning"
                    radio_morning.isChecked = true
                    if (isTodayShown) disableSlotButtons(true)
                }
                "Afternoon" -> {
                    selectedSlot = "Afternoon"
                    radio_afternoon.isChecked = true
                    if (isTodayShown) disableSlotButtons(true)
                }
                "Night" -> {
                    selectedSlot = "Night"
                    radio_night.isChecked = true
                    if (isTodayShown) disableSlotButtons(true)
                }
            }
        } else {
            // With no saved slot, the slot from Utils.getCurrentSlot is checked and then narrowed
            // by the today rule; any other value leaves selectedSlot empty, and Show listing then
            // asks for a slot.
            when (currentSlot) {
                "Morning" -> {
                    selectedSlot = "Morning"
                    radio_morning.isChecked = true
                    disableSlotButtons(true)
                }
                "Afternoon" -> {
                    selectedSlot = "Afternoon"
                    radio_afternoon.isChecked = true
                    disableSlotButtons(true)
                }
                "Night" -> {
                    selectedSlot = "Night"
                    radio_night.isChecked = true
                    disableSlotButtons(true)
                }
            }
        }
        try {

            // This listener is attached after the initial slot is set, so the programmatic checks
            // above do not fire it. disableSlotButtons stores Constant.SELECTED_SLOT itself.
            radioGroupTimeSlot.setOnCheckedChangeListener { group, checkedId ->
                val radioButton = group.findViewById<View>(checkedId) as RadioButton
                val isChecked = radioButton.isChecked
                when (checkedId) {
                    R.id.radio_morning -> if (isChecked) {
                        selectedSlot = "Morning"
                    }
                    R.id.radio_afternoon -> if (isChecked) {
                        selectedSlot = "Afternoon"
                    }
                    R.id.radio_night -> if (isChecked) {
                        selectedSlot = "Night"
                    }
                    else -> {}
                }
                // Every change, including those made in code by disableSlotButtons, is copied to
                // Constant.SELECTED_SLOT.
                Constant.SELECTED_SLOT = selectedSlot
            }
            // Plants are chosen in PlantMultiSelectBottomSheet; this screen learns the picks only
            // through the ViewModel observers below.
            plantSpinnerLayout.setOnClickListener {

                activity?.let {
                    val bottomSheet = PlantMultiSelectBottomSheet.newInstance()
                    bottomSheet.show(it.supportFragmentManager, "dialog")
                }
            }

            // Checks run in a fixed order and stop at the first failure: blacklist, location
            // services, date, slot, state, plants, then a current fix. Each missing-choice toast
            // joins select_state_first with the specific prompt.
            btn_show_listing.setOnClickListener {
                Utils.println(" selectedSlot- " + selectedSlot)
                Utils.println(" scheduleDate- " + scheduleDate)
                Utils.println(" selectedState- " + selectedState)
                Utils.println(" selectedSource- " + selectedSource)

                if (!isBalckListed) {
                    if (Utils.isLocationEnabled(requireContext())) {
                        if (scheduleDate.isNotEmpty()) {
                            if (selectedSlot.isNotEmpty()) {
                                if (selectedState.isNotEmpty()) {
                                    if (selectedSource.isNotEmpty()) {
                                        val locationTracker: DeviceLocationTracker =
                                            DeviceLocationTracker.getInstance(requireContext())
                                        val currentLocation = locationTracker.location
                                        if (currentLocation != null) {
                                            Utils.AnalyticsLog(requireContext(),
                                                Constant.F_A_LISTING_SHOW_INTEREST)
                                            val latitude = currentLocation.latitude
                                            val longitude = currentLocation.longitude
                                            // Derived from the fix with
                                            // Utils.getStateNameFromLocation; it is sent alongside
                                            // selectedState, which is a code picked from the grid.
                                            val cuurentStateName: String =
                                                Utils.getStateNameFromLocation(requireContext(),
                                                    latitude, longitude)

                                            val args = Bundle()
                                            args.putString("fromScreenType",
                                                Constant.LISTIN_GCRITERIA_FRAGMENT)
                                            args.putString("scheduleSlot", selectedSlot)
                                            args.putString("scheduleDate", scheduleDate)
                                            args.putString("selectedState", selectedState)
                                            args.putString("selectedSource", selectedSource)
                                            // Sent as "latitude,longitude", for example
                                            // "12.5,77.25".
                                            args.putString("currentLatLong",
                                                latitude.toString() + "," + longitude)
                                            args.putString("currentStateName", cuurentStateName)
                                            // All criteria travel as Bundle strings to the load
                                            // list destination; slot, date and state also stay in
                                            // Constant for the next visit.
                                            findNavController().navigate(
                                                R.id.action_listing_criteria_to_load_list, args)
                                        } else {
                                            Utils.ShowToastStr(requireContext(),
                                                getString(R.string.try_later))
                                        }
                                    } else {
                                        Utils.ShowToastStr(requireContext(),
                                            getString(R.string.select_state_first) +
                                                    " " + getString(R.string.select_plant_first))
                                    }
                                } else {
                                    Utils.ShowToastStr(requireContext(),
                                        getString(R.string.select_state_first) +
                                                " " + getString(R.string.select_state))
                                }
                            } else {
                                Utils.ShowToastStr(requireContext(),
                                    getString(R.string.select_state_first) +
                                            " " + getString(R.string.select_slot))
                            }
                        } else {
                            Utils.ShowToastStr(requireContext(),
                                getString(R.string.select_state_first) + " " +
                                        getString(R.string.select_date))
                        }
                    } else {
                        // With location services off, only the two known host activities are asked
                        // to turn them on; any other host gets no prompt.
                        when (val activity = getActivity()) {
                            is DashbordActivity -> {
                                activity.enableLoc()
                            }
                            is LoadListingActivity  -> {
                                activity.enableLoc()
                            }
                        }
                    }
                } else {
                    Utils.ShowToastStr(requireContext(), getString(R.string.msg_for_blacklisted))
                }
            }



            // A null value leaves the previous text in place.
            viewModelLoadList.getSelectedPlantNames().observe(viewLifecycleOwner) { selectedNames ->

                if (selectedNames != null) {
                    text_plants_cluster_area.text = selectedNames
                }
            }

            // Rebuilds selectedSource from scratch on each emission, so an emitted empty list
            // clears it and Show listing then asks for plants. A null entry adds "null," because
            // the nullable id is concatenated as text.
            viewModelLoadList.getSelectedPlantList().observe(viewLifecycleOwner,
                Observer<java.util.ArrayList<Plant?>?> { selectedPlantList ->
                    if (selectedPlantList != null) {
                        selectedSource = ""

                        for (plant in selectedPlantList) {
                            selectedSource += plant?.plantId + ","
                        }

                    }
                })


            // Started last inside the try, so every listener and observer above is in place when
            // results arrive.
            getCurrentStateFromLocation()
        } catch (ex: Exception) {
        }
        // An exception in the block above is dropped and any listener after the failing step stays
        // unattached, but this restore still runs. It replaces the default today date with the
        // saved one, then reapplies the saved day code through selectDayOrDate.
        if (Constant.LAST_SCHEDULE_DATE.isNotEmpty()) {
            scheduleDate = Constant.LAST_SCHEDULE_DATE
            val lastSelectedDateOrDay = Constant.SELECTED_DAY_OR_DATE
            selectDayOrDate(lastSelectedDateOrDay)
        }

        return view

    }

    /**
     * Called by StateListAdapter with a State; any other item type throws on the cast. Earlier
     * plant choices and names are reset before the new state's plants load, and the code goes into
     * selectedState for the button and Constant.SELECTED_STATE for loadLastSelectedStates on a
     * later visit.
     */
    override fun onItemClick(item: Any, pos: Int) {
        val state =
            item as State
        viewModelLoadList.setSlectedPlants(ArrayList())
        viewModelLoadList.setSlectedPlantsNames("")
        selectedState = state.nearbyStateCode.toString()
        val locationCode = state.nearbyStateCode.toString()
        loadPlantList(locationCode)
        Constant.SELECTED_STATE = locationCode
    }


    /**
     * Opens a picker starting at today's date and writes the picked day into scheduleDate,
     * Constant.LAST_SCHEDULE_DATE and the date button's text, formatted with
     * Constant.LOAD_DATE_FORMAT. Cancelling changes nothing, so the date stays empty as left by
     * selectDayOrDate.
     */
    fun selectDate() {

        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        Utils.println("$day - $month - $year")
        // date picker dialog
        val datePickerDialog = DatePickerDialog(requireContext(),
            { view, year, monthOfYear, dayOfMonth ->
                Utils.println("PickerDialog- " + " " + dayOfMonth + " - " + monthOfYear + " - " + year)

                // Picker months are zero-based like Calendar.MONTH; the padded strings are parsed
                // straight back to the same numbers before going into the calendar.
                var monthStr = monthOfYear.toString()
                var dayofyearStr = dayOfMonth.toString()
                if (monthOfYear < 10) monthStr = "0$monthOfYear"
                if (dayOfMonth < 10) dayofyearStr = "0$dayOfMonth"
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthStr.toInt()
                calendar[Calendar.DAY_OF_MONTH] = dayofyearStr.toInt()
                val localDateFormat: DateFormat =
                    SimpleDateFormat(Constant.LOAD_DATE_FORMAT, Utils.local)
                val currentScheDualDateStr = localDateFormat.format(calendar.time)
                Utils.println("PickerDialog-  $currentScheDualDateStr")
                btn_radio_date.setText(currentScheDualDateStr)
                scheduleDate = currentScheDualDateStr
                Constant.LAST_SCHEDULE_DATE = currentScheDualDateStr
            },
            year,
            month,
            day)

        // Selectable range: two to fifteen days from now
        datePickerDialog.datePicker?.minDate =
            System.currentTimeMillis() + 172800000
        // 172800000 is 2 × 86,400,000 ms and 1296000000 is 15 × 86,400,000 ms, both added to the
        // current instant rather than to midnight.
        datePickerDialog.datePicker?.maxDate =
            System.currentTimeMillis() + 1296000000
        datePickerDialog.show()
    }

    /**
     * Only DashbordActivity and LoadListingActivity hosts get the title; any other host is left
     * unchanged.
     */
    fun setToolbarTitle() {
        when (val activity = getActivity()) {
            is DashbordActivity -> {
                activity.setToolbarTitle(getString(R.string.load_listings))
            }
            is LoadListingActivity  -> {
                activity.setToolbarTitle(getString(R.string.load_listings))
            }
        }
    }

    /**
     * Same two-host dispatch as setToolbarTitle; true shows the host's back control and false
     * hides it.
     */
    fun setbackVisibleInVisbal(flag: Boolean) {
        when (val activity = getActivity()) {
            is DashbordActivity -> {
                if (flag) {
                    activity.setbackVisible()
                } else {
                    activity.setbackInVisible()
                }
            }
            is LoadListingActivity  -> {
                if (flag) {
                    activity.setbackVisible()
                } else {
                    activity.setbackInVisible()
                }
            }
        }

    }
}
