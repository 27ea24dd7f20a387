/*
 * Hosts the market module's tabbed main screen. It inflates the view binding and turns off icon
 * tinting on the bottom navigation. It then links the BottomNavigationView to the NavController of
 * the nav_market_main host. Tapping a tab navigates to the matching destination, and the selected
 * tab follows navigation changes.
 */
package com.valronor.einstallation.activity.market

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.valronor.einstallation.R
import com.valronor.einstallation.activity.base.BaseActivity
import com.valronor.einstallation.databinding.ActivityMarketMainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * 商城模块的主页面
 */
class MarketMainActivity : BaseActivity() {

    private lateinit var binding: ActivityMarketMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView
        //取消原有图标的着色
        navView.itemIconTintList = null

        // The NavController is looked up through the host view's id, so setContentView must
        // already have run.
        val navController = findNavController(R.id.nav_market_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_market_home, R.id.nav_market_shop_cart, R.id.nav_market_my
            )
        )
        navView.setupWithNavController(navController)
    }
}
