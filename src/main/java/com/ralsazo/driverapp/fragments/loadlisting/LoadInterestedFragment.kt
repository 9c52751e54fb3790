/*
 * Lists the loads the user has shown interest in and sends each row's buttons to dialogs that act
 * on them. Every reply refills two parallel lists from the same JSON elements: loadList feeds the
 * adapter and interestList feeds the dialogs, so one row position indexes both. The fragment
 * passes itself to the driver and remove dialogs as their listener, and their callbacks run the
 * same fetch that onResume runs. The view model is the activity's LoadListViewModel, shared with
 * the search screens.
 */
package com.ralsazo.driverapp.fragments.loadlisting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.LoadListAdapter
import com.ralsazo.driverapp.interfaces.LoadActionListener
import com.ralsazo.driverapp.models.InterstedLoadModel
import com.ralsazo.driverapp.models.LoadModel
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

/**
 * The interested tab: the loads this user has shown interest in, with their status and driver.
 * Each can get its driver (DialogFragmentForAddDriver), show the transporters of its plant
 * (TransporterContactDetailsFragment) or lose the interest (RemoveInterestDialogFragment); the list
 * is read again when the tab shows and after a dialog changed it.
 */
class LoadInterestedFragment : Fragment(), LoadListAdapter.LoadClickListener, LoadActionListener {
    /**
     * Taken from the activity scope in onCreateView, so it is the same instance the listing tab
     * and the search sheets use.
     */
    private lateinit var viewModelLoadList: LoadListViewModel
    private lateinit var progressBar: ProgressBar
    private lateinit var textNoLoads: TextView
    private lateinit var loadAdapter: LoadListAdapter
    /**
     * The adapter keeps this list, so it is cleared and refilled in place and never reassigned.
     */
    private val loadList: ArrayList<LoadModel> = ArrayList()
    /**
     * Parsed from the same elements as loadList, in the same order, so index i of each is the same
     * load.
     */
    private val interestList: ArrayList<InterstedLoadModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_load_list, container, false)
        viewModelLoadList = ViewModelProvider(requireActivity()).get(LoadListViewModel::class.java)
        progressBar = view.findViewById(R.id.progressBar)
        textNoLoads = view.findViewById(R.id.text_no_loads)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView_loads)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets loadList itself, so later changes show after notifyDataSetChanged.
        loadAdapter = LoadListAdapter(1, loadList, this)
        recyclerView.adapter = loadAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched each time the fragment resumes, so coming back to the tab shows the
        // server's current state.
        getInterestedLoads()
    }

    private fun getInterestedLoads() {
        // Logged on every fetch, including the fetches that follow a dialog's change.
        Utils.AnalyticsLog(requireContext(), Constant.F_A_MY_INTERESTED_LOADS)
        progressBar.visibility = View.VISIBLE
        // Each call gets a fresh LiveData from the view model and observes it only while the view
        // lives.
        viewModelLoadList.requestGetInterstedLoadList().observe(viewLifecycleOwner) { jsonObject ->
            progressBar.visibility = View.GONE
            // Both lists are cleared before the reply is checked, so an error reply leaves an
            // empty list and shows the no-loads text.
            loadList.clear()
            interestList.clear()
            if (jsonObject.has("Exception")) {
                Utils.ShowToastStr(context, getString(R.string.error_msg))
            } else if (jsonObject.has("responseMessage") && jsonObject["responseCode"].asString == "200") {
                // A missing serviceDTO or list counts as an empty listing, not an error.
                val serviceDTO = if (jsonObject.has("serviceDTO")) jsonObject["serviceDTO"] as JsonObject else JsonObject()
                val list = if (serviceDTO.has("list")) serviceDTO["list"] as JsonArray else JsonArray()
                for (element in list) {
                    loadList.add(Gson().fromJson(element, LoadModel::class.java))
                    // The same element is read a second time as an InterstedLoadModel, which the
                    // driver and remove dialogs need.
                    interestList.add(Gson().fromJson(element, InterstedLoadModel::class.java))
                }
            }
            textNoLoads.visibility = if (loadList.isEmpty()) View.VISIBLE else View.GONE
            loadAdapter.notifyDataSetChanged()
        }
    }

    override fun onLoadClick(action: Int, load: LoadModel, pos: Int) {
        when (action) {
            // pos comes from the adapter row and indexes interestList, which mirrors loadList.
            R.id.btn_load_driver ->
                DialogFragmentForAddDriver.newInstance(interestList[pos], this).show(childFragmentManager, "dialog")
            R.id.btn_remove_interest ->
                RemoveInterestDialogFragment.newInstance(interestList[pos], this).show(childFragmentManager, "dialog")
            R.id.btn_transporter_contacts ->
                TransporterContactDetailsFragment.newInstance(load.source ?: "").show(childFragmentManager, "dialog")
        }
    }

    override fun addDriverSuccessFail(isSuccess: Boolean) {
        // A failed assignment leaves the list as it is; a successful one fetches the whole list
        // again.
        if (isSuccess) getInterestedLoads()
    }

    override fun loadInterstedRemoved(message: String, pos: Int) {
        // The message and position are not used: the whole list is fetched again, not just the one
        // row removed.
        getInterestedLoads()
    }
}
