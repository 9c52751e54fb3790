package com.ralsazo.driverapp.fragments.raise_request_dealer_order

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
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.RaiseRequestDealerAdapter
import com.ralsazo.driverapp.models.RequestList
import com.ralsazo.driverapp.utils.Utils

/**
 * The dealer order requests the driver raised, with their status; the second tab beside the
 * request form (RaiseRequestDealerPagerAdapter). It reloads each time the tab is shown, so a
 * request just raised is listed.
 */
class RaiseRequestDealerListFragment : Fragment(), RaiseRequestDealerAdapter.CallbackListener {
    private lateinit var rv_requests: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var textNoRequest: TextView
    /** The adapter's list, refilled in place by each reply. */
    var requestList = ArrayList<RequestList>()
    private lateinit var requestAdapter: RaiseRequestDealerAdapter
    private lateinit var viewModel: RaiseRequestDealerViewModel

    companion object {
        /** The pager passes an empty text: every request of the driver is listed. */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(param: String): RaiseRequestDealerListFragment {
            return RaiseRequestDealerListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_raise_request_dealer_list, container, false)
        // Shared with the request form, as it is scoped to the activity.
        viewModel = ViewModelProvider(requireActivity())[RaiseRequestDealerViewModel::class.java]
        progressBar = view.findViewById(R.id.progressBar)
        textNoRequest = view.findViewById(R.id.text_no_request)
        rv_requests = view.findViewById(R.id.recyclerView_raise_request)
        rv_requests.layoutManager = LinearLayoutManager(context)
        requestAdapter = RaiseRequestDealerAdapter(requireContext(), requestList, this)
        rv_requests.adapter = requestAdapter
        return view
    }

    override fun onResume() {
        super.onResume()
        getRaiseRequestList()
    }

    /** serviceDTO.list of the reply; a failed call says so and keeps the rows shown. */
    private fun getRaiseRequestList() {
        progressBar.visibility = View.VISIBLE
        viewModel.requestRaiseRequestList().observe(viewLifecycleOwner) { `object` ->
            try {
                progressBar.visibility = View.GONE
                if (`object` == null || `object`.has("Exception") || `object`["responseCode"]?.asString != "200") {
                    Utils.ShowToastStr(requireContext(), getString(R.string.error_msg))
                    return@observe
                }
                val list = (`object`["serviceDTO"] as? JsonObject)?.getAsJsonArray("list")
                requestList.clear()
                list?.forEach { requestList.add(Gson().fromJson(it, RequestList::class.java)) }
                requestAdapter.notifyDataSetChanged()
                textNoRequest.visibility = if (requestList.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                Utils.println("getRaiseRequestList $e")
            }
        }
    }
}
