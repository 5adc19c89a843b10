package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorraria.japan.R

class FragmentHomeBinding private constructor(
    val root: LinearLayout,
    val bannerContainer: FrameLayout,
    val homeList: RecyclerView,
    val homeOptionsButton: Button,
    val homeShareButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentHomeBinding {
            val root = inflater.inflate(R.layout.fragment_home, null, false) as LinearLayout
            return FragmentHomeBinding(root, root.findViewById(R.id.banner_container),
                root.findViewById(R.id.home_list), root.findViewById(R.id.home_options_button),
                root.findViewById(R.id.home_share_button))
        }
    }
}
