/*
 * Binds the activity_install_order_list layout, whose root is a ConstraintLayout, to eight
 * required children. Those children are a search field, two containers, a list, a refresh wrapper,
 * two TagFlowLayout views and a toolbar. The inflate overloads create the tree and call bind. Bind
 * looks up each ID in turn and constructs the binding only when every lookup has found its view.
 * Otherwise it throws, naming the missing ID, so callers never see a binding with a null field.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivityInstallOrderListBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ConstraintLayout, and getRoot returns that
   * narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Typed as LinearLayoutCompat in this layout, whereas ActivityGrabTaskOrderListBinding types its
   * fab as FloatingActionButton; each binding's field type follows the class declared in its own
   * layout.
   */
  @NonNull
  public final LinearLayoutCompat fab;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * tag and tag1 are two separate TagFlowLayout views found through the distinct IDs tag and tag1.
   */
  @NonNull
  public final TagFlowLayout tag;

  @NonNull
  public final TagFlowLayout tag1;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInstallOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull LinearLayoutCompat fab,
      @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView recyclerView,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull TagFlowLayout tag,
      @NonNull TagFlowLayout tag1, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fab = fab;
    this.linearBack = linearBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tag = tag;
    this.tag1 = tag1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the ConstraintLayout root, not the parent;
    // parent is still passed so that the root's layout params come from it.
    View root = inflater.inflate(R.layout.activity_install_order_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallOrderListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Every lookup first stores its ID in id, so a break leaves the failing ID behind for the
    // throw below. If etSearch, fab and linearBack are found but recyclerView is not, the message
    // names R.id.recyclerView, and the later IDs are never checked.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab;
      LinearLayoutCompat fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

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

      id = R.id.tag;
      // A lookup finding a view of another class fails here with ClassCastException, not with the
      // missing-view exception.
      TagFlowLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      TagFlowLayout tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other class makes bind throw
      // ClassCastException even when all eight children are present.
      return new ActivityInstallOrderListBinding((ConstraintLayout) rootView, etSearch, fab,
          linearBack, recyclerView, refreshLayout, tag, tag1, toolbar);
    }
    // getResourceName expands the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
