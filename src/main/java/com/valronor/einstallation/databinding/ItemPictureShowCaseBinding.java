/*
 * Holds typed references into the item_picture_show_case layout, a RelativeLayout root containing
 * a PhotoView (img) and a TextView (tv_position). The constructor is private. inflate creates the
 * view tree, optionally attaches it, and then calls bind. bind can also be used on a view tree
 * inflated elsewhere.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bm.library.PhotoView;
import com.valronor.einstallation.R;

public final class ItemPictureShowCaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView img;

  @NonNull
  public final TextView tvPosition;

  private ItemPictureShowCaseBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView img,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.img = img;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureShowCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureShowCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation rather than through the inflater, so the same bind call
    // handles both the attached and the detached case.
    View root = inflater.inflate(R.layout.item_picture_show_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureShowCaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // img is checked before tv_position; if both are missing, the message names img.
      PhotoView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }

      TextView tvPosition = ViewBindings.findChildViewById(rootView, R.id.tv_position);
      if (tvPosition == null) {
        id = R.id.tv_position;
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new ItemPictureShowCaseBinding((RelativeLayout) rootView, img, tvPosition);
    }
    // Converts the numeric ID to its resource name, so the NullPointerException message identifies
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
