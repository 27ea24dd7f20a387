/*
 * Gives typed access to the product-detail layout's back control, image banner and detail list.
 * The three lookups run in a fixed order inside one labeled block; the first one that finds
 * nothing ends it, and the id it was searching for is turned into a resource name for the thrown
 * NullPointerException. inflate without a parent returns a detached tree.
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

import com.youth.banner.Banner;

import com.valronor.einstallation.R;

/**
 * Binding for activity_market_product_detail: the back control, the image banner and the detail images.
 */
public final class ActivityMarketProductDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rv;

  private ActivityMarketProductDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearBack,
      @NonNull Banner banner,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.banner = banner;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_product_detail, parent, false);
    // attachToParent needs a non-null parent; the root is inflated detached either way, so bind
    // gets the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketProductDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several views are missing:
      // linear_back first, then banner, then rv.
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

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayoutCompat for
      // the cast.
      return new ActivityMarketProductDetailBinding((LinearLayoutCompat) rootView,
          linearBack, banner, rv);
    }
    // Here id holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
