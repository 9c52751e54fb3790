/*
 * Shows a help screen where one start button and seven cards share a single click handler.
 * onCreateView inflates the layout, adjusts the status bar, logs a screen event, reads the saved
 * language (default "en"), binds the views and registers the fragment as their listener. onClick
 * then picks by view id. The start button relaunches DashbordActivity. Each card asks Utils for a
 * video id built from the current language and a fixed type word, opens YoutubeVideoPlayerActivity
 * with it, and then logs an analytics event.
 */
package com.ralsazo.driverapp.fragments.guide

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.YoutubeVideoPlayerActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.UserGuideViewModel

class UserGuideFragmentHelp : Fragment() , View.OnClickListener {
    lateinit var lets_start: Button
    lateinit var card_registration: CardView
    lateinit var card_check_in_out: CardView
    lateinit var card_extend_ewaybill: CardView
    lateinit var card_driver_swap: CardView
    lateinit var card_mytrips: CardView
    lateinit var card_navigation: CardView
    lateinit var card_photo_upload_checkout: CardView


    private lateinit var viewModel: UserGuideViewModel

    /**
     * Stays "en" until onCreateView replaces it with the stored preference, which happens before
     * any listener is registered.
     */
    var currentLang: String = "en"



    /**
     * The cast expects the host to be a DashbordActivity; it gives null only when the fragment has
     * no activity.
     */
    private fun manageStatusBar() {
        val win = requireActivity().window
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        (activity as DashbordActivity?)?.setbackVisible()
    }
    fun goToDashboardActivity() {
        startActivity(Intent(activity, DashbordActivity::class.java))
    }

    /**
     * The player activity must read the same "videoId" extra key that is written here.
     */
    fun goToYoutybeActivity(videoId:String) {
        val intent : Intent = Intent(context, YoutubeVideoPlayerActivity::class.java)
         intent.putExtra("videoId", videoId)
        startActivity(intent)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes together
        // with it.
        viewModel = ViewModelProvider(this).get(UserGuideViewModel::class.java)
    }
    override fun onClick(view: View?) {

        // A null view matches no branch, so the click is ignored. In every card branch the player
        // is started before the event is logged, so a logging failure cannot stop playback.
        when(view?.id){
            R.id.btn_lets_start -> {
                goToDashboardActivity()
            }
            R.id.card_registration -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "Login"))
                sendFaEvent(Constant.F_A_Login_Video)
            }
            R.id.card_check_in_out -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "Promo"))
                sendFaEvent(Constant.F_A_Promo_Video)
            }
            R.id.card_mytrips -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "Profile"))
                sendFaEvent(Constant.F_A_Profile_Video)
            }
            R.id.card_driver_swap -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "Ongoing"))
                sendFaEvent(Constant.F_A_OngoingTrip_Video)
            }
            R.id.card_navigation -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "Check"))
                sendFaEvent(Constant.F_A_CheckInCheckOut_Video)
            }
            R.id.card_extend_ewaybill -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "EPOD"))
                sendFaEvent(Constant.F_A_ePOD_Video)
            }
            R.id.card_photo_upload_checkout -> {
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang, "Other"))
                sendFaEvent(Constant.F_A_Video_OtherFeatures)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.user_guide_fragment, container, false)
        manageStatusBar()
        // This runs on every view creation, so returning to the screen logs it again.
        Utils.AnalyticsLog(requireContext(), Constant.F_A_USER_GUIDE)

        val language = LocaleManager.getLanguagePref(context)
        // A missing preference falls back to "en", so Utils always receives a non-null language.
        currentLang = language ?: "en"

//        Elements Init
        lets_start = view.findViewById(R.id.btn_lets_start)
        card_check_in_out = view.findViewById(R.id.card_check_in_out)
        card_registration = view.findViewById(R.id.card_registration)
        card_mytrips = view.findViewById(R.id.card_mytrips)
        card_driver_swap = view.findViewById(R.id.card_driver_swap)
        card_navigation = view.findViewById(R.id.card_navigation)
        card_extend_ewaybill = view.findViewById(R.id.card_extend_ewaybill)
        card_photo_upload_checkout = view.findViewById(R.id.card_photo_upload_checkout)

//         ClickListener Init
        lets_start.setOnClickListener(this)
        card_check_in_out.setOnClickListener(this)
        card_registration.setOnClickListener(this)
        card_mytrips.setOnClickListener(this)
        card_driver_swap.setOnClickListener(this)
        card_navigation.setOnClickListener(this)
        card_extend_ewaybill.setOnClickListener(this)
        card_photo_upload_checkout.setOnClickListener(this)

        return view
    }
    fun sendFaEvent(event: String){
        // requireContext throws when the fragment is detached, and any such error or analytics
        // error is swallowed so a click never crashes.
        try {
            Utils.AnalyticsLog(requireContext(), event)
        }
        catch (e: Exception) {
        }
    }

    companion object

}
