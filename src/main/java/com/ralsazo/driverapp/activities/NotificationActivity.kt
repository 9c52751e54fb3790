/*
 * Shows notifications in two swipeable tabs and opens the tab that the launching intent asks for.
 * onCreate fills the pager adapter, links the tab strip to the pager, and only then reads the
 * start index. The options menu opens the language screen and tags the launch with this screen's
 * name.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.TripFilterAdapter
import com.ralsazo.driverapp.fragments.notifications.NotificationPromotionalFragment
import com.ralsazo.driverapp.fragments.notifications.NotificationUpdatesFragment
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

class NotificationActivity : BaseActivity() {
    /**
     * 0 selects the updates tab and 1 the promotional tab, because tab indices follow the order of
     * the addFragment calls below.
     */
    var notificationScreenType = 0;    // index of the tab shown first

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        Utils.AnalyticsLog(this,"activity_notification")

         val adapter = TripFilterAdapter(supportFragmentManager)
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        adapter.addFragment(NotificationUpdatesFragment(), getString(R.string.tab_text_1))
        adapter.addFragment(NotificationPromotionalFragment(), getString(R.string.tab_text_2))
        viewPager.adapter = adapter
        val tabs: TabLayout = findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager)
        if (intent != null) {
            try {
                notificationScreenType = intent?.getIntExtra(Constant.SCREENTYPE, 0) ?: 0
                // A missing extra yields 0, so the updates tab opens. ViewPager clamps an index
                // past the last page to the last one, and passing true animates the scroll.
                viewPager.setCurrentItem(notificationScreenType, true)
                Utils.println("intent notificationScreen SCREENTYPE -")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_becken, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // menu item that opens the language screen
        if (item.itemId == 2131296330) {
            val i = Intent(this, LanguageActivity::class.java)
            // Sends "Notification" under the "screen" key, the same key that
            // PrivacyAndTermsAcceptActivity fills with "dashbord".
            i.putExtra("screen", "Notification")
            startActivity(i)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun flotingActionButton(view: View) {

    }

}
