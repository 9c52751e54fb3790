/*
 * Tests HomeFragment inside DashbordActivity against the rule's server. It covers the summary
 * figures and toolbar name, a temporary driver's ratings under Marathi, the this-month card's
 * drill-down and Back, and a banner without a link opening BannerDetailsActivity. home() reaches
 * the fragment through the NavHostFragment, so tests can read its lists and timer directly. Each
 * test first waits on a view or list to fill, since the figures arrive from server replies after
 * the activity starts.
 */
package com.ralsazo.driverapp

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.ralsazo.driverapp.activities.BannerDetailsActivity
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.fragments.home.HomeFragment
import com.ralsazo.driverapp.models.CmsDetailsVO
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The home tab of the dashboard, its month drill-down, and a banner's details. */
@RunWith(RobolectricTestRunner::class)
class HomeSummaryTest {
    @get:Rule
    val server = DashboardServer()

    private fun home(dashboard: DashbordActivity): HomeFragment {
        // Home's fragment lives in the NavHostFragment's child manager as its primary navigation
        // fragment; the cast holds only while home is the current destination.
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    @Test
    fun homeShowsTripsKmsAndRatings() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        val trips = dashboard.findViewById<TextView>(R.id.textView_total__trips)
        val kms = dashboard.findViewById<TextView>(R.id.textView_total_miles_coverd)
        val rating = dashboard.findViewById<TextView>(R.id.textView_rating_point)
        server.waitFor("the summary") { trips.text.isNotEmpty() && kms.text.isNotEmpty() && rating.text.isNotEmpty() }
        // The distance text ends with the kms unit after a space.
        assertTrue(kms.text.endsWith(" " + dashboard.getString(R.string.kms)))
        assertTrue(dashboard.findViewById<TextView>(R.id.textView_total_invoices).text.isNotEmpty())
        // The toolbar title is the driver name logIn saved under USERNAME.
        assertEquals(server.prefs.getValueString(Constant.USERNAME), dashboard.findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }

    @Test
    fun ratingsReadInMarathiAndANoughtLastMonthIsNotAvailable() {
        val locale = Locale.getDefault()
        server.logIn(DashboardServer.TEMPORARY_DRIVER)
        // The locale is switched after logIn and restored in finally, so later tests keep the JVM
        // default.
        LocaleManager.setNewLocale(RuntimeEnvironment.getApplication(), "mr")
        try {
            val dashboard = server.start(DashbordActivity::class.java)
            val average = dashboard.findViewById<TextView>(R.id.textView_rating_point)
            server.waitFor("the average rating") { average.text.isNotEmpty() }
            // Under Marathi the average must still read 4.0, with Western digits and a period.
            assertEquals("4.0", average.text.toString())
            // A zero rating for last month shows as the n_a string.
            assertEquals(dashboard.getString(R.string.n_a), dashboard.findViewById<TextView>(R.id.text_last_month_rating).text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun monthCardOpensTheMonthsDays() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        val kms = dashboard.findViewById<TextView>(R.id.textView_this_month_kms)
        server.waitFor("the kms") { kms.text.isNotEmpty() }
        // The count is taken from the home fragment's own list before the click; the drill-down's
        // adapter must show the same number of days.
        val days = home(dashboard).currentListTrackRecord.size
        dashboard.findViewById<android.view.View>(R.id.this_month_card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the seed's points of this month", days > 0)
        // The card opens last_month_kms_fragment, and the toolbar title shows it is the current
        // month.
        assertEquals(R.id.last_month_kms_fragment, dashboard.navController.currentDestination!!.id)
        val list = dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.summaryRv)
        assertEquals(days, list.adapter!!.itemCount)
        assertEquals(dashboard.getString(R.string.txt_current_month_kms), dashboard.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        dashboard.onBackPressed()
        assertEquals(R.id.navigation_home, dashboard.navController.currentDestination!!.id)
    }

    @Test
    fun bannerWithoutLinkShowsItsDetails() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        val home = home(dashboard)
        // Waits for a banner with a non-zero utCmsDetailsId; the test then picks the first such
        // banner with no refurl.
        server.waitFor("the banners") { home.bannerUrlList.any { it.utCmsDetailsId != 0 } }
        val index = home.bannerUrlList.indexOfFirst { it.utCmsDetailsId != 0 && it.refurl.isNullOrEmpty() }
        // assumeTrue skips the test, rather than failing it, when the data has no such banner.
        assumeTrue("a banner without a link", index >= 0)
        val pager = dashboard.findViewById<ViewPager>(R.id.viewPager_announcement)
        // Cancels the fragment's timer before the pager is moved, so the chosen page stays put
        // while it is read.
        home.timer?.cancel()
        // false sets the page at once, with no smooth scroll.
        pager.setCurrentItem(index, false)
        server.waitFor("the banner page") { pager.childCount > 0 }
        // the pages lie side by side: the one shown is the first, or the second after its left neighbour
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }.sortedBy { it.left }
        // ViewPager keeps one page on each side by default. Index 0 has no left neighbour, so it
        // is pages[0]. For index 3 the pager holds pages 2, 3 and 4 sorted by left, so the shown
        // page is pages[1].
        pages[if (index == 0) 0 else 1].findViewById<ImageView>(R.id.iv).performClick()

        val intent = server.nextActivity(dashboard)
        assertEquals(BannerDetailsActivity::class.java.name, intent.component!!.className)
        // The banner is passed to the details screen as a Serializable CmsDetailsVO under
        // BannerObj.
        val banner = intent.getSerializableExtra("BannerObj") as CmsDetailsVO
        assertEquals(home.bannerUrlList[index].contentType, banner.contentType)
        // The captured intent is launched to check that the details screen shows contentType as
        // subDescription and a fixed string as tipDescription.
        val details = server.launch<BannerDetailsActivity>(intent)
        assertEquals(banner.contentType, details.findViewById<TextView>(R.id.subDescription).text.toString())
        assertEquals(details.getString(R.string.str_USD_banner_details), details.findViewById<TextView>(R.id.tipDescription).text.toString())
    }
}
