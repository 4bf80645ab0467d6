/*
 * Checks NotificationHelper against Robolectric's shadow NotificationManager. Each test posts
 * through the helper, reads the notification back by id 0, and asserts on its channel, extras,
 * style template, timestamp, timeout and content intent. The helper is built lazily from app, and
 * the shadows are fetched again on each access. Besides posting, the tests cover cancelling every
 * notification, parsing a timestamp string and telling whether the app is in the background.
 */
package com.meldatro.apps.digitaltableclock

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.util.NotificationHelper
import com.meldatro.apps.digitaltableclock.data.NotificationData
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Job 6: NotificationHelper posts, styles and cancels the app's notifications. */
class NotificationHelperTest : AppTest() {
    /**
     * Created on first use inside a test body, from app.
     */
    private val helper by lazy { NotificationHelper(app) }
    /**
     * Channel id and a timeout of 60 000, which the posted notification is expected to carry as
     * its timeoutAfter.
     */
    private val data = NotificationData("DEFAULT_NOTIFICATION", 60_000)
    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val intent get() = Intent(app, MainActivity::class.java)

    /**
     * Every post in these tests is expected to use id 0, so a later post replaces the earlier one
     * and this reads the latest.
     */
    private fun posted(): Notification? = manager.getNotification(0)

    /**
     * The style class name that the builder records in the extras; the !! throws if nothing was
     * posted.
     */
    private fun template() = posted()!!.extras.getString(Notification.EXTRA_TEMPLATE)

    @Test
    fun showNotificationPostsBigTextAndCancelAllClearsIt() {
        // The third argument is a timestamp string, which is expected to become the notification's
        // when.
        helper.showNotification("Title", "Message", "1700000000000", intent, Notification.PRIORITY_DEFAULT, data)
        val notification = posted()!!
        assertEquals("DEFAULT_NOTIFICATION", notification.channelId)
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Message", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals(1_700_000_000_000, notification.`when`)
        assertEquals(60_000, notification.timeoutAfter)
        assertEquals(Notification.BigTextStyle::class.java.name, template())

        // A companion method that takes a Context, so it works without the helper instance.
        NotificationHelper.cancelAllNotifications(app)
        assertEquals(0, manager.size())
    }

    @Test
    fun emptyMessageOrUrlOutsideThePatternPostsNothing() {
        // An empty message posts nothing, and the next call posts nothing because its text holds
        // no URL.
        helper.showNotification("Title", "", "1", intent, Notification.PRIORITY_DEFAULT, data)
        helper.showNotificationWithImage("Title", "Message", "1", intent, Notification.PRIORITY_DEFAULT, data, "no url here")
        assertEquals(0, manager.size())
    }

    @Test
    fun imageUrlPostsBigPictureOrInboxWhenTheImageCannotBeFetched() {
        val png = app.resources.openRawResource(R.drawable.ic_launcher_round).readBytes()
        // Port 0 lets the OS pick a free port, which is read back through server.address; the
        // bytes served are the app's round launcher icon.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/icon.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            helper.showNotificationWithImage("T", "<b>Picture</b>", "1", intent, Notification.PRIORITY_DEFAULT, data, "$base/icon.png")
            assertEquals(Notification.BigPictureStyle::class.java.name, template())
            // The summary is expected to be the message with its markup dropped, so <b>Picture</b>
            // gives Picture.
            assertEquals("Picture", posted()!!.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())

            // No context is mapped for missing.png, so the server answers 404 and the helper is
            // expected to fall back to InboxStyle with the message as its only line.
            helper.showNotificationWithImage("T", "Lines", "1", intent, Notification.PRIORITY_DEFAULT, data, "$base/missing.png")
            assertEquals(Notification.InboxStyle::class.java.name, template())
            assertEquals("Lines", posted()!!.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.single().toString())
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0)
        }
    }

    @Test
    fun requestCodeExtraOrTimeStampGivesThePendingIntentsRequestCode() {
        // The requestCode extra, 5, is expected to win over the timestamp 77; without the extra,
        // the parsed timestamp 77 becomes the request code.
        helper.showNotification("T", "M", "77", intent.putExtra("requestCode", 5), Notification.PRIORITY_DEFAULT, data)
        assertEquals(5, shadowOf(posted()!!.contentIntent).requestCode)
        helper.showNotification("T", "M", "77", intent, Notification.PRIORITY_HIGH, NotificationData("DEFAULT_NOTIFICATION"))
        assertEquals(77, shadowOf(posted()!!.contentIntent).requestCode)
        // A NotificationData built with only a channel id is expected to set no timeout, which
        // reads as 0.
        assertEquals(0, posted()!!.timeoutAfter)
    }

    @Test
    fun parseLongGivesZeroForWhatIsNoNumber() {
        assertEquals(123L, NotificationHelper.parseLong("123"))
        // Non-numeric input and null both give 0 rather than throwing.
        assertEquals(0L, NotificationHelper.parseLong("abc"))
        assertEquals(0L, NotificationHelper.parseLong(null))
    }

    @Test
    fun appIsInTheBackgroundUnlessAForegroundProcessHoldsItsPackage() {
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        val process = ActivityManager.RunningAppProcessInfo().apply {
            pkgList = arrayOf(app.packageName)
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
        // A foreground process whose pkgList holds the app's package means the app is not in the
        // background; once the same process is cached, it is.
        activityManager.setProcesses(listOf(process))
        assertFalse(NotificationHelper.isAppInBackground(app))
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        assertTrue(NotificationHelper.isAppInBackground(app))
    }
}
