/*
 * Gives typed access to item_wait_order, a LinearLayoutCompat root containing an ImageView
 * (imageView12) and a RecyclerView. inflate inflates the layout detached, adds it to the parent
 * when requested, and then calls bind. bind resolves both children in order and constructs the
 * binding only when both exist.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ItemWaitOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemWaitOrderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imageView12, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView12 = imageView12;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false applies the parent's layout params to root
    // while still returning root itself.
    View root = inflater.inflate(R.layout.item_wait_order, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView12 is looked up first, so if both children are missing the exception names
      // imageView12 rather than recyclerView.
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, R.id.imageView12);
      if (imageView12 == null) {
        id = R.id.imageView12;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat.
      return new ItemWaitOrderBinding((LinearLayoutCompat) rootView, imageView12, recyclerView);
    }
    // Reached only through a break. The ID is turned into its resource name so the message
    // identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
