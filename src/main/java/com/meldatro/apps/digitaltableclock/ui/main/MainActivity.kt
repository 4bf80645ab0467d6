/*
 * Shows a full-screen clock whose look is driven by the settings MainPresenter keeps in
 * preferences. Each click handler changes a setting through the presenter and then calls
 * applySettings. applySettings reads every setting back, sets visibilities, texts, mirroring,
 * orientation and colours, and redraws the time. A Runnable reposted every second on the main
 * looper redraws the time while the screen is resumed, and showTime also sounds a beep when a new
 * hour begins if that setting is on.
 */
package com.meldatro.apps.digitaltableclock.ui.main

import adapters.ButtonBindingAdapter
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.databinding.MainActivityBindingImpl
import app.util.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.meldatro.apps.digitaltableclock.R
import common.DateTimeText
import org.koin.android.ext.android.inject
import presenter.MainPresenter
import presenter.MainPresenter.Companion.KEY_24_HOUR
import presenter.MainPresenter.Companion.KEY_BACKGROUND_COLOR
import presenter.MainPresenter.Companion.KEY_BATTERY
import presenter.MainPresenter.Companion.KEY_BEEP
import presenter.MainPresenter.Companion.KEY_DATE
import presenter.MainPresenter.Companion.KEY_LANDSCAPE
import presenter.MainPresenter.Companion.KEY_PATTERN
import presenter.MainPresenter.Companion.KEY_REVERSE
import presenter.MainPresenter.Companion.KEY_SECONDS
import presenter.MainPresenter.Companion.KEY_TEXT_COLOR

/** The clock screen: applies the presenter's settings to the views bound by MainActivityBindingImpl. */
class MainActivity : AppCompatActivity() {
    /**
     * Resolved through Koin on first use; the module builds a new presenter for each resolution,
     * so only the presenter's hour tracking belongs to this screen, while its settings live in
     * preferences.
     */
    private val presenter: MainPresenter by inject()
    private lateinit var binding: MainActivityBindingImpl
    /**
     * Colour tables that the presenter's stored colour indexes point into; nextColor wraps an
     * index by the table's size, which keeps it inside the table.
     */
    private val textColors by lazy { resources.getIntArray(R.array.text_colors) }
    private val backgroundColors by lazy { resources.getIntArray(R.array.background_colors) }
    private var toneGenerator: ToneGenerator? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Redraws and then reposts itself 1000 ms later; onResume starts the loop and onPause removes
     * it, so no redraw or beep runs while the screen is paused.
     */
    private val tick = object : Runnable {
        override fun run() {
            showTime()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built over the root view that is already set as content, so its fields
        // refer to the views on screen.
        val root = layoutInflater.inflate(R.layout.main_activity, null)
        setContentView(root)
        binding = MainActivityBindingImpl(null, root)
        binding.setActivity(this)
        binding.setPresenter(presenter)
        // The slider and the window start from the stored brightness, whose default is 1f; after
        // that the listener stores and applies each new value.
        binding.lightSlider.value = presenter.brightness
        setBrightness(presenter.brightness)
        binding.lightSlider.addOnChangeListener { _, value, _ ->
            presenter.brightness = value
            setBrightness(value)
        }
        loadBanner()
        // Applies the stored settings once, before the first tick, so the first frame already has
        // the right layout.
        applySettings()
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the current activity, held weakly, each time it comes back to
        // the foreground.
        DateTimeText.setCurrentActivity(this)
        handler.post(tick)
    }

    override fun onPause() {
        super.onPause()
        // Removes the pending tick so that nothing redraws or beeps while paused.
        handler.removeCallbacks(tick)
    }

    override fun onDestroy() {
        // The generator exists only if a beep has been played.
        toneGenerator?.release()
        super.onDestroy()
    }

    fun onClickFullScreen(view: View) {
        // Both bars follow the top layout's state: when it is hidden, both are shown; when it is
        // shown, both are hidden.
        val shown = binding.topLayout.visibility != View.VISIBLE
        binding.topLayout.visibility = visibleIf(shown)
        binding.menuScrollView.visibility = visibleIf(shown)
    }

    fun onClickMenu(view: View) {
        binding.menuScrollView.visibility = visibleIf(binding.menuScrollView.visibility != View.VISIBLE)
    }

    fun onClickExit(view: View) = finish()

    fun onClick24(view: View) = toggle(KEY_24_HOUR)

    fun onClickSec(view: View) = toggle(KEY_SECONDS)

    fun onClickDate(view: View) = toggle(KEY_DATE)

    fun onClickBattery(view: View) = toggle(KEY_BATTERY)

    fun onClickPattern(view: View) = toggle(KEY_PATTERN)

    fun onClickReverse(view: View) = toggle(KEY_REVERSE)

    fun onClickOrientation(view: View) = toggle(KEY_LANDSCAPE)

    fun onClickBeep(view: View) = toggle(KEY_BEEP)

    fun onClickTextColor(view: View) {
        // Example: with 4 colours and a stored index of 3, nextColor stores (3 + 1) % 4 = 0, and
        // applySettings then recolours every clock text.
        presenter.nextColor(KEY_TEXT_COLOR, textColors.size)
        applySettings()
    }

    fun onClickBackgroundColor(view: View) {
        presenter.nextColor(KEY_BACKGROUND_COLOR, backgroundColors.size)
        applySettings()
    }

    fun onClickBlog(view: View) = openUrl(R.string.blog_url)

    fun onClickPrivacyPolicy(view: View) = openUrl(R.string.privacy_policy_url)

    /**
     * Flips the stored boolean and reapplies everything, so each toggle click shows on screen at
     * once.
     */
    private fun toggle(key: String) {
        presenter.toggle(key)
        applySettings()
    }

    private fun openUrl(urlId: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))))
    }

    private fun applySettings() {
        // Exactly one of the two time texts is shown: the one with seconds when that setting is
        // on, the other one otherwise.
        val withSeconds = presenter.isOn(KEY_SECONDS)
        binding.secondsTimeText.visibility = visibleIf(withSeconds)
        binding.timeText.visibility = visibleIf(!withSeconds)
        // The AM/PM tag is shown only in 12-hour mode.
        binding.tagTextView.visibility = visibleIf(!presenter.isOn(KEY_24_HOUR))
        binding.dateText.visibility = visibleIf(presenter.isOn(KEY_DATE))
        binding.batteryText.visibility = visibleIf(presenter.isOn(KEY_BATTERY))
        val withPattern = presenter.isOn(KEY_PATTERN)
        binding.backgroundPatternView.visibility = visibleIf(withPattern)
        ButtonBindingAdapter.setText(
            binding.patternToggleButton,
            getString(R.string.text_for_pattern) + if (withPattern) " ON" else " OFF"
        )
        // A scaleX of -1 mirrors the whole content horizontally about its centre; 1 restores it.
        binding.contentLayout.scaleX = if (presenter.isOn(KEY_REVERSE)) -1f else 1f
        requestedOrientation = if (presenter.isOn(KEY_LANDSCAPE)) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Both indexes default to 0 when nothing is stored.
        val textColor = textColors[presenter.colorIndex(KEY_TEXT_COLOR)]
        clockTexts().forEach { it.setTextColor(textColor) }
        binding.rootLayout.setBackgroundColor(backgroundColors[presenter.colorIndex(KEY_BACKGROUND_COLOR)])
        showTime()
    }

    private fun clockTexts(): List<TextView> = listOf(
        binding.timeText, binding.secondsTimeText, binding.tagTextView, binding.dateText, binding.batteryText
    )

    /** Formats each clock text with the date pattern its view's tag holds. */
    private fun showTime() {
        val now = System.currentTimeMillis()
        // Each time text's tag holds its base pattern; timePattern turns hh into HH in 24-hour
        // mode and drops :ss for the view without seconds. For example, a tag of "hh:mm:ss" in
        // 24-hour mode gives "HH:mm" here.
        binding.timeText.text = AppUtils.formatDate(now, presenter.timePattern(binding.timeText.tag as String, false))
        binding.secondsTimeText.text =
            AppUtils.formatDate(now, presenter.timePattern(binding.secondsTimeText.tag as String, true))
        binding.tagTextView.text = AppUtils.formatDate(now, binding.tagTextView.tag as String)
        binding.dateText.text = AppUtils.formatDate(now, binding.dateText.tag as String)
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything; when there is no such intent the text is empty.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        binding.batteryText.text = battery?.let {
            // Example: a level of 40 on a scale of 50 gives 40 * 100 / 50 = "80%".
            presenter.batteryText(it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0), it.getIntExtra(BatteryManager.EXTRA_SCALE, 100))
        } ?: ""
        // isNewHour is the left operand, so it runs and records the hour on every draw even while
        // the beep is off. In the other order it would be skipped, and switching the beep on later
        // could compare against an old hour and beep at once.
        if (presenter.isNewHour(now) && presenter.isOn(KEY_BEEP)) {
            // The generator is created on the first beep and kept for reuse until onDestroy
            // releases it.
            val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME)
            toneGenerator = tone
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS)
        }
    }

    private fun setBrightness(value: Float) {
        // Window attributes are assigned back so that the window applies the change.
        window.attributes = window.attributes.apply { screenBrightness = value }
    }

    private fun loadBanner() {
        // The banner's size comes from AppUtils.getAdSize, and its unit id is looked up by
        // resource name; a missing name gives an empty string.
        val adView = AdView(this)
        adView.setAdSize(AppUtils.getAdSize(this))
        adView.setAdUnitId(AppUtils.getStringByName(this, "admob_banner_ad_unitId"))
        binding.adLayout.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * GONE rather than INVISIBLE, so that hidden parts give up their space in the layout.
     */
    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    private companion object {
        /**
         * Length of the hourly beep, in milliseconds.
         */
        const val BEEP_MILLIS = 200
    }
}
