/*
 * Inflates the home layout and finds its banner container, list and two buttons once, when the
 * binding is built.
 */
package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorraria.japan.R

class FragmentHomeBinding private constructor(val root: LinearLayout) {
    val bannerContainer: FrameLayout = root.findViewById(R.id.banner_container)
    val homeList: RecyclerView = root.findViewById(R.id.home_list)
    val homeOptionsButton: Button = root.findViewById(R.id.home_options_button)
    val homeShareButton: Button = root.findViewById(R.id.home_share_button)

    companion object {
        // Inflated with no parent and not attached, so the caller places root; the cast requires
        // the layout's root to be a LinearLayout.
        fun inflate(inflater: LayoutInflater): FragmentHomeBinding =
            FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, null, false) as LinearLayout)
    }
}
