/*
 * Shows promotional notifications in a pull-to-refresh list and marks a notification read when its
 * row is tapped. onCreateView finds the progress bar and refresh layout, then calls loadTripList,
 * which binds an adapter to the shared notificationModelList. After that it starts the first fetch
 * if a connection is available. Each fetch and read-status call shows the progress bar and
 * observes LiveData from NotificationUpdatesViewModel; the observer hides the bar. A successful
 * fetch refills the shared list in place and tells the adapter the data changed.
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
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.NotificationUpdatesViewModel

class NotificationPromotionalFragment : Fragment() {
    private lateinit var viewModel: NotificationUpdatesViewModel
    companion object {}
    lateinit var progressBar: ProgressBar
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * This same list instance is passed to the adapter in loadTripList and is cleared and refilled
     * by callgetIGetUpdateNotification, so it must not be replaced with a new list.
     */
    val notificationModelList: ArrayList<NotificationModel> = ArrayList()
    lateinit var adapter: NotificationListAdapter
    /**
     * Sends the read-status update for one notification id. The observer only hides the progress
     * bar and logs the response; the displayed list is neither refetched nor changed.
     */
    private fun callUpdateReadStutus(id:Long)
    {
        if (progressBar !=null) progressBar.setVisibility(View.VISIBLE)
        // ViewModelProvider(this).get returns the fragment's one ViewModel instance. Each call
        // still attaches a new observer, tied to viewLifecycleOwner so it is dropped when the view
        // is destroyed.
        ViewModelProvider(this)
            .get(NotificationUpdatesViewModel::class.java)
            .requestNotificationsUpdateReadStatusViewModel(id)
            .observe(viewLifecycleOwner
            ) { response ->
                try {
                    if (progressBar !=null) progressBar.setVisibility(View.GONE)
                    Utils.println(response.toString())
                    // A response holding an "Exception" key is ignored. Only a response that has
                    // "responseMessage" is read further.
                    if (!response.has("Exception")) {
                        if (response.has("responseMessage")) {
                            val responseMessage: String =
                                response.get("responseMessage").getAsString()
                            val responseCode: String =
                                response.get("responseCode").getAsString()
                        }
                    }
                } catch (_: Exception) {
                }
            }
    }
    /**
     * Fetches notifications of the given type. The list changes only when the response code is
     * "200", serviceDTO.notificationResponse is present, and that array is non-empty.
     */
    private fun callgetIGetUpdateNotification(promptional:String)
    {
        if (progressBar !=null) progressBar.setVisibility(View.VISIBLE)
        ViewModelProvider(this)
            .get(NotificationUpdatesViewModel::class.java)
            .requestNotificationsViewModel(promptional)
            .observe(viewLifecycleOwner
            ) { response ->
                try {
                    if (progressBar !=null) progressBar.setVisibility(View.GONE)
                    // Stops the pull-to-refresh spinner whenever a response arrives, whether or
                    // not it holds data.
                    if (swipeRefreshLayout !=null) swipeRefreshLayout!!.setRefreshing(false)

                    if (!response.has("Exception")) {
                        if (response.has("responseMessage")) {
                            val responseMessage: String =
                                response.get("responseMessage").getAsString()
                            val responseCode: String =
                                response.get("responseCode").getAsString()
                            if (responseCode.equals("200")) {
                                try {
                                    // Empty defaults let a missing key fall through to the size
                                    // check below and leave the current items on screen. A
                                    // serviceDTO that is not an object throws ClassCastException
                                    // here, which the inner catch handles.
                                    var serviceDto: JsonObject =JsonObject()
                                    if (response.has("serviceDTO")) {
                                        serviceDto=response.get("serviceDTO") as JsonObject
                                    }

                                    var notificationResponse: JsonArray =JsonArray()
                                    if (serviceDto.has("notificationResponse")) {
                                        notificationResponse=serviceDto.get("notificationResponse") as JsonArray
                                    }
                                    // An empty array keeps the previous items instead of clearing
                                    // them.
                                    if(!notificationResponse.isJsonNull() && notificationResponse.size()>0) {
                                        notificationModelList.clear()
                                        notificationResponse.forEach { it ->
                                            val item1 = Gson().fromJson(
                                                it,
                                                NotificationModel::class.java
                                            )
                                            notificationModelList.add(item1)
                                        }
                                        // Reverses the parsed order, so server items A, B, C are
                                        // listed as C, B, A.
                                        notificationModelList.reverse()

                                        if (adapter != null) adapter!!.notifyDataSetChanged()
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
    }
    private fun itemClicked(data : NotificationModel,position:Int){
        // A tap only sends the read-status request for this row's notificationId.
        callUpdateReadStutus(data.notificationId)

    }
    /**
     * Uses a vertical LinearLayoutManager with a custom divider. checkNotNull throws if the
     * drawable cannot be loaded; the catch below then leaves adapter unassigned.
     */
    fun loadTripList(root: View) {
        try {
            val rv: RecyclerView = root.findViewById(R.id.recyclerView)
            rv.setLayoutManager(LinearLayoutManager(context))

            val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            itemDecorator.setDrawable(
                kotlin.checkNotNull(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.line_divider
                    )
                )
            )
            rv.addItemDecoration(itemDecorator)
            // The click lambda forwards the tapped model and its position to itemClicked.
            adapter = NotificationListAdapter(notificationModelList,
                { partItem : NotificationModel, position: Int ->
                    itemClicked(partItem,position)
                })
            rv.adapter  = adapter
        }catch (e:Exception)
        {

        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel =
            ViewModelProvider(this).get(NotificationUpdatesViewModel::class.java)
        val root: View = inflater.inflate(R.layout.fragment_notification, container, false);
        progressBar = root.findViewById(R.id.progressBar);
        swipeRefreshLayout = root.findViewById(R.id.swiperefresh)
        // Runs before the first fetch so that adapter is assigned before any response calls
        // notifyDataSetChanged.
        loadTripList(root);
        activity?.let {
            // Without a connection, only a toast appears and no request is made. When the fragment
            // has no activity, nothing happens.
            if (Utils.isInternetAvailable(it) == true) {

                callgetIGetUpdateNotification(Constant.PROMOTIONAL);
            } else {
                Utils.ShowToastStr(context, getString(R.string.no_internet))

            }
        }

        // A pull-to-refresh repeats the same connectivity check and fetch, so fresh data replaces
        // the list through the same observer path.
        swipeRefreshLayout.setOnRefreshListener {
            activity?.let {
                if (Utils.isInternetAvailable(it) == true) {

                    callgetIGetUpdateNotification(Constant.PROMOTIONAL);
                } else {
                    Utils.ShowToastStr(context, getString(R.string.no_internet))

                }
            }
        }



        return root
    }



}
