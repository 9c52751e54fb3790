package com.ralsazo.driverapp.fragments.loadlisting

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The load listing screens' view model. DialogFragmentForAvailableForTrips only obtains it; the
 * listing screens add their calls here.
 */
class LoadListViewModel(app: Application) : AndroidViewModel(app) {

}
