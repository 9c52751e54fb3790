/*
 * Covers the seeded driver's trips from the dashboard's My Trips tab against BackendRule's
 * backend. It checks the ongoing list and what it stores, the EPOD tabs, check-in with a geocoded
 * address, check-out with the customer's OTP, e-way bill extension, share, driver swap, open
 * sheets surviving a turn, the invoice PDF's offline copy, and the order details with their
 * history and call button. Actions go through server helpers such as tapForToast and sheet.
 * Outcomes are read from BackendRecords, from preferences or from the screen. Singletons are reset
 * before and after each test.
 */
package com.ralsazo.driverapp.fragments.mytrips

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendRecords
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.PhoneGeocoder
import com.ralsazo.driverapp.phoneAt
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.mytrips.checkout.CheckOutFragment
import com.ralsazo.driverapp.fragments.pdfviewer.PdfViewerFragment
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.logInDriver
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The seeded driver's trips, reached through the dashboard's My Trips tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneGeocoder::class])
class MyTripsTest {
    @get:Rule
    val server = BackendRule()

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() = resetSingletons()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun ongoingTripsAreDecryptedNewestFirstAndKept() {
        // Giving order 8000002 a later invoice date puts it first, so row 0 must show invoice
        // 9100002.
        BackendRecords.order(server.backend, 8000002).addProperty("invoiceDate", "06/01/2027")
        val dashboard = server.openMyTrips()
        assertEquals(2, dashboard.findViewById<RecyclerView>(R.id.list_ongoing).adapter!!.itemCount)
        assertEquals("9100002", text(dashboard.ongoingRow(0), R.id.tvInvoiceNumber))
        assertEquals("Patil Hardware", text(dashboard.ongoingRow(0), R.id.tvCustomerName))
        val prefs = PreferenceHelper.getInstance(app)
        // Loading the list also stores the transporter's number and the invoice list in
        // preferences.
        assertEquals("9876543214", prefs.getValueString(Constant.TRANSPRTER_MOBILE_NO))
        assertTrue(prefs.getValueString(Constant.INVOICE_LIST).contains("9100001"))
    }

    @Test
    fun epodTabsListPastTrips() {
        val dashboard = server.openMyTrips()
        // Each pair maps a tab index to its expected invoices. The shown numbers are sorted before
        // comparing, so row order inside a tab does not matter. Tab 3 lists all four.
        for ((tab, invoices) in listOf(1 to listOf("9100004"), 2 to listOf("9100003"), 3 to listOf("9100001", "9100002", "9100003", "9100004"))) {
            val list = dashboard.tripTab(tab).requireView().findViewById<RecyclerView>(R.id.recyclerviewTripinfo)
            // Each tab fills its list from its own reply, so the test waits for the expected
            // count.
            server.waitFor("tab $tab") { list.adapter!!.itemCount == invoices.size }
            assertEquals(invoices, invoices.indices.map { text(list.row(it), R.id.tvInvoiceNumber) }.sorted())
        }
        val done = dashboard.tripTab(1).requireView().findViewById<RecyclerView>(R.id.recyclerviewTripinfo).row(0)
        // A row in tab 1 must show the check-out frame.
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.framCheckOut).visibility)
    }

    @Test
    fun checkInSendsTheLocationAndItsAddress() {
        // The driver is logged in before the phone is placed, and openMyTrips is told so with
        // loggedIn = true.
        server.logInDriver()
        phoneAt(17.6805, 74.0183, "Satara, Maharashtra")
        val dashboard = server.openMyTrips(loggedIn = true)
        server.checkInFirstOrder(dashboard)
        assertTrue(BackendRecords.order(server.backend, 8000001)["isCheckedInOut"].asBoolean)
        val event = BackendRecords.checkInOut(server.backend).single()
        // The check-in event carries the position as latitude,longitude together with the
        // geocoder's address text.
        assertEquals("17.6805,74.0183", event["latitudeLongitude"].asString)
        assertEquals("Satara, Maharashtra", event["locationAddress"].asString)
    }

    @Test
    fun checkOutWithTheCustomersOtpEndsTheDelivery() {
        // Marking the order checked in beforehand lets its row offer check-out.
        BackendRecords.order(server.backend, 8000001).addProperty("isCheckedInOut", true)
        val dashboard = server.openMyTrips()
        dashboard.ongoingRow(0).findViewById<View>(R.id.buttonCheckOut).performClick()
        val checkOut = (dashboard.screen() as CheckOutFragment).requireView()
        // Offloading all 400 bags leaves nothing, so confirming ends the delivery: 20 MT unloaded,
        // 0 remaining and status EPODPENDING.
        checkOut.findViewById<TextView>(R.id.edt_offload_qty).text = "400"
        checkOut.findViewById<TextView>(R.id.edt_box_number).text = "9822000001"
        server.tapForToast(checkOut.findViewById(R.id.button_send_checkout_otp), dashboard.getString(R.string.otp_sent_successfull))
        // The pin gets exactly the OTP the backend recorded for that number.
        checkOut.findViewById<TextView>(R.id.pinView_checkout_otp).text = Backend.lastOtp("9822000001")
        checkOut.findViewById<View>(R.id.button_checkout_submit).performClick()
        server.tapForToast(server.sheet(dashboard).findViewById(R.id.button_yes), dashboard.getString(R.string.request_successful))

        server.waitFor("the ongoing list") { dashboard.screen() is MyTripsFragment }
        val order = BackendRecords.order(server.backend, 8000001)
        assertEquals("EPODPENDING", order["tripStatus"].asString)
        assertEquals(20.0, order["unlodedQuantity"].asDouble, 0.001)
        assertEquals(0.0, order["remainingQuantity"].asDouble, 0.001)
    }

    @Test
    fun eWayBillExtensionIsRequestedOnce() {
        val dashboard = server.openMyTrips()
        // The button must disappear once the reloaded list shows the request, so the row cannot
        // ask a second time.
        server.tapForToast(dashboard.ongoingRow(0).findViewById(R.id.buttonExtendCheckOutTime), dashboard.getString(R.string.request_successful))
        server.waitFor("the list reloaded") { dashboard.ongoingRow(0).findViewById<View>(R.id.buttonExtendCheckOutTime).visibility == View.GONE }
        assertTrue(BackendRecords.order(server.backend, 8000001)["ewbRequested"].asBoolean)
    }

    @Test
    fun shareSendsTheTrackingLinkToWhatsApp() {
        val dashboard = server.openMyTrips()
        dashboard.ongoingRow(0).findViewById<View>(R.id.imgShareMap).performClick()
        val share = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.whatsapp", share.`package`)
        // The shared text is SHARE_MAP_URL with the first order's invoice number appended.
        assertEquals(Constant.SHARE_MAP_URL + "9100001", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun driverSwapIsAskedForOnce() {
        val dashboard = server.openMyTrips()
        dashboard.findViewById<View>(R.id.btn_ongoing_swip).performClick()
        // The first swap request succeeds. A second one through the same sheet gets
        // swap_already_requested.
        server.tapForToast(server.sheet(dashboard).findViewById(R.id.btnProceed), dashboard.getString(R.string.request_successful))
        dashboard.findViewById<View>(R.id.btn_ongoing_swip).performClick()
        server.tapForToast(server.sheet(dashboard).findViewById(R.id.btnProceed), dashboard.getString(R.string.swap_already_requested))
    }

    @Test
    fun checkInAndSwapSheetsStillWorkOnceThePhoneTurns() {
        val dashboard = server.openMyTrips()
        dashboard.ongoingRow(0).findViewById<View>(R.id.buttonCheckIn).performClick()
        server.sheet(dashboard)
        // The recreated dashboard from server.turn must show the check-in sheet again, and its
        // retry submit must still reach the backend.
        val turned = server.turn(dashboard)
        server.tapForToast(server.sheet(turned).findViewById(R.id.id_retry_submit), turned.getString(R.string.request_successful))

        turned.findViewById<View>(R.id.btn_ongoing_swip).performClick()
        server.sheet(turned)
        val again = server.turn(turned)
        server.tapForToast(server.sheet(again).findViewById(R.id.btnProceed), again.getString(R.string.request_successful))
    }

    @Test
    fun invoicePdfIsShownAndKeptForOffline() {
        val dashboard = server.openMyTrips()
        dashboard.ongoingRow(0).performClick()
        dashboard.screen().requireView().findViewById<View>(R.id.img_view_invoice).performClick()
        assertTrue(dashboard.screen() is PdfViewerFragment)
        // The offline copy is named with the date, the invoice number and the site. The wait holds
        // until bytes have been written.
        val saved = File(Utils.getOfflineDirFile(app), "05-01-2027_9100001_Sai Builders Site.pdf")
        server.waitFor("the offline copy") { saved.length() > 0 }
        val pdf = PdfReader(saved.readBytes())
        assertEquals(1, pdf.numberOfPages)
        // iText reads the saved file back, and it must have one page whose text contains the
        // invoice heading.
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("Invoice 9100001"))
    }

    @Test
    fun detailsShowTheOrderAndItsCheckInOutHistory() {
        val dashboard = server.openMyTrips()
        // Checking in first gives the history an entry, which must be the first row shown.
        server.checkInFirstOrder(dashboard)
        dashboard.ongoingRow(0).performClick()
        val details = dashboard.screen().requireView()
        assertEquals("8000001", text(details, R.id.textView_order_no))
        assertEquals("Shree Logistics", text(details, R.id.transporter_name))
        details.findViewById<View>(R.id.img_check_in_out_history).performClick()
        server.waitFor("the history") { dashboard.screen() is CheckInOutHistoryFragment }
        val history = dashboard.screen().requireView()
        assertEquals("9100001", text(history, R.id.text_invoice_no))
        val list = history.findViewById<RecyclerView>(R.id.recycler_view_check_in_out_history)
        assertEquals(dashboard.getString(R.string.trip_check_in), text(list.row(0), R.id.textView_check_in_out_type))
    }

    @Test
    fun callDialsTheTripsTransporter() {
        val dashboard = server.openMyTrips()
        dashboard.ongoingRow(0).performClick()
        dashboard.screen().requireView().findViewById<View>(R.id.transporter_call_img).performClick()
        val call = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The dial intent must target the trip's transporter number.
        assertEquals("tel:9876543214", call.dataString)
    }
}
