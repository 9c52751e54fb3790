/*
 * Shows the details of one banner that arrives as a serialized object in the launching Intent,
 * under a custom toolbar with notification, language and back controls. onCreate binds the toolbar
 * views, installs the toolbar as the action bar and then calls manageStatusBar, which styles the
 * window and action bar and sets the toolbar title. It then reads the "BannerObj" extra, shows a
 * fixed title string and the object's contentType, and has Glide load cmsDetailsDescription into
 * the image view. onClick routes taps on the three toolbar controls.
 */
package com.ralsazo.driverapp.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.CmsDetailsVO
import com.ralsazo.driverapp.utils.Utils

class BannerDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only from the "BannerObj" Intent extra in onCreate and read right after for the
     * description text and the image source.
     */
    private lateinit var bannerObj: CmsDetailsVO
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private lateinit var bannerTitle: TextView
    private lateinit var bannerDescription: TextView
    private lateinit var bannerImage: ImageView
    private lateinit var relBadgeAlert: RelativeLayout
    private lateinit var relBadgeChangeLanguage: RelativeLayout
    private lateinit var badge_notification_4: TextView
    private lateinit var imgMoveBack: ImageView


    @SuppressLint("WrongConstant")
    private fun manageStatusBar() {
        try {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Clearing translucency and adding this flag let the window draw its own status bar
            // background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            Utils.setStatusTextColor(this, window)
            // Not null here, because onCreate calls setSupportActionBar before this method.
            val actionBar: ActionBar? = supportActionBar
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFF500")))
            }
        } catch (e: Exception) {
        }
        // Outside the try, so the title is set even if the styling throws.
        setToolbarTitle()
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.relBadgeAlert -> {
                val i = Intent(this, NotificationActivity::class.java)
                startActivity(i)
            }

            R.id.relBadgeChangeLanguage -> {
                val intent = Intent(this, LanguageActivity::class.java)
                intent.putExtra("screen", "dashbord")
                startActivity(intent)
            }

            R.id.imgMoveBack -> {
                onBackPressed();
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banner_details)
        toolbar = findViewById(R.id.toolbar)
        toolbar_title = toolbar.findViewById(R.id.toolbarTitle)
        relBadgeAlert = toolbar.findViewById(R.id.relBadgeAlert)
        relBadgeChangeLanguage = toolbar.findViewById(R.id.relBadgeChangeLanguage)
        badge_notification_4 = toolbar.findViewById(R.id.badge_notification_4)
        imgMoveBack = toolbar.findViewById(R.id.imgMoveBack)
        // Must come before manageStatusBar so that supportActionBar is this toolbar when it is
        // styled.
        setSupportActionBar(toolbar)
        relBadgeAlert.setOnClickListener(this)
        imgMoveBack.setOnClickListener(this)
        relBadgeChangeLanguage.setOnClickListener(this)
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // Runs only after toolbar_title and imgMoveBack are bound, because setToolbarTitle writes
        // to both lateinit fields.
        manageStatusBar()
        val intent = intent
        if (intent != null) {
            try {
                // The extra must cast to CmsDetailsVO, and any exception from the read or the cast
                // is swallowed.
                bannerObj = intent.getSerializableExtra("BannerObj") as CmsDetailsVO
            } catch (ex: Exception) {
            }
        }
        bannerTitle = findViewById(R.id.tipDescription)
        bannerDescription = findViewById(R.id.subDescription)
        bannerImage = findViewById(R.id.full_image)
        bannerTitle.text = getString(R.string.str_USD_banner_details)
        bannerDescription.text = bannerObj.contentType.toString()
        try {
            // The same drawable shows while the image loads and when the load fails.
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.card_image_banner)
            requestOptions.error(R.drawable.card_image_banner)
            Glide.with(this)
                .load(bannerObj.cmsDetailsDescription)
                .apply(requestOptions)
                .into(bannerImage);
        } catch (ex: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    fun setToolbarTitle(title: String) {
        // Also hides the back arrow, so a caller that wants it shown must call setbackVisible
        // afterwards.
        toolbar_title.text = title
        setbackInVisible()
    }

    fun setbackInVisible() {
        imgMoveBack.visibility = View.GONE
    }

    fun setbackVisible() {
        imgMoveBack.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun setToolbarTitle() {
        // The one-argument overload hides the back arrow and setbackVisible then shows it again.
        // After this call the title is the eye_to_trck string and the arrow is visible.
        setToolbarTitle(getString(R.string.eye_to_trck))
        setbackVisible()
    }

    companion object
}
