/*
 * Builds the view in code rather than from a layout, reading both values from the fragment's
 * arguments, so it throws if opened without arguments.
 */
package com.lorraria.japan.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment

/**
 * Plays the HLS stream in a VideoView under the channel's name.
 */
class HlsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { text = requireArguments().getString("name") })
        addView(VideoView(context).apply {
            // "stream" and "name" are the keys that HomeFragmentDirections.homeToHls writes;
            // start() runs before the view is added to the column.
            setVideoURI(Uri.parse(requireArguments().getString("stream")))
            start()
        }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }
}
