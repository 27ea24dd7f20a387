/*
 * Wraps the item_picture layout, a LinearLayout root holding one ImageView with ID iv_grid, so
 * callers get a typed reference instead of repeated lookups. An instance comes from inflate, which
 * builds the view tree and delegates to bind, or from bind directly on an existing view. bind is
 * the single place that checks the child and builds the object.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ItemPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGrid;

  private ItemPictureBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGrid) {
    this.rootView = rootView;
    this.ivGrid = ivGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching is
    // done by hand below, which means bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_picture, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup record its ID and jump to the shared error path after
    // the block.
    missingId: {
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, R.id.iv_grid);
      if (ivGrid == null) {
        id = R.id.iv_grid;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemPictureBinding((LinearLayout) rootView, ivGrid);
    }
    // Converts the numeric ID to its full resource name, so a missing iv_grid is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
