/*
 * Shows a product detail page with an image carousel on top and a vertical list of detail images
 * below. onCreate loads three fixed drawable entries into the banner with a rectangle indicator,
 * and four entries into the RecyclerView through MarketProductDetailAdapter. The lifecycle
 * callbacks tie the carousel to the activity's visibility: it starts in onResume, stops in onPause
 * and is destroyed in onDestroy.
 */
package com.valronor.einstallation.activity.market

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valronor.einstallation.R
import com.valronor.einstallation.activity.base.BaseActivity
import com.valronor.einstallation.adpters.BannerImageAdapter
import com.valronor.einstallation.adpters.MarketProductDetailAdapter
import com.valronor.einstallation.beans.DataBean
import com.valronor.einstallation.databinding.ActivityMarketProductDetailBinding
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

/**
 * 产品详情
 */
class MarketProductDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityMarketProductDetailBinding

    private lateinit var adapter: MarketProductDetailAdapter
    private lateinit var arrPicture: MutableList<DataBean>
    private lateinit var arrDetail: MutableList<DataBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketProductDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //轮播图
        arrPicture = ArrayList()

        arrPicture.add(DataBean(R.drawable.a01, "", 1))
        arrPicture.add(DataBean(R.drawable.a01, "", 1))
        arrPicture.add(DataBean(R.drawable.a01, "", 1))

        // The banner gets its images and indicator here, but it only starts cycling in onResume.
        binding.banner.setAdapter(BannerImageAdapter(arrPicture, this))
        binding.banner.setIndicator(RectangleIndicator(this))
        // Indicator spacing is 4 dp converted to pixels for the current screen density, for
        // example 8 px at density 2.0.
        binding.banner.setIndicatorSpace(BannerUtils.dp2px(4f))
        // A radius of 0 gives the indicator items square corners.
        binding.banner.setIndicatorRadius(0)

        //详情图
        arrDetail = ArrayList()
        arrDetail.add(DataBean(R.drawable.a02, "", 0))
        arrDetail.add(DataBean(R.drawable.a03, "", 0))
        arrDetail.add(DataBean(R.drawable.a04, "", 0))
        arrDetail.add(DataBean(R.drawable.a05, "", 0))

        // The detail list is a separate RecyclerView from the banner, so its four images scroll
        // independently of the carousel.
        adapter = MarketProductDetailAdapter(this, arrDetail)
        val manager = LinearLayoutManager(this)
        manager.setOrientation(RecyclerView.VERTICAL)
        binding.rv.layoutManager = manager
        binding.rv.adapter = adapter

        binding.linearBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.banner.start()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here keeps the carousel from advancing while the activity is not in the
        // foreground. The next onResume starts it again.
        binding.banner.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the banner when the activity ends releases the carousel along with the
        // screen.
        binding.banner.destroy()
    }
}
