// Stand-in for the ad SDK's listeners (an ad service, not rebuilt here): the callbacks the app uses.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError

fun interface InitializationListener {
    fun onInitializationComplete()
}

interface BannerListener {
    fun onBannerAdLoaded()
    fun onBannerAdLoadFailed(error: IronSourceError?)
    fun onBannerAdClicked()
    fun onBannerAdScreenPresented()
    fun onBannerAdScreenDismissed()
    fun onBannerAdLeftApplication()
}

interface InterstitialListener {
    fun onInterstitialAdReady()
    fun onInterstitialAdLoadFailed(error: IronSourceError?)
    fun onInterstitialAdOpened()
    fun onInterstitialAdClicked()
    fun onInterstitialAdShowSucceeded()
    fun onInterstitialAdClosed()
    fun onInterstitialAdShowFailed(error: IronSourceError?)
}
