/*
 * Sets up the activity's layout, then starts the ad SDK for interstitial and banner units. When
 * the SDK reports that initialisation is done, the callback raises the ready flag, installs the
 * loading listener and requests the first interstitial. These steps run in that order, so the
 * outcome of the first load reaches a listener.
 */
package com.lorraria.japan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

/**
 * Hosts the nav graph and starts the ad SDK; HomeFragment reads areAdsInitialized before
 * showing any ad.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Written only by the initialisation callback, so it stays false until that callback has run.
     */
    var areAdsInitialized = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", InitializationListener {
            areAdsInitialized = true
            // Installed before the load, so a failed first load is seen and started again.
            setInterstitialLoadingListener()
            IronSource.loadInterstitial()
        }, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)
    }

    /**
     * The listener in force while the next interstitial loads; a failed load is retried at once.
     */
    fun setInterstitialLoadingListener() {
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdReady() {}
            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                IronSource.loadInterstitial()
            }
            override fun onInterstitialAdOpened() {}
            override fun onInterstitialAdClosed() {}
            override fun onInterstitialAdShowSucceeded() {}
            override fun onInterstitialAdShowFailed(error: IronSourceError?) {}
            override fun onInterstitialAdClicked() {}
        })
    }
}
