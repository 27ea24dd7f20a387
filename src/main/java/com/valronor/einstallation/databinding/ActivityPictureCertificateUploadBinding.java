/*
 * Gives typed references to the views of the activity_picture_certificate_upload layout: three
 * buttons, three image views, a back container and a toolbar. inflate builds the tree from that
 * layout and passes its root to bind, which looks the eight views up by id and builds the instance
 * only when all are present. A missing view ends binding with an exception that names its id.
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

public final class ActivityPictureCertificateUploadBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's top element to be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btUpLoad01;

  @NonNull
  public final Button btUpLoad02;

  @NonNull
  public final Button btUpLoad03;

  @NonNull
  public final ImageView ivPicture01;

  @NonNull
  public final ImageView ivPicture02;

  @NonNull
  public final ImageView ivPicture03;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, once each reference is known to be non-null.
   */
  private ActivityPictureCertificateUploadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btUpLoad01, @NonNull Button btUpLoad02, @NonNull Button btUpLoad03,
      @NonNull ImageView ivPicture01, @NonNull ImageView ivPicture02,
      @NonNull ImageView ivPicture03, @NonNull LinearLayoutCompat linearBack,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btUpLoad01 = btUpLoad01;
    this.btUpLoad02 = btUpLoad02;
    this.btUpLoad03 = btUpLoad03;
    this.ivPicture01 = ivPicture01;
    this.ivPicture02 = ivPicture02;
    this.ivPicture03 = ivPicture03;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureCertificateUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureCertificateUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_certificate_upload, parent, false);
    // With attachToParent true, the parent must be non-null. Adding root here, after inflating
    // with false, keeps root as the layout's own top element.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureCertificateUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The three buttons are checked before the three images, so a tree lacking both btUpLoad03
      // and ivPicture01 reports btUpLoad03.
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

      id = R.id.btUpLoad03;
      Button btUpLoad03 = ViewBindings.findChildViewById(rootView, id);
      if (btUpLoad03 == null) {
        break missingId;
      }

      // Each ImageView lookup sets id before the search, so a null result leaves it pointing at
      // the view that was not found.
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

      id = R.id.ivPicture03;
      ImageView ivPicture03 = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture03 == null) {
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

      return new ActivityPictureCertificateUploadBinding((LinearLayoutCompat) rootView, btUpLoad01,
          btUpLoad02, btUpLoad03, ivPicture01, ivPicture02, ivPicture03, linearBack, toolbar);
    }
    // Resolves the stored id into a resource name for the message. The failure is raised as a
    // NullPointerException, so callers never receive a partly bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
