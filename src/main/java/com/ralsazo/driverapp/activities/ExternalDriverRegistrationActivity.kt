package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.utils.Utils

/**
 * Hosts the registration graph of an external user who is logged in but not yet registered: the
 * role chooser (ExternalRegistretionFragment), then the driver, fleet owner or transporter form
 * and the vehicle screens. The splash, the terms acceptance and the language screen start it in
 * a new task. Its fragments set the toolbar's title, back arrow and badges.
 */
class ExternalDriverRegistrationActivity : BaseActivity(), View.OnClickListener {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private lateinit var imgMoveBack: ImageView
    private lateinit var relBadgeAlert: RelativeLayout
    private lateinit var relBadgeChangeLanguage: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_external_driver_registration)

        toolbar = findViewById(R.id.toolbar)
        toolbar_title = toolbar.findViewById(R.id.toolbarTitle)
        imgMoveBack = toolbar.findViewById(R.id.imgMoveBack)
        relBadgeAlert = toolbar.findViewById(R.id.relBadgeAlert)
        relBadgeChangeLanguage = toolbar.findViewById(R.id.relBadgeChangeLanguage)
        // The fragments colour the toolbar through supportActionBar.
        setSupportActionBar(toolbar)

        imgMoveBack.setOnClickListener(this)
        relBadgeAlert.setOnClickListener(this)
        relBadgeChangeLanguage.setOnClickListener(this)
        Utils.println("${ExternalDriverRegistrationActivity::class.java.name} - onCreate")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The nav host handles Back: it pops the graph, and at the role chooser closes this
            // screen.
            R.id.imgMoveBack -> onBackPressedDispatcher.onBackPressed()

            R.id.relBadgeAlert -> startActivity(Intent(this, NotificationActivity::class.java))

            R.id.relBadgeChangeLanguage -> {
                val intent = Intent(this, LanguageActivity::class.java)
                // LanguageActivity comes back to this screen after the switch.
                intent.putExtra("screen", "ExternalDriverRegistration")
                startActivity(intent)
            }
        }
    }

    fun setToolbarTitle(title: String) {
        toolbar_title.text = title
    }

    fun setbackVisible() {
        imgMoveBack.visibility = View.VISIBLE
    }

    fun setbackInVisible() {
        imgMoveBack.visibility = View.GONE
    }

    /** The bell is hidden until a screen of a registered user (the vehicle screens) shows it. */
    fun setNotificationVisible() {
        relBadgeAlert.visibility = View.VISIBLE
    }

    fun setLangInVisible() {
        relBadgeChangeLanguage.visibility = View.GONE
    }
}
