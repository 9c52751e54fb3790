/*
 * Drives the register screen for a temporary driver started with isTemp temp_first. Submitting
 * checks the name first, then the licence photos. Photos come through the gallery picker, and the
 * test fakes the picker's result with a JPEG written to the cache directory. After registering or
 * skipping, assertNextStep accepts either outcome, decided by ISLOGEDIN_SERVER: a new dashboard
 * activity, or the user guide fragment inside the register screen.
 */
package com.ralsazo.driverapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.fragments.guide.UserGuideFragment
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** A temporary driver registers (name, licence expiry, licence photos) or skips it. */
@RunWith(RobolectricTestRunner::class)
class RegisterDriverTest {
    @get:Rule
    val server = DashboardServer()

    private fun registerScreen(): RegisterActivity {
        server.logIn(DashboardServer.TEMPORARY_DRIVER)
        return server.start(RegisterActivity::class.java) { putExtra("isTemp", "temp_first") }
    }

    /** The user picks a photo from the gallery for one side of the licence. */
    private fun pickFromGallery(screen: RegisterActivity, button: Int, name: String) {
        screen.findViewById<View>(button).performClick()
        // Item 1 of the chooser dialog is expected to start an ACTION_PICK request, which the next
        // line checks.
        ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(1) }
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val photo = File(screen.cacheDir, name)
        // A 640 by 400 bitmap saved as JPEG gives the screen a real image file to read from the
        // returned URI.
        val bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888)
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivers the result for the same request intent to the screen, then drains the main
        // looper so the screen has handled it before the next step.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Where the driver goes after registering or skipping: the dashboard if already logged in on the server, else the user guide. */
    private fun assertNextStep(screen: RegisterActivity) {
        if (server.prefs.getValueBoolien(Constant.ISLOGEDIN_SERVER, false)) {
            assertEquals(DashbordActivity::class.java.name, server.nextActivity(screen).component!!.className)
        } else {
            server.waitFor("the user guide") {
                screen.supportFragmentManager.findFragmentById(R.id.register_container) is UserGuideFragment
            }
        }
    }

    @Test
    fun registrationWithLicencePhotos() {
        val screen = registerScreen()
        screen.findViewById<EditText>(R.id.editText_name).setText("Suresh P")
        // The expiry date is a TextView filled directly, skipping its date picker.
        screen.findViewById<TextView>(R.id.editText_register_exp_date).text = "31-Dec-2030"
        val register = screen.findViewById<View>(R.id.button_send_verification)
        // With a name and expiry but no photos, submitting stops at the photo check.
        register.performClick()
        assertEquals(screen.getString(R.string.add_license_photos), ShadowToast.getTextOfLatestToast())

        pickFromGallery(screen, R.id.button_upload_front, "front.jpg")
        pickFromGallery(screen, R.id.button_upload_back, "back.jpg")
        register.performClick()
        // Registration finishes asynchronously; ISREGISTRATIONDONE turns true once the server has
        // accepted it.
        server.waitFor("the registration") { server.prefs.getValueBoolien(Constant.ISREGISTRATIONDONE, false) }
        assertEquals(screen.getString(R.string.registration_success), ShadowToast.getTextOfLatestToast())
        assertEquals("Suresh P", server.prefs.getValueString(Constant.USERNAME))
        assertNextStep(screen)
    }

    @Test
    fun nameIsAskedFirst() {
        val screen = registerScreen()
        screen.findViewById<View>(R.id.button_send_verification).performClick()
        assertEquals(screen.getString(R.string.itrack_register_enter_name), ShadowToast.getTextOfLatestToast())
        // An empty name keeps the flow on the same screen, so the user guide fragment must not
        // appear.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.register_container) !is UserGuideFragment)
    }

    @Test
    fun skippingGoesOn() {
        val screen = registerScreen()
        screen.findViewById<View>(R.id.label_skip).performClick()
        assertNextStep(screen)
    }
}
