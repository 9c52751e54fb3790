/*
 * Shows the "UPDATES" notifications in a pull-to-refresh list and marks one as read when it is
 * tapped. onCreateView binds the views, builds the RecyclerView through loadTripList, and then
 * starts the first fetch if a connection is available. Each fetch observes LiveData from
 * NotificationUpdatesViewModel, parses the JSON reply into NotificationModel objects and refills
 * notificationModelList in place. The adapter holds that same list, so notifyDataSetChanged then
 * redraws the rows. A tap on a row sends that notification's id to the view model's read-status
 * request.
 */
package com.ralsazo.driverapp.fragments.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.NotificationListAdapter
import com.ralsazo.driverapp.models.NotificationModel
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.NotificationUpdatesViewModel

class NotificationUpdatesFragment : Fragment() {

    lateinit var viewModel: NotificationUpdatesViewModel
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var adapter: NotificationListAdapter
    lateinit var progressBar: ProgressBar
    /**
     * The adapter is given this exact list object, so it is only ever cleared and refilled;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    val notificationModelList = ArrayList<NotificationModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the later ViewModelProvider(this) lookups return this same
        // instance.
        viewModel = ViewModelProvider(this)[NotificationUpdatesViewModel::class.java]
        var root = inflater.inflate(R.layout.fragment_notification_updates, container, false)
        // The progress bar and refresh layout must be bound before the first fetch, because its
        // observer changes both.
        progressBar = root.findViewById(R.id.progress_linear)
        swipeRefreshLayout = root.findViewById(R.id.swiperefresh)
        // Runs before the first fetch so that adapter is initialised before the observer calls
        // notifyDataSetChanged.
        loadTripList(root)
        // requireActivity throws while the fragment is detached, so activity is checked for null
        // first.
        if (activity != null) {
            if (Utils.isInternetAvailable(requireActivity()))
                callgetIGetUpdateNotification("UPDATES")
            else Utils.ShowToastStr(context, getString(R.string.no_internet))
        }
        // Every pull reissues the same "UPDATES" request; the observer turns the spinner off when
        // a reply arrives.
        swipeRefreshLayout.setOnRefreshListener {
            if (activity != null) {
                if (Utils.isInternetAvailable(requireActivity()))
                    callgetIGetUpdateNotification("UPDATES")
                else Utils.ShowToastStr(context, getString(R.string.no_internet))
            }
        }
        return root
    }

    /**
     * Only notificationId is sent; the adapter position is passed in but not used.
     */
    private fun itemClicked(model: NotificationModel, asAdapterPosition: Int) {
        if (activity != null) {
            if (Utils.isInternetAvailable(requireActivity()))
                callUpdateReadStutus(model.notificationId)
            else Utils.ShowToastStr(
                context, getString(R.string.no_internet)
            )
        }

    }

    fun loadTripList(root: View) {
        val recycleView = root.findViewById<RecyclerView>(R.id.list_data_notification)
        recycleView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(
            context, DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
        // The !! throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(drawable!!)
        recycleView.addItemDecoration(dividerItemDecoration)
        adapter = NotificationListAdapter(notificationModelList) { notificationModel, i ->
            itemClicked(notificationModel, i)
        }
        recycleView.adapter = adapter
    }

    private fun callgetIGetUpdateNotification(userType: String) {

        progressBar.visibility = View.VISIBLE
        val viewModel = ViewModelProvider(this).get(NotificationUpdatesViewModel::class.java)
        // Bound to viewLifecycleOwner, so replies stop being delivered once the fragment's view is
        // destroyed.
        viewModel.requestNotificationsViewModel(userType)
            .observe(
                viewLifecycleOwner
            ) { jsonObject ->
                progressBar.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
                Utils.println(jsonObject.toString())
                // A reply updates the list only when it has no "Exception" key, has a
                // "responseMessage", and its responseCode string equals "200".
                if (!jsonObject.has("Exception")) {
                    if (jsonObject.has("responseMessage")) {
                        val rspInfo = jsonObject["responseMessage"].asString
                        val reponseCodeObj = jsonObject["responseCode"].asString

                        if (reponseCodeObj == "200") {
                            try {
                                // If serviceDTO or notificationResponse is missing, an empty array
                                // is used, so the list ends up cleared. For example,
                                // {"responseCode":"200","responseMessage":"ok","serviceDTO":{"notificationResponse":[{..},{..}]}}
                                // yields two rows.
                                val service_dto_array =
                                    if (jsonObject.has("serviceDTO")) jsonObject["serviceDTO"] as JsonObject else JsonObject()
                                val updates_split_array =
                                    if (service_dto_array.has("notificationResponse")) service_dto_array["notificationResponse"] as JsonArray else JsonArray()
                                if (!updates_split_array.isJsonNull) {
                                    // Cleared first so that each reply replaces the rows instead
                                    // of appending to them.
                                    notificationModelList.clear()
                                    for (json in updates_split_array) {
                                        // Gson maps each array element onto NotificationModel by
                                        // field name.
                                        val notificationModel = Gson().fromJson(
                                            json, NotificationModel::class.java
                                        )
                                        notificationModelList.add(notificationModel)
                                    }
                                    adapter.notifyDataSetChanged()
                                } else {
                                    Utils.ShowToastStr(
                                        context, getString(R.string.no_data_available)
                                    )
                                }
                            } catch (e: Exception) {
                            }
                        } else {
                            // Any responseCode other than "200" only shows the generic error
                            // toast.
                            Utils.ShowToastStr(context, getString(R.string.error_msg))
                        }

                    }
                } else Utils.ShowToastStr(context, getString(R.string.error_msg))

            }

    }

    private fun callUpdateReadStutus(notificationid: Long) {

        // Only the progress bar is shown here; the swipe-refresh spinner is left untouched.
        progressBar.visibility = View.VISIBLE
        val viewModel = ViewModelProvider(this).get(NotificationUpdatesViewModel::class.java)
        viewModel.requestNotificationsUpdateReadStatusViewModel(notificationid)
            .observe(
                viewLifecycleOwner
            ) { jsonObject ->
                progressBar.visibility = View.GONE
                Utils.println(jsonObject.toString())
                // The reply is only logged, and the list and adapter are not changed on this path.
                if (!jsonObject.has("Exception")) {
                    if (jsonObject.has("responseMessage")) {
                        val rspInfo = jsonObject["responseMessage"].asString
                        val reponseCodeObj = jsonObject["responseCode"].asString

                        try {
                            if (reponseCodeObj == "200") {

                            }
                        } catch (e: Exception) {
                        }

                    }
                }
            }

    }

    /**
     * Declared with no members.
     */
    companion object
}
