/*
 * Inflates the splash layout unattached and requires a RelativeLayout root; it looks up no child
 * views.
 */
package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.lorraria.japan.R

class FragmentSplashBinding private constructor(val root: RelativeLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentSplashBinding =
            FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, null, false) as RelativeLayout)
    }
}
