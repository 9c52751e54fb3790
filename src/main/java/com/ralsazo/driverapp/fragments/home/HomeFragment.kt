/*
 * Builds the driver's home dashboard. When the view is created it binds the rating, trip, invoice
 * and distance views, then starts four view-model requests. Their LiveData observers parse the
 * JSON results straight into those views and into two track-record lists. The two distance cards
 * hand those lists, a month label and a title to a detail screen through navigation. A banner
 * carousel is filled from the CMS response, filtered to Dashboard entries, or else from
 * DataProvider defaults, and is rebuilt on each resume. A Timer drives auto-scrolling and posts
 * its ticks back to the main thread; onPause cancels it and the shared Constant.isBannerLoad flag
 * gates its start.
 */
package com.ralsazo.driverapp.fragments.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.HomeBannerAdapter
import com.ralsazo.driverapp.models.CMSContentDetails
import com.ralsazo.driverapp.models.CMSContentResponse
import com.ralsazo.driverapp.models.CmsDetailsVO
import com.ralsazo.driverapp.models.LastMonthRecordModel
import com.ralsazo.driverapp.utils.CarouselEffectTransformer
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import com.ralsazo.driverapp.viewmodels.ProfileViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class HomeFragment : Fragment() {

    /**
     * Index of the next banner page the auto-scroll task will show. It wraps to 0 once it reaches
     * the banner count.
     */
    var currentPage = 0
    /**
     * Only one auto-scroll timer is kept. autoScroll cancels the old one before making a new one,
     * and onPause cancels it.
     */
    var timer: Timer? = null
    private var sliderImages = ArrayList<String>()
    private lateinit var viewPager_announcement: ViewPager
    private lateinit var homeBannerAdapter: HomeBannerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var homeViewModel: ProfileViewModel
    lateinit var txt_avgRating: TextView
    lateinit var txt_currentMonthRating: TextView
    lateinit var txt_lastMonthRating: TextView
    lateinit var avarageRatingBar: RatingBar
    lateinit var progressBar: ProgressBar
    lateinit var txt_numOfTrips: TextView
    lateinit var txt_numOfInvoices: TextView
    lateinit var txt_totalMilesCovered: TextView
    lateinit var txt_lastMonthMilesCovered: TextView
    lateinit var txt_currentMonthMilesCovered: TextView
    lateinit var lastMonthMilesDetailsIcon: ImageView
    lateinit var tcurrentMonthMilesCovered: ImageView
    lateinit var this_month_card:CardView
    lateinit var last_month_kms_card:CardView
    /**
     * Filled by loadMilesCovered from lastMonthTrackRecord and sent to the detail screen by the
     * last-month card. It is cleared before each refill, so repeated LiveData emissions do not
     * pile up duplicates.
     */
    val arrayLastMonthListTrackRecord = ArrayList<LastMonthRecordModel>()
    /**
     * Same as the list above, but for currentMonthTrackRecord, used by the this-month card.
     */
    val currentListTrackRecord = ArrayList<LastMonthRecordModel>()
    /**
     * Captured once when the fragment is constructed. The this-month card formats its label from
     * this instance, not from the time of the click.
     */
    val cal = Calendar.getInstance()
    /**
     * Backing list shared with every HomeBannerAdapter that loadViewPager creates. It is cleared
     * and refilled in place by addDefault and setBannersUrls.
     */
    var bannerUrlList =  ArrayList<CmsDetailsVO>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_home_new, container, false)
        // Runs before the loaders because it reads the hosting activity's window and action bar,
        // so the fragment must already be attached.
        manageStatusBar()
        txt_avgRating = root.findViewById(R.id.textView_rating_point) as TextView
        txt_currentMonthRating = root.findViewById(R.id.text_this_month_rating) as TextView
        txt_lastMonthRating = root.findViewById(R.id.text_last_month_rating) as TextView
        avarageRatingBar = root.findViewById(R.id.ratingBar) as RatingBar
        progressBar = root.findViewById(R.id.progressBar) as ProgressBar
        txt_numOfTrips = root.findViewById(R.id.textView_total__trips) as TextView
        txt_numOfInvoices = root.findViewById(R.id.textView_total_invoices) as TextView
        txt_totalMilesCovered = root.findViewById(R.id.textView_total_miles_coverd) as TextView
        txt_lastMonthMilesCovered = root.findViewById(R.id.textView_last_month_kms) as TextView
        txt_currentMonthMilesCovered = root.findViewById(R.id.textView_this_month_kms) as TextView
        lastMonthMilesDetailsIcon =
            root.findViewById(R.id.lastMonthMilesDetailsIcon) as ImageView
        tcurrentMonthMilesCovered =
            root.findViewById(R.id.thisMonthMilesDetailsIcon) as ImageView

        this_month_card = root.findViewById(R.id.this_month_card) as CardView
        last_month_kms_card = root.findViewById(R.id.last_month_kms_card) as CardView

        // Shows the current month's records only when the distance response has already filled the
        // list. Otherwise, including before the response arrives, it shows a no-data toast.
        this_month_card.setOnClickListener {

            if (currentListTrackRecord.isNotEmpty()){
                val bundle = Bundle()
                bundle.putSerializable("ARG_ITEM_ORDER", currentListTrackRecord)
                // The label is month name plus year, taken from cal.
                bundle.putString("month", SimpleDateFormat("MMMM yyyy").format(cal.time))
                bundle.putString("title", getString(R.string.txt_current_month_kms))
                view?.findNavController()
                    ?.navigate(R.id.action_homeFragment_to_last_month_kms_fragment, bundle)
            }else{
                Utils.ShowToastStr(context, getString(R.string.no_data_available))
            }


        }

        last_month_kms_card.setOnClickListener {
            if(arrayLastMonthListTrackRecord.isNotEmpty()){
                // A copy of now moved back one month for the label. Calendar.add rolls the year,
                // so a January instance gives December of the previous year.
                val cal2 = Calendar.getInstance()
                cal2.add(Calendar.MONTH, -1)
                val bundle = Bundle()
                // Same argument keys and destination as the this-month card, so the detail screen
                // tells the two apart only by the list, month and title.
                bundle.putSerializable("ARG_ITEM_ORDER", arrayLastMonthListTrackRecord)
                bundle.putString("month", SimpleDateFormat("MMMM yyyy").format(cal2.time))
                bundle.putString("title", getString(R.string.txt_last_month_kms))
                view?.findNavController()
                    ?.navigate(R.id.action_homeFragment_to_last_month_kms_fragment, bundle)
            }else{
                Utils.ShowToastStr(context, getString(R.string.no_data_available))
            }
        }


        // Binds the pager and tab layout before getCMSBannerUrl starts. The CMS result path ends
        // in loadViewPager, which needs viewPager_announcement to be initialised.
        loadBannerData(root)
        loadMilesCovered()
        loadUserRatings()
        loadTripSummary()
        getCMSBannerUrl()

        return root
    }

    /**
     * Parses the CMS reply with Gson into CMSContentResponse. A null emission is ignored. An empty
     * content list or any parse exception falls back to the DataProvider banners.
     */
    private fun getCMSBannerUrl(){
        // ViewModelProvider(this) scopes the view model to this fragment, so it is the same
        // instance on each call while the fragment lives.
        val eventViewModel = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        eventViewModel.requestCmsBannerUrl().observe(viewLifecycleOwner) {
            if (it != null) {
                try{
                    Utils.println("getCMSBannerUrl Responce- " + it)
                    val cmsBannerUrl = Gson().fromJson(it, CMSContentResponse::class.java)
                    if(cmsBannerUrl.contentDetailsVO.isNotEmpty()){
                        setBannersUrls(cmsBannerUrl.contentDetailsVO)
                    }else{
                        addDefault()
                    }
                }catch (e:Exception){
                    addDefault()
                }
            }
        }
    }

    /**
     * Switches off the translucent status bar, lets the window draw the system bar backgrounds,
     * paints the action bar white when there is one, and then sets the toolbar title.
     */
    private fun manageStatusBar() {
        val window: Window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        val activity = getActivity() as AppCompatActivity?
        val actionbar = activity!!.supportActionBar
        if (actionbar != null) {
            actionbar!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.parseColor("#FFFFFF")
                )
            )
        }
        setToolbarTitle()
    }

    /**
     * Replaces the banner list with the DataProvider defaults for the current context and rebuilds
     * the pager. Both the CMS failure and the empty-filter paths end here.
     */
    fun addDefault(){
        bannerUrlList.clear()
        bannerUrlList.addAll(DataProvider.getCmsBannerUrl(context))
        loadViewPager()
    }

    /**
     * Sets up the carousel look. With clipChildren off and a page margin, neighbouring banners
     * stay visible at the sides while CarouselEffectTransformer styles the scroll. Any exception
     * leaves the pager unconfigured without a message.
     */
    fun loadBannerData(root: View) {
        try {

            viewPager_announcement = root.findViewById<ViewPager>(R.id.viewPager_announcement)
            tabLayout = root.findViewById(R.id.tab_layout)

            viewPager_announcement.clipChildren = false
            viewPager_announcement.pageMargin =
                resources.getDimensionPixelOffset(R.dimen.announcement_offset)
            viewPager_announcement.setPageTransformer(
                false,
                CarouselEffectTransformer(context)
            )

            // With autoRefresh set to true, the tab indicators are rebuilt whenever the pager's
            // adapter or its data changes. This keeps the dots matched to the banner count after
            // each loadViewPager.
            tabLayout.setupWithViewPager(viewPager_announcement, true)
            loadViewPager()
        } catch (e: Exception) {

        }
    }

    /**
     * Shows the progress bar until the first emission and hides it on any emission, even a failed
     * one. The response must have no "Exception" key, must have a "responseMessage", and its
     * "responseCode" must read as the text "200". Otherwise nothing on screen changes.
     */
    fun loadMilesCovered() {

        progressBar.visibility = View.VISIBLE
        // ProfileViewModel is fetched again in loadTripSummary and loadUserRatings. Because
        // ViewModelProvider(this) is fragment-scoped, all three calls return the same instance.
        homeViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        homeViewModel.requestMilesCoveredFromViewModel().observe(viewLifecycleOwner, {

            progressBar.visibility = View.GONE
            Utils.printLog("MilesCovered", "" + it)
            if (!it.has("Exception")) {
                if (it.has("responseMessage")) {
                    val responseMessage = it["responseMessage"].asString
                    val responseCode = it["responseCode"].asString

                    if (responseCode == "200") {
                        // Stays an empty object when "serviceDTO" is missing. Then every distance
                        // below keeps its "0" default and both track lists end up cleared and
                        // empty.
                        var requestObject = JsonObject()

                        if (it.has("serviceDTO")) {
                            requestObject = it["serviceDTO"] as JsonObject
                        }
                        var totalMilesCovered = "0"
                        var currentMonthMilesCovered = "0"
                        var lastMonthMilesCovered = "0"

                        var lastMonthTrackRecord = JsonArray()
                        var currentMonthTrackRecord = JsonArray()

                        if (requestObject.has("totalMilesCovered")) {
                            totalMilesCovered =
                                requestObject["totalMilesCovered"].asString
                        }

                        if (requestObject.has("currentMonthMilesCovered")) {
                            currentMonthMilesCovered =
                                requestObject["currentMonthMilesCovered"].asString
                        }

                        if (requestObject.has("lastMonthMilesCovered")) {
                            lastMonthMilesCovered =
                                requestObject["lastMonthMilesCovered"].asString
                        }

                        if (requestObject.has("lastMonthTrackRecord")) {
                            lastMonthTrackRecord =
                                requestObject["lastMonthTrackRecord"].asJsonArray
                        }

                        if (requestObject.has("currentMonthTrackRecord")) {
                            currentMonthTrackRecord =
                                requestObject["currentMonthTrackRecord"].asJsonArray
                        }

                        // Each value is shown with the kms string after a space, so "120" becomes
                        // "120 " followed by that text. The server string is used exactly as sent.
                        txt_totalMilesCovered.setText(""+totalMilesCovered+" "+getString(R.string.kms))
                        txt_currentMonthMilesCovered.setText(""+currentMonthMilesCovered+" "+getString(R.string.kms))
                        txt_lastMonthMilesCovered.setText(""+lastMonthMilesCovered+" "+getString(R.string.kms))

                        // Each element is mapped one by one with Gson into LastMonthRecordModel. A
                        // malformed element throws inside the observer, because nothing here
                        // catches it.
                        if (!lastMonthTrackRecord.isJsonNull) {
                            arrayLastMonthListTrackRecord.clear()
                            for (objMData in lastMonthTrackRecord) {
                                val memberData: LastMonthRecordModel =
                                    Gson().fromJson(
                                        objMData,
                                        LastMonthRecordModel::class.java
                                    )
                                arrayLastMonthListTrackRecord.add(memberData)
                            }
                        }

                        if (!currentMonthTrackRecord.isJsonNull) {
                            currentListTrackRecord.clear()
                            for (objMData in currentMonthTrackRecord) {
                                val memberData: LastMonthRecordModel =
                                    Gson().fromJson(
                                        objMData,
                                        LastMonthRecordModel::class.java
                                    )
                                currentListTrackRecord.add(memberData)
                            }
                        }

                    }
                }
            }

        })


    }


    /**
     * Uses the same response checks as loadMilesCovered. Trip and invoice counts default to empty
     * strings, so a missing field blanks its view instead of showing 0.
     */
    fun loadTripSummary() {

        homeViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        homeViewModel.requestTripDetailsFromViewModel().observe(viewLifecycleOwner, {

            Utils.printLog("requestTripDetailsFromViewModel", "" + it)
            var numOfTrips = ""
            var numberOfInvoices = ""

            if (!it.has("Exception")) {
                if (it.has("responseMessage")) {
                    val responseMessage = it["responseMessage"].asString
                    val responseCode = it["responseCode"].asString

                    if (responseCode == "200") {
                        var requestObject = JsonObject()

                        if (it.has("serviceDTO")) {
                            requestObject = it["serviceDTO"] as JsonObject
                        }

                        if (requestObject.has("numberOfTrips")) {
                            numOfTrips = requestObject["numberOfTrips"].asString
                        }

                        if (requestObject.has("numberOfInvoices")) {
                            numberOfInvoices = requestObject["numberOfInvoices"].asString
                        }

                        txt_numOfTrips.setText(numOfTrips)
                        txt_numOfInvoices.setText(numberOfInvoices)
                    }
                }
            }

        })


    }


    /**
     * Fills the rating bar and three rating labels from a successful response. A failure response
     * that carries "code" 403 signs the driver out through DashbordActivity.
     */
    fun loadUserRatings() {
        homeViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        homeViewModel.requestUserRatingFromViewModel().observe(viewLifecycleOwner, {

            Utils.printLog("UserRating", "" + it)
            if (!it.has("Exception")) {
                if (it.has("responseMessage")) {
                    val responseMessage = it["responseMessage"].asString
                    val responseCode = it["responseCode"].asString

                    if (responseCode == "200") {

                        var requestObject = JsonObject()

                        if (it.has("serviceDTO")) {
                            requestObject = it["serviceDTO"] as JsonObject
                        }

                        var avgRating = ""
                        var currentMonthRating = ""
                        var lastMonthRating = ""

                        if (requestObject.has("avgRating")) {
                            avgRating = requestObject["avgRating"].asString
                        }
                        if (requestObject.has("currentMonthRating")) {
                            currentMonthRating =
                                requestObject["currentMonthRating"].asString
                        }
                        if (requestObject.has("lastMonthRating")) {
                            lastMonthRating = requestObject["lastMonthRating"].asString
                        }

                        try {
                            if (avgRating.isNotEmpty()) {
                                // Throws on text that is not a number. The outer catch then skips
                                // all the later label updates for this emission.
                                val rating = avgRating.toFloat()
                                avarageRatingBar.setRating(rating)
                            }

                            // An empty value or the exact text "0.0" shows the n_a string instead
                            // of a number. Any other text, such as "0", is shown unchanged.
                            if(lastMonthRating.isNotEmpty() && "0.0" != lastMonthRating){
                                txt_lastMonthRating.setText(""+lastMonthRating)
                            }else{
                                txt_lastMonthRating.setText(""+getString(R.string.n_a))
                            }

                            try {
                                // The value is shown only if it is not contained in the text
                                // "null", is not empty, and is not exactly "0.0". So the literal
                                // "null" also falls back to n_a.
                                if (!"null".contains(currentMonthRating) && currentMonthRating.isNotEmpty() && "0.0" != currentMonthRating) {
                                    txt_currentMonthRating.setText("" + currentMonthRating)
                                } else {
                                    txt_currentMonthRating.setText("" + getString(R.string.n_a))
                                }
                            }catch (e:Exception){ }

                            if(avgRating.isNotEmpty() && "0.0" != avgRating){
                                // Rounds to one decimal place with Utils.local. The result is then
                                // parsed back to a Double and printed: for example "4.267" becomes
                                // "4.3", then 4.3, then "4.3".
                                val fourDecimalRating = String.format(Utils.local, "%.1f", avgRating.toDouble())
                                txt_avgRating.setText("" + fourDecimalRating.toDouble())
                            }else{
                                txt_avgRating.setText("" + getString(R.string.n_a))
                            }

                        } catch (e: Exception) {
                        }
                    }
                }
            } else {
                // Reached only when the response carries an "Exception" key. A missing or
                // non-integer "code" is caught and ignored.
                try {
                    if (it.has("code")) {
                        val code = it["code"].asInt
                        if (code == 403) {
                            if (getActivity() != null) {
                                (getActivity() as DashbordActivity?)?.signOutOnTokenExpired()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }


    /**
     * Starts the page-cycling timer only while Constant.isBannerLoad is true and clears the flag
     * at once. Within this fragment, only the first call after each onResume starts a timer, and
     * later reloads leave it running.
     */
    private fun autoScroll() {
        try {
            if (Constant.isBannerLoad) {
                Constant.isBannerLoad = false
                try {
                    // The handler is created on the calling thread. The callers here run on the
                    // main thread, so the Runnable can change the ViewPager even though the Timer
                    // ticks on its own thread.
                    val handler = Handler()
                    val Update = Runnable {
                        // Wraps before showing a page. With 5 banners it shows pages 0, 1, 2, 3, 4
                        // and then goes back to 0.
                        if (currentPage == bannerUrlList.size) {
                            currentPage = 0
                        }
                        // Passes the current index and then increments it, so currentPage always
                        // holds the page for the next tick.
                        viewPager_announcement!!.setCurrentItem(currentPage++, true)
                    }

                    if (timer != null) {
                        // A cancelled Timer cannot be scheduled again, so a new one is always made
                        // after cancelling.
                        timer!!.cancel()
                    }
                    timer = Timer() // This will create a new Thread
                    // Posts the page change to the main thread on every tick
                    timer!!.schedule(
                        object : TimerTask() {
                            override fun run() {
                                handler.post(Update)
                            }
                        }, 500, 7000
                    )
                } catch (e: Exception) {
                    Utils.println("error" + e.message)
                }
            }
        } catch (e: Exception) {
            Utils.println("error " + e)
        }
    }

    /**
     * Builds a new adapter over the shared bannerUrlList on every call. It starts auto-scroll only
     * for more than one banner, so the empty list bound from onCreateView never starts the timer.
     * Exceptions are swallowed.
     */
    fun loadViewPager() {

        try {
            homeBannerAdapter =
                HomeBannerAdapter(getActivity() as AppCompatActivity, bannerUrlList)
            viewPager_announcement!!.adapter = homeBannerAdapter
            homeBannerAdapter.notifyDataSetChanged()
            if(bannerUrlList.size>1){
                autoScroll()
            }

        }catch (e:Exception){

        }

    }

    /**
     * Stops the page cycling while the fragment is not in the foreground. onResume rebuilds the
     * pager and may start a new timer.
     */
    override fun onPause() {
        super.onPause()
        if (timer != null) {
            timer!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the auto-scroll gate so the loadViewPager call on this line, or the next one
        // with more than one banner, can start a new timer.
        Constant.isBannerLoad = true
        loadViewPager()
    }

    /**
     * Keeps only the CMS entries whose page section exists and whose pageName equals "Dashboard".
     * If none match, the defaults are used. Otherwise the list is padded with empty CmsDetailsVO
     * items up to five before the pager is rebuilt.
     */
    fun setBannersUrls(contentDetailsVO: java.util.ArrayList<CMSContentDetails>){
        try {
            bannerUrlList.clear()
            for(i in contentDetailsVO){
                for(j in i.cmsDetailsVO){
                    if(j.pageSectionVO != null){
                        if(j.pageSectionVO?.pageName.equals("Dashboard")){
                            bannerUrlList.add(j)
                        }
                    }
                }
            }
            if(bannerUrlList.isEmpty()){
                addDefault()
            }else{

                // Pads to at least five entries. For example, 2 matching banners get 3 blank ones
                // added and 7 are left as they are.
                while (bannerUrlList.size<5){
                    bannerUrlList.add(CmsDetailsVO())
                }

                loadViewPager()
            }
        }catch (e:java.lang.Exception){

        }
    }

     /**
      * Reads the saved username from PreferenceHelper and passes it to the hosting
      * DashbordActivity. Nothing happens when the context, the stored value or that activity is
      * missing.
      */
     fun setToolbarTitle() {
        val tittle = context?.let { PreferenceHelper.getInstance(it).getValueString(Constant.USERNAME) }
        tittle?.let {
            (getActivity() as DashbordActivity?)?.setToolbarTitle(it)
        }
    }


}
