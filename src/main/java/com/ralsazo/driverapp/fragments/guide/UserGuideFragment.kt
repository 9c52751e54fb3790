/*
 * Presents the user guide as a set of cards and a start button. Each card opens a video player
 * activity and logs an analytics event, and the start button leaves the guide for the dashboard.
 * onCreateView inflates the layout, adjusts the status bar, logs that the guide was opened and
 * reads the saved language. It then binds the views and registers the fragment itself as the click
 * listener for all of them. onClick dispatches on the clicked view's id. A card's video id comes
 * from Utils.getYoutubeUrlByLangAndType, given the language read at view creation and a fixed type
 * string.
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

class UserGuideFragment : Fragment(), View.OnClickListener {
    private lateinit var viewModel: UserGuideViewModel
    /**
     * onCreateView replaces the default "en" with the saved locale, and falls back to "en" again
     * if LocaleManager returns null.
     */
    var currentLang: String = "en"
     /**
      * These lateinit views are bound in onCreateView, and reading them before that throws
      * UninitializedPropertyAccessException.
      */
     lateinit var card_registration: CardView
     lateinit var card_photo_upload_checkout: CardView
     lateinit var card_navigation: CardView
     lateinit var card_extend_ewaybill: CardView
     lateinit var card_driver_swap: CardView
     lateinit var card_mytrips: CardView
     lateinit var card_check_in_out: CardView

     lateinit var lets_start: Button

    companion object {

        fun newInstance() = UserGuideFragment()
    }

    private fun manageStatusBar() {
        val window = requireActivity().window;
        // Clearing the translucent flag and enabling system bar background drawing makes the
        // window paint the status bar background itself instead of laying content under a
        // translucent bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /* Go to Dashboard activity */
    fun goToDashboardActivity(): Unit {
        // Finishing first and then starting the dashboard takes the guide's host activity off the
        // back stack, so Back from the dashboard does not return here.
        activity?.finish()
        startActivity(Intent(activity, DashbordActivity::class.java))
    }

    fun goToYoutybeActivity(videoId:String): Unit {
        val intent = Intent(context, YoutubeVideoPlayerActivity::class.java)
        // The string returned by Utils.getYoutubeUrlByLangAndType is passed on unchanged under the
        // "videoId" extra key.
        intent.putExtra("videoId",videoId)
        startActivity(intent)

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[UserGuideViewModel::class.java]
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and falls through to the empty else branch. The mapping goes
        // by view id: card_driver_swap, for example, requests the "Ongoing" video and
        // card_check_in_out requests the "Promo" video, each followed by its own analytics event.
        when (v?.id) {
            /*Go to dashboard*/
            R.id.btn_lets_start ->{
                goToDashboardActivity()
            }
            R.id.card_driver_swap ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"Ongoing"))
                sendFaEvent(Constant.F_A_OngoingTrip_Video)
            }
            R.id.card_navigation ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"Check"))
                sendFaEvent(Constant.F_A_CheckInCheckOut_Video)
            }
            R.id.card_extend_ewaybill ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"EPOD"))
                sendFaEvent(Constant.F_A_ePOD_Video)
            }
            R.id.card_check_in_out ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"Promo"))
                sendFaEvent(Constant.F_A_Promo_Video)
            }
            R.id.card_mytrips ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"Profile"))
                sendFaEvent(Constant.F_A_Profile_Video)
            }
            R.id.card_photo_upload_checkout ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"Other"))
                sendFaEvent(Constant.F_A_Video_OtherFeatures)
            }
            R.id.card_registration ->{
                goToYoutybeActivity(Utils.getYoutubeUrlByLangAndType(currentLang,"Login"))
                sendFaEvent(Constant.F_A_Login_Video)
            }
            else -> {}
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View?
        root = inflater.inflate(R.layout.fragment_user_guide, container, false)
        manageStatusBar()
        /*Send FA Event*/
        Utils.AnalyticsLog(requireContext(), Constant.F_A_USER_GUIDE)
        currentLang = LocaleManager.getLanguagePref(context)?:"en"
        lets_start = root.findViewById(R.id.btn_lets_start)
        card_check_in_out = root.findViewById(R.id.card_check_in_out)
        card_registration = root.findViewById(R.id.card_registration)
        card_mytrips = root.findViewById(R.id.card_mytrips)
        card_driver_swap = root.findViewById(R.id.card_driver_swap)
        card_navigation = root.findViewById(R.id.card_navigation)
        card_extend_ewaybill = root.findViewById(R.id.card_extend_ewaybill)
        card_photo_upload_checkout = root.findViewById(R.id.card_photo_upload_checkout)

        // All eight views share this fragment as their listener, and onClick tells them apart by
        // id. A new card therefore needs both a binding and registration here and a branch in
        // onClick.
        lets_start.setOnClickListener(this)
        card_check_in_out.setOnClickListener(this)
        card_registration.setOnClickListener(this)
        card_mytrips.setOnClickListener(this)
        card_driver_swap.setOnClickListener(this)
        card_navigation.setOnClickListener(this)
        card_extend_ewaybill.setOnClickListener(this)
        card_photo_upload_checkout.setOnClickListener(this)
        return root
    }

    /*Send FA Event*/
    fun sendFaEvent(event: String){
        // Exceptions are swallowed, including the IllegalStateException that requireContext throws
        // once the fragment is detached. A failed log therefore never propagates out of the click
        // handler after the video has been launched.
        try {
            Utils.AnalyticsLog(requireContext(),event)
        }catch (e:Exception){
        }
    }
}
