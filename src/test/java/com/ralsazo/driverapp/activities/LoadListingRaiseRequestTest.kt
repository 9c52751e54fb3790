package com.ralsazo.driverapp.activities

import android.view.View
import androidx.navigation.findNavController
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.allFragments
import com.ralsazo.driverapp.fragments.raise_request_dealer_order.RaiseRequestDealerFragment
import com.ralsazo.driverapp.fragments.raise_request_dealer_order.RaiseRequestDealerTabFragment
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A dealer order request from the load listing: an external driver allowed to order taps the toolbar's request badge. */
@RunWith(RobolectricTestRunner::class)
class LoadListingRaiseRequestTest {
    @Test
    fun theToolbarBadgeOpensTheDealerRequestForm() {
        ExternalUserScreens.Backend.reset()
        ExternalUserScreens.openOtherDestinationsEmpty(RaiseRequestDealerTabFragment::class.java.name)
        ExternalUserScreens.signIn("EXTERNAL_DRIVER")
        ExternalUserScreens.pref().save(Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, true)
        val activity = Robolectric.buildActivity(LoadListingActivity::class.java).setup().get()
        ExternalUserScreens.idle()

        activity.findViewById<View>(R.id.rel_badge_gen_req).performClick()
        // The form is a page of the tab screen: a child of its fragment
        assertTrue(ExternalUserScreens.waitFor {
            allFragments(activity.supportFragmentManager).any { it is RaiseRequestDealerFragment && it.view != null }
        })
        assertEquals(R.id.nav_gen_req_listing,
            activity.findNavController(R.id.nav_host_fragment_activity_load).currentDestination!!.id)
    }
}
