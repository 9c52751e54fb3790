/*
 * Shows either the privacy policy or the terms-and-conditions screen inside one fragment
 * container, chosen by the "type" intent extra in onCreate. onCreate must run first: it binds the
 * toolbar views held in lateinit fields, and the public setters below throw if called before that.
 * Those setters change the toolbar's title, back arrow and badges, and toolbar clicks are routed
 * through onClick.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.policies.PrivacyPolicyAndTermsViewFragment
import com.ralsazo.driverapp.fragments.terms_and_condition_genaral.TermsConditionGenaralTabViewFragment
import com.ralsazo.driverapp.utils.Utils

class PrivacyAndTermsActivity : BaseActivity(), View.OnClickListener {
    lateinit var toolbar: androidx.appcompat.widget.Toolbar
    lateinit var toolbar_title: TextView
    lateinit var imgMoveBack: ImageView
    lateinit var relBadgeAlert: RelativeLayout
    lateinit var relBadgeChangeLanguage: RelativeLayout
    lateinit var badge_notification_4: TextView

    /**
     * Replaces whatever fragment is in R.id.container without adding a back-stack entry, so back
     * finishes the activity rather than restoring an earlier fragment.
     */
    fun replaceFragment(fragment: Fragment, TAG_FRAGMENT: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    fun setbackVisible() {
        imgMoveBack!!.visibility = View.VISIBLE
    }

    fun setbackInVisible() {
        imgMoveBack!!.visibility = View.GONE
    }

    /**
     * Setting a title always reveals the back arrow as well.
     */
    fun setToolbarTitle(title: String) {
        toolbar_title!!.text = title
        setbackVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_and_terms)
        Utils.AnalyticsLog(this, "activity_privacy_and_terms")
        toolbar = findViewById(R.id.toolbar)
        toolbar_title = toolbar.findViewById(R.id.toolbarTitle)
        relBadgeAlert = toolbar.findViewById(R.id.relBadgeAlert)
        relBadgeChangeLanguage = toolbar.findViewById(R.id.relBadgeChangeLanguage)
        badge_notification_4 = toolbar.findViewById(R.id.badge_notification_4)
        imgMoveBack = toolbar.findViewById(R.id.imgMoveBack)
        setSupportActionBar(toolbar)

        // getStringExtra gives null when the extra is absent, and toString turns that into the
        // text "null". Neither branch then matches, and the container stays empty.
        val type = intent.getStringExtra("type").toString()

        // The "type" extra selects which document to show
        if (type == "PRIVACY") {
            replaceFragment(PrivacyPolicyAndTermsViewFragment.newInstance(type), "PrivacyPolicyAndTermsViewFragment")

        } else if (type == "TERMS") {
            replaceFragment(TermsConditionGenaralTabViewFragment.newInstance(type, ""), "PrivacyPolicyAndTermsViewFragment")

        }


        relBadgeAlert.setOnClickListener(this)
        imgMoveBack.setOnClickListener(this)
        relBadgeChangeLanguage.setOnClickListener(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Hides both the alert badge and the language badge together.
     */
    fun setLangNotificationInVisibal() {
        relBadgeAlert.visibility = View.GONE
        relBadgeChangeLanguage.visibility = View.GONE
    }

    /**
     * Only the language badge and the back arrow have branches, so a click on any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.relBadgeChangeLanguage -> {
                val intent = Intent(this, LanguageActivity::class.java)
                // LanguageActivity is started with the "screen" extra set to "dashbord".
                intent.putExtra("screen", "dashbord")
                startActivity(intent)
            }
            R.id.imgMoveBack -> {
                onBackPressed()
            }
        }
    }
}
