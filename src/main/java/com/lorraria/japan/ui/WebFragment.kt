/*
 * Builds a title over a WebView in code; the same fragment serves the YouTube, Dailymotion and
 * Info destinations.
 */
package com.lorraria.japan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Shows the page at "embed" + "link" in a WebView under "title": the nav graph gives the embed
 * prefix of the YouTube and Dailymotion screens, while Info has none and passes a whole URL.
 */
class WebFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LinearLayout(requireContext()).apply {
        val args = requireArguments()
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { text = args.getString("title") })
        addView(WebView(context).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView instead of opening
            // another app.
            webViewClient = WebViewClient()
            loadUrl(args.getString("embed", "") + args.getString("link"))
        }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }
}
