/*
 * Drives the real activity under Robolectric against a local HTTP server. It checks the route from
 * splash through loading to home, the list's layout, card navigation behind the interstitial,
 * redirects, sharing, the options menu and the update prompt. Time is advanced by hand on the
 * paused main looper while the fetch runs on a real IO thread, so waits combine looper idling with
 * real sleeps.
 */
package com.lorraria.japan

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.lorraria.japan.viewmodel.SharedViewModel
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** Runs the app through MainActivity, with the channel document served on localhost:8080. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MainActivityTest {
    /**
     * Body served for /data.json; setting it to null makes the handler answer 500 with no body,
     * which the app's fetch counts as a failure.
     */
    private var document: String? = File("stubs/data.json").readText()
    /**
     * Creating the server binds the port; JUnit builds a new instance per test, and tearDown stops
     * each one so the next can bind 8080 again.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0)
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server.createContext("/data.json") { exchange ->
            val body = document?.toByteArray()
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(if (body == null) 500 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.lorraria.japan.com.squareup.picasso")
    }

    @After
    fun tearDown() = server.stop(0)

    private fun idle(millis: Long = 10) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * At most 500 rounds of 10 ms looper time plus 10 ms real sleep, about 10 s in all, which
     * gives the IO thread time to finish; the last check fails with "timed out".
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private val destination get() = navHost.navController.currentDestination!!.id
    private val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!
    private val list get() = activity.findViewById<RecyclerView>(R.id.home_list)

    private fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 2000 ms covers the splash, which startShowsSplashThenLoading shows still up at 1900 ms
        // and gone at 2000 ms.
        idle(2000)
    }

    private fun startHome() {
        startApp()
        idleUntil { destination == R.id.home }
        idle(100)
    }

    private fun clickCard(position: Int) {
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // 300 ms lets the interstitial's opened and closed callbacks run and the navigation
        // follow.
        idle(300)
    }

    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    private fun nextIntent() = shadowOf(activity).nextStartedActivity

    private fun back() {
        navHost.navController.popBackStack()
        idle()
    }

    @Test
    fun startShowsSplashThenLoading() {
        // With no document the fetch fails, yet the splash still gives way to loading at the same
        // moment.
        document = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1900)
        assertEquals(R.id.splash, destination)
        idle(100)
        assertEquals(R.id.loading, destination)
    }

    @Test
    fun servedDocumentReachesHomeWithCardsAndBanner() {
        startHome()
        val remoteData = ViewModelProvider(activity)[SharedViewModel::class.java].remoteData
        // The served stubs/data.json holds five channels.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("#E6E6E6", remoteData.channels[4].background)
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.card_title)
        assertEquals("NHK World", title.text)
        val logo = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.card_logo)
        assertEquals(Color.parseColor("#E6E6E6"), (logo.background as ColorDrawable).color)
        // At the default width the layout yields one column, which uses a plain list rather than a
        // grid.
        assertFalse(list.layoutManager is GridLayoutManager)
        val banner = activity.findViewById<android.widget.FrameLayout>(R.id.banner_container)
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.getChildAt(0) is IronSourceBannerLayout)
        assertNull(ShadowDialog.getLatestDialog())
        // Home stopped and started twice before ads are initialised still gets one banner.
        val initialized = MainActivity::class.java.getDeclaredField("areAdsInitialized").apply { isAccessible = true }
        initialized.setBoolean(activity, false)
        repeat(2) { clickCard(0); back() }
        initialized.setBoolean(activity, true)
        idle(3000)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.banner_container).childCount)
    }

    @Test
    fun failedFetchShowsRetryWhichLoadsAgain() {
        document = null
        startApp()
        idleUntil { view<View>(R.id.loading_retry_layout).visibility == View.VISIBLE }
        document = File("stubs/data.json").readText()
        view<View>(R.id.loading_retry_button).performClick()
        // The retry layout hides at once, before the new fetch completes.
        assertEquals(View.GONE, view<View>(R.id.loading_retry_layout).visibility)
        idleUntil { destination == R.id.home }
    }

    @Test
    @Config(qualifiers = "w1000dp")
    fun wideScreenShowsGrid() {
        startHome()
        // Three columns on a 1000 dp wide screen, as worked out by SharedViewModel.setListLayout.
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun clickPlaysEachStreamTypeAfterTheInterstitial() {
        startHome()
        // A bare click instead of clickCard, so the state before the interstitial closes can be
        // checked: the screen is still home, and no card is clickable to start a second show.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(R.id.home, destination)
        assertTrue(list.children.none { it.isClickable })
        idle(300)
        assertEquals(R.id.hls, destination)
        val video = (screen.requireView() as ViewGroup).getChildAt(1) as VideoView
        assertEquals("https://example.com/nhk/index.m3u8", shadowOf(video).videoURIString)
        assertTrue(IronSource.isInterstitialReady())
        // Cards 1 and 2 are the YouTube and Dailymotion channels, whose links get their embed
        // prefix.
        for ((position, url) in listOf(1 to "https://www.youtube.com/embed/dQw4w9WgXcQ",
                                       2 to "https://www.dailymotion.com/embed/video/x8abcde")) {
            back()
            clickCard(position)
            val web = (screen.requireView() as ViewGroup).getChildAt(1) as WebView
            assertEquals(url, shadowOf(web).lastLoadedUrl)
        }
        back()
        clickCard(3)
        assertEquals(R.id.redirect, destination)
    }

    @Test
    fun redirectOpensBrowserOrYoutubeAndGoesBack() {
        startHome()
        clickCard(3)
        assertEquals(activity.getString(R.string.redirect_web_text), view<TextView>(R.id.redirect_text).text)
        view<View>(R.id.redirect_button).performClick()
        assertEquals("https://example.com/live", nextIntent().dataString)
        // Opening the link also pops the redirect screen back to home.
        assertEquals(R.id.home, destination)
        clickCard(4)
        assertEquals(activity.getString(R.string.redirect_youtube_text), view<TextView>(R.id.redirect_text).text)
        view<View>(R.id.redirect_button).performClick()
        assertEquals("https://www.youtube.com/watch?v=9bZkp7q19f0", nextIntent().dataString)
        clickCard(4)
        view<View>(R.id.redirect_back_button).performClick()
        assertEquals(R.id.home, destination)
        assertNull(nextIntent())
    }

    @Test
    fun shareSendsStoreLinkThroughChooser() {
        startHome()
        activity.findViewById<View>(R.id.home_share_button).performClick()
        val chooser = nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text is the store page.
        assertEquals(STORE_PAGE, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun chooseOption(position: Int) {
        // The options button opens a popup whose ListView then takes a click by position.
        activity.findViewById<View>(R.id.home_options_button).performClick()
        (shadowOf(activity.application).latestPopupWindow.contentView as ListView).performItemClick(null, position, 0)
        idle()
    }

    @Test
    fun optionsMenuOpensInfoAndStore() {
        startHome()
        chooseOption(0)
        assertEquals(R.id.info, destination)
        val page = screen.requireView() as ViewGroup
        assertEquals("About", (page.getChildAt(0) as TextView).text)
        // Info's URL arrives whole, with no embed prefix added.
        assertEquals("http://localhost:8080/about.html", shadowOf(page.getChildAt(1) as WebView).lastLoadedUrl)
        back()
        chooseOption(2)
        assertEquals(STORE_APP, nextIntent().dataString)
        // With activity checks on, the market intent has no handler, so starting it throws
        // ActivityNotFoundException; once the web store page is registered, choosing again starts
        // that page instead.
        shadowOf(activity.application).checkActivities(true)
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), ResolveInfo())
        chooseOption(2)
        assertEquals(STORE_PAGE, nextIntent().dataString)
    }

    @Test
    fun newerVersionPromptsOnceAndUpdateOpensStore() {
        // If the document's text differs from this exact pattern, replace changes nothing and no
        // newer version is served.
        document = document!!.replace("\"app_latest_version\": 1.0", "\"app_latest_version\": 1.1")
        startHome()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(STORE_APP, nextIntent().dataString)
        clickCard(0)
        back()
        // Returning to home after a card does not show the prompt a second time.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    companion object {
        /**
         * The market URI is what the update and store actions start first; STORE_PAGE is the web
         * page that is shared, and the one used when no app takes the market URI.
         */
        const val STORE_APP = "market://details?id=com.lorraria.japan"
        const val STORE_PAGE = "https://play.google.com/store/apps/details?id=com.lorraria.japan"
    }
}
