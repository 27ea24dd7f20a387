/*
 * View binding for the market home fragment: five required views under a LinearLayoutCompat root,
 * exposed as final fields. inflate always inflates detached, adds the root to the parent only on
 * request, then delegates to bind. bind looks the views up in declaration order and, at the first
 * miss, converts the missing id to its resource name and throws NullPointerException, so a caller
 * gets either a full binding or an exception.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sunfusheng.MarqueeView;
import com.youth.banner.Banner;

import com.valronor.einstallation.R;

/**
 * Binding for fragment_market_home: back control, banner, marquee, menu grid and product grid.
 */
public final class FragmentMarketHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Banner banner;

  @NonNull
  public final MarqueeView marquee;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvProduct;

  private FragmentMarketHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearBack,
      @NonNull Banner banner,
      @NonNull MarqueeView marquee,
      @NonNull RecyclerView rvMenu,
      @NonNull RecyclerView rvProduct) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.banner = banner;
    this.marquee = marquee;
    this.rvMenu = rvMenu;
    this.rvProduct = rvProduct;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, and layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_market_home, parent, false);
    // parent is @Nullable but must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketHomeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path, with id
    // naming the missing view.
    missingId: {
      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // If the view with this id is of another class, the generic lookup's cast fails with
      // ClassCastException.
      id = R.id.marquee;
      MarqueeView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      // All five lookups passed; the root cast requires the layout's root to be a
      // LinearLayoutCompat.
      return new FragmentMarketHomeBinding((LinearLayoutCompat) rootView,
          linearBack, banner, marquee, rvMenu, rvProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
