/*
 * Wraps the inflated fragment_market_person layout so callers reach four of its child views as
 * typed fields instead of looking each one up by id. Both inflate overloads build the view tree
 * and pass it to bind, which checks every required child in a fixed order and calls the private
 * constructor only once all of them exist. The binding stores references once and never searches
 * again, so the fields keep pointing at the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.valronor.einstallation.R;

/**
 * Binding for fragment_market_person: back control, address entry and the order-status grid.
 */
public final class FragmentMarketPersonBinding implements ViewBinding {
  /**
   * Returned by getRoot; its declared type requires the layout's top-level view to be a
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final RecyclerView rv;

  private FragmentMarketPersonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearBack,
      @NonNull TextView tvAddress,
      @NonNull ImageView ivAddress,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.tvAddress = tvAddress;
    this.ivAddress = ivAddress;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_width and layout_height attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with false matters because inflating with true returns parent rather than
    // the new view, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_market_person, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent; the one-argument overload passes null together with
      // false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketPersonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the null test, so after a break, id holds the first absent
    // view. For example, if linear_back is found but tv_address is not, id is R.id.tv_address and
    // iv_address is never searched. findChildViewById looks only below rootView and not at
    // rootView itself.
    missingId: {
      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when all four children were found; a root of any other type throws
      // ClassCastException at this cast.
      return new FragmentMarketPersonBinding((LinearLayoutCompat) rootView,
          linearBack, tvAddress, ivAddress, rv);
    }
    // getResourceName turns the integer into a name of the form package:id/entry, so the message
    // reads "Missing required view with ID: …:id/tv_address" rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
