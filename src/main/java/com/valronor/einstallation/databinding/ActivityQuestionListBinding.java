/*
 * Wraps an inflated question-list layout so callers get typed references to its views, in the same
 * inflate-then-bind flow as the other binding classes. bind looks up each required id below the
 * root in a fixed order and throws a NullPointerException naming the first absent one. The nothing
 * id is treated differently from the rest: its view is wrapped in a nested ContentNothingBinding,
 * so that field gives typed access to the included layout's own views.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityQuestionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a binding rather than a view, so an included layout's children are reached through this
   * object, not through fields on this class.
   */
  @NonNull
  public final ContentNothingBinding nothing;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityQuestionListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btSubmit, @NonNull LinearLayoutCompat linearBack,
      @NonNull NestedScrollView nestedScrollView, @NonNull ContentNothingBinding nothing,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.linearBack = linearBack;
    this.nestedScrollView = nestedScrollView;
    this.nothing = nothing;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root itself, so bind receives the layout
    // root rather than the parent that LayoutInflater would return when attaching; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bt_submit;
      AppCompatButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The view is fetched as a plain View first so that a missing include still goes through the
      // same break and missing-id message as every other lookup.
      id = R.id.nothing;
      View nothing = ViewBindings.findChildViewById(rootView, id);
      if (nothing == null) {
        break missingId;
      }
      // Binding the include here, before the remaining lookups run, means its own views are
      // resolved against the included root, not against this layout's root.
      ContentNothingBinding binding_nothing = ContentNothingBinding.bind(nothing);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all lookups succeed; a root of another
      // class throws ClassCastException here.
      return new ActivityQuestionListBinding((LinearLayoutCompat) rootView, btSubmit, linearBack,
          nestedScrollView, binding_nothing, recyclerView, toolbar, tvTitle);
    }
    // id still holds the first id whose lookup returned null, so, for example, an absent tv_title
    // yields a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
