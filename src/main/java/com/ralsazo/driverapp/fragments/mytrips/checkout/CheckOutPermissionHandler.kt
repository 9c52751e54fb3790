/*
 * Handles the result of a runtime permission request. Once permission is granted, it runs the
 * fragment's check-out for the order. If Utils.isGpsEnable is false instead, it asks the hosting
 * DashbordActivity to call enableLoc.
 */
package com.ralsazo.driverapp.fragments.mytrips.checkout

import android.content.Context
import com.nabinbhandari.android.permissions.PermissionHandler
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Utils
import kotlin.jvm.internal.Ref

class CheckOutPermissionHandler(
    private val fragment: CheckOutFragment,
    private val orderItem: Ref.ObjectRef<OrderAllocationlistDto>,
) : PermissionHandler() {

    override fun onGranted() {
        if (Utils.isGpsEnable(fragment.context)) {
            fragment.checkOutOnButtonClick(orderItem.element)
        } else
            if (fragment.activity != null) {
                val dashboardActivity = (fragment.activity as DashbordActivity?)
                dashboardActivity?.enableLoc()
            }
    }

    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
        super.onDenied(context, deniedPermissions)
    }
}
