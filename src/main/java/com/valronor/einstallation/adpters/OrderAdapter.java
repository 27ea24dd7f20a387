package com.valronor.einstallation.adpters;

import android.content.Context;

import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * Install orders (unfinished, failed review, finished): the same rows and taps as WaitOrderAdapter.
 */
public class OrderAdapter extends WaitOrderAdapter {

    public OrderAdapter(Context context, List<Order> data) {
        super(context, data);
    }
}
