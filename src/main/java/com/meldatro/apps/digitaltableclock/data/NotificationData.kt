package com.meldatro.apps.digitaltableclock.data

/**
 * What a notification is posted with besides its texts: the channel it goes to, and after how many
 * milliseconds it is taken away again, 0 for never.
 */
data class NotificationData(
    val channelId: String,
    val timeOutAfter: Long = 0
)
