package com.ralsazo.driverapp.fragments.registration.dialogue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared through the activity between RoleSelectBottomSheet and the screen that opened it. The
 * sheet posts the picked role to selectedRole; the screen copies it into role and posts
 * Utils.noROle back, so one pick is acted on once.
 */
class RoleSelectBottomSheetViewModel : ViewModel() {

    /** The role the user has picked, one of Utils.getRolesList; "" until a pick. */
    var role: String = ""

    private val picked = MutableLiveData<String?>()
    val selectedRole: LiveData<String?> = picked

    fun setSelectedRole(role: String) {
        picked.value = role
    }
}
