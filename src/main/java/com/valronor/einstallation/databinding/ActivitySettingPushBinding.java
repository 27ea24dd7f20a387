/*
 * Binds the activity_setting_push layout, rooted in a LinearLayoutCompat, to references for a back
 * container, the ll_push container, a SwitchCompat, a toolbar and three AppCompat text views. Both
 * inflate overloads finish in bind, which looks up the seven ids in a fixed order. It returns a
 * fully filled object or throws for the first id absent. Nothing is reassigned after construction.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivitySettingPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final LinearLayoutCompat llPush;

  /**
   * An AppCompat SwitchCompat; a view of another class under st_push makes bind throw
   * ClassCastException at its assignment rather than the missing-view error.
   */
  @NonNull
  public final SwitchCompat stPush;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All three text fields are AppCompatTextView, so a plain TextView under their ids would fail
   * the same way at assignment.
   */
  @NonNull
  public final AppCompatTextView tvPushState;

  @NonNull
  public final AppCompatTextView tvPushTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private: reached only from bind after all seven lookups pass.
   */
  private ActivitySettingPushBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearBack, @NonNull LinearLayoutCompat llPush,
      @NonNull SwitchCompat stPush, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvPushState, @NonNull AppCompatTextView tvPushTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.llPush = llPush;
    this.stPush = stPush;
    this.toolbar = toolbar;
    this.tvPushState = tvPushState;
    this.tvPushTitle = tvPushTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPushBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the layout's own root comes back; attaching follows
    // by hand and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_setting_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPushBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in this order; with linear_back and tv_title both absent, only linear_back is
      // named.
      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.ll_push;
      LinearLayoutCompat llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      id = R.id.st_push;
      SwitchCompat stPush = ViewBindings.findChildViewById(rootView, id);
      if (stPush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_push_state;
      AppCompatTextView tvPushState = ViewBindings.findChildViewById(rootView, id);
      if (tvPushState == null) {
        break missingId;
      }

      id = R.id.tv_push_title;
      AppCompatTextView tvPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type throws ClassCastException only after
      // every lookup has succeeded.
      return new ActivitySettingPushBinding((LinearLayoutCompat) rootView, linearBack, llPush,
          stPush, toolbar, tvPushState, tvPushTitle, tvTitle);
    }
    // For example, a missing st_push gives "com.valronor.einstallation:id/st_push".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
