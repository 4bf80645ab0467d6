package ads

object AdConfig {
    /** The app-open ad is due on every this-many-th return of the app to the foreground. */
    private const val RANDOM_INTERSTITIAL_COUNT = 3

    /**
     * The app-open ad counter and the tests both read this interval.
     */
    fun getRandomInterstitialCount(): Int = RANDOM_INTERSTITIAL_COUNT
}
