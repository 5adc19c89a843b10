/*
 * Holds the one required string argument, link, for the redirect screen. It converts that argument
 * to and from a Bundle or a SavedStateHandle under the key "link". Both readers throw
 * IllegalArgumentException when the key is missing or its value is null, so an instance they
 * return always has a non-null link.
 */
package com.lorraria.japan.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RedirectFragmentArgs(
  val link: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("link", this.link)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("link", this.link)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RedirectFragmentArgs {
      bundle.setClassLoader(RedirectFragmentArgs::class.java.classLoader)
      // Left unassigned here; each branch below either sets it or throws, so it is assigned by the
      // time of the return.
      val __link : String?
      if (bundle.containsKey("link")) {
        __link = bundle.getString("link")
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      return RedirectFragmentArgs(__link)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RedirectFragmentArgs {
      // Follows the same rules as fromBundle, but reads from a SavedStateHandle and sets no class
      // loader.
      val __link : String?
      if (savedStateHandle.contains("link")) {
        __link = savedStateHandle["link"]
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      return RedirectFragmentArgs(__link)
    }
  }
}
