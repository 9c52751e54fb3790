/*
 * Logs a driver in through the screens and places the phone at a fixed point with a state name
 * through the PhoneGeocoder shadow. It then runs one period of the work tagged with
 * UploadLocationWorker's class name and executes the CheckApprovedLoadsIntentService job that run
 * scheduled. Finally, it checks that the approved interest with loadIntId 2 now holds that
 * position and state. setUp and tearDown only clear singletons; the login happens in the test
 * itself.
 */
package com.ralsazo.driverapp.services

import android.content.Intent
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendRecords
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.PhoneGeocoder
import com.ralsazo.driverapp.phoneAt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * UploadLocationWorker, the app's periodic approved-loads check: the driver's approved interests
 * get where he is (CheckApprovedLoadsIntentService).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneGeocoder::class])
class UploadLocationWorkerTest {
    @get:Rule
    val server = BackendRule()

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() = resetSingletons()

    @Test
    fun anApprovedLoadGetsTheDriversLastLocation() {
        server.logInOnScreens("9876543212")
        // The position must be set before the work runs, since the check reads where the phone is
        // at that moment.
        phoneAt(18.5204, 73.8567, "Maharashtra")
        // The OTP screen scheduled the app's periodic work; the check is one of them.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(UploadLocationWorker::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        server.runJob(CheckApprovedLoadsIntentService::class.java, CheckApprovedLoadsIntentService.JOB_ID, Intent())

        // first throws NoSuchElementException if no interest has loadIntId 2.
        val approved = BackendRecords.interests(server.backend).first { it["loadIntId"].asInt == 2 }
        // The position is stored as latitude and longitude joined by a comma with no space, e.g.
        // "18.5204,73.8567".
        assertEquals("18.5204,73.8567", approved["lastLatLong"].asString)
        assertEquals("Maharashtra", approved["lastLocation"].asString)
    }
}
