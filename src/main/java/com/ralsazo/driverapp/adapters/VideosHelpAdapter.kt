/*
 * Binds a list of TipseVideo items into RecyclerView rows. Each row shows the title, a formatted
 * creation date and a thumbnail image loaded with Glide. A click on a row first logs an analytics
 * event, then opens YoutubeVideoPlayerActivity with the video id taken from the item's URL. The
 * category passed to the constructor is copied into mCategory and sent with every click event.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.YoutubeVideoPlayerActivity
import com.ralsazo.driverapp.models.TipseVideo
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class VideosHelpAdapter(
    var context: Context,
    var videosList: ArrayList<TipseVideo>, var category: String
) :
    RecyclerView.Adapter<VideosHelpAdapter.TipsHolder>() {
    var mContext: Context? = context
    var mCategory: String? = null

    init {
        mCategory = category
    }

    /**
     * Holds the three views found once per inflated row, so binding does not search the layout
     * again.
     */
    class TipsHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tipTitle: TextView = view.findViewById<TextView>(R.id.tipDescription)
        var tipDescription: TextView = view.findViewById<TextView>(R.id.subDescription)
        var thumbnil: ImageView = view.findViewById<ImageView>(R.id.thumbnil)
    }

    override fun getItemCount(): Int {
        return videosList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsHolder {
        return TipsHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_help_tips_item, parent, false)
        )
    }


    /**
     * VideoTitle joins the stored driver mobile number and the title with a hyphen, so number 555
     * and title Brakes give "555-Brakes". Category is added only when mCategory is not null.
     */
    private fun sendEventonClickOfVideo(title: String, category: String) {
        try {
            val phoneNo = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
            val hashMap = HashMap<String, String>()
            hashMap["Title"] = title
            hashMap["VideoTitle"] = phoneNo + "-" + title
            hashMap["CategoryID"] = category

            mCategory?.let {
                hashMap["Category"] = it
            }
            Utils.AnalyticsLog(context, Constant.F_A_VIDEO_CLICK, hashMap)
        } catch (_: java.lang.Exception) {

        }
    }

    /**
     * The player activity must read the id under the same "videoId" extra key.
     */
    fun goToYoutybeActivity(videoId: String) {
        val intent = Intent(context, YoutubeVideoPlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        context.startActivity(intent)
    }

    override fun onBindViewHolder(holder: TipsHolder, position: Int) {
        try {
            val videoUrl = videosList[position]?.videoUrl.toString()
            val videoId = Utils.getYoutubeId(videoUrl)
            val youtubeThumbnailUrl =
                "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg"
            // Title and catId are captured at bind time, so the click listener logs the values
            // that were read when the row was bound.
            val title = videosList[position]?.title.toString()
            holder.tipTitle.text = videosList[position]?.title.toString()
            val catId = videosList[position]?.categoryId.toString()

            // The creation date is converted with toLong and treated as milliseconds before it is
            // formatted.
            holder.tipDescription.text =
                videosList[position]?.creationDate?.let { Utils.getDateFromMillisecForVideos(it.toLong()) }.toString()
            holder.itemView.setOnClickListener {
                sendEventonClickOfVideo(title, catId)
                goToYoutybeActivity(videoId)
            }
            // The same drawable is shown while the thumbnail loads and if the load fails.
            val requestOptions =
                RequestOptions().placeholder(R.drawable.user_demo_images).error(R.drawable.user_demo_images)

            Glide.with(context).load(youtubeThumbnailUrl).apply(requestOptions).into(holder.thumbnil)
        } catch (_: java.lang.Exception) {

        }
    }


}
