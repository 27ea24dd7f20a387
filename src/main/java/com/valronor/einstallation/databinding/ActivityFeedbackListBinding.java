/*
 * Binds the activity_feedback_list layout, which has a LinearLayoutCompat root. Its children are
 * linearBack, a toolbar, a TwinklingRefreshLayout, a RecyclerView and an included section wrapped
 * in its own ContentNothingBinding. bind resolves the five children by id in field order and
 * throws naming the first one absent.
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

public final class ActivityFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  /**
   * This is a nested binding, not a view. Views inside the included section are reached through
   * noting, not through fields of this class.
   */
  @NonNull
  public final ContentNothingBinding noting;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFeedbackListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearBack, @NonNull ContentNothingBinding noting,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.noting = noting;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.noting;
      // The included section is looked up as a plain View, so any root type passes here. Its own
      // binding is built on the next line.
      View noting = ViewBindings.findChildViewById(rootView, id);
      if (noting == null) {
        break missingId;
      }
      // This is built only after the noting view is found and before refreshLayout is looked up.
      // Anything ContentNothingBinding.bind throws therefore surfaces before later missing ids are
      // checked.
      ContentNothingBinding bindingNoting = ContentNothingBinding.bind(noting);

      id = R.id.refreshLayout;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat. The nested binding is stored, not the raw
      // noting view.
      return new ActivityFeedbackListBinding((LinearLayoutCompat) rootView, linearBack,
          bindingNoting, refreshLayout, rv, toolbar);
    }
    // id still holds the missing view's id, and getResourceName gives its name, e.g. refreshLayout
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
