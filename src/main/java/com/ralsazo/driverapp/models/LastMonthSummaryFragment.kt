/*
 * Shows a month's list of LastMonthRecordModel rows in a RecyclerView, with the month name above
 * it and the host's toolbar restyled. All data comes from the arguments bundle. onCreate copies
 * the list, month and title into fields. onCreateView then builds the views, styles the status and
 * action bars, and hands the list to LastMonthSummaryAdapter.
 */
package com.ralsazo.driverapp.models

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.LastMonthSummaryAdapter
import com.ralsazo.driverapp.viewmodels.LastMothSummaryViewModel

class LastMonthSummaryFragment : Fragment() {
    private lateinit var viewModel: LastMothSummaryViewModel
    private lateinit var adapter: LastMonthSummaryAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var summaryRv: RecyclerView
    private lateinit var monthTextName: TextView
    lateinit var title: String
    /**
     * Starts empty but is replaced in onCreate by the list from the arguments, so the adapter
     * built in onCreateView gets the passed rows.
     */
    var lastMontRatingList: ArrayList<LastMonthRecordModel> =
        ArrayList<LastMonthRecordModel>()
    lateinit var month: String

    companion object {
        fun newInstance(): LastMonthSummaryFragment {
            return LastMonthSummaryFragment()
        }
    }

    /**
     * Runs on the host window before the views are filled. Clearing the translucent flag and
     * enabling system bar backgrounds lets the window paint its own status bar, and the action bar
     * gets a fixed solid color.
     */
    private fun manageStatusBar() {
        requireActivity().window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
                ColorDrawable(Color.parseColor("#FFF500")))
            // Inside apply this still calls the fragment's method, and title is already set
            // because onCreate runs before onCreateView.
            setToolbarTitle()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // The arguments must carry ARG_ITEM_ORDER, month and title. If the bundle or any key is
        // missing, these non-null casts throw and the fragment fails in onCreate.
        lastMontRatingList = args?.getSerializable("ARG_ITEM_ORDER") as ArrayList<LastMonthRecordModel>
        month = args?.getString("month") as String
        title = args?.getString("title") as String
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.last_month_summary_fragment, container, false)
        manageStatusBar()
        summaryRv = rootView.findViewById(R.id.summaryRv) as RecyclerView
        monthTextName = rootView.findViewById(R.id.text_month) as TextView
        // The month label comes straight from the argument string, with no formatting.
        monthTextName.text = month
        linearLayoutManager = LinearLayoutManager(context)
        summaryRv.layoutManager = linearLayoutManager
        summaryRv.itemAnimator = DefaultItemAnimator()
        adapter = LastMonthSummaryAdapter(
            requireContext(),
            lastMontRatingList
        )
        summaryRv.adapter = adapter
        adapter.notifyDataSetChanged()
        return rootView
    }

    /**
     * Acts only while attached, and the host must be a DashbordActivity or the cast throws. The
     * resource title is replaced at once by the argument title, so the argument title is what
     * stays shown, and the back control is made visible.
     */
    fun setToolbarTitle() {
        if (activity != null) {
            (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.last_month_details))
            (activity as DashbordActivity?)?.setToolbarTitle(title)
            (activity as DashbordActivity?)?.setbackVisible()
        }

    }


}
