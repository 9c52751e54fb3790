/*
 * Serves as the help hub screen: it inflates the help layout, styles the window and action bar,
 * and wires four tap targets that navigate to articles, videos, fuel tracking or the raise-request
 * screen through the navigation graph. Once the view is built, a posted call reads a screen type
 * from the arguments a single time and may forward the user straight to articles or videos. A
 * stored boolean preference decides whether the raise-request row shows, and each view creation
 * logs a help-tab analytics event.
 */
package com.ralsazo.driverapp.fragments.help

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.HelpViewModel

class HelpFragment : Fragment() {

    private lateinit var artical_image: ImageView
    private lateinit var videos_image: ImageView
    private lateinit var video_help: ImageView
    private lateinit var layout_raise_request_dealer: View

    companion object {
    }

    private lateinit var viewModel: HelpViewModel


    /**
     * Clears the translucent status flag and has the window draw system bar backgrounds, then
     * paints the action bar a fixed colour and sets the title. Any exception, for example a host
     * that is not an AppCompatActivity, is swallowed, and the title step after it is then skipped.
     */
    private fun manageStatusBar()
    {
        try {
            val window: Window = requireActivity().window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(
                ColorDrawable(
                    Color.parseColor("#FFF500")
                )
            )
            setToolbarTitle()

        }catch (e:Exception)
        {

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HelpViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val rootview= inflater.inflate(R.layout.fragment_help, container, false)
        // Runs before the layout is attached; it touches only the activity window and action bar,
        // not rootview.
        manageStatusBar()
        artical_image=rootview!!.findViewById(R.id.artical_image)
        videos_image=rootview!!.findViewById(R.id.videos_image)
        video_help=rootview!!.findViewById(R.id.video_help)
        layout_raise_request_dealer=rootview!!.findViewById(R.id.layout_raise_request_dealer)
        artical_image.setOnClickListener {
            // Each listener checks the fragment view first, because requireView throws once that
            // view is gone; the navigation controller is then found from it.
            if (view!=null){
            Navigation.findNavController(requireView())?.navigate(R.id.action_navigation_help_to_navigation_artical) } }
        videos_image.setOnClickListener {
            if (view!=null){
            Navigation.findNavController(requireView())?.navigate(R.id.action_navigation_help_to_navigation_videos) } }
        video_help.setOnClickListener {
            if (view!=null){
            Navigation.findNavController(requireView())?.navigate(R.id.action_navigation_help_to_navigation_fuel_tracking) } }

        layout_raise_request_dealer.setOnClickListener {
            if (view!=null){
                Navigation.findNavController(requireView())?.navigate(R.id.action_navigation_help_to_raiseRequestHelpFragment) } }
        // The Constant.SCREENTYPE int selects the screen: 0 is articles, 1 is videos, and any
        // other value does nothing. A bundle without the key reads as 0.
        // Posted, so it runs once the view is attached and its navigation controller is found.
        rootview.post { setCurretnFragment() }
        // Reads the flag with false as the default, so an unset preference hides the raise-request
        // row.
        val b= activity?.let { PreferenceHelper.getOrCreateInstance(it).getValueBoolien(Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW,false) }
        if(b!!)
        {
            layout_raise_request_dealer.visibility=View.VISIBLE
        }
        else
        {
            layout_raise_request_dealer.visibility=View.GONE
        }
        Utils.AnalyticsLog(requireContext(),Constant.F_A_HELP_TAB)

        return rootview
    }


    /**
     * Reached only through the post in onCreateView, when the view sits inside the navigation host
     * and a controller can be found from any of its children.
     */
    fun setCurretnFragment()
    {
        var bundle= arguments
        Utils.println("setCurretnFragment Help - "+bundle)
        try {
            if(bundle!=null) {
                val screenType = bundle!!.getInt(Constant.SCREENTYPE)
                // Read once: back on this screen from the article or video list, it stays here.
                arguments = null
                when (screenType) {
                    0 -> {
                        Utils.println("navigation_artical_help - " + screenType)
                        // Looks up the controller from artical_image, which walks up to the same
                        // navigation host that requireView would reach.
                        Navigation.findNavController(artical_image)?.navigate(R.id.action_navigation_help_to_navigation_artical)
                    }
                    1 -> {
                        if(view!=null) {
                            Navigation.findNavController(requireView())
                                ?.navigate(R.id.action_navigation_help_to_navigation_videos)
                        }
                        Utils.println("navigation_videos_help - "+screenType)
                    }
                }
                Utils.println("setCurretnFragment Help screenType - "+screenType)
            }
        }catch (e:Exception){
            // A navigation failure, such as an action that is not valid from the current
            // destination, is only printed, and the user stays on the help screen.
            e.printStackTrace()
        }

    }

    /**
     * Casts to a nullable DashbordActivity, so with no activity attached the call does nothing.
     */
    fun setToolbarTitle() {
        (activity as DashbordActivity?)?.setToolbarTitle(getString(R.string.eye_to_trck))
    }

}
