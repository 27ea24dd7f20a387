/*
 * Binds one item_market_address row, exposing its name, phone and detail TextViews as fields.
 * inflate produces the row and bind looks the three children up in that order. bind constructs the
 * binding only when all three are present; the first absent one ends the search and is named in
 * the thrown exception.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.valronor.einstallation.R;

/**
 * Binding for item_market_address: name, phone and address lines.
 */
public final class ItemMarketAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvDetail;

  private ItemMarketAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvName,
      @NonNull TextView tvPhone,
      @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, any layout_width or layout_height set on the row's root is ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets parent shape the root's layout params while keeping the return
    // value the row itself, which bind needs.
    View root = inflater.inflate(R.layout.item_market_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketAddressBinding bind(@NonNull View rootView) {
    int id;
    // The id is written before each lookup. For example, if tv_name and tv_phone are found and
    // tv_detail is absent, id is R.id.tv_detail when the block breaks.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ItemMarketAddressBinding((LinearLayoutCompat) rootView, tvName, tvPhone, tvDetail);
    }
    // The thrown message carries the resource name of the first absent view rather than its
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
