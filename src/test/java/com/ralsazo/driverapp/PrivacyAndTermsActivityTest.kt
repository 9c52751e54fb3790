/*
 * Opens the legal pages from the clickable spans of the login screen's privacy label, then waits
 * for the text each page loads. The helper finds the spans, invokes one, checks the type extra of
 * the started intent and launches that intent. The two tests therefore differ only in index, type
 * and expected text.
 */
package com.ralsazo.driverapp

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ralsazo.driverapp.activities.LoginActivity
import com.ralsazo.driverapp.activities.PrivacyAndTermsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Before logging in, the driver opens the Terms of Use or the Privacy Policy from the login screen. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAndTermsActivityTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun termsLinkShowsTheTerms() {
        val page = openLink(0, "TERMS")
        server.waitFor("the terms text") { page.text().startsWith("Terms of Use for drivers") }
    }

    @Test
    fun privacyLinkShowsThePrivacyPolicy() {
        val page = openLink(1, "PRIVACY")
        server.waitFor("the privacy text") { page.text().startsWith("Privacy Policy:") }
        assertEquals(page.getString(R.string.privacy_policy), page.findViewById<TextView>(R.id.textView_title).text.toString())
    }

    /** Taps the index-th "click here" link of the login screen and opens the page it starts. */
    private fun openLink(index: Int, type: String): PrivacyAndTermsActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val label = login.findViewById<TextView>(R.id.privacy_policy)
        // The tests rely on index 0 being the terms link and index 1 the privacy link among the
        // label's spans.
        val links = (label.text as Spanned).getSpans(0, label.text.length, ClickableSpan::class.java)
        links[index].onClick(label)
        val next = shadowOf(login).nextStartedActivity
        assertEquals(type, next.getStringExtra("type"))
        return server.launch(next)
    }

    /**
     * Returns an empty string while the text view is absent or not yet filled, so startsWith in
     * the waits just stays false.
     */
    private fun PrivacyAndTermsActivity.text() = findViewById<TextView>(R.id.textView_data)?.text?.toString().orEmpty()
}
