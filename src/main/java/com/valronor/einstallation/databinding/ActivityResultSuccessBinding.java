/*
 * Binds the activity_result_success layout to references for a logo image, a back container, a
 * toolbar, two hint texts and a title text, plus its LinearLayoutCompat root. inflate builds the
 * tree and always hands its root to bind. bind looks up the six ids in a fixed order and returns a
 * fully filled object, or throws for the first id it could not find. No partially filled binding
 * is ever returned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityResultSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHint01;

  @NonNull
  public final TextView tvHint02;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the sole caller and every argument is non-null.
   */
  private ActivityResultSuccessBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivLogo, @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvHint01, @NonNull TextView tvHint02, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.tvHint01 = tvHint01;
    this.tvHint02 = tvHint02;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root; attaching is done by hand
    // next and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_result_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error: with iv_logo and tv_title both missing, only iv_logo is
      // named.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hint_01;
      TextView tvHint01 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint01 == null) {
        break missingId;
      }

      id = R.id.tv_hint_02;
      TextView tvHint02 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint02 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a wrong root type throws
      // ClassCastException, not the missing-view message.
      return new ActivityResultSuccessBinding((LinearLayoutCompat) rootView, ivLogo, linearBack,
          toolbar, tvHint01, tvHint02, tvTitle);
    }
    // For example, a missing tv_hint_02 gives "com.valronor.einstallation:id/tv_hint_02".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
