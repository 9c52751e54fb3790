/*
 * Shows a list of check-in/check-out history records taken from the fragment arguments, along with
 * the invoice number of the first record. onCreate reads the list and a pack type from the
 * arguments. onCreateView then builds the RecyclerView over them with a CheckInOutHelpAdapter, so
 * the arguments must be set before the fragment is created. It also restyles the status bar and
 * action bar and sets the dashboard toolbar title.
 */
package com.ralsazo.driverapp.fragments.mytrips

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.CheckInOutHelpAdapter
import com.ralsazo.driverapp.models.CheckInOutHistoryModel
import java.util.ArrayList

class CheckInOutHistoryFragment : Fragment() {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var rv_manual: RecyclerView
    private lateinit var text_invoice_no: TextView
    private lateinit var checkInOutAdapter: CheckInOutHelpAdapter
    /**
     * Stays empty when the arguments lack the list, so the screen then shows no rows.
     */
    var checkInOutDetailsList: ArrayList<CheckInOutHistoryModel> = ArrayList()
    var packType:String =""
    private var param1: String? = null
    private var param2: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle=arguments
        try {
            // The !! throws when "ARG_ITEM_ORDER" is absent, as with newInstance(). packType is
            // read only after it, so both fields keep their defaults in that case.
            checkInOutDetailsList=bundle?.getSerializable("ARG_ITEM_ORDER")!! as ArrayList<CheckInOutHistoryModel>
            packType=bundle?.getString("PACK_TYPE").toString()
        }catch (e:Exception){

        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CheckInOutHistoryFragment().apply {
            arguments = Bundle()
        }
    }

    private fun manageStatusBar() {
        try {

            val window = requireActivity().window
            // Clearing the translucent flag and asking the window to draw system bar backgrounds
            // lets the status bar use the activity's color instead of letting content show behind
            // it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                val actionBar: ActionBar? = (activity as AppCompatActivity).getSupportActionBar()
                actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
                setToolbarTitle()


        } catch (ignored: Exception) {

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_check_in_out_details, container, false)
        manageStatusBar()
        rv_manual = view.findViewById(R.id.recycler_view_check_in_out_history)
        text_invoice_no = view.findViewById(R.id.text_invoice_no)

        linearLayoutManager = LinearLayoutManager(context)
        rv_manual.layoutManager = linearLayoutManager
        rv_manual.itemAnimator = DefaultItemAnimator()
        // This runs after onCreate in the lifecycle, so the adapter gets the list and pack type
        // that onCreate loaded.
        checkInOutAdapter = CheckInOutHelpAdapter(packType,checkInOutDetailsList)
        rv_manual.adapter = checkInOutAdapter
        // Only the first record's invoice number fills the header. An empty list leaves the
        // layout's text as it is and never indexes into the list.
        if (checkInOutDetailsList.isNotEmpty()) {
         text_invoice_no.setText(checkInOutDetailsList[0].invoiceNo.toString())
        }
        return view
    }

/**
 * When the fragment is detached, activity is null and the safe calls do nothing.
 */
fun setToolbarTitle(){
    (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
    (activity as DashbordActivity?)?.setbackVisible()
}

}
