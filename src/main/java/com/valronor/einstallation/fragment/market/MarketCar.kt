/*
 * Fragment that inflates the FragmentMarketCarBinding layout. Tapping its back row finishes the
 * hosting activity. It holds no other state.
 */
package com.valronor.einstallation.fragment.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.valronor.einstallation.databinding.FragmentMarketCarBinding

class MarketCar : Fragment() {

    private lateinit var binding: FragmentMarketCarBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMarketCarBinding.inflate(layoutInflater, container, false)

        binding.linearBack.setOnClickListener {
            // activity is null once the fragment is detached, so the safe call then ignores the
            // tap instead of throwing.
            activity?.finish()
        }

        return binding.root
    }

}
