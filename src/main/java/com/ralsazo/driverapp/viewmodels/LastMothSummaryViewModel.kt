package com.ralsazo.driverapp.viewmodels

import androidx.lifecycle.ViewModel

/**
 * View model of the month summary screen; the records come in through the screen's arguments.
 */
class LastMothSummaryViewModel : ViewModel()
