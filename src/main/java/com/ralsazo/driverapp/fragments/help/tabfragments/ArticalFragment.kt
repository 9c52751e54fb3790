/*
 * Shows a scrolling list of help articles: onCreateView sets the window flags and toolbar, builds
 * the RecyclerView around an adapter given articalsList, then starts loading. Loading shows a
 * progress bar and observes JSON from HelpViewModel; Gson maps it to TipsResponse, whose tips
 * replace the list contents before the adapter is notified, while null, empty or unparsable data
 * shows a no-data toast instead. Item taps reach onItemClick through OnItemClickListoner and
 * become an analytics event carrying the article title.
 */
package com.ralsazo.driverapp.fragments.help.tabfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.ArticalHelpAdapter
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.Tips
import com.ralsazo.driverapp.models.TipsResponse
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ArticalFragmentViewModel
import com.ralsazo.driverapp.viewmodels.HelpViewModel

class ArticalFragment : Fragment() ,OnItemClickListoner {

    private lateinit var rv_manual: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Handed to the adapter at creation and refilled in place by the loader rather than
     * reassigned.
     */
    var articalsList = ArrayList<Tips>()
    lateinit var progressBar: ProgressBar
    private lateinit var articalAdapter: ArticalHelpAdapter
    companion object {
    }

    private lateinit var viewModel: ArticalFragmentViewModel

    private fun getAllTipsArtical()
    {
        progressBar.visibility = View.VISIBLE
        // The view model is scoped to this fragment, and observing with viewLifecycleOwner stops
        // callbacks once the view is destroyed, so the views touched inside are still live.
        ViewModelProvider(this).get(HelpViewModel::class.java).getAllTipsArtical().observe(viewLifecycleOwner, Observer {
            jsonObject ->
            try{
                // Hidden first, so every outcome below, including an exception, ends with the bar
                // gone.
                progressBar.visibility = View.GONE
                Utils.println(jsonObject?.toString() ?: "")
                if (jsonObject==null)
                {
                    Utils.ShowToastStr(requireContext(),getString(R.string.no_data_available))
                    return@Observer
                }
                val tipsResponse = Gson().fromJson(jsonObject, TipsResponse::class.java)
                if (tipsResponse==null)
                {
                    Utils.ShowToastStr(requireContext(),getString(R.string.no_data_available))
                    return@Observer
                }
                // An empty response keeps whatever items were already shown, and the notify below
                // still runs in both branches.
                if (tipsResponse!!.tipsList.isNotEmpty())
                {
                    articalsList.clear()
                    articalsList.addAll(tipsResponse.tipsList)
                }else
                {
                    Utils.ShowToastStr(requireContext(),getString(R.string.no_data_available))

                }
                articalAdapter.notifyDataSetChanged()
            }catch (e:Exception)
            {
                // Parse failures such as malformed JSON land here and give the same no-data toast.
                Utils.ShowToastStr(requireContext(),getString(R.string.no_data_available))
            }

        })

    }
    private fun sendEventonClickOfArtical(label:String)
    {
        // Any failure is ignored, so analytics problems never interrupt an item tap.
        try {
            val mobileno          = PreferenceHelper.getOrCreateInstance(requireContext()).getValueString(Constant.DRIVER_MOBILE_NO)

            val eventparams = java.util.HashMap<String, String>()

            eventparams.put("Title", label)
            // Joins the stored mobile number and the label with a hyphen: label Tyres with number
            // N is sent as Title Tyres and ArticleTitle N-Tyres.
            eventparams.put("ArticleTitle", "$mobileno-$label")

            Utils.AnalyticsLog(requireContext(), Constant.F_A_Article_CLICK, eventparams)

        }catch (e:Exception){

        }

    }
    private fun manageStatusBar()
    {
        val window: android.view.Window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setToolbarTitle()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val rootview= inflater.inflate(R.layout.fragment_artical, container, false)
        manageStatusBar()
        rv_manual = rootview!!.findViewById(R.id.recyclerView_user_manual)
        linearLayoutManager = LinearLayoutManager(context)
        progressBar = rootview!!.findViewById(R.id.progressBar)
        rv_manual!!.layoutManager = linearLayoutManager
        rv_manual!!.itemAnimator = DefaultItemAnimator()
        // Passes this fragment as the click listener, which is how taps reach onItemClick.
        articalAdapter = ArticalHelpAdapter(articalsList,this)
        rv_manual!!.adapter = articalAdapter
        getAllTipsArtical()
        Utils.AnalyticsLog(requireContext(),Constant.F_A_ARTICLES_TAB)

        return  rootview
    }

    override fun onItemClick(any: Any, position: Int) {
        // The cast throws if the adapter passes anything other than a Tips, and the empty-string
        // prefix turns a null title into the text null.
        var tips = any as Tips
        sendEventonClickOfArtical(""+tips!!.title)
    }

    /**
     * Besides setting the title, asks DashbordActivity to show its back control; with no activity
     * attached, both calls do nothing.
     */
    fun setToolbarTitle() {
        (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))

        (activity as DashbordActivity?)?.setbackVisible()
    }

}
