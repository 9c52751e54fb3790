package com.ralsazo.driverapp.utils

import android.content.Context

enum class ServiceState {
    STARTED,
    STOPPED
}

private const val SERVICE_STATE_KEY = "SERVICE_STATE"

/**
 * Stores the state of EndlessBackgroundService (by name) in the app preferences.
 */
fun setServiceState(context: Context, state: ServiceState) {
    PreferenceHelper.getInstance(context).save(SERVICE_STATE_KEY, state.name)
}
