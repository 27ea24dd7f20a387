/*
 * Binds the activity_train layout, a LinearLayoutCompat root holding the four views named by the
 * public fields. inflate builds the tree and passes its root to bind, which resolves the four
 * children by id and constructs the binding only when every one exists. Because the constructor is
 * private, bind is the sole source of instances, so no public field is ever null.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActivityTrainBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; unlike the public fields it is not found by id
   * but taken as given.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTrainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView recyclerView,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor laid out against a container, so the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so this call always returns the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block bypasses the return; control reaches the throw with id naming the
    // failing view.
    missingId: {
      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new ActivityTrainBinding((LinearLayoutCompat) rootView, linearBack, recyclerView,
          refreshLayout, toolbar);
    }
    // For a missing toolbar the message ends in "com.valronor.einstallation:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
