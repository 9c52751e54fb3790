package com.ralsazo.driverapp.activities

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

/**
 * Base of the app's screens: each one is shown in the language saved by LocaleManager.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    /**
     * The server answered HTTP 403: the session is over. The user is logged out and the app
     * starts again from the splash.
     */
    open fun signOutOnTokenExpired() {
        PreferenceHelper.getInstance(this).save(Constant.IS_LOGED_IN, false)
        Utils.clearSharedPref(this)
        Utils.clearOfflineInvoice(this)
        finishAffinity()
        startActivity(Intent(this, SpalshActivity::class.java))
        Utils.ShowToastStr(this, getString(R.string.loged_out))
    }
}
