/*
 * Exercises CheckOutFragment's input rules through the dashboard's My Trips flow on BackendRule's
 * backend. The rules cover offload quantity bounds, bags shown as counts but sent in MT, a
 * required reason when quantity is left over, the customer OTP, the five-photo cap on the slip
 * list, and the seven-day cleanup of offline invoice PDFs. checkOut opens the screen for a copy of
 * the first ongoing order, changed per test. submit types the quantity and returns the
 * CheckOutModel the confirmation sheet was given. Singletons are reset before and after each test
 * so cached orders or sessions cannot cross tests.
 */
package com.ralsazo.driverapp.fragments.mytrips

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendRecords
import com.google.gson.Gson
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.fragments.mytrips.checkout.ChecOutDialogFragment
import com.ralsazo.driverapp.fragments.mytrips.checkout.CheckOutFragment
import com.ralsazo.driverapp.fragments.mytrips.tabfragments.OnGoingFragment
import com.ralsazo.driverapp.fragments.pdfviewer.PdfViewerFragment
import com.ralsazo.driverapp.models.CheckOutModel
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.logInDriver
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The rules check-out rests on (quantities against the dispatched and remaining ones, bags and MT,
 * the customer's OTP, five photos a slip list) and the seven days an offline invoice is kept.
 */
@RunWith(RobolectricTestRunner::class)
class CheckOutRulesTest {
    @get:Rule
    val server = BackendRule()

    /**
     * The first ongoing order is captured once and reused, so every check-out copy starts from the
     * same data.
     */
    private lateinit var first: OrderAllocationlistDto

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() = resetSingletons()

    /** The check-out screen of a copy of the first ongoing order (400 bags of 50 kg = 20 MT), changed as given. */
    private fun DashbordActivity.checkOut(change: OrderAllocationlistDto.() -> Unit = {}): View {
        // Only the first call reads the ongoing tab. Later calls reuse first even after the
        // dashboard has navigated away from that tab.
        if (!::first.isInitialized) first = (tripTab(0) as OnGoingFragment).arrayListOrders[0]
        // The Gson round-trip builds a separate object, so change alters neither first nor the
        // tab's list.
        val order = Gson().fromJson(Gson().toJson(first), OrderAllocationlistDto::class.java).apply(change)
        // The order goes to nav_popup_dialog as the ARG_ITEM_ORDER argument. Idling runs the
        // navigation before the fragment's view is read.
        navController.navigate(R.id.nav_popup_dialog, Bundle().apply { putSerializable("ARG_ITEM_ORDER", order) })
        shadowOf(Looper.getMainLooper()).idle()
        return (screen() as CheckOutFragment).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Submits the quantity; returns the request the check-out sheet got, or null with the toast shown. */
    private fun DashbordActivity.submit(checkOut: View, quantity: String): CheckOutModel? {
        checkOut.findViewById<TextView>(R.id.edt_offload_qty).text = quantity
        checkOut.findViewById<View>(R.id.button_checkout_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // If no sheet is found, validation stopped the submit: null is returned and the caller
        // reads the toast. Otherwise the sheet is dismissed so the next submit finds a fresh one,
        // and its argument is the request that would be sent.
        val sheet = supportFragmentManager.findFragmentByTag("dialog") as ChecOutDialogFragment? ?: return null
        sheet.dismissNow()
        return sheet.requireArguments().getSerializable("ARG_ITEM_ORDER") as CheckOutModel
    }

    @Test
    fun quantityIsCheckedAgainstTheBalanceOrTheDispatchedQuantity() {
        val dashboard = server.openMyTrips()
        var checkOut = dashboard.checkOut()
        // Against 400 bags dispatched, 401 is over the balance and 0 is refused too. Both show the
        // balance message.
        for (quantity in listOf("401", "0")) {
            assertNull(dashboard.submit(checkOut, quantity))
            assertEquals(dashboard.getString(R.string.enter_valid_qty_not_greater_than_balance), ShadowToast.getTextOfLatestToast())
        }
        // A remaining quantity of 0 means nothing is unloaded yet: the invoice quantity is the bound.
        checkOut = dashboard.checkOut { remainingQuantity = 0.0 }
        // With nothing remaining, the same 401 gets the invoice message instead. 400, the full
        // invoice, is accepted and leaves 0.
        assertNull(dashboard.submit(checkOut, "401"))
        assertEquals(dashboard.getString(R.string.enter_valid_qty_not_greater_than_invoice), ShadowToast.getTextOfLatestToast())
        assertEquals(0.0, dashboard.submit(checkOut, "400")!!.remainingQuantity, 0.0)
    }

    @Test
    fun bagsAreCountedOnScreenAndSentAsMt() {
        val dashboard = server.openMyTrips()
        // BAGS and an empty pack type must behave alike.
        for (packType in listOf("BAGS", "")) {
            val checkOut = dashboard.checkOut { this.packType = packType }
            // The invoice shows 400 bags. Typing 100 leaves a balance of 300 BAGS on screen before
            // anything is submitted.
            assertEquals("400 BAGS", checkOut.text(R.id.textView_invoice_qty))
            checkOut.findViewById<TextView>(R.id.edt_offload_qty).text = "100"
            assertEquals("300 BAGS", checkOut.text(R.id.textView_balance_quantity))
            val sent = dashboard.submit(checkOut, "100")!!
            // At 50 kg a bag the request is in MT: 100 bags is 5.0 offloaded, 300 bags is 15.0
            // remaining and 400 bags is 20.0 dispatched.
            assertEquals(listOf(5.0, 15.0, 20.0), listOf(sent.offloadedQuantity, sent.remainingQuantity, sent.dispatchedQuantity))
        }
        // BULK in the INFRA segment shows MT directly and shows the weighing choice. The typed 2.5
        // is sent unchanged.
        val bulk = dashboard.checkOut { packType = "BULK"; segmentName = "INFRA" }
        assertEquals("20.0 MT", bulk.text(R.id.textView_invoice_qty))
        assertEquals(View.VISIBLE, bulk.findViewById<View>(R.id.weighing_radio_layout).visibility)
        assertEquals(2.5, dashboard.submit(bulk, "2.5")!!.offloadedQuantity, 0.0)
    }

    @Test
    fun quantityLeftNeedsAReasonToEndTheDelivery() {
        val dashboard = server.openMyTrips()
        val checkOut = dashboard.checkOut()
        // 100 of 400 bags leaves quantity behind, so the sheet asks the if_still question.
        // Answering no leads to the reason step.
        checkOut.findViewById<TextView>(R.id.edt_offload_qty).text = "100"
        checkOut.findViewById<View>(R.id.button_checkout_submit).performClick()
        val sheet = server.sheet(dashboard)
        assertEquals(dashboard.getString(R.string.if_still), sheet.text(R.id.textView_msg))
        sheet.findViewById<View>(R.id.button_no).performClick()
        // Submitting without a reason must toast select_reason. Choosing spinner item 1 then lets
        // the request through.
        server.tapForToast(sheet.findViewById(R.id.buttton_submit_checkout), dashboard.getString(R.string.select_reason))
        sheet.findViewById<Spinner>(R.id.spinner_reason).setSelection(1)
        server.tapForToast(sheet.findViewById(R.id.buttton_submit_checkout), dashboard.getString(R.string.request_successful))
        val order = BackendRecords.order(server.backend, 8000001)
        // The backend order becomes EPODPENDING with 15.0 MT (300 bags) left, and the check-out
        // event stores short_tank, the reason at item 1.
        assertEquals(listOf("EPODPENDING", "15.0"), listOf(order["tripStatus"].asString, order["remainingQuantity"].asString))
        assertEquals(dashboard.getString(R.string.short_tank), BackendRecords.checkInOut(server.backend).last()["reason"].asString)
    }

    @Test
    fun customerOtpMustHaveFourDigitsAndBeTheOneSent() {
        val dashboard = server.openMyTrips()
        val checkOut = dashboard.checkOut()
        checkOut.findViewById<TextView>(R.id.edt_offload_qty).text = "100"
        // The OTP is sent to the number in edt_box_number, the same number Backend.lastOtp is
        // asked about below.
        checkOut.findViewById<TextView>(R.id.edt_box_number).text = "9822000001"
        server.tapForToast(checkOut.findViewById(R.id.button_send_checkout_otp), dashboard.getString(R.string.otp_sent_successfull))
        val otp = checkOut.findViewById<TextView>(R.id.pinView_checkout_otp)
        // Three digits fail the four-digit rule before any sheet opens.
        otp.text = "123"
        assertNull(dashboard.submit(checkOut, "100"))
        assertEquals(dashboard.getString(R.string.enter_valid_otp), ShadowToast.getTextOfLatestToast())

        // This picks a four-digit code that differs from the one last sent to the number, so only
        // the match check can refuse it.
        otp.text = if (Backend.lastOtp("9822000001") == "0000") "1111" else "0000"
        checkOut.findViewById<View>(R.id.button_checkout_submit).performClick()
        // This time the refusal comes only after the sheet's yes, and the backend order's unloaded
        // quantity stays 0.
        server.tapForToast(server.sheet(dashboard).findViewById(R.id.button_yes), dashboard.getString(R.string.enter_valid_otp))
        assertEquals(0.0, BackendRecords.order(server.backend, 8000001)["unlodedQuantity"].asDouble, 0.0)
    }

    @Test
    fun fivePhotosAtMostPerSlipList() {
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the photo button a camera to
        // launch.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val dashboard = server.openMyTrips()
        val checkOut = dashboard.checkOut()
        val fragment = dashboard.screen() as CheckOutFragment
        repeat(5) {
            checkOut.findViewById<View>(R.id.takephoto_invoice).performClick()
            // peek leaves the request in place. The JPEG is written to currentPhotoPath before
            // receiveResult reports RESULT_OK, which is the order a camera app would follow.
            val camera = shadowOf(dashboard).peekNextStartedActivityForResult().intent
            FileOutputStream(fragment.currentPhotoPath).use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A sixth tap is refused with only_five_can_select, and the list stays at five.
        checkOut.findViewById<View>(R.id.takephoto_invoice).performClick()
        assertEquals(dashboard.getString(R.string.only_five_can_select), ShadowToast.getTextOfLatestToast())
        assertEquals(5, checkOut.findViewById<RecyclerView>(R.id.weightAckSlipRv).adapter!!.itemCount)

        // Deleting row 0 must shrink fragment.fileListAckSlip to four.
        checkOut.findViewById<RecyclerView>(R.id.weightAckSlipRv).row(0).findViewById<View>(R.id.img_delete_doc).performClick()
        assertEquals(4, fragment.fileListAckSlip.size)
    }

    @Test
    fun offlineInvoicesAreKeptSevenDays() {
        server.logInDriver()
        val folder = Utils.getOfflineDirFile(app).apply { mkdirs() }
        // Each name starts with the dd-MM-yyyy date, daysAgo days before now (86,400,000 ms a
        // day), then the invoice number and Site.pdf.
        fun saved(daysAgo: Int, invoiceNo: Long) = File(folder, SimpleDateFormat("dd-MM-yyyy", Locale.US)
            .format(Date(System.currentTimeMillis() - daysAgo * 86_400_000L)) + "_${invoiceNo}_Site.pdf").apply { writeText("%PDF-1.4") }
        // The file six days old must survive, and the one seven days old must be deleted.
        saved(6, 9100001)
        val old = saved(7, 9100002)
        // With no active network, the ongoing list must hold one row, the surviving invoice.
        // Tapping it opens that PDF.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        val dashboard = server.openMyTrips(loggedIn = true)
        assertEquals(1, dashboard.findViewById<RecyclerView>(R.id.list_ongoing).adapter!!.itemCount)
        assertFalse(old.exists())
        dashboard.ongoingRow(0).performClick()
        assertEquals("9100001", (dashboard.screen() as PdfViewerFragment).invoiceNo.toString())
    }
}
