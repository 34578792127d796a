/*
 * Loads one AdMob interstitial at a time and shows it at most once per interval. The last-show
 * time is kept in the default SharedPreferences, so the throttle survives restarts. loadAd stores
 * the loaded ad. showAd checks the stored time, shows the held ad and records the time. After the
 * ad is dismissed, the full-screen callback clears the field and loads a fresh ad. When the
 * interval has not passed, the optional fallback runs instead.
 */
package com.norvelio.sevenminuteworkout.ads

import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import util.AdAvailability

class AdInterstitial(
    private val context: AppCompatActivity,
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    companion object {
        /**
         * 70000 ms is 70 s, also the default intervalMs.
         */
        private const val INTERSTITIAL_SHOW_INTERVAL = 70000L
        private const val INTERSTITIAL_TIMESTAMP_KEY = "interstitialTimeStamp"
    }

    /**
     * Non-null only between a successful load and the ad being shown, failing to show, being
     * skipped or being cleared at ON_DESTROY.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Nothing resets this, so over this object's life a show failure triggers at most one reload.
     */
    private var retryCount = 0

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroyAd() {
        interstitialAd = null
    }

    /**
     * Returns 0 when no time has been stored yet, which showAd treats as a first run.
     */
    private fun getTimestamp(): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(INTERSTITIAL_TIMESTAMP_KEY, 0)
    }

    private fun setTimestamp(timestamp: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putLong(INTERSTITIAL_TIMESTAMP_KEY, timestamp).apply()
    }

    /**
     * Will load an interstitial ad if [skipAd] is false.
     */
    fun loadAd(skipAd: Boolean) {
        if (skipAd || !AdAvailability.canLoadAds(context)) {
            interstitialAd = null
            return
        }

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, "", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }
        })
    }

    /**
     * Will show Admob interstitial ad if [intervalMs] has passed and [skipAd] is false.
     * @param function is invoked instead when [intervalMs] has not passed yet.
     */
    @JvmOverloads
    fun showAd(skipAd: Boolean, intervalMs: Long = INTERSTITIAL_SHOW_INTERVAL, function: (() -> Unit)? = null) {
        if (skipAd) {
            interstitialAd = null
            return
        }
        // On a first run the stored time is set 70 s in the future. With the default interval, the
        // check first passes about 140 s later: stored t+70000, checked at t+140001, gives 70001.
        if (getTimestamp() == 0L) {
            setTimestamp(System.currentTimeMillis() + INTERSTITIAL_SHOW_INTERVAL)
        }
        // If the interval has passed but no ad is held, nothing is shown and the fallback is not
        // called.
        if (System.currentTimeMillis() - getTimestamp() > intervalMs) {
            if (interstitialAd != null) {
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        loadAd(skipAd)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        if (retryCount < 1) {
                            retryCount++
                            loadAd(skipAd)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        interstitialAd = null
                    }
                })
                interstitialAd?.show(context)
                // The time is recorded right after show is called, before the callback reports
                // whether the ad was displayed.
                setTimestamp(System.currentTimeMillis())
            }
        } else {
            function?.let { it() }
        }

    }
}
