/*
 * Permission handler that does nothing on grant and passes a denial on to the base
 * PermissionHandler behaviour.
 */
package com.ralsazo.driverapp.activities

import android.content.Context
import com.nabinbhandari.android.permissions.PermissionHandler

class PermissionCallback : PermissionHandler() {
    override fun onGranted() {
    }

    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String?>?) {
        super.onDenied(context, deniedPermissions)
    }
}
