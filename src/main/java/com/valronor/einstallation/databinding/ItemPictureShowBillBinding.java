/*
 * Gives typed access to the item_picture_show_bill layout: a RelativeLayout root with a PhotoView
 * (img) and an ImageView (iv_picture). inflate creates the view tree without attaching it,
 * optionally adds it to the parent, and then hands it to bind. bind looks up both children in
 * order and either returns a binding holding all three views or throws.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bm.library.PhotoView;
import com.valronor.einstallation.R;

public final class ItemPictureShowBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView img;

  @NonNull
  public final ImageView ivPicture;

  private ItemPictureShowBillBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView img,
      @NonNull ImageView ivPicture) {
    this.rootView = rootView;
    this.img = img;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureShowBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureShowBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while still returning the layout's own root view.
    View root = inflater.inflate(R.layout.item_picture_show_bill, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureShowBillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, so when both views are missing only img is reported.
      PhotoView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }

      ImageView ivPicture = ViewBindings.findChildViewById(rootView, R.id.iv_picture);
      if (ivPicture == null) {
        id = R.id.iv_picture;
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise it throws
      // ClassCastException even though both children were found.
      return new ItemPictureShowBillBinding((RelativeLayout) rootView, img, ivPicture);
    }
    // Reached only when a lookup failed. id holds the first missing child's ID, which is turned
    // into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
