/*
 * Wraps the picture-upload layout in a typed holder so callers never look up views by id
 * themselves. The inflate overloads turn the layout resource into a view tree, optionally add it
 * to a parent, and then pass it to bind. Bind resolves every required child, in a fixed order, and
 * builds the instance. Callers then use getRoot as the screen's content view and the public final
 * fields for two upload buttons, a verify button, two image views, a back container and the
 * toolbar.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityPictureUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btUpLoad01;

  @NonNull
  public final Button btUpLoad02;

  @NonNull
  public final Button btVerify;

  @NonNull
  public final ImageView ivPicture01;

  @NonNull
  public final ImageView ivPicture02;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and it passes a non-null view for
   * every field.
   */
  private ActivityPictureUploadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btUpLoad01, @NonNull Button btUpLoad02, @NonNull Button btVerify,
      @NonNull ImageView ivPicture01, @NonNull ImageView ivPicture02,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btUpLoad01 = btUpLoad01;
    this.btUpLoad02 = btUpLoad02;
    this.btVerify = btVerify;
    this.ivPicture01 = ivPicture01;
    this.ivPicture02 = ivPicture02;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned root is the layout itself rather than
    // the parent; the parent only supplies layout parameters. Attaching is then done explicitly,
    // which means attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Id is assigned before each lookup, so when a lookup returns null and breaks out, id still
    // holds the failing id for the error message. Lookups stop at the first missing view.
    missingId: {
      id = R.id.btUpLoad01;
      Button btUpLoad01 = ViewBindings.findChildViewById(rootView, id);
      if (btUpLoad01 == null) {
        break missingId;
      }

      id = R.id.btUpLoad02;
      Button btUpLoad02 = ViewBindings.findChildViewById(rootView, id);
      if (btUpLoad02 == null) {
        break missingId;
      }

      id = R.id.btVerify;
      Button btVerify = ViewBindings.findChildViewById(rootView, id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.ivPicture01;
      ImageView ivPicture01 = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture01 == null) {
        break missingId;
      }

      id = R.id.ivPicture02;
      ImageView ivPicture02 = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture02 == null) {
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

      // The cast needs the layout's outermost element to be a LinearLayoutCompat; any other root
      // type throws ClassCastException here.
      return new ActivityPictureUploadBinding((LinearLayoutCompat) rootView, btUpLoad01,
          btUpLoad02, btVerify, ivPicture01, ivPicture02, linearBack, toolbar);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, so the
    // exception names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
