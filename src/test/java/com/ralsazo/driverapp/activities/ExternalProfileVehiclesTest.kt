/*
 * Opens LoadListingActivity from the splash, either as the seed driver or as the fleet owner
 * 9876543213, and works the profile tab reached through the bottom navigation. For the owner, the
 * owned-vehicles fragment sits two child fragment managers below the nav host, so owned() walks
 * that chain and returns null until every level exists. The helpers build on each other:
 * profileTab opens the tab, ownedTrucks waits until a given truck number is listed, and addTruck
 * presses a type row's add button and checks that navigation reached addVehicleFragment. Results
 * are checked in the views, the navigation back stack, toasts, and the records the backend stored.
 */
package com.ralsazo.driverapp.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import backend.BackendRecords
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.profiles.ExternalDriverProfileFragment
import com.ralsazo.driverapp.fragments.registration.addVehicle.AddVehicleViewModel
import com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheet
import com.ralsazo.driverapp.fragments.registration.vehichle.details.OwnedVehichleDetailsFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile tab of LoadListingActivity as the splash opens it: a driver's, and a fleet owner's with its trucks. */
@RunWith(RobolectricTestRunner::class)
class ExternalProfileVehiclesTest {
    /**
     * Provides the backend, startFromSplash and waitFor, and exposes the stored records through
     * BackendRecords.
     */
    @get:Rule
    val server = BackendRule()
    /**
     * The seed fleet owner; his mobile number is also the ownerId the backend stores on his
     * trucks.
     */
    private val owner = "9876543213"

    /**
     * Run before each test so no singleton state carries over between tests.
     */
    @Before
    fun setUp() = resetSingletons()

    private fun profileTab(mobile: String): LoadListingActivity {
        val listing = server.startFromSplash<LoadListingActivity>(mobile)
        // Setting the selected item switches the nav host to the profile destination; the idle
        // afterwards lets its fragments attach.
        listing.bottomNavigationView.selectedItemId = R.id.navigation_profile
        shadowOf(Looper.getMainLooper()).idle()
        return listing
    }

    /**
     * Null at any level that is not attached yet, which lets waitFor poll this before the tab has
     * finished building.
     */
    private fun owned(listing: LoadListingActivity): View? =
        listing.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_load)?.childFragmentManager?.fragments
            ?.firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<OwnedVehichleDetailsFragment>()?.firstOrNull()?.view

    /** The owned-vehicles tab, once it lists the truck [number]. */
    private fun ownedTrucks(listing: LoadListingActivity, number: String = "MH12AB1234"): View {
        // True only once the fragment exists and shows the number; the default MH12AB1234 is a
        // truck the owner already has.
        server.waitFor("the owned truck $number") { owned(listing)?.let { shown(it, number).isNotEmpty() } == true }
        // Looked up again after the wait, because the lambda's result is not kept.
        return owned(listing)!!
    }

    /** The add-vehicle form of the owned tab's [type] row. */
    private fun addTruck(listing: LoadListingActivity, type: String): View {
        (shown(ownedTrucks(listing), type).first().parent as View).findViewById<View>(R.id.btn_add_vehicle_no).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A wrong row or a missed click would leave the nav controller on the profile destination
        // and fail here.
        assertEquals(R.id.addVehicleFragment, listing.findNavController(R.id.nav_host_fragment_activity_load).currentDestination?.id)
        return listing.window.decorView
    }

    @Test
    fun aDriversProfileShowsHimAndChangesHisRole() {
        ExternalUserScreens.openOtherDestinationsEmpty(ExternalDriverProfileFragment::class.java.name, RoleSelectBottomSheet::class.java.name)
        val listing = server.startFromSplash<LoadListingActivity>("9876543212")
        // Waits for the refreshed profile before opening the tab, so the tab shows the server's
        // data.
        server.waitFor("the stored profile") { PreferenceHelper.getInstance(listing).getValueString(Constant.DRIVER_DL_EXP).isNotEmpty() }
        listing.bottomNavigationView.selectedItemId = R.id.navigation_profile
        shadowOf(Looper.getMainLooper()).idle()
        val root = listing.window.decorView
        // A count of exactly 1 also catches the name being shown twice.
        assertEquals(1, shown(root, "Anil Yadav").size)
        assertEquals(1, shown(root, "30/06/2029").size)
        assertEquals("MH3120180054321", PreferenceHelper.getInstance(listing).getValueString(Constant.DRIVER_DL_NO))

        root.findViewById<View>(R.id.layout_change_role).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing Fleet Owner in the role dialog should navigate to registration with ComeFrom
        // naming the profile screen as its origin.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Fleet Owner")
        val entry = listing.findNavController(R.id.nav_host_fragment_activity_load).currentBackStackEntry!!
        assertEquals(R.id.externalDriverRegistrationFragment, entry.destination.id)
        assertEquals("ExternalDriverProfileScreen", entry.arguments?.getString("ComeFrom"))
    }

    @Test
    fun anOwnerCountsHisTrucksAndSubmitsTheCounts() {
        val owned = ownedTrucks(profileTab(owner))
        // The seed owner starts with 3 trucks; one plus on the HCV row makes the total 4, and
        // submitting must store an HCV count of 4.
        assertEquals("3", owned.findViewById<TextView>(R.id.txt_owned_total_count).text.toString())
        (shown(owned, "HCV").first().parent as View).findViewById<View>(R.id.btn_count_plus).performClick()
        assertEquals("4", owned.findViewById<TextView>(R.id.txt_owned_total_count).text.toString())

        owned.findViewById<View>(R.id.btn_submit).performClick()
        server.waitFor("the saved count") {
            BackendRecords.vehicleCounts(server.backend).any { it["vehicleType"].asString == "HCV" && it["count"].asInt == 4 }
        }
    }

    @Test
    fun anOwnerAddsATruckOfAChosenTypeWithItsRcPhoto() {
        val listing = profileTab(owner)
        val form = addTruck(listing, "LCV")
        form.findViewById<EditText>(R.id.vehicle_no).setText("MH12XY9876")
        form.findViewById<EditText>(R.id.et_vehicle_capacity).setText("8")
        // The type chooser loads its types from the server, so the test waits for MCV to appear
        // before tapping it.
        form.findViewById<View>(R.id.vehicle_type_container_1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val types = ShadowDialog.getLatestDialog().window!!.decorView
        server.waitFor("the vehicle types") { shown(types, "MCV").isNotEmpty() }
        tap(types, "MCV")
        // The type picked in the form replaces the LCV of the row the form was opened from.
        assertEquals("MCV", form.findViewById<TextView>(R.id.vehicle_type).text.toString())

        // The camera app takes the RC photo into the file the form gives it.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        // Registers an activity for the capture intent, so the camera request resolves to a
        // handler.
        shadowOf(listing.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        form.findViewById<View>(R.id.ll_camera).performClick()
        // The started request, whose request code is reused below to deliver the result.
        val capture = shadowOf(listing).nextStartedActivityForResult
        // The form's photo path is read from the activity's AddVehicleViewModel, and a small 40x30
        // JPEG is written there, as a camera app would write its picture.
        val photo = File(ViewModelProvider(listing)[AddVehicleViewModel::class.java].currentProfilePhotoPath)
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // RESULT_OK with an empty Intent: the photo is already in the file, so the result carries
        // no data.
        shadowOf(listing).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        form.findViewById<View>(R.id.btn_add_vehicle).performClick()

        // Waits until the new truck appears in the owned list, which shows the save went through.
        ownedTrucks(listing, "MH12XY9876")
        val saved = BackendRecords.vehicles(server.backend).first { it["vehicleNumber"].asString == "MH12XY9876" }
        // The stored truck carries the chosen MCV type, OWNED ownership and the owner's mobile as
        // ownerId.
        assertEquals(listOf("MCV", "OWNED", owner), listOf("vehicleType", "ownershipType", "ownerId").map { saved[it].asString })
        assertTrue(saved["rcImage"].asString.endsWith("-rcImage.jpg"))
    }

    @Test
    fun aTruckNumberMustFollowThePatternAndBeNew() {
        val listing = profileTab(owner)
        val form = addTruck(listing, "LCV")
        form.findViewById<EditText>(R.id.et_vehicle_capacity).setText("8")
        // Lowercase letters break the number's pattern; the form answers with the invalid-details
        // toast.
        form.findViewById<EditText>(R.id.vehicle_no).setText("mh12xy9876")
        form.findViewById<View>(R.id.btn_add_vehicle).performClick()
        assertEquals(listing.getString(R.string.invalid_vehicle_details_msg), ShadowToast.getTextOfLatestToast())

        // This number fits the pattern but the backend already holds it, so the refusal comes from
        // the server.
        form.findViewById<EditText>(R.id.vehicle_no).setText("MH14CD5678")
        form.findViewById<View>(R.id.btn_add_vehicle).performClick()
        server.waitFor("the server's refusal") {
            ShadowToast.getTextOfLatestToast() == listing.getString(R.string.vehicle_already_exist)
        }
        // Both attempts failed, so the backend still holds only its 2 vehicles.
        assertEquals(2, BackendRecords.vehicles(server.backend).size)
    }
}
