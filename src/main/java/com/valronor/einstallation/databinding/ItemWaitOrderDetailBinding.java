/*
 * Binds item_wait_order_detail, a LinearLayoutCompat root holding a Button (btDetail) and a
 * RecyclerView. The two-argument inflate does the work: it inflates without attaching, attaches by
 * hand if asked, and delegates to bind. bind checks both children before calling the private
 * constructor.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ItemWaitOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btDetail;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemWaitOrderDetailBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btDetail,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btDetail = btDetail;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wait_order_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btDetail is checked before recyclerView, so when both are missing btDetail is the one
      // reported.
      Button btDetail = ViewBindings.findChildViewById(rootView, R.id.btDetail);
      if (btDetail == null) {
        id = R.id.btDetail;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // Only reached when both lookups succeed; the cast needs the root to be a
      // LinearLayoutCompat.
      return new ItemWaitOrderDetailBinding((LinearLayoutCompat) rootView, btDetail, recyclerView);
    }
    // Resolves the numeric ID of the first missing child into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
