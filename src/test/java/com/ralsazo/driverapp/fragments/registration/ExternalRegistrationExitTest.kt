/*
 * Follows one new user from the registration screen to the language screen and back, then taps
 * exit. Each screen is launched through BackendRule from the intent the previous screen started,
 * and the outcome is read from the activity's finishing state and the stored preferences.
 */
package com.ralsazo.driverapp.fragments.registration

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new external user reaches the role choice after login, changes the language there and
 * comes back to it, then exits registration, which signs out.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalRegistrationExitTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun newUserChangesTheLanguageThenExits() {
        val screen = server.openRegistration("9876543216")
        screen.findViewById<View>(R.id.relBadgeChangeLanguage).performClick()
        val language: LanguageActivity = server.launch(server.nextActivity(screen))
        // The grid's children are TextViews, and the one reading English is tapped; only rows
        // already laid out as children can be found this way, and first throws if none matches.
        val grid = language.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.first { it.text == "English" }.performClick()
        language.findViewById<Button>(R.id.button_continue).performClick()

        val again: ExternalDriverRegistrationActivity = server.launch(server.nextActivity(language))
        again.findViewById<View>(R.id.txt_exit).performClick()
        assertTrue(again.isFinishing)
        val prefs = PreferenceHelper.getInstance(again)
        assertFalse(prefs.getValueBoolien(Constant.IS_LOGED_IN, false))
        // Exit is expected to clear the stored mobile number to an empty string as well as the
        // login flag.
        assertEquals("", prefs.getValueString(Constant.DRIVER_MOBILE_NO))
    }
}
