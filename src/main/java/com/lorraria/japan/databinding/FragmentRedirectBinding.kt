package com.lorraria.japan.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorraria.japan.R

class FragmentRedirectBinding private constructor(
    val root: LinearLayout,
    val redirectBackButton: Button,
    val redirectButton: Button,
    val redirectIcon: ImageView,
    val redirectText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentRedirectBinding {
            val root = inflater.inflate(R.layout.fragment_redirect, null, false) as LinearLayout
            return FragmentRedirectBinding(root, root.findViewById(R.id.redirect_back_button),
                root.findViewById(R.id.redirect_button), root.findViewById(R.id.redirect_icon),
                root.findViewById(R.id.redirect_text))
        }
    }
}
