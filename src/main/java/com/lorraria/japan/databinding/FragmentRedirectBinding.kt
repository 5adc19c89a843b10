/*
 * Inflates the redirect layout and finds its back and redirect buttons, icon and text once, when
 * the binding is built; the root stays unattached for the caller to place.
 */
package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorraria.japan.R

class FragmentRedirectBinding private constructor(val root: LinearLayout) {
    val redirectBackButton: Button = root.findViewById(R.id.redirect_back_button)
    val redirectButton: Button = root.findViewById(R.id.redirect_button)
    val redirectIcon: ImageView = root.findViewById(R.id.redirect_icon)
    val redirectText: TextView = root.findViewById(R.id.redirect_text)

    companion object {
        // A root that is not a LinearLayout fails this cast.
        fun inflate(inflater: LayoutInflater): FragmentRedirectBinding =
            FragmentRedirectBinding(inflater.inflate(R.layout.fragment_redirect, null, false) as LinearLayout)
    }
}
