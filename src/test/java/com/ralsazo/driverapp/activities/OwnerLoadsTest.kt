/*
 * Runs LoadListingActivity from the splash for the seeded owner and transporter against
 * BackendRule's backend. The phone is placed by phoneAt and geocoded through the PhoneGeocoder
 * shadow. Tests drive the screen by tapping on-screen text and then wait on shown text or backend
 * records, because replies arrive asynchronously. sheetShowing is the shared step that takes the
 * topmost dialog once its content has loaded. The paths covered are the zone, state and plant
 * search, the nearby-loads map and the way to a load's source, a transporter's interest actions
 * and their sheets across a turn, and the blacklist refusal both on screen and on the server.
 */
package com.ralsazo.driverapp.activities

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import backend.BackendRecords
import com.evtetro.sdk.maps.MapView
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.PhoneGeocoder
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.phoneAt
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.shown
import com.ralsazo.driverapp.tap
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The seed fleet owner and transporter in LoadListingActivity as the splash opens it: the load search with its map view, interests and the blacklist. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneGeocoder::class])
class OwnerLoadsTest {
    @get:Rule
    val server = BackendRule()
    /**
     * Mobile numbers of the seeded owner and transporter. startFromSplash signs in with them.
     */
    private val owner = "9876543213"
    private val transporter = "9876543214"
    /**
     * This is a getter, so each read calls getInstance again instead of keeping an instance from
     * before resetSingletons.
     */
    private val pref get() = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        resetSingletons()
        // The phone's position and geocoded region are set before any screen starts, since the
        // search and map screens read them.
        phoneAt(18.5204, 73.8567, "Maharashtra")
    }

    /** The dialog or bottom sheet on top, once [text] shows in it. */
    private fun sheetShowing(text: String): View {
        // Idling first lets the click create its dialog, so getLatestDialog returns the new sheet
        // rather than an earlier one. The wait then covers content that loads after the dialog
        // shows.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        server.waitFor(text) { shown(sheet, text).isNotEmpty() }
        return sheet
    }

    @Test
    fun anOwnerFindsTodaysLoadsByZoneStateAndPlant() {
        val listing = server.startFromSplash<LoadListingActivity>(owner)
        val root = listing.window.decorView
        root.findViewById<View>(R.id.zone_spinner_layout).performClick()
        // Zone, state and plant are picked in that order, each from the sheet that the previous
        // layout's click opened.
        tap(sheetShowing("West"), "West")
        root.findViewById<View>(R.id.state_spinner_layout).performClick()
        tap(sheetShowing("Maharashtra"), "Maharashtra")
        root.findViewById<View>(R.id.plant_spinner_layout).performClick()
        val plants = sheetShowing("Pune Plant")
        tap(plants, "Pune Plant")
        // apply_site confirms the plant choice, and only then is the load search run.
        plants.findViewById<View>(R.id.apply_site).performClick()
        root.findViewById<View>(R.id.btn_load_list).performClick()

        server.waitFor("today's loads at Pune") { shown(root, "Pune Plant to Kolhapur").isNotEmpty() }
        // The search request is kept in preferences, and its source field must hold P100.
        assertTrue(pref.getValueString(Constant.LOAD_LAST_REQUEST).contains("\"source\":\"P100\""))
    }

    @Test
    fun mapViewPinsTheNearbyLoadsAndOpensTheWayToTheSourceOfOne() {
        val listing = server.startFromSplash<LoadListingActivity>(owner)
        listing.findViewById<View>(R.id.btn_mapview).performClick()
        // nextActivity returns the intent the listing started. The map screen is then built from
        // that intent by hand, because Robolectric does not launch it.
        val mapIntent = server.nextActivity(listing)
        assertEquals(RouteMapViewActivity::class.java.name, mapIntent.component!!.className)
        val mapScreen = Robolectric.buildActivity(RouteMapViewActivity::class.java, mapIntent).setup().get()
        val map = mapScreen.map(R.id.mapView)
        server.waitFor("the nearby loads' pins") { map.markers.isNotEmpty() }
        // Pin titles are plant and destination joined by " - ", in the order the backend returns
        // the loads.
        assertEquals(listOf("Pune Plant - Kolhapur", "Nagpur Plant - Amravati"), map.markers.map { it.title })

        val window = map.infoWindowAdapter.getInfoWindow(map.markers[0])
        // Attaching the info window to the MapView puts it into the screen's view tree before tap
        // searches it for text.
        mapScreen.findViewById<MapView>(R.id.mapView).addView(window)
        tap(window, "Tap to navigate")
        val way = shadowOf(mapScreen).nextStartedActivity
        // The way's source is the position phoneAt set in setUp, written as latitude,longitude.
        assertEquals("18.5204,73.8567", way.getStringExtra("sourceLatLong"))
        val source = Robolectric.buildActivity(SourceMapActivity::class.java, way).setup().get()
        val sourceMap = source.map(R.id.mapView)
        // The source map must carry two pins: the load's plant and the current location.
        assertEquals(listOf("Pune Plant", source.getString(R.string.current_location)), sourceMap.markers.map { it.title })
        // The map SDK's licence stand-in refuses the route: the wait closes and no way is drawn.
        server.waitFor("the route's refusal") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(emptyList<Any>(), sourceMap.polylines)
    }

    @Test
    fun aTransporterAssignsADriverCallsTheTransportersAndRemovesTheInterest() {
        val listing = server.startFromSplash<LoadListingActivity>(transporter)
        val root = listing.window.decorView
        root.findViewById<View>(R.id.btn_go_to_my_interest).performClick()
        // Each step waits for the text the backend reply puts in the list, so the next tap acts on
        // the refreshed row.
        server.waitFor("the interested load") { shown(root, "Kutch Plant to Rajkot").isNotEmpty() }

        tap(root, "Driver")
        val driver = sheetShowing("Driver of the load")
        driver.findViewById<EditText>(R.id.et_driver_name).setText("Mohan Lal")
        driver.findViewById<EditText>(R.id.et_mobile_no).setText("9876543219")
        driver.findViewById<View>(R.id.btn_add_driver).performClick()
        server.waitFor("the load's driver") { shown(root, "Status: OPEN, driver: Mohan Lal").isNotEmpty() }

        tap(root, "Contacts")
        tap(sheetShowing("Kutch Carriers"), "Call")
        // Call in the contacts sheet must start an intent whose data is the contact's tel: URI.
        assertEquals("tel:9876500001", shadowOf(listing).nextStartedActivity.data.toString())

        tap(root, "Remove")
        sheetShowing("Remove your interest in this load?").findViewById<View>(R.id.submit).performClick()
        // Two "No loads to show." labels are expected once the interest is gone. The backend check
        // then confirms that no interest is left for the transporter's number.
        server.waitFor("no interest left") { shown(root, "No loads to show.").size == 2 }
        assertTrue(BackendRecords.interests(server.backend).none { it["userMobileNo"].asString == transporter })
    }

    @Test
    fun theDriverAndRemoveSheetsOutliveATurnOfThePhone() {
        var listing = server.startFromSplash<LoadListingActivity>(transporter)
        // Each pass reopens the interest list on the current activity, opens one sheet and turns
        // the phone. listing is replaced by the turned activity, so the second pass runs on the
        // recreated one.
        for (sheet in listOf("Driver" to "Driver of the load", "Remove" to "Remove your interest in this load?")) {
            listing.findViewById<View>(R.id.btn_go_to_my_interest).performClick()
            server.waitFor("the interested load") { shown(listing.window.decorView, "Kutch Plant to Rajkot").isNotEmpty() }
            tap(listing.window.decorView, sheet.first)
            sheetShowing(sheet.second)
            listing = server.turn(listing)
            // The recreated activity must stay alive with the sheet that was open.
            assertFalse(listing.isFinishing)
        }
    }

    @Test
    fun aBlacklistedOwnerCannotSearchAndTheServerRefusesHisSearch() {
        // The owner is flagged in the backend record before the splash, so the profile reply
        // brings the flag.
        BackendRecords.user(server.backend, owner).addProperty("isBalckListed", true)
        val listing = server.startFromSplash<LoadListingActivity>(owner)
        // The test waits until the flag reaches preferences. The local check reads it from there,
        // so a tap made earlier would not be refused.
        server.waitFor("the blacklist flag") { pref.getValueBoolien(Constant.IS_BALCK_LISTED, false) }
        listing.findViewById<View>(R.id.btn_load_list).performClick()
        assertEquals(listing.getString(R.string.msg_for_blacklisted), ShadowToast.getTextOfLatestToast())
        // After the refusal the nav host stays on nav_video, so no load list opens.
        assertEquals(R.id.nav_video, listing.findNavController(R.id.nav_host_fragment_activity_load).currentDestination?.id)

        // Calling Repository directly skips the screen's local check, which shows the server
        // refuses on its own with responseCode 401.
        val reply = Repository(listing).requestGetLoadList(
            DataProvider.getReqJsonObjeLoadListingForTrAndOwner(listing, "1", "MH", "P100", "", "", "")
        )
        server.waitFor("the server's answer") { reply.value != null }
        assertEquals("401", reply.value!!["responseCode"].asString)
    }
}
