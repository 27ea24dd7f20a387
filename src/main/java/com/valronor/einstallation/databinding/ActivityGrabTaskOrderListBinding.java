/*
 * Binds the activity_grab_task_order_list layout to four required child views held in public final
 * fields, with the LinearLayoutCompat root kept private and returned by getRoot. The inflate
 * overloads create the view tree and forward it to bind. Bind checks each ID in turn and either
 * constructs the binding or throws, naming the first absent view, so no instance is built with a
 * null field.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActivityGrabTaskOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CoordinatorLayout btIssue;

  /**
   * Typed as FloatingActionButton, so the view with ID fab in this layout must be that class or a
   * subclass.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  private ActivityGrabTaskOrderListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CoordinatorLayout btIssue, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerView, @NonNull TwinklingRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btIssue = btIssue;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrabTaskOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent-derived layout params and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrabTaskOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects;
    // attachment, when asked for, is done separately with addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_grab_task_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrabTaskOrderListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the view that was not
    // found; the throw after the block relies on that.
    missingId: {
      // The generic lookup result is cast to the declared type on assignment, so a bt_issue view
      // that is not a CoordinatorLayout fails here with ClassCastException rather than returning
      // null.
      id = R.id.bt_issue;
      CoordinatorLayout btIssue = ViewBindings.findChildViewById(rootView, id);
      if (btIssue == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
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

      // Reached only when all four lookups returned non-null, which is what lets every field carry
      // @NonNull.
      return new ActivityGrabTaskOrderListBinding((LinearLayoutCompat) rootView, btIssue, fab,
          recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
