package com.ralsazo.driverapp.models

/**
 * One notification of serviceDTO.notificationResponse[]: UPDATES or PROMOTIONAL, with its text and
 * whether this driver has read it.
 */
class NotificationModel {
    var notificationId: Long = 0
    var notificationType: String? = null
    var title: String? = null
    var message: String? = null
    var createdDate: String? = null
    var isRead: Boolean = false
}
