/*
 * Builds the market home screen in onCreateView by inflating its view binding and filling, in
 * order, an image banner, a scrolling text marquee, a five-column menu grid and a two-column
 * product grid, all from lists built in place. The binding is kept in a field so the lifecycle
 * callbacks can start and stop the banner. A product tap opens MarketProductDetailActivity. The
 * back row finishes the hosting activity rather than popping the fragment.
 */
package com.valronor.einstallation.fragment.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.valronor.einstallation.R
import com.valronor.einstallation.activity.market.MarketProductDetailActivity
import com.valronor.einstallation.adpters.BannerImageAdapter
import com.valronor.einstallation.adpters.MarketMenuMainAdapter
import com.valronor.einstallation.adpters.MarketProductAdapter
import com.valronor.einstallation.beans.DataBean
import com.valronor.einstallation.beans.MarketMenuBean
import com.valronor.einstallation.beans.MarketProductBean
import com.valronor.einstallation.databinding.FragmentMarketHomeBinding
import com.valronor.einstallation.listener.ItemClickListener
import com.valronor.einstallation.utils.ActivityUtils
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

/**
 * Banner autoplay runs only between onResume and onPause, and every widget is wired once in
 * onCreateView.
 */
class MarketHome : Fragment() {
    /**
     * Set in onCreateView and read again by onResume and onPause. As with the other lateinit
     * fields, reading it before onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMarketHomeBinding
    private lateinit var arrPicture: MutableList<DataBean>
    private lateinit var menuAdapter: MarketMenuMainAdapter
    private lateinit var productAdapter: MarketProductAdapter

    override fun onResume() {
        super.onResume()
        // binding is assigned in onCreateView, which runs before onResume, so the lateinit property
        // is ready here.
        binding.banner.start()
    }

    override fun onPause() {
        super.onPause()
        binding.banner.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before the banner adapter is created below, because BannerImageAdapter
        // is built from this list.
        arrPicture = DataBean.getTestData3()
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself. Passing true would hand back a view that already has a parent.
        binding = FragmentMarketHomeBinding.inflate(layoutInflater, container, false)
        //广告条与适配器
        binding.banner.setAdapter(BannerImageAdapter(arrPicture, requireActivity()))
        binding.banner.setIndicator(RectangleIndicator(this.activity))
        // The dp-to-pixel result is a Float, and toInt() drops the fraction, so a value such as
        // 11.5 gives an 11-pixel gap between indicator rectangles.
        binding.banner.setIndicatorSpace(BannerUtils.dp2px(4F).toInt())
        // A radius of 0 leaves the indicator rectangles with square corners.
        binding.banner.setIndicatorRadius(0)
        //顶部的滚动条
        val marqueeLines = ArrayList<String>()
        marqueeLines.add("1. 大家好，我是积分商城。")
        marqueeLines.add("2. E安装工具！")
        marqueeLines.add("3. E安装非常好用")
        // Each string is one marquee line, and the numbering the user sees is part of the text
        // itself.
        binding.marquee.startWithList(marqueeLines)
        //菜单
        val rvMenu = binding.rvMenu
        // Five columns with the ten menu items below give two full rows, and the second row
        // repeats the first five icons and labels.
        rvMenu.layoutManager = GridLayoutManager(requireContext(), 5)
        val menuItems = ArrayList<MarketMenuBean>()
        menuItems.add(MarketMenuBean(R.drawable.a01, "安装必备"))
        menuItems.add(MarketMenuBean(R.drawable.a02, "精选福利"))
        menuItems.add(MarketMenuBean(R.drawable.a03, "工具设备"))
        menuItems.add(MarketMenuBean(R.drawable.a04, "门头装饰"))
        menuItems.add(MarketMenuBean(R.drawable.a05, "积分促销"))
        menuItems.add(MarketMenuBean(R.drawable.a01, "安装必备"))
        menuItems.add(MarketMenuBean(R.drawable.a02, "精选福利"))
        menuItems.add(MarketMenuBean(R.drawable.a03, "工具设备"))
        menuItems.add(MarketMenuBean(R.drawable.a04, "门头装饰"))
        menuItems.add(MarketMenuBean(R.drawable.a05, "积分促销"))
        menuAdapter = MarketMenuMainAdapter(requireContext(), menuItems)
        rvMenu.adapter = menuAdapter
        //商品列表
        val rvProduct = binding.rvProduct
        // Two columns with the eight products added below give four rows of two cards.
        rvProduct.layoutManager = GridLayoutManager(requireContext(), 2)
        val products = ArrayList<MarketProductBean>()
        products.add(
            MarketProductBean(
                R.drawable.a01,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a02,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a03,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a04,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a05,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a01,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a02,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        products.add(
            MarketProductBean(
                R.drawable.a03,
                "这是商品的详细描述，描述信息可能会很长",
                "+1000积分",
                "999人购买"
            )
        )
        // The adapter is created only after the list is complete, so it starts with all eight
        // items. It is kept in a field so the click listener can be attached next.
        productAdapter = MarketProductAdapter(requireContext(), products)
        rvProduct.adapter = productAdapter
        //跳转商品详情
        productAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(view: View?, position: Int, event: Int) {
                // Only the context and target class reach ActivityUtils.toNewActivity, and
                // position and event go unused, so every card leads to the same detail screen.
                ActivityUtils.toNewActivity(
                    requireContext(), MarketProductDetailActivity::class.java
                )
            }

        })

        binding.linearBack.setOnClickListener {
            // Finishing the host activity closes the whole market screen. The safe call makes the
            // tap do nothing if the fragment is no longer attached.
            activity?.finish()
        }
        // The root must come from the binding stored in the field, since onResume and onPause use
        // that field.
        return binding.root
    }
}
