package com.meldatro.apps.digitaltableclock

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the app as Android would, the launcher activity that the
 * manifest names, through the splash to the main screen, prints what the main screen shows and
 * draws it to target/main-screen.png. Its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        // The device's battery, as a phone's system broadcasts it.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        // The manifest's launcher activity. The !! fails when the manifest names none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        println("Launcher activity: ${launcher.name}")
        // setup() drives the launcher through its lifecycle, where it starts the next activity.
        Robolectric.buildActivity(launcher, launch).setup()
        // Null when the launcher started nothing, and the next line then fails.
        val next = shadowOf(app).nextStartedActivity
        println("Then started: ${next.component!!.className}")
        // Built from the launcher's own intent, so the main screen gets the extras the launcher
        // set.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        for (id in listOf(R.id.timeText, R.id.secondsTimeText, R.id.tagTextView, R.id.dateText, R.id.battery_tv)) {
            val view = main.findViewById<TextView>(id)
            val shown = if (view.visibility == View.VISIBLE) "shown" else "hidden"
            println("${main.resources.getResourceEntryName(id)}: \"${view.text}\" ($shown)")
        }
        val root = main.window.decorView
        // createBitmap throws on a zero width or height, so the views must already be laid out by
        // setup().
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The class's native graphics mode is what makes this draw real pixels.
        root.draw(Canvas(bitmap))
        // Relative to the working directory, and the target folder must already exist, or the
        // stream fails to open.
        val png = File("target/main-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen drawn to $png")
    }
}
