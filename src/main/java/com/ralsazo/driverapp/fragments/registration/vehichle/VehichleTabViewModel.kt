package com.ralsazo.driverapp.fragments.registration.vehichle

import androidx.lifecycle.ViewModel

/**
 * The vehicle tabs' origin ("ComeFrom": a registration or a profile screen), kept through the
 * activity for the tabs and the add-vehicle screen; "" when the profile tab opens them.
 */
class VehichleTabViewModel : ViewModel() {
    var comeFrom: String = ""
}
