/*
 * Shows how many vehicles the signed-in owner has of each vehicle type, loads them from the
 * backend, and lets the user add, edit, view RC images and submit the counts. onCreateView wires
 * the views, the three activity-scoped view models and their observers. On the first visit,
 * onActivityCreated waits one second, fetches vehicle types, and on success fetches the vehicle
 * details. Those details are parsed into VehicleType lists, and the vehicles observer turns each
 * non-empty list into a fresh adapter. Submitting posts every non-zero count. On success, where
 * the user goes next depends on comeFrom, which lives in the shared view model together with
 * isFirstTime.
 */
package com.ralsazo.driverapp.fragments.registration.vehichle.details

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.adapters.VehicleAdapter
import com.ralsazo.driverapp.adapters.VehicleNosAdapter
import com.ralsazo.driverapp.fragments.registration.addVehicle.AddVehicleViewModel
import com.ralsazo.driverapp.fragments.registration.vehichle.AssociationViewModel
import com.ralsazo.driverapp.models.Vehicle
import com.ralsazo.driverapp.models.VehicleType
import com.ralsazo.driverapp.models.VehicleTypeNames
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

import java.util.ArrayList

/**
 * Acts as both adapter listeners. Each adapter callback either navigates to the add-vehicle
 * screen, recounts through the view model, or opens the RC image dialog.
 */
class OwnedVehichleDetailsFragment : Fragment(), VehicleAdapter.VehicleTypeListener,
    VehicleNosAdapter.VehicleClickListener {
    private lateinit var txt_owned_total_count: AppCompatTextView
    private lateinit var rv_owned_vehicles: RecyclerView
    /**
     * Replaced by every setOwnedVehiclesAdapter call. onCountClick and saveVehicleCountDetails
     * read allVehicles from whichever instance is current at the time.
     */
    lateinit var adapterOwnedVehicle: VehicleAdapter
    private lateinit var btn_submit: Button
    lateinit var progressBar: ProgressBar
    /**
     * Scoped to the activity, so comeFrom, isFirstTime and the vehicle list outlive this
     * fragment's view and are shared with anything else that uses the same activity.
     */
    private lateinit var viewModelOwned: OwnedVehichleDetailsViewModel
    private lateinit var associationViewModel: AssociationViewModel
    private lateinit var addVehicleViewModel: AddVehicleViewModel
    companion object {
                /**
                 * The bundle becomes the fragment's arguments. onCreateView reads its "ComeFrom"
                 * string into the view model.
                 */
                fun newInstance(bundle: Bundle?): OwnedVehichleDetailsFragment {
            val fragment = OwnedVehichleDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Casts the host to AppCompatActivity, so the host must be one. The action bar colour is
     * changed only when the host has a support action bar. The toolbar title is set last because
     * setToolbarTitle reads comeFrom, which onCreateView has already set.
     */
    private fun manageStatusBar() {
        val window = requireActivity().window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // finally change the color
        val mActionBar = (activity as AppCompatActivity).supportActionBar //get Action bar
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
        }

        setToolbarTitle()
    }

    /**
     * Builds a new layout manager and adapter on every call. The divider is added only when the
     * list has no decoration yet, so repeated calls do not stack dividers. The line_divider
     * drawable must exist, because a null drawable throws here.
     */
    private fun setOwnedVehiclesAdapter(list: ArrayList<VehicleType>) {
        rv_owned_vehicles.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )

        val mDivider: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)
        dividerItemDecoration.setDrawable(mDivider!!)
        if (rv_owned_vehicles.itemDecorationCount == 0)
            rv_owned_vehicles.addItemDecoration(dividerItemDecoration)
        // This fragment is passed in as both listener arguments. The "Owned Vehicle" label is the
        // same string that the addedOwnedVehicles observer matches against.
        adapterOwnedVehicle = VehicleAdapter(
            list,
            "Owned Vehicle", this, true, this
        )
        rv_owned_vehicles.adapter = adapterOwnedVehicle

    }

    /**
     * Chooses where to go after a successful save. From either profile screen, the fragment just
     * pops itself off the back stack. An EXTERNAL_TRANSPORTER leaves the activity only when the
     * associated-vehicle half is also done; otherwise it switches tabs. Every other role goes
     * straight to load listing.
     */
    private fun startExternalDriverLoadListingActivity() {
        val driverrole = PreferenceHelper.getInstance(requireContext()).getValueString(
            Constant.DRIVERROLE
        )
        val isInternalFo_Tr = Utils.isInternalFo_Tr(requireActivity())
        if (viewModelOwned.comeFrom.equals("TransporProfileScreen") || viewModelOwned.comeFrom.equals(
                "FleetOwnerProfileScreen"
            )
        ) {
            val navController = findNavController()
            navController?.popBackStack()
        } else {
            if (driverrole.equals("EXTERNAL_TRANSPORTER")) {
                // Marks the owned half as done in the shared view model before testing the
                // associated half. This way either order of completing the two tabs is recorded.
                associationViewModel.ownedVehicleDetailsAdded = true
                if (associationViewModel.isAssociatedVehicleDetailsAdded) {

                    // When both halves are done, internal users go to the dashboard and everyone
                    // else goes to load listing. In both cases the current activity is finished.
                    if (isInternalFo_Tr) {
                        val intent = Intent(
                            requireActivity(),
                            DashbordActivity::class.java
                        )
                        startActivity(intent)
                        requireActivity().finish()
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            LoadListingActivity::class.java
                        )
                        requireActivity().finish()
                        startActivity(intent)
                    }
                } else {
                    // The associated half is not done yet, so the user is moved to tab 1 instead
                    // of leaving the screen.
                    associationViewModel.changeTab(1)
                }
            } else {
                val intent = Intent(
                    requireActivity(),
                    LoadListingActivity::class.java
                )
                requireActivity().finish()
                startActivity(intent)
            }
        }
    }

    /**
     * Sends the request as {serviceType, serviceDTO: {associationType: "OWNED", ownerId: encrypted
     * mobile number}}. On code 200 the response's vehicleCountDetailDTO array becomes a list of
     * VehicleType objects, each holding its Vehicle entries, which is stored with setVehicles.
     * Codes 400, 500 and any other code show a toast. If a response has neither "Exception" nor
     * "responseMessage", nothing happens.
     */
    fun getVehicleDetails() {

        val mobileNo = PreferenceHelper.getInstance(requireContext()).getValueString(
            Constant.DRIVER_MOBILE_NO
        )

        val serviceDTO = JsonObject();
        serviceDTO.addProperty("associationType", "OWNED");
        serviceDTO.addProperty("ownerId", EncryptHelper.encrypt(mobileNo));

        val request = JsonObject();
        request.addProperty("serviceType", Constant.SERVICE_TYPE);
        request.add("serviceDTO", serviceDTO)

        viewModelOwned.requestGetVehicleDetails(request)
            .observeForever { response ->
                try {
                    // Hides the spinner that getVehicleTypesList showed. This method never shows
                    // it again itself.
                    if (progressBar != null) {
                        progressBar!!.setVisibility(View.GONE)
                    }
                    Utils.println("getVehicleDetails resp :-" + response)
                    if (response!!.has("Exception")) {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    } else if (response.has("responseMessage")) {
                        val responseMessage =
                            response["responseMessage"].asString
                        val responseCode = response["responseCode"].asString

                        // responseCode is compared as a string. The numeric code 200 read through
                        // asString also matches "200".
                        when {
                            responseCode.equals("200") -> {
                                if (response.has("serviceDTO")) {
                                    val serviceDTO = response["serviceDTO"] as JsonObject
                                    if (serviceDTO.has("vehicleCountDetailDTO")) {
                                        val vehicleCountDetailDTO =
                                            serviceDTO["vehicleCountDetailDTO"] as JsonArray

                                        val vehicles = ArrayList<VehicleType>()
                                        // The fields are read inside one try block, in order. The
                                        // first missing or null field skips the rest, but the
                                        // entry is still added. For example, if countId is absent,
                                        // count is set while vehicleType stays at its default.
                                        for (jsonElement in vehicleCountDetailDTO) {
                                            val jresponse = jsonElement as JsonObject
                                            val vehicleType = VehicleType()
                                            try {
                                                vehicleType.count = jresponse["count"].asInt
                                                vehicleType.countId = jresponse["countId"].asInt
                                                vehicleType.vehicleType =
                                                    jresponse["vehicleType"].asString
                                                vehicleType.count =
                                                    jresponse["count"].asInt
                                            } catch (e: Exception) {
                                            }

                                            // There is no guard here. An entry without a "vehicle"
                                            // array throws to the outer catch, which abandons the
                                            // whole parse, so setVehicles is not called and the
                                            // list shown before stays.
                                            val vehicleArray = jresponse["vehicle"].asJsonArray

                                            var list = ArrayList<Vehicle>()
                                            for (jsonElement1 in vehicleArray) {
                                                val jVehicle = jsonElement1 as JsonObject
                                                val vehicle = Vehicle()
                                                // Kept in its own try block, so a vehicle with no RC
                                                // image still gets its number, id, capacity and
                                                // type.
                                                try {
                                                    vehicle.rcImage = jVehicle["rcImage"].asString
                                                } catch (e: Exception) {
                                                }

                                                // The fields are read in this order. A failure on
                                                // one field leaves the later ones unset, but the
                                                // vehicle is still added to the list.
                                                try {
                                                    vehicle.vehicleNumber =
                                                        jVehicle["vehicleNumber"].asString
                                                    vehicle.vehicleId = jVehicle["vehicleId"].asInt
                                                    vehicle.vehicleCapacity =
                                                        jVehicle["vehicleCapacity"].asString
                                                    vehicle.vehicleType =
                                                        jVehicle["vehicleType"].asString

                                                } catch (e: Exception) {
                                                }
                                                list.add(vehicle)

                                            }
                                            vehicleType.vehicle.addAll(list)
                                            vehicles.add(vehicleType)
                                        }
                                        // The vehicles observer in onCreateView rebuilds the
                                        // adapter from this list, but only if the list is not
                                        // empty.
                                        viewModelOwned.setVehicles(vehicles)
                                    }
                                }
                            }
                            responseCode.equals("400") -> {
                                Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                            }
                            responseCode.equals("500") -> {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                            else -> {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Shows the spinner and requests the vehicle type names. On code 200 it logs the
     * registration-success analytics event. A missing serviceDTO or list is treated as empty. Each
     * element is parsed with Gson into VehicleTypeNames and stored. Only after that does
     * getVehicleDetails run, so on the first visit the details always follow the types.
     */
    fun getVehicleTypesList() {
        if (progressBar != null) {
            progressBar!!.setVisibility(View.VISIBLE)
        }
        viewModelOwned.requestGetVehicleTypesList()
            .observeForever { response ->
                try {
                    if (progressBar != null) {
                        progressBar!!.setVisibility(View.GONE)
                    }
                    Utils.println("requestGetVehicleTypesList resp :-" + response)
                    if (response.has("Exception")) {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    } else if (response.has("responseMessage")) {
                        val responseMessage =
                            response["responseMessage"].asString
                        val responseCode = response["responseCode"].asString

                        when {
                            responseCode.equals("200") -> {
                                Utils.AnalyticsLog(requireContext(), Constant.F_A_REGISTRATION_SUCCESSFUL)
                                val serviceDTO = if (response.has("serviceDTO")) {
                                    response["serviceDTO"] as JsonObject
                                } else {
                                    JsonObject()
                                }

                                val jarry = if (serviceDTO.has("list")) {
                                    serviceDTO["list"] as JsonArray
                                } else {
                                    JsonArray()
                                }
                                val list = ArrayList<VehicleTypeNames>()
                                for (jsonElement in jarry) {
                                    val gson = Gson()
                                    list.add(
                                        gson.fromJson(
                                            jsonElement,
                                            VehicleTypeNames::class.java
                                        )
                                    )
                                }
                                // The types are stored before the details request, so they are
                                // already in the view model when the details arrive.
                                viewModelOwned.setVehicleTypes(list!!)
                                getVehicleDetails()
                            }
                            responseCode.equals("400") -> {
                                Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                            }
                            responseCode.equals("500") -> {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                            else -> {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {

                }
            }
    }

    /**
     * The first visit waits 1000 ms on the main looper and then starts the type-and-details chain.
     * Later visits, while the activity-scoped view model survives, only refresh the details and
     * reuse the stored types.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewModelOwned.isFirstTime) {
            // If the view is gone when the delay ends, nothing runs and isFirstTime stays true.
            // The next creation of the view therefore schedules the first-time load again.
            Handler().postDelayed({
                // Left within the delay: the next view of this screen posts it again.
                if (view == null) return@postDelayed
                if (viewModelOwned.comeFrom.equals("FleetOwnerRegistrationScreen") || viewModelOwned.comeFrom.equals(
                        "TransporterRegistrationScreen"
                    )
                ) {
                    getVehicleTypesList()
                    viewModelOwned.isFirstTime = false
                    // Coming from either registration screen, the user is also taken straight to
                    // the add form with type "LCV". This happens while the types request is still
                    // in flight.
                    onAddClick("LCV", "Owned Vehicle")
                } else {
                    getVehicleTypesList()
                    viewModelOwned.isFirstTime = false
                }
            }, 1000)

        } else {
            getVehicleDetails()
        }
    }

    /**
     * The receiving screen must read these exact keys, including "associationTpe" as spelled,
     * along with the current comeFrom.
     */
    override fun onAddClick(vehicleType: String, associationType: String) {
        val bundle = Bundle()
        bundle.putString("VehicleType", vehicleType)
        bundle.putString("associationTpe", associationType)
        bundle.putString("ComeFrom", viewModelOwned.comeFrom)
        val navController = findNavController()
        navController?.navigate(R.id.addVehicleFragment, bundle)
    }

    /**
     * Recomputes the total from the adapter's current list. The totalVehicleCount observer then
     * writes the result into the count text.
     */
    override fun onCountClick() {
        viewModelOwned.countVehicles(adapterOwnedVehicle.allVehicles)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view models and comeFrom are set up before manageStatusBar, because setToolbarTitle
        // reads comeFrom.
        val view: View = inflater.inflate(R.layout.fragment_owned_vehicle_details, container, false)

        viewModelOwned = ViewModelProvider(requireActivity()).get(
            OwnedVehichleDetailsViewModel::class.java
        )
        txt_owned_total_count = view.findViewById(R.id.txt_owned_total_count)
        rv_owned_vehicles = view.findViewById(R.id.rv_owned_vehicles)
        btn_submit = view.findViewById(R.id.btn_submit)
        progressBar = view.findViewById<View>(R.id.progress_owned_vehicle) as ProgressBar

        associationViewModel = ViewModelProvider(requireActivity()).get(
            AssociationViewModel::class.java
        )

        addVehicleViewModel = ViewModelProvider(requireActivity()).get(
            AddVehicleViewModel::class.java
        )

        val bundle = arguments;
        if (bundle != null) {
            try {
                // If "ComeFrom" is missing, the !! throws, the exception is caught, and comeFrom
                // keeps whatever value the shared view model already held.
                viewModelOwned.comeFrom = bundle.getString("ComeFrom")!!
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        manageStatusBar()

        // Handles one added vehicle and then posts a vehicle whose ownershipType is "NoVehicle". A
        // later redelivery, for example when the view is recreated, is then skipped instead of
        // adding the same vehicle twice. Vehicles that are not owned are not added here, but they
        // still trigger the reset.
        addVehicleViewModel.addedOwnedVehicles.observe(
            viewLifecycleOwner,
            Observer { vehicle: Vehicle ->

                if (!vehicle.ownershipType.contains("NoVehicle")) {
                    if (vehicle.ownershipType.contains("Owned Vehicle")) {
                        viewModelOwned.addVehicle(vehicle)
                    }
                    val vh = Vehicle()
                    vh.ownershipType = "NoVehicle"
                    addVehicleViewModel.setAddedVehicles(vh)
                }
            })


        viewModelOwned.totalVehicleCount.observe(viewLifecycleOwner, Observer { count: Int? ->
            txt_owned_total_count.text = count.toString()
        })

        btn_submit.setOnClickListener() {
            saveVehicleCountDetails()
        }

        // The emitted vehicle is dereferenced with !!, so a null emission throws inside the
        // observer.
        addVehicleViewModel.updatedVehihcle.observe(
            viewLifecycleOwner,
            Observer { vehicle: Vehicle? ->

                viewModelOwned.updateVehicle(vehicle!!)
            })

        // An empty or null list is ignored, so the adapter keeps whatever it last showed.
        viewModelOwned.vehicles.observe(viewLifecycleOwner, Observer { vehicles ->
            if (vehicles != null && vehicles.size > 0) {
                setOwnedVehiclesAdapter(vehicles)
            }
        })

        // Installs an empty adapter straight away. This gives the list an adapter and ensures
        // adapterOwnedVehicle is initialised before onCountClick or a submit can read it.
        setOwnedVehiclesAdapter(ArrayList())

        return view
    }

    /**
     * Like onAddClick, but also passes "Opration" = "EDIT" and the vehicle itself as a Parcelable,
     * so the add screen can open with its values.
     */
    override fun onEditClick(vehicle: Vehicle, associationType: String) {
        val bundle = Bundle()
        bundle.putString("associationTpe", associationType)
        bundle.putString("VehicleType", vehicle.vehicleType)
        bundle.putString("Opration", "EDIT")
        bundle.putParcelable("vehicle", vehicle)
        bundle.putString("ComeFrom", viewModelOwned.comeFrom)
        val navController = findNavController()
        navController?.navigate(R.id.addVehicleFragment, bundle)
    }

    override fun onVerifyClick(vehicle: Vehicle, associationType: String) {
    }

    /**
     * A null or blank RC image URL only shows the upload-RC toast. Any other value opens the image
     * dialog.
     */
    override fun onViewClick(vehicle: Vehicle, associationType: String) {

        if (vehicle.rcImage != null && !vehicle.rcImage!!.isBlank()) {
            showRCImage(vehicle.rcImage!!)
        } else {
            Utils.ShowToastStr(requireContext(), getString(R.string.upload_rc_copy))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Sends every adapter row whose count is above zero, with ownerId set to the stored mobile
     * number as read. For example, types with counts 2, 0 and 1 send two entries. When all counts
     * are zero, an empty list is still posted.
     */
    fun saveVehicleCountDetails() {

        val mobileNo = PreferenceHelper.getInstance(requireContext()).getValueString(
            Constant.DRIVER_MOBILE_NO
        )

        if (progressBar != null) {
            progressBar!!.setVisibility(View.VISIBLE)
        }

        val vehicles = adapterOwnedVehicle.allVehicles
        val list = JsonArray()

        for (vehicle in vehicles) {
            val jObject = JsonObject()
            jObject.addProperty("vehicleType", vehicle.vehicleType)
            jObject.addProperty("count", vehicle.count)
            jObject.addProperty("countId", vehicle.countId)
            jObject.addProperty("ownerId", mobileNo)
            jObject.addProperty("associationType", "OWNED")
            if (vehicle.count > 0) {
                list.add(jObject)
            }

        }

        val serviceDTO = JsonObject();
        serviceDTO.add("list", list);

        val request = JsonObject();
        request.addProperty("serviceType", Constant.SERVICE_TYPE);
        request.add("serviceDTO", serviceDTO)

        // This response is observed with viewLifecycleOwner, so the observer is removed when the
        // view is destroyed. Each tap of the submit button adds another observation on the
        // LiveData that the call returns.
        viewModelOwned.requestSaveVehicleCountDetails(request)
            .observe(viewLifecycleOwner, Observer { response ->
                try {
                    if (progressBar != null) {
                        progressBar!!.setVisibility(View.GONE)
                    }
                    Utils.println("saveVehicleCountDetails resp :-" + response)
                    if (response!!.has("Exception")) {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                    } else if (response.has("responseMessage")) {
                        val responseMessage =
                            response["responseMessage"].asString
                        val responseCode = response["responseCode"].asString

                        when {
                            responseCode.equals("200") -> {
                                // Navigation happens only while the fragment is attached. A
                                // comeFrom outside these four values leaves the user on this
                                // screen with no message.
                                if (context != null) {
                                    if (viewModelOwned.comeFrom.equals("TransporterRegistrationScreen")) {
                                        startExternalDriverLoadListingActivity()
                                    } else if (viewModelOwned.comeFrom.equals("FleetOwnerRegistrationScreen")) {
                                        startExternalDriverLoadListingActivity()
                                    } else if (viewModelOwned.comeFrom.equals("TransporProfileScreen")) {
                                        startExternalDriverLoadListingActivity()
                                    } else if (viewModelOwned.comeFrom.equals("FleetOwnerProfileScreen")) {
                                        startExternalDriverLoadListingActivity()
                                    }
                                }
                            }
                            responseCode.equals("400") -> {
                                Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                            }
                            responseCode.equals("500") -> {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                            else -> {
                                Utils.ShowToastStr(context, getString(R.string.error_msg))
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {

                }
            })
    }

    /**
     * Supports three host activities, and every host gets the same title. On the dashboard and
     * load-listing hosts, the back button is shown only when comeFrom is one of the two profile
     * screens. The registration host always hides back and shows notifications.
     */
    fun setToolbarTitle() {
        if (activity != null) {

            if (activity is DashbordActivity) {
                val dashboardActivity =
                    activity as DashbordActivity?
                dashboardActivity?.setToolbarTitle(getString(R.string.vehicle_details))

                if (viewModelOwned.comeFrom.equals("FleetOwnerProfileScreen") || viewModelOwned.comeFrom.equals(
                        "TransporProfileScreen"
                    )
                ) {
                    val dashboardActivity =
                        activity as DashbordActivity?
                    dashboardActivity?.setbackVisible()
                } else {
                    val dashboardActivity =
                        activity as DashbordActivity?
                    dashboardActivity?.setbackInVisible()
                }
            } else if (activity is ExternalDriverRegistrationActivity) {
                val registrationActivity =
                    activity as ExternalDriverRegistrationActivity?
                registrationActivity?.setToolbarTitle(getString(R.string.vehicle_details))
                val registrationActivity1 =
                    activity as ExternalDriverRegistrationActivity?
                registrationActivity1?.setbackInVisible()

                val registrationActivity2 =
                    activity as ExternalDriverRegistrationActivity?
                registrationActivity2?.setNotificationVisible()


            } else if (activity is LoadListingActivity) {

                val loadListingActivity =
                    activity as LoadListingActivity?
                loadListingActivity?.setToolbarTitle(getString(R.string.vehicle_details))

                val loadListingActivity1 =
                    activity as LoadListingActivity?
                loadListingActivity1?.setNotificationVisible()

                if (viewModelOwned.comeFrom.equals("FleetOwnerProfileScreen") || viewModelOwned.comeFrom.equals(
                        "TransporProfileScreen"
                    )
                ) {
                    val dashboardActivity =
                        activity as LoadListingActivity?
                    dashboardActivity?.setbackVisible()
                } else {
                    val dashboardActivity =
                        activity as LoadListingActivity?
                    dashboardActivity?.setbackInVisible()
                }



            }
        }
    }


    /**
     * Inflates the RC layout, loads the URL with Glide using the default_img request options, and
     * shows the result in an AlertDialog.
     */
    fun showRCImage(rcImageUrl: String) {

        val factory = LayoutInflater.from(requireActivity())
        val view: View = factory.inflate(R.layout.custom_rc_image_view, null, false)
        val imgRC = view.findViewById<ImageView>(R.id.imgRC)
        val imgClose = view.findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener {
        }

        if (rcImageUrl.isNotEmpty()) {
            Glide.with(requireActivity()).load(rcImageUrl)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.default_img))
                .into(imgRC)
        }

        val deleteDialog = AlertDialog.Builder(requireActivity())
        deleteDialog.setView(view)
        val dialog = deleteDialog.create()

        // This listener replaces the empty one set earlier. It can only be attached once the
        // dialog exists, because it needs the dialog to dismiss.
        imgClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


}
