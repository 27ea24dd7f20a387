/*
 * Builds the market personal screen: a one-row grid of five order-status shortcuts, two address
 * widgets that open MarketAddressListActivity, and a back row that finishes the hosting activity.
 * Everything is wired once in onCreateView. With no banner there are no lifecycle overrides, and
 * the binding field is not read after the root is returned.
 */
package com.valronor.einstallation.fragment.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.valronor.einstallation.R
import com.valronor.einstallation.activity.market.MarketAddressListActivity
import com.valronor.einstallation.adpters.MarketMenuPersonAdapter
import com.valronor.einstallation.beans.MarketMenuBean
import com.valronor.einstallation.databinding.FragmentMarketPersonBinding
import com.valronor.einstallation.utils.ActivityUtils

class MarketPerson : Fragment() {
    private lateinit var binding: FragmentMarketPersonBinding
    private lateinit var menuAdapter: MarketMenuPersonAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketPersonBinding.inflate(layoutInflater, container, false)
        val rv = binding.rv
        // Five columns match the five entries below exactly, so the shortcuts fill one row, and a
        // sixth entry would wrap onto a new row.
        rv.layoutManager = GridLayoutManager(requireContext(), 5)
        val list = ArrayList<MarketMenuBean>()
        list.add(MarketMenuBean(R.drawable.market02, "待付款"))
        list.add(MarketMenuBean(R.drawable.market03, "待发货"))
        list.add(MarketMenuBean(R.drawable.market01, "待收货"))
        list.add(MarketMenuBean(R.drawable.market04, "待评价"))
        list.add(MarketMenuBean(R.drawable.market05, "售后"))
        menuAdapter = MarketMenuPersonAdapter(requireContext(), list)
        rv.adapter = menuAdapter
        // The address text and icon get identical listeners, so tapping either opens the address
        // list. A change of destination must be made in both.
        binding.tvAddress.setOnClickListener {
            ActivityUtils.toNewActivity(
                requireContext(), MarketAddressListActivity::class.java
            )
        }
        binding.ivAddress.setOnClickListener {
            ActivityUtils.toNewActivity(
                requireContext(), MarketAddressListActivity::class.java
            )
        }
        binding.linearBack.setOnClickListener {
            activity?.finish()
        }
        return binding.root
    }
}
