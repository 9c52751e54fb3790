package com.ralsazo.driverapp.utils

import android.util.Log
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp

/**
 * Robolectric creates the manifest's Application but runs no ContentProvider, so neither
 * androidx.startup (WorkManager) nor FirebaseInitProvider initialise anything: this does, before
 * the app's own onCreate. Robolectric picks it for every test (Test + the application class name).
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this, Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build()
        )
        FirebaseApp.getApps(this).forEach { it.delete() }
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
