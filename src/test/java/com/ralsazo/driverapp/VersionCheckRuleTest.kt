/*
 * Checks how VersionCheckCallback reacts to a version reply, with build version code 20, by
 * building each Retrofit Response by hand and passing it straight to onResponse. After each reply
 * the main looper is idled, so any dialog or activity start the callback posts has happened before
 * the assertions read it. A fresh DashbordActivity object with the login flag set is built before
 * every test; the results are read back through Robolectric shadows (latest dialog, its cancelable
 * flag, next started activity) and through PreferenceHelper.
 */
package com.ralsazo.driverapp

import android.app.AlertDialog
import android.os.Looper
import com.google.gson.JsonObject
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.activities.VersionCheckCallback
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The dashboard's version rule (VersionCheckCallback): the server's serviceDTO.version against this
 * build's version code 20, isForceUpdate, and HTTP 403 as the end of the session. The reply is
 * handed to the callback as Retrofit would; no server involved.
 */
@RunWith(RobolectricTestRunner::class)
class VersionCheckRuleTest {
    /**
     * Rebuilt before each test; it is the activity handed to the callback and the context for
     * PreferenceHelper.
     */
    private lateinit var dashboard: DashbordActivity

    /** A call object for the callback's signature; it is never sent. */
    private interface VersionApi {
        @GET("users/getAppVersion")
        fun version(): Call<JsonObject?>
    }

    /**
     * Retrofit's builder needs a base URL to build, so a local one is given even though the call
     * is only passed along as the callback's first argument.
     */
    private val call = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create()).build().create(VersionApi::class.java).version()

    @Before
    fun dashboard() {
        // Drops any PreferenceHelper instance held from an earlier test before this test's
        // getInstance call.
        PreferenceHelper.setInstance(null)
        // The activity object only: its screen (and so its own calls) is not started.
        dashboard = Robolectric.buildActivity(DashbordActivity::class.java).get()
        // Set to true here so expiredSessionSignsOut can see the callback turn it false.
        PreferenceHelper.getInstance(dashboard).save(Constant.IS_LOGED_IN, true)
    }

    /**
     * Builds the server's JSON shape: responseMessage, responseCode "200" and serviceDTO; a null
     * argument leaves that key out of serviceDTO, which models a reply with no version or no force
     * flag.
     */
    private fun reply(version: Int?, force: Boolean?): Response<JsonObject?> {
        val dto = JsonObject()
        version?.let { dto.addProperty("version", it) }
        force?.let { dto.addProperty("isForceUpdate", it) }
        val body = JsonObject()
        body.addProperty("responseMessage", "App version")
        body.addProperty("responseCode", "200")
        body.add("serviceDTO", dto)
        return Response.success(body)
    }

    /**
     * Same version code 20 in every test, so only the reply decides the outcome.
     */
    private fun answer(response: Response<JsonObject?>) {
        VersionCheckCallback(20, dashboard).onResponse(call, response)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sameOrOlderVersionAsksNothing() {
        // 20 equals the build's code, so even a forced update shows nothing; the second reply has
        // no version at all, and one assertNull covers both replies.
        answer(reply(20, true))
        answer(reply(null, null))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerVersionAsksToUpdateAndMayBePutOff() {
        // 21 is above 20 and not forced, so the dialog is shown and can be dismissed.
        answer(reply(21, false))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(dashboard.getString(R.string.update_message), shadowOf(dialog).message.toString())
        assertTrue(shadowOf(dialog).isCancelable)
    }

    @Test
    fun newerForcedVersionCannotBePutOff() {
        // 25 is above 20 and forced, so the dialog cannot be cancelled.
        answer(reply(25, true))
        val dialog = ShadowAlertDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun expiredSessionSignsOut() {
        // An HTTP 403 with an empty JSON body; the assertions expect the login flag cleared and
        // the splash screen started.
        answer(Response.error(403, "{}".toResponseBody("application/json".toMediaType())))
        assertFalse(PreferenceHelper.getInstance(dashboard).getValueBoolien(Constant.IS_LOGED_IN, false))
        assertEquals(SpalshActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }
}
