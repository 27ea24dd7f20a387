/*
 * Callback for item clicks, reporting the view, position and an event code.
 */
package com.valronor.einstallation.listener

import android.view.View

/**
 * Class: 点击监听接口
 *
 */
interface ItemClickListener {
    fun onItemClick(view: View?, position: Int, event: Int)
}
