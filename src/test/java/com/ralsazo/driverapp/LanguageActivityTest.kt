/*
 * Drives the language screen through Robolectric against the test backend. The driver logs in
 * through the login and OTP screens, picks a language on the grid and continues. The test then
 * checks the locally saved preference, and uses a fresh profile request to check the language the
 * server now holds.
 */
package com.ralsazo.driverapp

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Choosing a language as a logged-in driver: the server takes the new language before the app switches to it. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun loggedInDriverSwitchesToHindi() {
        server.logInOnScreens("9876543210")

        // The "screen" extra is set to "Dashboard", and the test expects the continue button to
        // lead back to the dashboard.
        val language = Robolectric.buildActivity(LanguageActivity::class.java, Intent().putExtra("screen", "Dashboard")).setup().get()
        // The row is picked by its label, not its position, so a change in grid order does not
        // break the test; first throws if no row reads हिंदी.
        val grid = language.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.first { it.text == "हिंदी" }.performClick()
        language.findViewById<Button>(R.id.button_continue).performClick()

        assertEquals(DashbordActivity::class.java.name, server.nextActivity(language).component!!.className)
        assertEquals("hi", LocaleManager.getLanguagePref(language))
        val profile: MutableLiveData<JsonObject> = Repository(language).requestUserProfile(Utils.getReqJsonObje(language))
        // The repository returns LiveData that is filled asynchronously, so reading value before
        // this wait would find null.
        server.waitFor("the profile") { profile.value != null }
        assertEquals("hi", profile.value!!.getAsJsonObject("serviceDTO")["lang"].asString)
    }
}
