/*
 * Empty ViewModel that the registration fragment obtains; it holds no state.
 */
package com.ralsazo.driverapp.fragments.registration

import androidx.lifecycle.ViewModel

class ExternalRegistretionViewModel : ViewModel() {

}
