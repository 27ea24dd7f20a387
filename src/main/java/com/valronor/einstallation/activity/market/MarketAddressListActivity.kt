/*
 * Shows the market module's list of delivery addresses. onCreate fills an in-memory list with two
 * fixed AddressBean entries, hands that list to MarketAddressAdapter, and attaches the adapter and
 * a vertical LinearLayoutManager to the RecyclerView. The back control closes the screen.
 */
package com.valronor.einstallation.activity.market

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valronor.einstallation.activity.base.BaseActivity
import com.valronor.einstallation.adpters.MarketAddressAdapter
import com.valronor.einstallation.beans.AddressBean
import com.valronor.einstallation.databinding.ActivityMarketAddressListBinding

/**
 * 商城模块地址列表
 */
class MarketAddressListActivity : BaseActivity() {

    private lateinit var binding: ActivityMarketAddressListBinding

    private lateinit var adapter: MarketAddressAdapter
    private lateinit var arrData: MutableList<AddressBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketAddressListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // arrData is lateinit, so it has to be assigned before the adapter is built from it.
        // Reading it earlier would throw UninitializedPropertyAccessException.
        arrData = ArrayList()

        arrData.add(AddressBean("收货人：人物名称", "手机号：123456789012", "收货地址：这是详细的收货地址"))
        arrData.add(AddressBean("收货人：人物名称", "手机号：123456789012", "收货地址：这是详细的收货地址"))

        adapter = MarketAddressAdapter(this, arrData)
        val manager = LinearLayoutManager(this)
        manager.setOrientation(RecyclerView.VERTICAL)
        binding.rv.layoutManager = manager
        binding.rv.adapter = adapter

        // finish() removes this activity and returns to whichever screen launched it.
        binding.linearBack.setOnClickListener {
            finish()
        }
    }
}
