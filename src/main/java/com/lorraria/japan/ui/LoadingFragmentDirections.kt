/*
 * Builds the navigation action from the loading screen to home, which takes no arguments, from the
 * action id alone.
 */
package com.lorraria.japan.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorraria.japan.R

class LoadingFragmentDirections private constructor() {
  companion object {
    fun loadingToHome(): NavDirections = ActionOnlyNavDirections(R.id.loading_to_home)
  }
}
