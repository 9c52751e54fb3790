package com.ralsazo.driverapp.utils

/**
 * Commands for EndlessBackgroundService; the name is sent as the intent action.
 */
enum class Actions {
    START,
    STOP
}
