/*
 * Runs the seed external driver through LoadListingActivity by way of BackendRule.startFromSplash,
 * with singletons reset and the phone's GPS fix and Geocoder state set to Maharashtra before each
 * test. Some tests change the backend's records before the start (app version, user profile) and
 * check what the screen does with them. The others go through criteria(), which answers "No" to
 * the availability question and waits for the state list. Steps are view clicks followed by
 * server.waitFor, which polls until the screen or BackendRecords shows the expected result.
 * shows() idles the main looper first, so pending fragment transactions have run before it looks
 * for a fragment.
 */
package com.ralsazo.driverapp.activities

import android.app.DatePickerDialog
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import backend.BackendRecords
import com.google.gson.JsonParser
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.PhoneGeocoder
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.exit.AppCloseDialogFragment
import com.ralsazo.driverapp.fragments.loadlisting.DialogFragmentForAvailableForTrips
import com.ralsazo.driverapp.fragments.loadlisting.locationselection.PlantMultiSelectBottomSheet
import com.ralsazo.driverapp.phoneAt
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.shown
import com.ralsazo.driverapp.tap
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The seed external driver in LoadListingActivity as the splash opens it: exit, version check, profile, the loads and the criteria's rules. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneGeocoder::class])
class ExternalDriverLoadsTest {
    /**
     * Supplies the backend, startFromSplash and waitFor used by every test.
     */
    @get:Rule
    val server = BackendRule()
    /**
     * The mobile number the splash logs in with, and the key for looking up this driver's records
     * in the backend.
     */
    private val driver = "9876543212"
    /**
     * A getter, so each read asks PreferenceHelper for its current instance after resetSingletons.
     */
    private val pref get() = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        resetSingletons()
        // The criteria screen's nearby states come from this fix: criteria() waits for GUJARAT to
        // appear once the Geocoder names Maharashtra.
        phoneAt(18.5204, 73.8567, "Maharashtra")
    }

    /**
     * first() throws NoSuchElementException if no fragment of type T is attached after the looper
     * is idle.
     */
    private inline fun <reified T : Fragment> LoadListingActivity.shows(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** The driver answers "No" to "available now?": the listing criteria. */
    private fun criteria(): LoadListingActivity {
        val listing = server.startFromSplash<LoadListingActivity>(driver)
        // "No" leads to the listing criteria rather than straight to loads.
        listing.shows<DialogFragmentForAvailableForTrips>().requireView().findViewById<View>(R.id.dialog_for_available_for_btn_no).performClick()
        // The state list comes back from the backend on another thread, hence the wait.
        server.waitFor("the states near Maharashtra") { shown(listing.window.decorView, "GUJARAT").isNotEmpty() }
        return listing
    }

    @Test
    fun backOnTheFirstScreenAsksBeforeClosingTheApp() {
        val listing = server.startFromSplash<LoadListingActivity>(driver)
        // The availability dialog is closed first so the back press reaches the activity itself.
        listing.shows<DialogFragmentForAvailableForTrips>().dismiss()
        listing.onBackPressed()
        server.waitFor("the exit question") { listing.supportFragmentManager.fragments.any { it is AppCloseDialogFragment } }
        listing.shows<AppCloseDialogFragment>().requireView().findViewById<View>(R.id.butYes).performClick()
        // Answering yes finishes the activity, but the login flag stays true: closing the app does
        // not log the driver out.
        assertTrue(listing.isFinishing)
        assertTrue(pref.getValueBoolien(Constant.IS_LOGED_IN, false))
    }

    @Test
    fun aNewerVersionOnTheServerAsksToUpdate() {
        // Raising the backend's app version to 21 makes the server newer than the build, which
        // leads to the update dialog.
        BackendRecords.appVersion(server.backend).addProperty("version", 21)
        server.startFromSplash<LoadListingActivity>(driver)
        server.waitFor("the update question") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }

    @Test
    fun theProfileIsRefreshedFromTheServer() {
        // This flag should make the request badge visible, as the last assertion checks.
        BackendRecords.user(server.backend, driver).addProperty("isRaiseRequestToShow", true)
        val listing = server.startFromSplash<LoadListingActivity>(driver)
        // The profile refresh is asynchronous; the DL expiry date is polled, and the city is
        // checked after it.
        server.waitFor("the stored profile") { pref.getValueString(Constant.DRIVER_DL_EXP) == "30/06/2029" }
        assertEquals("Nagpur", pref.getValueString(Constant.CITY))
        assertEquals(View.VISIBLE, listing.findViewById<View>(R.id.rel_badge_gen_req).visibility)
    }

    @Test
    fun aDriverFindsTomorrowsLoadByStateAndPlantAndShowsInterest() {
        val listing = criteria()
        val root = listing.window.decorView
        tap(root, "Tomorrow")
        tap(root, "MAHARASHTRA")
        root.findViewById<View>(R.id.plant_spinner_layout).performClick()
        // The plant picker is a bottom sheet whose list of plants is loaded from the server.
        val plants = listing.shows<PlantMultiSelectBottomSheet>().requireView()
        server.waitFor("the plants of Maharashtra") { shown(plants, "Pune Plant").isNotEmpty() }
        tap(plants, "Pune Plant")
        plants.findViewById<View>(R.id.apply_site).performClick()
        root.findViewById<View>(R.id.button_show_listing).performClick()
        // A listing row titled "Pune Plant to Satara" shows that the date, state and plant filters
        // reached the backend.
        server.waitFor("tomorrow's morning loads at Pune") { shown(root, "Pune Plant to Satara").isNotEmpty() }

        tap(root, "Show interest")
        server.waitFor("the interest shown") { shown(root, "Interest shown").isNotEmpty() }
        // The backend must hold an interest for this driver on load 5.
        assertTrue(BackendRecords.interests(server.backend).any { it["userMobileNo"].asString == driver && it["loadId"].asInt == 5 })
        // A second interest in the same load is refused.
        val again = Repository(listing).saveInterestInServer(JsonParser.parseString("""{"serviceDTO":{"loadId":5}}""").asJsonObject)
        server.waitFor("the second answer") { again.value != null }
        assertEquals("409", again.value!!["responseCode"].asString)
    }

    @Test
    fun todayOffersOnlySlotsNotYetPastAndTheDateIsTwoToFifteenDaysAhead() {
        val root = criteria().window.decorView
        // The hour is read before the taps. For example, at 15:00 morning is disabled (15 is not
        // below 14) and afternoon stays enabled (15 is below 22).
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        tap(root, "Today")
        assertEquals(hour < 14, root.findViewById<RadioButton>(R.id.radio_morning).isEnabled)
        assertEquals(hour < 22, root.findViewById<RadioButton>(R.id.radio_afternoon).isEnabled)
        tap(root, "Tomorrow")
        // Tomorrow has no past slots, so morning is enabled and preselected.
        assertTrue(root.findViewById<RadioButton>(R.id.radio_morning).run { isEnabled && isChecked })

        tap(root, "Pick a date")
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // Milliseconds in a day. The picker bounds are measured in days from now, with a tolerance
        // of 0.01 day (about 14 minutes).
        val day = 86_400_000.0
        assertEquals(2.0, (picker.minDate - System.currentTimeMillis()) / day, 0.01)
        assertEquals(15.0, (picker.maxDate - System.currentTimeMillis()) / day, 0.01)
    }
}
