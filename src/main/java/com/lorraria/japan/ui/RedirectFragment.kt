/*
 * Asks the user to confirm before opening an outside link passed in as the link navigation
 * argument. That argument chooses the icon, the text and the target: values containing "http" open
 * as web addresses, and any other value is treated as a YouTube video id. The back button and the
 * confirm button both leave this screen with navigateUp. The confirm button first starts a view
 * intent.
 */
package com.lorraria.japan.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lorraria.japan.R
import com.lorraria.japan.databinding.FragmentRedirectBinding

class RedirectFragment : Fragment() {
    /**
     * Read lazily from the fragment's arguments on first use, through
     * RedirectFragmentArgs.fromBundle.
     */
    private val args: RedirectFragmentArgs by navArgs()
    private lateinit var layout: FragmentRedirectBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentRedirectBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.redirectBackButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // Links containing "http" are web pages; anything else is a YouTube video id
        val icon: Int = if (args.link.contains("http")) {
            R.drawable.chrome
        } else {
            R.drawable.youtube
        }

        val text: String = resources.getString(
            if (args.link.contains("http")) {
                R.string.redirect_web_text
            } else {
                R.string.redirect_youtube_text
            }
        )

        layout.redirectIcon.setImageResource(icon)
        layout.redirectText.text = text
        layout.redirectButton.setOnClickListener {
            if (args.link.contains("http")) {
                openInBrowser()
            } else {
                openInYouTube()
            }
            // Runs right after the intent is started, so this screen is already popped when the
            // user returns to the app.
            findNavController().navigateUp()
        }
    }

    private fun openInBrowser() {
        // ACTION_VIEW lets the system choose an app that can show this URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.link)))
    }

    private fun openInYouTube() {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=${args.link}"))
        )
    }
}
