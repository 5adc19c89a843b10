// Stand-in for the ad SDK (an ad service, not rebuilt here): only the members that the app calls.
// It reports initialisation done, a banner loaded (a plain "Ad" strip), an interstitial ready after
// loadInterstitial, and on showInterstitial opened and then closed, each posted to the main thread.
package com.ironsource.mediationsdk

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

enum class ISBannerSize { SMART }

class IronSourceBannerLayout(activity: Activity) : TextView(activity) {
    var bannerListener: BannerListener? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        height = (50 * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.parseColor("#FFD54F"))
        setTextColor(Color.BLACK)
    }
}

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, BANNER }

    private var interstitialListener: InterstitialListener? = null
    private var interstitialReady = false

    private fun onMain(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    fun init(activity: Activity, appKey: String, vararg adUnits: AD_UNIT) = init(activity, appKey, null, *adUnits)

    fun init(activity: Activity, appKey: String, listener: InitializationListener?, vararg adUnits: AD_UNIT) {
        onMain { listener?.onInitializationComplete() }
    }

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity)

    fun loadBanner(banner: IronSourceBannerLayout?, placementName: String) {
        onMain { banner?.bannerListener?.onBannerAdLoaded() }
    }

    fun destroyBanner(banner: IronSourceBannerLayout) {
        banner.bannerListener = null
    }

    fun setInterstitialListener(listener: InterstitialListener) {
        interstitialListener = listener
    }

    fun removeInterstitialListener() {
        interstitialListener = null
    }

    fun loadInterstitial() {
        interstitialReady = true
        onMain { interstitialListener?.onInterstitialAdReady() }
    }

    fun isInterstitialReady() = interstitialReady

    fun isInterstitialPlacementCapped(placementName: String) = false

    fun showInterstitial(placementName: String) {
        interstitialReady = false
        val listener = interstitialListener
        onMain { listener?.onInterstitialAdOpened() }
        // Opened and closed arrive back to back, with no screen shown and no
        // onInterstitialAdShowSucceeded, unlike the real SDK, which displays a full-screen ad and
        // closes it only when the user dismisses it.
        onMain { listener?.onInterstitialAdClosed() }
    }
}
