/*
 * Builds NavDirections for the five actions that leave home; each pairs an action id from the nav
 * graph with a Bundle of its arguments, and the navigation controller reads both.
 */
package com.lorraria.japan.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.lorraria.japan.R

/**
 * Each action hands its arguments under the names that its destination reads.
 */
class HomeFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality, but Bundle keeps identity equality, so two actions
   * are equal only when they share one Bundle.
   */
  private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

  companion object {
    fun homeToHls(name: String, stream: String): NavDirections =
      Action(R.id.home_to_hls, bundleOf("name" to name, "stream" to stream))

    fun homeToYoutube(link: String): NavDirections = Action(R.id.home_to_youtube, bundleOf("link" to link))

    fun homeToDailymotion(link: String): NavDirections = Action(R.id.home_to_dailymotion, bundleOf("link" to link))

    fun homeToRedirect(link: String): NavDirections = Action(R.id.home_to_redirect, bundleOf("link" to link))

    fun homeToInfo(title: String, link: String): NavDirections =
      Action(R.id.home_to_info, bundleOf("title" to title, "link" to link))
  }
}
