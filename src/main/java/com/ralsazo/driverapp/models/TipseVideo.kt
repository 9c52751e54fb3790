package com.ralsazo.driverapp.models

/** One help video of users/getAllVideos (serviceDTO.list). */
class TipseVideo {
    var title: String? = null
    /** The YouTube address of the video. */
    var videoUrl: String? = null
    var categoryId: String? = null
    /** When it was published, in milliseconds since 1970 (sent as text). */
    var creationDate: String? = null
}
