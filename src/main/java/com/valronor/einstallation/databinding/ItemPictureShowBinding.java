/*
 * Binds the item_picture_show layout, a RelativeLayout root holding seven required children: two
 * Buttons, a PhotoView, an ImageView, a LinearLayout and two TextViews. inflate builds the tree
 * detached, attaches it by hand when asked, and passes it to bind. bind resolves each child by ID
 * and constructs the binding only if every one is found. The fields are final and public, so
 * callers read the views directly after a single lookup pass.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bm.library.PhotoView;
import com.valronor.einstallation.R;

public final class ItemPictureShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btChange;

  @NonNull
  public final Button btSave;

  @NonNull
  public final PhotoView img;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPosition;

  /**
   * Private, so every instance comes from bind, which has already checked that all seven views are
   * non-null.
   */
  private ItemPictureShowBinding(@NonNull RelativeLayout rootView, @NonNull Button btChange,
      @NonNull Button btSave, @NonNull PhotoView img, @NonNull ImageView ivPicture,
      @NonNull LinearLayout llButton, @NonNull TextView tvDesc, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.btChange = btChange;
    this.btSave = btSave;
    this.img = img;
    this.ivPicture = ivPicture;
    this.llButton = llButton;
    this.tvDesc = tvDesc;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout attributes are not applied until a caller adds it to a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout root
    // rather than the parent, which keeps the RelativeLayout cast in bind valid.
    View root = inflater.inflate(R.layout.item_picture_show, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup is checked before the next one, so the first missing ID in the order
      // bt_change, bt_save, img, iv_picture, ll_button, tv_desc, tv_position is the one reported.
      // For example, if both bt_save and tv_desc are absent, the exception names bt_save.
      Button btChange = ViewBindings.findChildViewById(rootView, R.id.bt_change);
      if (btChange == null) {
        id = R.id.bt_change;
        break missingId;
      }

      Button btSave = ViewBindings.findChildViewById(rootView, R.id.bt_save);
      if (btSave == null) {
        id = R.id.bt_save;
        break missingId;
      }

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

      LinearLayout llButton = ViewBindings.findChildViewById(rootView, R.id.ll_button);
      if (llButton == null) {
        id = R.id.ll_button;
        break missingId;
      }

      TextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        id = R.id.tv_desc;
        break missingId;
      }

      TextView tvPosition = ViewBindings.findChildViewById(rootView, R.id.tv_position);
      if (tvPosition == null) {
        id = R.id.tv_position;
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is another type, even when
      // all children were found.
      return new ItemPictureShowBinding((RelativeLayout) rootView, btChange, btSave, img, ivPicture,
          llButton, tvDesc, tvPosition);
    }
    // id is always assigned here, because the only exit from the labeled block other than the
    // return is a break that sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
