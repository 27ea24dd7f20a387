/*
 * Gives typed access to the views of the activity_task_tab layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the view tree and hand its root to bind, and a
 * caller holding an already inflated tree can call bind directly. bind looks up eight children by
 * id in a fixed order and calls the private constructor only when all of them are found, so every
 * instance holds non-null views for its whole life. The first absent id ends the search with a
 * NullPointerException.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valronor.einstallation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ActivityTaskTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout btIssue;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SmartTabLayout smartTab;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTaskTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout btIssue, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fab, @NonNull ImageView ivMore,
      @NonNull LinearLayoutCompat linearBack, @NonNull ViewPager pager,
      @NonNull SmartTabLayout smartTab, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btIssue = btIssue;
    this.etSearch = etSearch;
    this.fab = fab;
    this.ivMore = ivMore;
    this.linearBack = linearBack;
    this.pager = pager;
    this.smartTab = smartTab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with true it would return the parent instead
    // of the inflated root; passing parent still lets the root's layout attributes take effect
    // against it.
    View root = inflater.inflate(R.layout.activity_task_tab, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the error path below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.bt_issue;
      // findChildViewById yields null when nothing under rootView carries the id; its generic
      // result is cast on assignment, so a view of another type under bt_issue throws
      // ClassCastException instead.
      CoordinatorLayout btIssue = ViewBindings.findChildViewById(rootView, id);
      if (btIssue == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.smart_tab;
      SmartTabLayout smartTab = ViewBindings.findChildViewById(rootView, id);
      if (smartTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout, so a layout with a different root type
      // fails here only after all eight lookups have succeeded.
      return new ActivityTaskTabBinding((ConstraintLayout) rootView, btIssue, etSearch, fab, ivMore,
          linearBack, pager, smartTab, toolbar);
    }
    // getResourceName gives "package:type/entry", e.g. "com.valronor.einstallation:id/fab"
    // when fab is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
