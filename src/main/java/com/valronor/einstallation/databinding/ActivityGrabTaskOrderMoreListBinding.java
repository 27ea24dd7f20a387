/*
 * Resolves the four required children of the activity_grab_task_order_more_list layout (a back
 * container, a list, a refresh wrapper and a toolbar) into public final fields. The inflate
 * overloads build the tree from the layout resource and pass it to bind. Bind looks up each ID
 * under the root, throws on the first one it cannot find, and otherwise calls the private
 * constructor.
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

public final class ActivityGrabTaskOrderMoreListBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only way out, and its return type is narrowed from View to
   * LinearLayoutCompat.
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

  private ActivityGrabTaskOrderMoreListBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityGrabTaskOrderMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrabTaskOrderMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so inflate hands back the layout root instead of the
    // parent; the optional addView that follows does the attaching.
    View root = inflater.inflate(R.layout.activity_grab_task_order_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrabTaskOrderMoreListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order linear_back, recyclerView, refreshLayout, toolbar; if both
    // refreshLayout and toolbar were missing, only refreshLayout is reported, because the first
    // break ends the search.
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

      // Casting the root to LinearLayoutCompat fails with ClassCastException if bind is handed a
      // view of another class.
      return new ActivityGrabTaskOrderMoreListBinding((LinearLayoutCompat) rootView, linearBack,
          recyclerView, refreshLayout, toolbar);
    }
    // Resolves the resource name of the last ID tried, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
