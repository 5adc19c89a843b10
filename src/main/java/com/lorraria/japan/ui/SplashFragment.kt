/*
 * Shows a splash layout for a fixed time and then moves to the loading screen. The timer is built
 * once the view exists, started in onStart and cancelled in onStop. Leaving the screen before the
 * timer ends therefore prevents the navigation, and coming back restarts the full countdown.
 */
package com.lorraria.japan.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorraria.japan.R
import com.lorraria.japan.databinding.FragmentSplashBinding

class SplashFragment : Fragment() {
  private lateinit var splashTimer: CountDownTimer

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): RelativeLayout = FragmentSplashBinding.inflate(layoutInflater).root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    splashTimer =
      object : CountDownTimer(SPLASH_DURATION, SPLASH_DURATION) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
          // Reached only if onStop has not cancelled the timer first.
          findNavController().navigate(R.id.splash_to_loading)
        }
      }
  }


  override fun onStart() {
    super.onStart()
    splashTimer.start()
  }

  override fun onStop() {
    super.onStop()
    splashTimer.cancel()
  }

  companion object {
    /**
     * How long the splash shows: 2 s.
     */
    private const val SPLASH_DURATION = 2 * 1000L
  }
}
