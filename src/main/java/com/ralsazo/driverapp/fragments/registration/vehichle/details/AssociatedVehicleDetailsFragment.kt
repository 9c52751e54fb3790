/*
 * Lists vehicles of the "ASSOCIATED" type grouped by vehicle type, lets the user add, edit or view
 * them, and submits the per-type counts. Creating the view requests the vehicle type names. On
 * success that chains into the vehicle details request, whose JSON is turned into VehicleType and
 * Vehicle lists and stored in AssociatedVehicleDetailsViewModel. That view model's vehicles
 * LiveData then rebuilds the RecyclerView adapter. Vehicles added or edited on the add-vehicle
 * screen come back through AddVehicleViewModel LiveData. Submitting saves the non-zero counts and
 * then, depending on comeFrom and the AssociationViewModel flags, pops back, switches tab or
 * finishes the host activity and starts the next one.
 */
package com.ralsazo.driverapp.fragments.registration.vehichle.details

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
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

/**
 * The fragment implements both listener interfaces and passes itself into both listener slots of
 * VehicleAdapter, so the add, edit, view, verify and count callbacks below all arrive here.
 */
class AssociatedVehicleDetailsFragment : Fragment(), VehicleAdapter.VehicleTypeListener,
    VehicleNosAdapter.VehicleClickListener {
    /**
     * Obtained from the activity in onCreateView, so comeFrom, isFirstTime and the vehicle list
     * outlive this fragment's view and survive navigating to the add-vehicle screen and back.
     */
    private lateinit var viewModelOwned: AssociatedVehicleDetailsViewModel
    private lateinit var rv_owned_vehicles: RecyclerView
    private lateinit var txt_owned_total_count: AppCompatTextView
    private lateinit var btn_submit: Button
    private lateinit var btn_add_vehicle: Button
    /**
     * Replaced on every setVehiclesAdapter call; onCountClick and saveVehicleCountDetails read
     * allVehicles from whichever instance is current.
     */
    lateinit var adapterOwnedVehicle: VehicleAdapter
    private lateinit var addVehicleViewModel: AddVehicleViewModel
    lateinit var progressBar: ProgressBar
    private lateinit var associationViewModel: AssociationViewModel

    companion object {
        /**
         * The bundle becomes the fragment arguments; onCreateView reads its "ComeFrom" string into
         * the view model.
         */
        fun newInstance(bundle: Bundle?): AssociatedVehicleDetailsFragment {
            val fragment = AssociatedVehicleDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Clears the translucent status flag, lets the window draw the system bar background and
     * paints the action bar yellow. The host is cast to AppCompatActivity without a check, so it
     * must be one. It ends with setToolbarTitle, which reads viewModelOwned.comeFrom, so it has to
     * run after the view model and arguments are set up.
     */
    private fun manageStatusBar() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
        setToolbarTitle()
    }

    /**
     * Called once with an empty list from onCreateView and again each time the vehicles LiveData
     * emits a non-empty list. A new adapter is created every time.
     */
    private fun setVehiclesAdapter(vehicleArray: ArrayList<VehicleType>) {
        rv_owned_vehicles.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.singly_fllow_divider)!!
        dividerItemDecoration.setDrawable(drawable)
        // The divider is added only while the list has no decoration, so repeated calls do not
        // stack dividers.
        if (rv_owned_vehicles.itemDecorationCount == 0)
            rv_owned_vehicles.addItemDecoration(dividerItemDecoration)
        adapterOwnedVehicle = VehicleAdapter(vehicleArray, "Associated Vehicle", this, true, this)
        rv_owned_vehicles.adapter = adapterOwnedVehicle
    }

    /**
     * The transporter profile flow only pops back. Every other flow marks the associated step
     * done. If the owned step is also done, it finishes the host activity and opens
     * DashbordActivity for users matched by Utils.isInternalFo_Tr, or LoadListingActivity for
     * everyone else. Otherwise it switches to tab 1.
     */
    private fun startExternalDriverLoadListingActivity() {

        var isInternalFo_Tr = false

        if (Utils.isInternalFo_Tr(requireActivity()))
            isInternalFo_Tr = true

        if ("TransporProfileScreen" == viewModelOwned.comeFrom){
            findNavController().popBackStack()
        } else {
            // The flag is recorded before the owned check, so it stays set even when the flow only
            // switches tabs.
            associationViewModel.setAssociatedVehicleDetailsAdded(true)
            if (associationViewModel.isOwnedVehicleDetailsAdded()) {

                if (isInternalFo_Tr){
                    val lodingListingActivity = Intent(requireActivity(), DashbordActivity::class.java)
                    // Finishing the current activity takes it off the back stack, so back from the
                    // next screen does not return to registration.
                    requireActivity().finish()
                    startActivity(lodingListingActivity)
                }else{
                    val lodingListingActivity =
                        Intent(requireActivity(), LoadListingActivity::class.java)
                    requireActivity().finish()
                    startActivity(lodingListingActivity)
                }


            } else {
                associationViewModel.changeTab(1)
            }
        }

    }

    /**
     * The request asks for ASSOCIATED vehicles with the stored driver mobile number encrypted as
     * ownerId. The response observer hides the progress bar and then applies the same checks as
     * the other two requests.
     */
    fun getVehicleDetails() {
        val mobileNo = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.DRIVER_MOBILE_NO)
        val serviceDto = JsonObject().apply {
            addProperty("associationType", "ASSOCIATED")
            addProperty("ownerId", EncryptHelper.encrypt(mobileNo))
        }
        val request = JsonObject().apply {
            addProperty("serviceType", Constant.SERVICE_TYPE)
            add("serviceDTO", serviceDto)
        }
        viewModelOwned.requestGetVehicleDetails(request).observe(viewLifecycleOwner) {
            try {
                progressBar.visibility = View.GONE
                Utils.println("getVehicleDetails resp :-${it}")
                // An "Exception" key shows a toast, and a missing responseMessage stops silently.
                // Only responseCode "200" falls through; 400 shows unable_to_register and any
                // other code shows the generic error.
                if (it.has("Exception")) {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                    return@observe
                }
                if (!it.has("responseMessage")) {
                    return@observe
                }
                val responseMessage = it.get("responseMessage").asString
                val responseCode = it.get("responseCode").asString
                when (responseCode) {
                    "200" -> {
                    }
                    "400" -> {
                        Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                        return@observe
                    }
                    "500" -> {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                        return@observe
                    }
                    else -> {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                        return@observe
                    }
                }
                if (!it.has("serviceDTO")) {
                    return@observe
                }
                var _serviceDto = it.get("serviceDTO") as JsonObject
                // Without vehicleCountDetailDTO the view model is not updated, so the list keeps
                // its previous contents.
                if (!_serviceDto.has("vehicleCountDetailDTO")) {
                    return@observe
                }
                val vehicleArray = _serviceDto.get("vehicleCountDetailDTO") as JsonArray
                val vehicleTypes = ArrayList<VehicleType>()
                for (type in vehicleArray) {
                    type as JsonObject
                    val vh = VehicleType()
                    // All four fields share one try block. The first missing or non-convertible
                    // field leaves it and every later field at its VehicleType default; for
                    // example, an absent countId also skips vehicleType.
                    try {
                        vh.count = type.get("count").asInt
                        vh.countId = type.get("countId").asInt
                        vh.vehicleType = type.get("vehicleType").asString
                        vh.count = type.get("count").asInt
                    } catch (e: Exception) {
                    }
                    // Read outside any inner try, so a type entry without a "vehicle" array throws
                    // to the outer catch and no part of this response reaches the view model.
                    val vArray = type.get("vehicle").asJsonArray
                    val vehicleArray = ArrayList<Vehicle>()
                    for (v in vArray) {
                        v as JsonObject
                        val v1 = Vehicle()
                        // rcImage has its own try so that a missing image does not stop the
                        // number, id, capacity and type from being read. A Vehicle is still added
                        // even if every read fails.
                        try {
                            v1.rcImage = v.get("rcImage").asString
                        } catch (e: Exception) {
                        }
                        try {
                            v1.vehicleNumber = v.get("vehicleNumber").asString
                            v1.vehicleId = v.get("vehicleId").asInt
                            v1.vehicleCapacity = v.get("vehicleCapacity").asString
                            v1.vehicleType = v.get("vehicleType").asString

                        } catch (e: Exception) {
                        }
                        vehicleArray.add(v1)
                    }
                    vh.vehicle.addAll(vehicleArray)
                    vehicleTypes.add(vh)
                }
                // Setting the list makes the vehicles observer in onCreateView rebuild the adapter
                // when the list is non-empty.
                viewModelOwned.setVehicles(vehicleTypes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getVehicleTypesList() {
        // Only this method shows the progress bar; getVehicleDetails hides it again when its own
        // response arrives.
        progressBar.visibility = View.VISIBLE
        // This observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        viewModelOwned.requestGetVehicleTypesList().observe(viewLifecycleOwner) {
            try {
                progressBar.visibility = View.GONE
                Utils.println("requestGetVehicleTypesList resp :-${it}")
                if (it.has("Exception")) {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                    return@observe
                }
                if (!it.has("responseMessage")) {
                    return@observe
                }
                val responseMessage = it.get("responseMessage").asString
                val responseCode = it.get("responseCode").asString
                when (responseCode) {
                    "200" -> {
                    }
                    "400" -> {
                        Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                        return@observe
                    }
                    "500" -> {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                        return@observe
                    }
                    else -> {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                        return@observe
                    }
                }
                // Skips the rest if the fragment has no context.
                if (context == null){
                    return@observe
                }
                // The analytics event fires on every successful type-list response, including
                // repeat requests.
                Utils.AnalyticsLog(requireContext(), Constant.F_A_REGISTRATION_SUCCESSFUL)
                // A missing serviceDTO or list becomes an empty JSON value, so an empty type list
                // is stored instead of the method stopping.
                val serviceDto =
                    if (it.has("serviceDTO")) it.get("serviceDTO") as JsonObject else JsonObject()
                val list2 =
                    if (serviceDto.has("list")) (serviceDto.get("list") as JsonArray) else JsonArray()
                val vtList = ArrayList<VehicleTypeNames>()
                for (i in list2) {
                    // Each entry is mapped onto VehicleTypeNames by Gson field names; a new Gson
                    // is created for each element.
                    val vt = Gson().fromJson(i, VehicleTypeNames::class.java);
                    vtList.add(vt)
                }
                viewModelOwned.setVehicleTypes(vtList)
                // The details request is only made after the type names are stored, so the details
                // always follow a successful type-list load.
                getVehicleDetails()
            } catch (e: Exception) {
                e.printStackTrace()
                // Fragment.getString needs an attached context, so the toast is skipped once the
                // fragment is detached.
                if (context != null)
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
            }
        }
    }

    /**
     * Only while isFirstTime is set in the activity-scoped view model, a second type-list request
     * runs 1000 ms later, on top of the one from onCreateView, and only if the view still exists.
     * The flag is cleared either way, so later recreations skip it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (viewModelOwned.isFirstTime ) {
            Handler().postDelayed({
                if (view != null)
                    getVehicleTypesList()
                viewModelOwned.isFirstTime = false
            }, 1000)
        }
    }

    /**
     * The bundle keys, including the spelling "associationTpe", are the same ones onEditClick
     * sends to the same destination.
     */
    override fun onAddClick(vehicleType: String, associationType: String) {
        val bundle = Bundle()
        bundle.putString("VehicleType", vehicleType)
        bundle.putString("associationTpe", associationType)
        bundle.putString("ComeFrom", viewModelOwned.comeFrom)

        findNavController()
            .navigate(R.id.action_globalAddVehicleFragmentExternalDriver, bundle)
    }

    /**
     * Recomputes the total from the adapter's current list; the result reaches
     * txt_owned_total_count through the totalVehicleCount observer.
     */
    override fun onCountClick() {
        viewModelOwned.countVehicles(adapterOwnedVehicle.allVehicles)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_associate_vehicle_details, container, false)
        // The view model is fetched before the arguments are read and before manageStatusBar,
        // because both write or read comeFrom.
        viewModelOwned = ViewModelProvider(requireActivity())[AssociatedVehicleDetailsViewModel::class.java]
        arguments?.let {
            try {
                // A missing "ComeFrom" makes the cast of null to String throw. The catch then
                // leaves comeFrom at its earlier value in the shared view model.
                viewModelOwned.comeFrom = it.getString("ComeFrom") as String
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        manageStatusBar()
        rv_owned_vehicles = root.findViewById(R.id.rv_owned_vehicles)
        txt_owned_total_count = root.findViewById(R.id.txt_owned_total_count)
        btn_submit = root.findViewById(R.id.btn_submit)
        progressBar = root.findViewById<View>(R.id.progressBar) as ProgressBar
        associationViewModel = ViewModelProvider(requireActivity())[AssociationViewModel::class.java]
        addVehicleViewModel = ViewModelProvider(requireActivity())[AddVehicleViewModel::class.java]
        // Any value other than "NoVehicle" is handled once. Only "Associated Vehicle" ownership is
        // added to this list. A Vehicle marked "NoVehicle" is then passed to setAddedVehicles, and
        // because values containing that marker are ignored, a redelivered value does not add the
        // same vehicle twice.
        addVehicleViewModel.addedAssociatedVehicles.observe(viewLifecycleOwner){v->
            if (!v.ownershipType.contains("NoVehicle")) {
                if (v.ownershipType.contains("Associated Vehicle"))
                    viewModelOwned.addVehicle(v)
                val ve = Vehicle()
                ve.ownershipType = "NoVehicle"
                addVehicleViewModel.setAddedVehicles(ve)
            }
        }
        btn_submit.setOnClickListener {
            saveVehicleCountDetails()
        }
        // Every emission is forwarded with no marker reset, so a value redelivered to a new view
        // observer is applied again.
        addVehicleViewModel.updatedVehihcle.observe(viewLifecycleOwner){
            viewModelOwned.updateVehicle(it)
        }

        viewModelOwned.totalVehicleCount.observe(viewLifecycleOwner){
            txt_owned_total_count.text = it.toString()
        }
        // Null or empty lists are ignored, so the adapter keeps what it showed before.
        viewModelOwned.vehicles.observe(viewLifecycleOwner) {
            if (it != null && it.size > 0) {
                setVehiclesAdapter(it)
            }
        }
        // The request completes asynchronously, so the empty adapter installed just below is in
        // place before any response arrives. That keeps allVehicles readable for count and submit.
        getVehicleTypesList()

        setVehiclesAdapter(ArrayList())

        return root
    }

    /**
     * "Opration" set to EDIT together with the parcelable vehicle opens the shared add-vehicle
     * destination for this existing vehicle.
     */
    override fun onEditClick(vehicle: Vehicle, associationType: String) {
        val bundle = Bundle()
        bundle.putString("associationTpe", associationType)
        bundle.putString("VehicleType", vehicle.vehicleType)
        bundle.putString("Opration", "EDIT")
        bundle.putParcelable("vehicle", vehicle)
        bundle.putString("ComeFrom", viewModelOwned.comeFrom)
        findNavController()
            .navigate(R.id.action_globalAddVehicleFragmentExternalDriver, bundle)
    }

    /**
     * A null or blank rcImage shows the upload_rc_copy toast instead of the dialog.
     */
    override fun onViewClick(vehicle: Vehicle, associationType: String) {
        if (!vehicle.rcImage.isNullOrBlank()){
            showRCImage(vehicle.rcImage!!)
        }else{
            Utils.ShowToastStr(requireContext(), getString(R.string.upload_rc_copy))
        }
    }

    override fun onVerifyClick(vehicle: Vehicle, associationType: String) {

    }

    /**
     * Only types with a count above zero are sent. For example, counts 2, 0 and 1 give two list
     * entries, and all zeros send an empty list. Here ownerId is the mobile number as stored, not
     * encrypted.
     */
    fun saveVehicleCountDetails() {
        val mobileNo = PreferenceHelper.getOrCreateInstance(requireContext())
            .getValueString(Constant.DRIVER_MOBILE_NO)
        progressBar.visibility = View.VISIBLE
        val vehicleArray = adapterOwnedVehicle.allVehicles
        val array = JsonArray()
        for (vehicle in vehicleArray) {
            val vehicleDto = JsonObject().apply {
                addProperty("vehicleType", vehicle.vehicleType)
                addProperty("count", vehicle.count)
                addProperty("countId", vehicle.countId)
                addProperty("ownerId", mobileNo)
                addProperty("associationType", "ASSOCIATED")
            }
            if (vehicle.count > 0)
                array.add(vehicleDto)
        }
        val serviceDto = JsonObject().apply {
            add("list", array)
        }
        val request = JsonObject().apply {
            addProperty("serviceType", Constant.SERVICE_TYPE)
            add("serviceDTO", serviceDto)
        }
        viewModelOwned.requestSaveVehicleCountDetails(request).observe(viewLifecycleOwner) {
            try {
                progressBar.visibility = View.GONE
                Utils.println("saveVehicleCountDetails resp :-${it}")
                if (it.has("Exception")) {
                    Utils.ShowToastStr(context, getString(R.string.error_msg))
                    return@observe
                }
                if (!it.has("responseMessage")) {
                    return@observe
                }
                val responseMessage = it.get("responseMessage").asString
                val responseCode = it.get("responseCode").asString
                when (responseCode) {
                    "200" -> {
                    }
                    "400" -> {
                        Utils.ShowToastStr(context, getString(R.string.unable_to_register))
                        return@observe
                    }
                    "500" -> {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                        return@observe
                    }
                    else -> {
                        Utils.ShowToastStr(context, getString(R.string.error_msg))
                        return@observe
                    }
                }
                if (context == null) {
                    return@observe
                }
                // After a 200 response, the three listed origins all go through
                // startExternalDriverLoadListingActivity. Any other comeFrom, such as
                // FleetOwnerProfileScreen, only hides the progress bar.
                when (viewModelOwned.comeFrom) {
                    "TransporterRegistrationScreen" -> {
                        startExternalDriverLoadListingActivity()
                    }
                    "FleetOwnerRegistrationScreen" -> {
                        startExternalDriverLoadListingActivity()
                    }
                    "TransporProfileScreen" -> {
                        startExternalDriverLoadListingActivity()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            }
        }
    }

    /**
     * Builds an AlertDialog from dialog_vehicle_rc_image and loads the URL with Glide using a
     * placeholder. An empty URL skips Glide and leaves the image view as inflated.
     */
    fun showRCImage(rcImageUrl: String) {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireActivity())
        val inflater = LayoutInflater.from(requireActivity())
        val dialogLayout: View =
            inflater.inflate(R.layout.dialog_vehicle_rc_image, null, false)
        val rcImage: ImageView = dialogLayout.findViewById(R.id.rcImage)
        val cross: ImageView = dialogLayout.findViewById(R.id.cross)
        // This empty listener is replaced at the later setOnClickListener call, once the dialog
        // exists and the cross icon can dismiss it.
        cross.setOnClickListener {

        }
        if (rcImageUrl.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(rcImageUrl)
                .apply(Utils.getAddImagrRequestOptionGlide(R.drawable.image_placeholder))
                .into(rcImage)
        }
        builder.setView(dialogLayout)
        val dialog: AlertDialog = builder.create()
        cross.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The title is set according to the host class. DashbordActivity shows the back button and
     * ExternalDriverRegistrationActivity hides it and shows notifications. LoadListingActivity
     * shows notifications and shows back only for the two profile origins. Any other host is left
     * unchanged.
     */
    fun setToolbarTitle(){
        if (activity is DashbordActivity) {
            (activity as DashbordActivity).setToolbarTitle(getString(R.string.vehicle_details))
            (activity as DashbordActivity).setbackVisible()
        }else if(activity is ExternalDriverRegistrationActivity){
            (activity as ExternalDriverRegistrationActivity).setToolbarTitle(getString(R.string.vehicle_details))
            (activity as ExternalDriverRegistrationActivity).setbackInVisible()
            (activity as ExternalDriverRegistrationActivity).setNotificationVisible()
        }else if(activity is LoadListingActivity){
            (activity as LoadListingActivity).setToolbarTitle(getString(R.string.vehicle_details))
            (activity as LoadListingActivity).setNotificationVisible()
            if (viewModelOwned.comeFrom == "FleetOwnerProfileScreen" || viewModelOwned.comeFrom == "TransporProfileScreen")
                (activity as LoadListingActivity).setbackVisible()
            else
                (activity as LoadListingActivity).setbackInVisible()
        }
    }
}
