package com.ralsazo.driverapp.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.login.RegisterFragment
import com.ralsazo.driverapp.utils.Utils

/**
 * Registration of an internal driver, then the user guide. The "isTemp" extra (temp_first,
 * permanent_first or from_profile) tells the registration screen where it was opened from.
 */
class RegisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        Utils.AnalyticsLog(this, "activity_register")
        if (savedInstanceState == null) {
            replaceFragment(RegisterFragment.newInstance("" + intent.getStringExtra("isTemp")), "RegisterFragment")
        }
    }

    /**
     * Shows the next step in place of the current one. Nothing goes on the back stack, so Back
     * leaves the activity (as RegisterFragment expects when opened from the profile).
     */
    fun replaceFragment(fragment: Fragment, TAG_FRAGMENT: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.register_container, fragment, TAG_FRAGMENT)
            .commit()
    }
}
