/*
 * Checks how the login screen reacts when the backend refuses a number. Each test sends a number
 * that the backend is expected to refuse, waits for a dialog to show, and compares both the
 * dialog's text and the latest toast with string resources.
 */
package com.ralsazo.driverapp

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The login screen's answers to the server's responseCode: 404 not registered, 401 locked. */
@RunWith(RobolectricTestRunner::class)
class LoginEnvelopeCodesTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun unknownNumberShowsNotRegistered() {
        val login = server.sendMobile("9000000001")
        // The dialog appears only after the asynchronous reply, so the dialog helper cannot run
        // before this wait.
        server.waitFor("the not-registered dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogText().contains(login.getString(R.string.not_registered_msg)))
        assertEquals(login.getString(R.string.invalid_mo_no), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lockedAccountShowsAccountLocked() {
        val login = server.sendMobile("9876543215")
        server.waitFor("the account-locked dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogText().contains(login.getString(R.string.account_lock_msg)))
        assertEquals(login.getString(R.string.account_lock), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Collects the text of every TextView under the latest dialog's decor view, depth first, and
     * joins it with newlines. A message can then be found whatever layout the dialog uses; a
     * dialog with no text yields an empty string.
     */
    private fun dialogText(): String {
        val texts = ArrayList<String>()
        fun collect(view: android.view.View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts.joinToString("\n")
    }
}
