/*
 * Binds one item_market_person_menu cell containing an icon and a title. Either inflate path ends
 * in bind, which needs both iv_icon and tv_title to exist under the root before it builds the
 * binding. If either is missing, bind throws with the first missing view's resource name. These
 * ids match the home-menu cell's ids, but each binding searches only its own inflated tree.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.valronor.einstallation.R;

/**
 * Binding for item_market_person_menu: one order-status icon and its title.
 */
public final class ItemMarketPersonMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemMarketPersonMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketPersonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ size attributes are not applied; adapters pass the
    // RecyclerView as parent instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketPersonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is fixed here because the inflater would otherwise return parent, and bind would cast
    // and search the wrong view.
    View root = inflater.inflate(R.layout.item_market_person_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketPersonMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_icon then tv_title; a missing icon ends the block before the title is
    // searched.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the cell's root to be a LinearLayoutCompat.
      return new ItemMarketPersonMenuBinding((LinearLayoutCompat) rootView, ivIcon, tvTitle);
    }
    // For a missing tv_title, for example, the message ends with …:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
