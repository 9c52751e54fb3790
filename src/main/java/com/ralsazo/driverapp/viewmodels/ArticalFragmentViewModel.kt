package com.ralsazo.driverapp.viewmodels

import androidx.lifecycle.ViewModel

/** View model of the articles tab; the tab loads its list through HelpViewModel. */
class ArticalFragmentViewModel : ViewModel()
