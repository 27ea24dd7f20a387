/*
 * Binds one item_main_notice row so a holder can fill its four text fields without repeated
 * lookups. inflate creates the row, and bind then resolves tv_city, tv_address, tv_install_type
 * and tv_install_state in that order. A binding exists only if all four are found; the first
 * absent one stops the search and is named in a NullPointerException. Each field is fixed at
 * construction, so when a holder is reused, the same four TextViews are simply rewritten.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.valronor.einstallation.R;

/**
 * Binding for item_main_notice: city, address, install type and install state.
 */
public final class ItemMainNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvInstallType;

  @NonNull
  public final TextView tvInstallState;

  private ItemMainNoticeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvCity,
      @NonNull TextView tvAddress,
      @NonNull TextView tvInstallType,
      @NonNull TextView tvInstallState) {
    this.rootView = rootView;
    this.tvCity = tvCity;
    this.tvAddress = tvAddress;
    this.tvInstallType = tvInstallType;
    this.tvInstallState = tvInstallState;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_ size attributes; RecyclerView rows
    // normally come from the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated row as the return value; passing true would return
    // parent, and bind would search that instead.
    View root = inflater.inflate(R.layout.item_main_notice, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; RecyclerView adapters pass false here because the list
      // attaches rows itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its null test. For example, if tv_city is present but tv_address is
    // not, the block breaks with id equal to R.id.tv_address, and tv_install_type is never looked
    // up.
    missingId: {
      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_install_type;
      TextView tvInstallType = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallType == null) {
        break missingId;
      }

      id = R.id.tv_install_state;
      TextView tvInstallState = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallState == null) {
        break missingId;
      }

      // All four TextViews exist at this point; the cast still throws ClassCastException if the
      // layout root is not a LinearLayoutCompat.
      return new ItemMainNoticeBinding((LinearLayoutCompat) rootView,
          tvCity, tvAddress, tvInstallType, tvInstallState);
    }
    // getResourceName maps the stored integer back to a readable package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
