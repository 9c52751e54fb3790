package com.ralsazo.driverapp.viewmodels

import androidx.lifecycle.ViewModel

/** View model of the user guide screens; they keep no state in it yet. */
class UserGuideViewModel : ViewModel()
