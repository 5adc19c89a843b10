/*
 * Shows a loading screen that asks the activity-scoped SharedViewModel to load data and reacts to
 * its loaded flag. True moves on to the home destination and false reveals a retry layout. The
 * retry button hides that layout and starts the load again, so the observer decides the next step
 * after every attempt.
 */
package com.lorraria.japan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.lorraria.japan.R
import com.lorraria.japan.databinding.FragmentLoadingBinding
import com.lorraria.japan.viewmodel.SharedViewModel

class LoadingFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment shares one instance and its loaded state with the
     * activity's other fragments.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private lateinit var layout: FragmentLoadingBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentLoadingBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.loadingRetryButton.setOnClickListener {
            layout.loadingRetryLayout.visibility = View.GONE
            sharedViewModel.loadData(requireActivity())
        }
        // Tied to viewLifecycleOwner, so updates stop when this fragment's view is destroyed.
        sharedViewModel.isDataLoaded().observe(viewLifecycleOwner) {
            when (it) {
                true -> findNavController().navigate(R.id.loading_to_home)
                false -> layout.loadingRetryLayout.visibility = View.VISIBLE
            }
        }
        // Runs after the observer is registered, starting a load each time the view is created.
        sharedViewModel.loadData(requireActivity())
    }
}
