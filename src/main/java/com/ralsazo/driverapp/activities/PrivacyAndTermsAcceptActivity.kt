/*
 * Hosts the terms-of-use acceptance flow in one fragment container under a custom toolbar.
 * onCreate binds the toolbar's views, shows the first fragment only on a fresh start, and routes
 * clicks to back navigation or the language screen. Every replaceFragment call pushes a back-stack
 * entry. The public setters need onCreate to have bound the views first, or lateinit access
 * throws.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.policies.TermsOfUseAcceptFragment
import com.ralsazo.driverapp.utils.Utils

class PrivacyAndTermsAcceptActivity : BaseActivity(), View.OnClickListener {
    private  var toolbar: Toolbar? = null
    lateinit var toolbar_title: TextView
    private lateinit var badge_notification_4: TextView
    private lateinit var relBadgeChangeLanguage: RelativeLayout
    private lateinit var relBadgeAlert: RelativeLayout
    private lateinit var imgMoveBack: ImageView

    override fun onBackPressed() {
        Utils.println("getBackStackEntryCount-  " + supportFragmentManager.backStackEntryCount)

        // The first fragment is also on the back stack, so a count of 1 means it is the only
        // screen. Popping it would leave the container empty, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount==1) {
                Utils.println("onBackPressed-  ")
            finish()
        }
        else {
            Utils.println("popBackStack-  ")
            supportFragmentManager.popBackStack()
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgMoveBack -> {
                onBackPressed()
            }

            R.id.relBadgeChangeLanguage-> {
                val i = Intent(this, LanguageActivity::class.java)
                i.putExtra("screen", "dashbord")
                startActivity(i)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_and_terms_accept)

        Utils.AnalyticsLog(this,"activity_privacy_and_terms_accept")


        toolbar = findViewById(R.id.toolbar)
        // The title, badges and back arrow are looked up inside the toolbar layout, and the !!
        // throws if the layout has no toolbar view.
        toolbar_title = toolbar!!.findViewById(R.id.toolbarTitle)
        relBadgeAlert = toolbar!!.findViewById(R.id.relBadgeAlert)
        relBadgeChangeLanguage = toolbar!!.findViewById(R.id.relBadgeChangeLanguage)
        badge_notification_4 = toolbar!!.findViewById(R.id.badge_notification_4)
        imgMoveBack = toolbar!!.findViewById(R.id.imgMoveBack)
        setSupportActionBar(toolbar)

        // On recreation the fragment manager restores the fragment and back stack itself, so
        // adding the fragment again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(TermsOfUseAcceptFragment.newInstance(""),"PrivacyPolicyAcceptFragment")
        }

        relBadgeAlert.setOnClickListener(this)
        imgMoveBack.setOnClickListener(this)
        relBadgeChangeLanguage.setOnClickListener(this)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

     /**
      * Replaces whatever fills fragment_container and records the step under a null name, so each
      * call adds one entry that back navigation pops one at a time.
      */
     fun replaceFragment(fragment: Fragment, TAG_FRAGMENT: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null);
        transaction.commit()
    }

    fun setLangNotificationInVisibal() {
        relBadgeAlert.visibility= View.GONE
        relBadgeChangeLanguage.visibility=  View.GONE
    }

    fun setToolbarTitle(title: String) {
        // Setting a title also shows the back arrow, so a caller that wants it hidden must call
        // setbackInVisible afterwards.
        toolbar_title.text = title
        setbackVisible()
    }

    fun setbackInVisible() {
        imgMoveBack.visibility=  View.GONE
    }
    fun setbackVisible() {
        imgMoveBack.visibility=  View.VISIBLE
    }


}
