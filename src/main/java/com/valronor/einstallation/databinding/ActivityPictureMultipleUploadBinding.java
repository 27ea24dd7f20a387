/*
 * Gives typed references to the five views of the activity_picture_multiple_upload layout: an
 * upload button, a back container, a list, a toolbar and a description text. inflate builds the
 * tree and passes its root to bind. bind checks each view by id and either builds the instance or
 * throws naming the first missing one.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityPictureMultipleUploadBinding implements ViewBinding {
  /**
   * The top element bind receives, cast to LinearLayoutCompat. getRoot hands back this same
   * object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btUpLoad;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  private ActivityPictureMultipleUploadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btUpLoad, @NonNull LinearLayoutCompat linearBack,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btUpLoad = btUpLoad;
    this.linearBack = linearBack;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureMultipleUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureMultipleUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding root to the parent separately keeps root as the layout's own
    // top element. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_picture_multiple_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureMultipleUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Check order is btUpLoad, linear_back, recyclerView, toolbar, tvDesc, so a tree missing
      // both recyclerView and tvDesc reports recyclerView.
      id = R.id.btUpLoad;
      Button btUpLoad = ViewBindings.findChildViewById(rootView, id);
      if (btUpLoad == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new ActivityPictureMultipleUploadBinding((LinearLayoutCompat) rootView, btUpLoad,
          linearBack, recyclerView, toolbar, tvDesc);
    }
    // Translates the numeric id into its resource name so the NullPointerException message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
