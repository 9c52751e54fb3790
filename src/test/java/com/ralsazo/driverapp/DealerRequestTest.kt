/*
 * Exercises the dealer order request against the rule's server. openForm logs the permanent driver
 * in and waits for the preference that reveals the help tile. It then opens the request form and
 * waits for its dealers. fill picks a dealer and product once, then types bags and truck number
 * and submits. The tests check the success toast and the new row on the requests page, an unknown
 * status surviving row reuse, a run under Marathi, and the toast for each invalid input.
 */
package com.ralsazo.driverapp

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendRecords
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.adapters.RaiseRequestDealerAdapter
import com.ralsazo.driverapp.fragments.raise_request_dealer_order.RaiseRequestDealerFragment
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** A dealer order request from the help tile, the driver's requests, and the form's checks. */
@RunWith(RobolectricTestRunner::class)
class DealerRequestTest {
    @get:Rule
    val server = DashboardServer()

    /** The permanent driver (the server allows him to order) opens the help tile: the form with its dealers. */
    private fun openForm(): Pair<DashbordActivity, RaiseRequestDealerFragment> {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        // Waits until PREF_KEY_RAISE_REQUEST_TO_SHOW reads true before opening help, since the
        // request tile is clicked next.
        server.waitFor("the profile's flag") { server.prefs.getValueBoolien(Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, false) }
        dashboard.findViewById<View>(R.id.navigation_help).performClick()
        // The tile may not be inflated yet, hence the safe call; isShown also needs every ancestor
        // visible.
        server.waitFor("the help tab") { dashboard.findViewById<View>(R.id.layout_raise_request_dealer)?.isShown == true }
        dashboard.findViewById<View>(R.id.layout_raise_request_dealer).performClick()
        var form: RaiseRequestDealerFragment? = null
        // The form is looked up again on each pass because it appears only after the click. Three
        // spinner entries are the Select row plus two dealers, and index 1 is the first dealer.
        server.waitFor("the dealers") {
            form = allFragments(dashboard.supportFragmentManager).filterIsInstance<RaiseRequestDealerFragment>().firstOrNull()
            (form?.view?.findViewById<Spinner>(R.id.spinner_dealer)?.adapter?.count ?: 0) == 3 &&
                form!!.textNoDealerFound.isShown // "Select" has no products
        }
        return dashboard to form!!
    }

    /** Picks the first dealer and its first product; types bags and truck; submits. */
    private fun fill(form: RaiseRequestDealerFragment, bags: String, truck: String) {
        val products = form.flexBoxLayout
        // A form already filled keeps its dealer and product, so a later fill only retypes the
        // fields and submits again; the validation test relies on this across its loop.
        if (products.childCount == 0) {
            // as a device fires it, with the selected row laid out (Robolectric's setSelection(int) sends no row)
            form.spinner_dealer.setSelection(1, false)
            // The chosen dealer's products arrive later; two product chips are expected before the
            // first is tapped.
            server.waitFor("the dealer's products") { products.childCount == 2 }
            products.getChildAt(0).performClick()
        }
        form.editText_self_quantity.setText(bags)
        form.editText_truck_number_quantity.setText(truck)
        form.button_submit.performClick()
    }

    @Test
    fun helpTileRaisesARequestThatTheListShows() {
        val (dashboard, form) = openForm()
        fill(form, "20", "MH12AB9999")
        // The success toast is the only sign the server accepted the request.
        server.waitFor("the request") { ShadowToast.getTextOfLatestToast() == dashboard.getString(R.string.raise_request_success) }

        // Page 1 of the ViewPager2 holds the driver's requests.
        dashboard.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        val list = { dashboard.findViewById<RecyclerView>(R.id.recyclerView_raise_request) }
        // Three rows are the two requests the data starts with plus the new one; childCount > 0
        // makes sure a row is laid out before it is read.
        server.waitFor("my requests") { list()?.adapter?.itemCount == 3 && list().childCount > 0 }
        val row = list().getChildAt(0)
        assertEquals("Gupta Cement Agency", row.findViewById<TextView>(R.id.txtDealerName).text.toString())
        assertEquals("Pending", row.findViewById<TextView>(R.id.txtApprovalStatus).text.toString())
        // A pending request keeps the lytParchiId block hidden.
        assertEquals(View.GONE, row.findViewById<View>(R.id.lytParchiId).visibility)
    }

    @Test
    fun aStatusTheListDoesNotKnowIsShownAsItComes() {
        // The server's second record is changed before login, so the list receives a status its
        // adapter has no label for.
        BackendRecords.raiseRequests(server.backend)[1].addProperty("orderStatus", "DISPATCHED")
        val (dashboard, _) = openForm()
        dashboard.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        val list = { dashboard.findViewById<RecyclerView>(R.id.recyclerView_raise_request) }
        // Two rows, since no request is raised in this test.
        server.waitFor("my requests") { list()?.adapter?.itemCount == 2 }
        // One row bound to the accepted request, then reused for the other, as a scrolled list reuses it
        val adapter = list().adapter as RaiseRequestDealerAdapter
        val row = adapter.createViewHolder(list(), 0)
        // Binding the ACCEPTED row first leaves its label on the view, so the DISPATCHED bind must
        // overwrite it rather than keep the old text.
        adapter.bindViewHolder(row, adapter.orderList.indexOfFirst { it.orderStatus == "ACCEPTED" })
        adapter.bindViewHolder(row, adapter.orderList.indexOfFirst { it.orderStatus == "DISPATCHED" })
        assertEquals("DISPATCHED", row.itemView.findViewById<TextView>(R.id.txtApprovalStatus).text.toString())
    }

    @Test
    fun aRequestGoesThroughWithTheAppInMarathi() {
        val locale = Locale.getDefault()
        // Switches the app to Marathi; finally puts back the JVM default locale so later tests run
        // as before.
        LocaleManager.setNewLocale(RuntimeEnvironment.getApplication(), "mr")
        try {
            val (dashboard, form) = openForm()
            fill(form, "20", "MH12AB9999")
            server.waitFor("the request") { ShadowToast.getTextOfLatestToast() == dashboard.getString(R.string.raise_request_success) }
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun dealerQuantityAndTruckNumberAreChecked() {
        val (dashboard, form) = openForm()
        // The empty form fails the dealer check before any quantity or truck check.
        form.button_submit.performClick()
        assertEquals(dashboard.getString(R.string.error_please_select_dealer), ShadowToast.getTextOfLatestToast())
        // 50 kg bags shown in MT, from 0.10 (2 bags) to 999.99; then a truck number of 6 characters or more
        for ((bags, truck, message) in listOf(
            Triple("1", "MH12AB9999", R.string.raise_request_quantity_range),
            Triple("20000", "MH12AB9999", R.string.raise_request_quantity_range),
            Triple("2", "MH12A", R.string.valid_truck_number),
            Triple("19999", "MH12A", R.string.valid_truck_number))) {
            // At 50 kg a bag, 1 bag is 0.05 MT (below 0.10) and 20000 bags are 1000 MT (above
            // 999.99), so both fail on quantity. 2 bags (0.10) and 19999 bags (999.95) pass, so
            // the 5-character truck number fails instead. Counting toasts proves each submit shows
            // exactly one message, and bags labels each assertion.
            val shown = ShadowToast.shownToastCount()
            fill(form, bags, truck)
            assertEquals(bags, shown + 1, ShadowToast.shownToastCount())
            assertEquals(bags, dashboard.getString(message), ShadowToast.getTextOfLatestToast())
        }
    }
}
