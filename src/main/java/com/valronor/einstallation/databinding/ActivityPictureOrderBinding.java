/*
 * Gives typed references to the views of the activity_picture_order layout: a back container, five
 * RecyclerViews and a toolbar. inflate builds the tree and passes its root to bind, which looks up
 * those seven views by id in a fixed order and throws naming the first missing one. The root is a
 * plain LinearLayout, while linearBack is a LinearLayoutCompat.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityPictureOrderBinding implements ViewBinding {
  /**
   * Plain LinearLayout here. bind's final cast requires the layout's top element to be of this
   * class or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView rv01;

  @NonNull
  public final RecyclerView rv02;

  @NonNull
  public final RecyclerView rv03;

  @NonNull
  public final RecyclerView rv04;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private ActivityPictureOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView rv01, @NonNull RecyclerView rv02,
      @NonNull RecyclerView rv03, @NonNull RecyclerView rv04, @NonNull RecyclerView rvVideo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearBack = linearBack;
    this.rv01 = rv01;
    this.rv02 = rv02;
    this.rv03 = rv03;
    this.rv04 = rv04;
    this.rvVideo = rvVideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own top element, not the parent.
    // Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      // The four numbered lists are checked in order, then rv_video, so a tree lacking rv_03 and
      // rv_video reports rv_03.
      id = R.id.rv_01;
      RecyclerView rv01 = ViewBindings.findChildViewById(rootView, id);
      if (rv01 == null) {
        break missingId;
      }

      id = R.id.rv_02;
      RecyclerView rv02 = ViewBindings.findChildViewById(rootView, id);
      if (rv02 == null) {
        break missingId;
      }

      id = R.id.rv_03;
      RecyclerView rv03 = ViewBindings.findChildViewById(rootView, id);
      if (rv03 == null) {
        break missingId;
      }

      id = R.id.rv_04;
      RecyclerView rv04 = ViewBindings.findChildViewById(rootView, id);
      if (rv04 == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The returned binding holds references
      // into this same tree.
      return new ActivityPictureOrderBinding((LinearLayout) rootView, linearBack, rv01, rv02, rv03,
          rv04, rvVideo, toolbar);
    }
    // The stored id is resolved to its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
