/*
 * Builds the navigation action from the splash screen to loading, which takes no arguments, from
 * its action id.
 */
package com.lorraria.japan.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorraria.japan.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun splashToLoading(): NavDirections = ActionOnlyNavDirections(R.id.splash_to_loading)
  }
}
