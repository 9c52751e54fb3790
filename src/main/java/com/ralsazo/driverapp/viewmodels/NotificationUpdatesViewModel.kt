/*
 * Each method builds a notification request on the common envelope from Utils.getReqJsonObje, adds
 * one key to its serviceDTO, and hands it to Repository, returning the LiveData that carries the
 * server's reply. Nothing here checks the reply; callers observe the returned LiveData themselves.
 */
package com.ralsazo.driverapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Utils

/** The driver's notifications ("UPDATES" or Constant.PROMOTIONAL) and their read status. */
class NotificationUpdatesViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Each view model builds its own Repository on the application context.
     */
    private val repository: Repository = Repository(getApplication())

    fun requestNotificationsViewModel(notificationType: String): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        // The type only filters which notifications come back; the rest of serviceDTO is whatever
        // the envelope already holds.
        req.getAsJsonObject("serviceDTO").addProperty("notificationType", notificationType)
        return repository.requestNotificationGetAllNotificationOfDriverApi(req)
    }

    fun requestNotificationsUpdateReadStatusViewModel(notificationId: Long): LiveData<JsonObject> {
        val req = Utils.getReqJsonObje(getApplication())
        // One id per call, so marking several notifications as read takes one request each.
        req.getAsJsonObject("serviceDTO").addProperty("notificationId", notificationId)
        return repository.requestrequestUpdateNotificationReadStatusApi(req)
    }
}
