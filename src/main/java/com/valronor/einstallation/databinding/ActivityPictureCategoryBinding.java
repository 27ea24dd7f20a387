/*
 * Gives typed references to the views of the activity_picture_category layout: six buttons, a back
 * container, a toolbar and vContent. inflate builds the tree and passes the root to bind, which
 * looks up eight views by id in a fixed order and throws naming the first one missing. vContent is
 * not looked up at all. It is the root itself, so it and getRoot refer to the same object.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityPictureCategoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The same object is also stored in vContent.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btGrab;

  @NonNull
  public final Button btPicture;

  @NonNull
  public final Button btUpload01;

  @NonNull
  public final Button btUpload02;

  @NonNull
  public final Button btUpload03;

  @NonNull
  public final AppCompatButton btUploadVideo;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayoutCompat vContent;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivityPictureCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btGrab, @NonNull Button btPicture, @NonNull Button btUpload01,
      @NonNull Button btUpload02, @NonNull Button btUpload03, @NonNull AppCompatButton btUploadVideo,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar,
      @NonNull LinearLayoutCompat vContent) {
    this.rootView = rootView;
    this.btGrab = btGrab;
    this.btPicture = btPicture;
    this.btUpload01 = btUpload01;
    this.btUpload02 = btUpload02;
    this.btUpload03 = btUpload03;
    this.btUploadVideo = btUploadVideo;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent, which is what bind
    // expects. Attaching is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // btGrab is checked first, so a tree lacking it reports btGrab even if later views are also
      // missing.
      id = R.id.btGrab;
      Button btGrab = ViewBindings.findChildViewById(rootView, id);
      if (btGrab == null) {
        break missingId;
      }

      id = R.id.bt_picture;
      Button btPicture = ViewBindings.findChildViewById(rootView, id);
      if (btPicture == null) {
        break missingId;
      }

      id = R.id.btUpload01;
      Button btUpload01 = ViewBindings.findChildViewById(rootView, id);
      if (btUpload01 == null) {
        break missingId;
      }

      id = R.id.btUpload02;
      Button btUpload02 = ViewBindings.findChildViewById(rootView, id);
      if (btUpload02 == null) {
        break missingId;
      }

      id = R.id.btUpload03;
      Button btUpload03 = ViewBindings.findChildViewById(rootView, id);
      if (btUpload03 == null) {
        break missingId;
      }

      id = R.id.bt_upload_video;
      // Unlike the five plain Button lookups, this one is typed AppCompatButton, so the found view
      // must be that class or a subclass.
      AppCompatButton btUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btUploadVideo == null) {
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

      // The root is reused as vContent instead of a child lookup, so this reference can never be
      // the missing view and needs no null check. It has the same cast requirement as the root.
      LinearLayoutCompat vContent = (LinearLayoutCompat) rootView;

      return new ActivityPictureCategoryBinding((LinearLayoutCompat) rootView, btGrab, btPicture,
          btUpload01, btUpload02, btUpload03, btUploadVideo, linearBack, toolbar, vContent);
    }
    // id still holds the last id tried, which is the missing one, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
