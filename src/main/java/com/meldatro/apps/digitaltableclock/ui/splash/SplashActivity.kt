/*
 * Shows a progress overlay while the application decides whether an app-open ad is due. When
 * showRandomOpenAd returns false, none is due and the splash moves on at once; otherwise the ad's
 * completion listener moves it on, and the close button can do so at any time. openMain is
 * guarded, so whichever path comes first starts MainActivity once and finishes the splash.
 */
package com.meldatro.apps.digitaltableclock.ui.splash

import actions.ClickActions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.databinding.ProgressOverlayBindingImpl
import com.meldatro.apps.digitaltableclock.R
import com.meldatro.apps.digitaltableclock.application.BaseApplication
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity
import common.DateTimeText
import state.VisibilityState

/** The launcher screen: waits for the app-open ad, when one is due, then opens the main screen. */
class SplashActivity : AppCompatActivity(), ClickActions {
    /**
     * Set by the first call to openMain; later calls from the listener, the close button or a
     * second onResume then do nothing.
     */
    private var isMainOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.progress_overlay, null)
        setContentView(root)
        val binding = ProgressOverlayBindingImpl(null, root)
        binding.setState(VisibilityState(View.VISIBLE, View.VISIBLE))
        binding.setActions(this)
        DateTimeText.setCurrentActivity(this)
    }

    override fun onResume() {
        super.onResume()
        val listener = object : BaseApplication.OnShowAdCompleteListener {
            override fun onShowAdComplete() = openMain()
        }
        if (!(application as BaseApplication).showRandomOpenAd(this, listener)) {
            openMain()
        }
    }

    override fun onClickClose(view: View) = openMain()

    private fun openMain() {
        if (isMainOpened) {
            return
        }
        isMainOpened = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
