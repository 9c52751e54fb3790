/*
 * Feeds a ViewPager with banner pages built from CmsDetailsVO entries. instantiateItem inflates
 * layout_item_banner, loads the entry's cmsDetailsDescription with Glide, adds the page to the
 * container and returns the page; destroyItem removes that same view, and isViewFromObject
 * compares the page with that returned object. Tapping a banner whose utCmsDetailsId is nonzero
 * either opens its refurl or starts BannerDetailsActivity with the entry. If the entry has
 * remarks, the tap then logs an analytics event. The page count is fixed and does not follow
 * mImageList.
 */
package com.ralsazo.driverapp.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.BannerDetailsActivity
import com.ralsazo.driverapp.models.CmsDetailsVO
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class HomeBannerAdapter(var mContext: Context, var mImageList: ArrayList<CmsDetailsVO>) : PagerAdapter() {

    override fun getCount(): Int {
        // Always five pages; positions at or past mImageList.size load an empty string instead of
        // an entry.
        return 5
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
        parent.removeView(`object` as View)
    }

    /**
     * Scales dp by the display density and adds 0.5 before truncating, so the result rounds to
     * nearest; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
     */
    private fun dp2px(context: Context, dipValue: Float): Int {
        val r = context.resources
        val px = dipValue * r.displayMetrics.density
        return (px + 0.5f).toInt()
    }
    /**
     * The event carries the stored driver mobile number joined to the remark, for example
     * 123-Sale. A page name containing Dashboard, in any letter case, selects the dashboard event;
     * any other page name selects the video event. Exceptions are swallowed.
     */
    private fun sendEventonClickOfBanner(context: Context, pageName: String, remark: String) {
        try {
            val mobno = PreferenceHelper.getInstance(mContext).getValueString(Constant.DRIVER_MOBILE_NO)
            var hash = HashMap<String, String>()
            hash["Remark"] = remark
            hash["BannerDescription"] = mobno + "-" + remark
            if (pageName.contains("Dashboard", true)){
                    Utils.AnalyticsLog(context, Constant.F_A_DASH_BANNER_CLICK, hash)

            }else{
                    Utils.AnalyticsLog(context, Constant.F_A_VIDEO_BANNER_CLICK, hash)
            }
        } catch (e: Exception) {
        }
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.layout_item_banner, null)
         try {
             var iv = view.findViewById(R.id.iv) as ImageView

             val requestOptions = RequestOptions()
             requestOptions.placeholder(R.drawable.image_preview)
             requestOptions.error(R.drawable.image_preview)

             if (position < mImageList.size) {
                 Glide.with(mContext).load(mImageList[position].cmsDetailsDescription)
                         .apply(requestOptions).into(iv)
             } else {
                 Glide.with(mContext).load("")
                         .apply(requestOptions).into(iv)
             }

             iv.setOnClickListener(object : View.OnClickListener {
                 override fun onClick(v: View?) {
                     try {
                         // An id of 0 makes the banner ignore taps.
                         if (mImageList[position].utCmsDetailsId!=0){

                             // A banner with a link opens it; one without shows its details in the app.
                             if (!mImageList[position].refurl.isNullOrEmpty()) {
                                 openWebPage(mImageList[position].refurl)
                             } else {
                                 mContext.startActivity(Intent(mContext, BannerDetailsActivity::class.java)
                                     .putExtra("BannerObj", mImageList[position]))
                             }
                             val remarks = mImageList[position].remarks
                             val page = mImageList[position].pageSectionVO
                             // Concatenating with an empty string yields the text null when
                             // pageSectionVO or its pageName is null, and that name then selects
                             // the video event.
                             val pageName = "" + page?.pageName

                             if (remarks != null && remarks.isNotEmpty()){
                                 sendEventonClickOfBanner(mContext,pageName,remarks.toString())

                             } }
                     } catch (e: Exception) {
                         e.printStackTrace()
                     }
                 }
             })
             // The pager expects instantiateItem to attach the page to the container itself.
             container.addView(view)
        } catch (e: Exception) {
         e.printStackTrace()
        }
        return view
    }

    /**
     * Starts a VIEW intent only when some installed activity resolves the URI, so a link with no
     * handler does nothing. Parse and start errors are swallowed.
     */
    fun openWebPage(url: String?) {
        try {
        val webpage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            if (intent.resolveActivity(mContext.packageManager) != null) {
                mContext.startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

}
