package com.ralsazo.driverapp.utils

private var MAX_SCALE = 0f

/**
 * Smallest scale factor, half size.
 */
private const val MIN_SCALE = 0.5f
