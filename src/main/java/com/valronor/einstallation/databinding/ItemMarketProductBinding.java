/*
 * Binds one item_market_product row, exposing its picture, title, points and count views as
 * fields. inflate builds the row, and bind then resolves iv_icon, tv_title, tv_integral and tv_num
 * in that order. It returns a binding only when all four are found. Otherwise it throws a
 * NullPointerException naming the first absent id, and no partial binding ever escapes.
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
 * Binding for item_market_product: picture, title, points and buyer count.
 */
public final class ItemMarketProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvNum;

  private ItemMarketProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle,
      @NonNull TextView tvIntegral,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvIntegral = tvIntegral;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated this way the row has no parent to size against, so its root layout_ attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the row itself, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.item_market_product, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; RecyclerView adapters keep it
      // false and let the list attach the row.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketProductBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each test. For example, if iv_icon and tv_title exist but tv_integral
    // does not, id is R.id.tv_integral, and tv_num is never looked up.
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

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // All four children are present here; the cast still fails if the root is not a
      // LinearLayoutCompat.
      return new ItemMarketProductBinding((LinearLayoutCompat) rootView,
          ivIcon, tvTitle, tvIntegral, tvNum);
    }
    // The message names the missing view by resource name, for instance …:id/tv_num, rather than
    // by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
