/*
 * Binds the market main layout to one typed field, the bottom navigation view, found by id under a
 * LinearLayoutCompat root. Both inflate overloads end in bind, which either returns the binding or
 * throws an error naming the missing id.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.valronor.einstallation.R;

/**
 * Binding for activity_market_main: the bottom navigation under the market pages' host.
 */
public final class ActivityMarketMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityMarketMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_main, parent, false);
    // Adding the view after inflating it unattached keeps the returned root equal to the layout's
    // root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only nav_view is required; a layout without it makes bind throw instead of returning a
      // binding with a null field.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a LinearLayoutCompat.
      return new ActivityMarketMainBinding((LinearLayoutCompat) rootView, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
