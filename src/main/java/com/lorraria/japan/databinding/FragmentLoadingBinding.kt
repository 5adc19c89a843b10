package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorraria.japan.R

class FragmentLoadingBinding private constructor(
    val root: FrameLayout,
    val loadingRetryButton: Button,
    val loadingRetryLayout: LinearLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentLoadingBinding {
            val root = inflater.inflate(R.layout.fragment_loading, null, false) as FrameLayout
            return FragmentLoadingBinding(root, root.findViewById(R.id.loading_retry_button),
                root.findViewById(R.id.loading_retry_layout))
        }
    }
}
