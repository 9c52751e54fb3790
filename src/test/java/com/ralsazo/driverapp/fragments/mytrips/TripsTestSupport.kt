package com.ralsazo.driverapp.fragments.mytrips

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.logInDriver
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The seeded driver (two ongoing orders, 9100001 and 9100002) on the dashboard's My Trips tab. */
fun BackendRule.openMyTrips(loggedIn: Boolean = false): DashbordActivity {
    if (!loggedIn) logInDriver()
    val dashboard = launch<DashbordActivity>(Intent(app, DashbordActivity::class.java))
    dashboard.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_my_trips
    waitFor("the ongoing trips") { (dashboard.findViewById<RecyclerView?>(R.id.list_ongoing)?.adapter?.itemCount ?: 0) > 0 }
    return dashboard
}

/** The page of a My Trips tab (0 ongoing, 1 EPOD done, 2 EPOD pending, 3 all), shown. */
fun DashbordActivity.tripTab(index: Int): Fragment {
    val myTrips = screen()
    myTrips.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
    shadowOf(Looper.getMainLooper()).idle()
    return myTrips.childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$index")!!
}

/** The row of a trip list at a position, laid out. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun DashbordActivity.ongoingRow(position: Int): View = findViewById<RecyclerView>(R.id.list_ongoing).row(position)

/** The screen on top of the dashboard's graph, once the pending navigation is done. */
fun DashbordActivity.screen(): Fragment {
    shadowOf(Looper.getMainLooper()).idle()
    return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
}

/** The bottom sheet the trip screens show under the tag "dialog". */
fun BackendRule.sheet(dashboard: DashbordActivity): View {
    waitFor("the sheet") { (dashboard.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?)?.view != null }
    return (dashboard.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView()
}

/** Taps a view and waits for the toast it leads to. */
fun BackendRule.tapForToast(view: View, toast: String) {
    val shown = ShadowToast.shownToastCount()
    view.performClick()
    waitFor("the toast \"$toast\"") { ShadowToast.shownToastCount() > shown && ShadowToast.getTextOfLatestToast() == toast }
}

/** The driver checks in at the first ongoing order through its row and the check-in sheet. */
fun BackendRule.checkInFirstOrder(dashboard: DashbordActivity) {
    dashboard.ongoingRow(0).findViewById<View>(R.id.buttonCheckIn).performClick()
    tapForToast(sheet(dashboard).findViewById(R.id.id_retry_submit), dashboard.getString(R.string.request_successful))
    waitFor("the check-out button") { dashboard.ongoingRow(0).findViewById<View>(R.id.layoutCheckOut).visibility == View.VISIBLE }
}
