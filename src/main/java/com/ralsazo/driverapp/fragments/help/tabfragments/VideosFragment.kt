/*
 * Builds a help tab that lists tip videos. onCreateView wires the RecyclerView to a
 * VideosHelpAdapter that shares videosList, then getAllTipsVideos observes HelpViewModel's
 * request. On a usable reply it refills that list and notifies the adapter. The progress bar shows
 * from the request until a reply arrives, and a bad reply only shows a toast, leaving any earlier
 * list as it was. The toolbar title and back button are set on the host DashbordActivity.
 */
package com.ralsazo.driverapp.fragments.help.tabfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.VideosHelpAdapter
import com.ralsazo.driverapp.models.TipseVideo
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.HelpViewModel

/**
 * Lists the help videos (thumbnail, title, date); a tap plays one in YoutubeVideoPlayerActivity.
 */
class VideosFragment : Fragment() {

    private lateinit var rv_videos: RecyclerView
    lateinit var progressBar: ProgressBar
    /** The adapter's list, refilled in place by each reply. */
    var videosList = ArrayList<TipseVideo>()
    private lateinit var videosAdapter: VideosHelpAdapter

    companion object {
        /** The category the videos' analytics events are logged under. */
        const val CATEGORY_HELP = "Help"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootview = inflater.inflate(R.layout.fragment_videos, container, false)
        setToolbarTitle()
        progressBar = rootview.findViewById(R.id.progressBar)
        rv_videos = rootview.findViewById(R.id.recyclerView_videos)
        rv_videos.layoutManager = LinearLayoutManager(context)
        videosAdapter = VideosHelpAdapter(requireContext(), videosList, CATEGORY_HELP)
        rv_videos.adapter = videosAdapter
        // getAllTipsVideos uses progressBar and videosAdapter, so it must run after both are
        // assigned above.
        getAllTipsVideos()
        Utils.AnalyticsLog(requireContext(), Constant.F_A_VIDEO_TAB)
        return rootview
    }

    /** serviceDTO.list of the reply; a failed call or an empty list says there is no data. */
    private fun getAllTipsVideos() {
        progressBar.visibility = View.VISIBLE
        // Observing with viewLifecycleOwner ties the observer to the fragment's view, so it stops
        // when the view is destroyed and a recreated view registers a new one.
        ViewModelProvider(this).get(HelpViewModel::class.java).requestAllTipsVideos().observe(viewLifecycleOwner) { jsonObject ->
            try {
                progressBar.visibility = View.GONE
                val dto = jsonObject?.get("serviceDTO") as? JsonObject
                val list = dto?.getAsJsonArray("list")
                // A serviceDTO that is not a JsonObject makes dto null through the safe cast. A
                // reply of the wrong shape therefore takes the same no-data path as one carrying
                // an "Exception" key.
                if (jsonObject == null || jsonObject.has("Exception") || list == null || list.size() == 0) {
                    Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
                    return@observe
                }
                videosList.clear()
                // Each array element is mapped to TipseVideo with Gson. If one element fails, the
                // catch shows the toast, and the list keeps only the elements read before it
                // without the adapter being notified.
                list.forEach { videosList.add(Gson().fromJson(it, TipseVideo::class.java)) }
                videosAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                Utils.println("getAllTipsVideos $e")
                Utils.ShowToastStr(requireContext(), getString(R.string.no_data_available))
            }
        }
    }

    fun setToolbarTitle() {
        (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
        (activity as DashbordActivity?)?.setbackVisible()
    }
}
