/*
 * Binds the content_nothing layout, whose root LinearLayoutCompat is its only bound view. bind
 * performs no child lookups, so the same object is stored as both the root and the nothing field.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valronor.einstallation.R;

public final class ContentNothingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat nothing;

  private ContentNothingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat nothing) {
    this.rootView = rootView;
    this.nothing = nothing;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_nothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNothingBinding bind(@NonNull View rootView) {
    // This explicit null check is the only failure path apart from the cast, because no child
    // lookups run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the nothing view, so nothing and getRoot return the same object.
    LinearLayoutCompat nothing = (LinearLayoutCompat) rootView;

    return new ContentNothingBinding((LinearLayoutCompat) rootView, nothing);
  }
}
