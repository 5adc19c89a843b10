/*
 * Inflates the loading layout and finds the retry button and the layout holding it once, when the
 * binding is built.
 */
package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorraria.japan.R

class FragmentLoadingBinding private constructor(val root: FrameLayout) {
    val loadingRetryButton: Button = root.findViewById(R.id.loading_retry_button)
    val loadingRetryLayout: LinearLayout = root.findViewById(R.id.loading_retry_layout)

    companion object {
        // Root is left unattached for the caller to place.
        fun inflate(inflater: LayoutInflater): FragmentLoadingBinding =
            FragmentLoadingBinding(inflater.inflate(R.layout.fragment_loading, null, false) as FrameLayout)
    }
}
