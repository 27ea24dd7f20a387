/*
 * Gives typed, non-null references to the views of the activity_order_detail layout, so callers
 * use fields instead of looking up each id. Both inflate overloads build the view tree from that
 * layout and pass its root to bind, and bind can also be called on a tree inflated elsewhere. bind
 * finds each required view by id in a fixed order and builds the instance only when none is
 * missing. Otherwise it throws an exception naming the first absent id.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the view it receives to this type, so a top-level
   * element of another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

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
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView rv01;

  @NonNull
  public final RecyclerView rv02;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityOrderDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btPicture, @NonNull Button btUpload01, @NonNull Button btUpload02,
      @NonNull Button btUpload03, @NonNull AppCompatButton btUploadVideo,
      @NonNull ImageView ivIcon, @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView rv01,
      @NonNull RecyclerView rv02, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btPicture = btPicture;
    this.btUpload01 = btUpload01;
    this.btUpload02 = btUpload02;
    this.btUpload03 = btUpload03;
    this.btUploadVideo = btUploadVideo;
    this.ivIcon = ivIcon;
    this.linearBack = linearBack;
    this.rv01 = rv01;
    this.rv02 = rv02;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflate would then return the parent instead of
    // the inflated view. Adding root afterwards keeps bind working on the layout's own top
    // element.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id always holds the view being looked up, so the first absent view decides the error. For
      // example, if bt_picture is found but btUpload01 is not, the block is left with id equal to
      // R.id.btUpload01.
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
      // This lookup is typed AppCompatButton, so the view with that id must be of that class or a
      // subclass for the assignment to succeed.
      AppCompatButton btUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btUploadVideo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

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

      // Reached only after all eleven lookups returned a view.
      return new ActivityOrderDetailBinding((LinearLayoutCompat) rootView, btPicture, btUpload01,
          btUpload02, btUpload03, btUploadVideo, ivIcon, linearBack, rv01, rv02, toolbar, tvTitle);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
