package com.meldatro.apps.digitaltableclock.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ads.AdConfig
import common.DateTimeText
import app.util.AppUtils
import app.util.NotificationHelper
import com.meldatro.apps.digitaltableclock.ui.splash.SplashActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import di.appModule
import di.viewModelModule
import androidx.multidex.MultiDex
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber
import java.util.Date

class BaseApplication : Application(), DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    private var currentActivity: Activity? = null
    private lateinit var appOpenAdManager: AppOpenAdManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs right after the base context is attached, before onCreate.
        MultiDex.install(this)
    }

    /** ActivityLifecycleCallback methods.  */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Activities started while an ad is showing do not replace currentActivity.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}


    /** Interface definition for a callback to be invoked when an app open ad is complete.  */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /** Inner class that loads and shows app open ads.  */
    private inner class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null

        private var isLoadingAd = false

        var isShowingAd = false

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
        private var loadTime: Long = 0

        fun isAdAvailable(): Boolean {
            // An ad loaded 4 or more hours ago counts as unavailable. The zero loadTime before the
            // first load never matters, because appOpenAd is still null then.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

        // 새로운 광고를 로드합니다.
        fun loadAd(context: Context) {
            // 로딩 중이거나 광고가 준비되어 있으면 로드하지 않습니다.
            if (isLoadingAd || isAdAvailable()) {
                return
            }
            // Set before the request so a second call made during loading returns early.
            isLoadingAd = true
            val request: AdRequest = AdRequest.Builder().build()
            AppOpenAd.load(
                context,
                AppUtils.getStringByName(context,"admob_app_open_ad_unitId"),
                request,
                1,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Clearing the flag lets the next showAd call retry the load.
                        isLoadingAd = false
                        Timber.d("onAdFailedToLoad: ${loadAdError.message}")
                    }

                    override fun onAdLoaded(ad: AppOpenAd) {
                        // 로드된 앱 오픈 광고를 appOpenAd 변수에 할당합니다.
                        appOpenAd = ad
                        isLoadingAd = false
                        // Starts the 4-hour validity window.
                        loadTime = Date().time
                        Timber.d("onAdLoaded.")
                    }
                })
        }

        /**
         * Shows the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        // 앱 오픈 광고를 표시합니다.
        fun showAdIfAvailable(activity: Activity) {
            showAd( activity, NoOpOnShowAdCompleteListener() )
        }
        fun showAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // 광고가 이미 표시되고 있다면 중복으로 표시되지 않도록 합니다.
            if (isShowingAd) {
                Timber.d("The app open ad is already showing.")
                return
            }

            // 광고를 준비하지 않았다면 새 광고를 로드합니다.
            if (!isAdAvailable()) {
                Timber.d("The app open ad is not ready yet.")
                // The listener is called even though no ad is shown, so the caller can go on. A
                // load is then started for the next attempt.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd( activity )
                return
            }

            // 광고를 표시합니다.
            Timber.d("Will show ad.")
            appOpenAd?.let {
                // The callback is registered before show(activity) shows the ad, so no dismiss or
                // failure event is missed.
                it.setFullScreenContentCallback(
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // 광고가 닫혔을 때 실행됩니다.
                            appOpenAd = null
                            isShowingAd = false

                            Timber.d("onAdDismissedFullScreenContent.")
                            onShowAdCompleteListener.onShowAdComplete()
                            loadAd( activity )
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // 광고 표시 중 오류가 발생했을 때 실행됩니다.
                            appOpenAd = null
                            isShowingAd = false
                            Timber.d("onAdFailedToShowFullScreenContent: ${adError.message}")
                            onShowAdCompleteListener.onShowAdComplete()
                            loadAd( activity )
                        }

                        override fun onAdShowedFullScreenContent() {
                            // 광고가 성공적으로 표시되었을 때 실행됩니다.
                            Timber.d("onAdShowedFullScreenContent.")
                        }
                    })
                // Set before showing, so activities started during display leave currentActivity
                // unchanged.
                isShowingAd = true
                it.show(activity)
            }
        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         *
         * @param numHours the number of hours that should have passed before saying an ad is no longer
         * a viable option to show.
         */
       private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000L
            // For numHours = 4 the limit is 4 × 3,600,000 = 14,400,000 ms.
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /** Constructor. */
        init {
            // 광고 로드 시간을 초기화합니다.
            loadTime = 0
        }
    }

    /**
     * Utility class for an OnShowAdCompleteListener in case you do not require the callback.
     */
    private class NoOpOnShowAdCompleteListener : OnShowAdCompleteListener {
        override fun onShowAdComplete() {}
    }

    override fun onStart(owner: LifecycleOwner) {
        Timber.d("DefaultLifecycleObserver onStart (App in foreground)")
        // The counter only advances when the splash screen is not current and an activity is
        // known, because && short-circuits.
        if (DateTimeText.getCurrentActivity() !is SplashActivity) {
            val activity = currentActivity
            if(activity != null && isRandomOpenAdDue(activity, "RANDOM_OPEN_AD_COUNT" )){
                // Waits 300 ms on the main thread before trying to show the ad.
                Handler(Looper.getMainLooper()).postDelayed({
                    appOpenAdManager.showAdIfAvailable( activity )
                }, 300)
            }
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        Timber.d("DefaultLifecycleObserver onCreate")
    }
    
    /**
     * The counter starts at 1 and is incremented on every call, due or not. If
     * getRandomInterstitialCount() returns 3, calls 3, 6 and 9 are due. A return of 0 would make %
     * throw ArithmeticException.
     */
    private fun isRandomOpenAdDue(context: Context, prefKey: String): Boolean {
        // 호출 횟수가 랜덤 광고 주기의 배수이면 true를 반환합니다.
        val randomOpenCount = AppUtils.getIntPref(context, prefKey, 1)
        Timber.d(
            "randomOpenCount : $randomOpenCount, randomInterstitialCount % : ${randomOpenCount % AdConfig.getRandomInterstitialCount() }"
        )
        val isDue = randomOpenCount % AdConfig.getRandomInterstitialCount() == 0
        // 호출 횟수를 1 증가시켜 저장합니다.
        AppUtils.setIntPref(context, prefKey, randomOpenCount + 1 )
        return isDue
    }

    /**
     * Method to call when showing random open ad
     * @return If should show random open ad return true, otherwise false
     */
    fun showRandomOpenAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener): Boolean{
        // Shares the pref key with onStart, so both advance one counter.
        val isDue = isRandomOpenAdDue( activity, "RANDOM_OPEN_AD_COUNT" )
        if( isDue ) {
            // Returns isDue even when no ad is ready. In that case showAd still calls the
            // listener.
            appOpenAdManager.showAd( activity, onShowAdCompleteListener )
        }
        return isDue
    }
    
    override fun onDestroy(owner: LifecycleOwner) {
        Timber.d("DefaultLifecycleObserver onDestroy")
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("DefaultLifecycleObserver onStop (App in background)")
    }

    override fun onCreate() {
        super<Application>.onCreate()
        registerActivityLifecycleCallbacks(this)
        // Start Koin.
        startKoin {
            // Reference Android context
            androidContext(this@BaseApplication)
            // Load modules
            modules(listOf(appModule, viewModelModule))
        }
        // 애드몹 초기화
        MobileAds.initialize(this) { }

        // Android 8 이상에서는 채널이 꼭 필요함
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel(this)
        }

        // Register ProcessLifecycleObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Must be assigned before any activity starts, because onActivityStarted and onStart read
        // this lateinit property.
        appOpenAdManager = AppOpenAdManager()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }
}
