/*
 * Builds the home screen: a channel list from the activity-wide SharedViewModel, a top bar with
 * share and options menu actions, a one-time update prompt, and an IronSource banner at the
 * bottom. onViewCreated sets up the list, top bar and update check, while onStart and onStop
 * create and tear down the banner on each visible cycle. The banner waits, polling every three
 * seconds, until MainActivity reports ads initialized. A tapped item goes through onItemClick,
 * which may show an interstitial first, and then playStream picks the player destination from the
 * stream type.
 */
package com.lorraria.japan.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorraria.japan.MainActivity
import com.lorraria.japan.R
import com.lorraria.japan.adapter.ListAdapter
import com.lorraria.japan.databinding.FragmentHomeBinding
import com.lorraria.japan.viewmodel.SharedViewModel
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access before that throws for an uninitialized lateinit
     * property.
     */
    lateinit var layout: FragmentHomeBinding
    /**
     * Holds the most recently created banner, which onStop passes to destroyBanner.
     */
    var banner: IronSourceBannerLayout? = null
    /**
     * Only the latest retry job is kept, since each retry reassigns it, and that is the one onStop
     * cancels.
     */
    private var bannerSetupJob: Job? = null

    /**
     * Scoped to the activity, so the remote data and list settings are shared with the host and
     * its other fragments.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the root is not attached here and the fragment
        // manager attaches it.
        layout = FragmentHomeBinding.inflate(layoutInflater)

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupList()
        setupTopBar()
        notifyForUpdate()
    }

    override fun onStart() {
        super.onStart()

        // Runs here rather than in onViewCreated so a fresh banner is built each time the fragment
        // becomes visible again, such as after returning from a player.
        setupBanner()
    }

    override fun onStop() {
        // Pairs with setupBanner in onStart: each start creates and adds a new banner, so the old
        // one is removed and destroyed here, and a poll still waiting for the ads is cancelled.
        bannerSetupJob?.cancel()
        layout.bannerContainer.removeAllViews()
        banner?.let { IronSource.destroyBanner(it) }
        super.onStop()
    }

    /**
     * A fragment field rather than view state, so it outlives view recreation and the dialog shows
     * at most once per fragment instance.
     */
    private var isFirstNotification = true

    private fun setupBanner() {
        // Assumes the host is MainActivity, and the cast throws otherwise.
        val mainActivity = requireActivity() as MainActivity
        if (!mainActivity.areAdsInitialized) {
            // If ads finish initializing seven seconds after start, the checks run at about 3, 6
            // and 9 seconds and the banner is built on the third.
            bannerSetupJob = lifecycleScope.launch(Dispatchers.Main) {
                // Retry the setup after a short delay
                delay(3000)
                setupBanner()
            }
            return
        }
        // Index 0 places the banner before any other children of the container.
        banner = IronSource.createBanner(requireActivity(), ISBannerSize.SMART).also {
            layout.bannerContainer.addView(it, 0, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        setBannerListener()
        // Kept hidden until the listener reports a loaded ad, so no empty strip shows.
        layout.bannerContainer.visibility = View.GONE
        IronSource.loadBanner(banner, "List_Bottom_Banner")
    }

    private fun setBannerListener() {
        banner?.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Launched on Main so the view change happens on the UI thread, whatever
                    // thread delivers the callback.
                    layout.bannerContainer.visibility = View.VISIBLE
                }
            }
            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Requests another load on the same placement with no delay, repeating until a
                    // load succeeds.
                    IronSource.loadBanner(banner, "List_Bottom_Banner")
                }
            }
            override fun onBannerAdClicked() {}
            override fun onBannerAdScreenPresented() {}
            override fun onBannerAdScreenDismissed() {}
            override fun onBannerAdLeftApplication() {}
        }
    }

    /**
     * Passed to ListAdapter as the per-item click callback.
     */
    fun onItemClick(name: String, stream: String, streamType: String) {
        val mainActivity = requireActivity() as MainActivity

        // Disable all items to avoid repeated clicks
        layout.homeList.children.forEach { it.isClickable = false }

        // The interstitial is used only when ads are initialized, an ad is loaded and the
        // placement is not capped; otherwise it navigates at once.
        if (mainActivity.areAdsInitialized && IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped("On_Play_Interstitial")) {

            // Set the listener for closing the ad
            IronSource.removeInterstitialListener()
            // Replaced on every click so the callbacks capture this item's name, stream and type.
            IronSource.setInterstitialListener(object : InterstitialListener {
                override fun onInterstitialAdReady() {}
                override fun onInterstitialAdLoadFailed(error: IronSourceError?) {}
                override fun onInterstitialAdOpened() {}
                override fun onInterstitialAdClicked() {}
                override fun onInterstitialAdShowSucceeded() {}

                // Restores the activity's loading listener and requests the next interstitial
                // before navigating, then re-enables the items 1.5 seconds later.
                override fun onInterstitialAdClosed() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        mainActivity.setInterstitialLoadingListener()
                        IronSource.loadInterstitial()
                        delay(100)
                        playStream(name, stream, streamType)
                        delay(1500)
                        layout.homeList.children.forEach { it.isClickable = true }
                    }
                }

                // Same recovery as on close, with a shorter pause before navigating, so a failed
                // show still plays the stream.
                override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        mainActivity.setInterstitialLoadingListener()
                        IronSource.loadInterstitial()
                        delay(50)
                        playStream(name, stream, streamType)
                        delay(1500)
                        layout.homeList.children.forEach { it.isClickable = true }
                    }
                }
            })
            IronSource.init(requireActivity(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL)
            IronSource.showInterstitial("On_Play_Interstitial")
        }

        else {
            playStream(name, stream, streamType)
        }

    }

    fun playStream(name: String, stream: String, streamType: String) {
        // Matched with Locale.ROOT, so "youtube" and "YouTube" both reach the YouTube screen; any
        // other type, empty included, falls through to the HLS player, which also gets the name.
        when (streamType.uppercase(Locale.ROOT)) {
            "YOUTUBE" -> findNavController().navigate(
                HomeFragmentDirections.homeToYoutube(stream)
            )
            "DAILYMOTION" -> findNavController().navigate(
                HomeFragmentDirections.homeToDailymotion(stream)
            )
            "LINK" -> findNavController().navigate(
                HomeFragmentDirections.homeToRedirect(stream)
            )
            else -> findNavController().navigate(
                HomeFragmentDirections.homeToHls(name, stream)
            )
        }
    }

    private fun setupList() {
        // Initialize the list view and its layout manager
        layout.homeList.layoutManager = if (sharedViewModel.listSpanCount == 1) {
            LinearLayoutManager(requireContext())
        } else {
            GridLayoutManager(requireContext(), sharedViewModel.listSpanCount)
        }

        // Initialize the list view's adapter
        layout.homeList.adapter = ListAdapter(
            requireContext(),
            sharedViewModel.remoteData.channels,
            sharedViewModel.listCardParams,
            ::onItemClick
        )
    }

    private fun setupTopBar() {
        layout.homeShareButton.setOnClickListener {
            shareApp()
        }
        layout.homeOptionsButton.setOnClickListener { menuButton ->
            PopupMenu(requireContext(), menuButton).apply {
                inflate(R.menu.home_options_menu)
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        // Both info screens load their URL from the remote data.
                        R.id.about_option -> showInfo(R.string.about, sharedViewModel.remoteData.aboutUrl)
                        R.id.privacy_policy_option -> showInfo(R.string.privacy_policy, sharedViewModel.remoteData.privacyPolicyUrl)
                        R.id.rate_option -> rateApp()
                    }

                    // Reports the click as handled for every item, including IDs not matched
                    // above.
                    return@setOnMenuItemClickListener true
                }
                show()
            }
        }
    }

    /**
     * Resolves the string resource to text first, because the destination takes the title as a
     * string.
     */
    private fun showInfo(titleResId: Int, link: String) {
        findNavController().navigate(
            HomeFragmentDirections.homeToInfo(
                resources.getString(titleResId),
                link
            )
        )
    }
    private fun shareApp() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${requireContext().packageName}")
            type = "text/plain"
        }
        // A null title gives the chooser no custom heading, and the user picks a sharing app each
        // time.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    private fun rateApp() {
        showAppInStore()
    }

    private fun showAppInStore() {
        val packageName = requireContext().packageName
        // Tries the Play Store app link first, and ActivityNotFoundException means no app handles
        // market: links, so the web page is opened instead.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}"))
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}"))
            )
        }
    }

    private fun notifyForUpdate() {
        // Compares the built-in version 1.0 against the remote latest version as floats, so a
        // remote value of 1.1 shows the dialog and 1.0 does not.
        if (isFirstNotification && "1.0".toFloat() < sharedViewModel.remoteData.appLatestVersion) {
            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogStyle)
                .setMessage(R.string.update_dialog_message)
                .setPositiveButton(R.string.update_button) { _, _ ->
                    showAppInStore()
                }
                .setNegativeButton(R.string.cancel_button) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            // Cleared after showing so that later onViewCreated calls on this instance skip the
            // prompt.
            isFirstNotification = false
        }
    }
}
