/*
 * Binds the activity_wait_order_detail layout, which holds five buttons, three check boxes, a
 * RecyclerView, a LinearLayoutCompat and a toolbar under a LinearLayoutCompat root. inflate builds
 * the tree and passes its root to bind, which resolves eleven ids in the order the fields are
 * declared. Only when all eleven are found does bind call the private constructor, so every
 * instance has every field non-null; otherwise the first absent id is reported by a
 * NullPointerException and no binding is produced.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityWaitOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btHigh01;

  @NonNull
  public final Button btHigh02;

  @NonNull
  public final Button btHigh03;

  @NonNull
  public final Button btRefuse;

  @NonNull
  public final CheckBox isAgree01;

  @NonNull
  public final CheckBox isAgree02;

  @NonNull
  public final CheckBox isAgree03;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView rv01;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind after all eleven checks, so the arguments arrive non-null
   * and in declaration order.
   */
  private ActivityWaitOrderDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btAccept, @NonNull Button btHigh01, @NonNull Button btHigh02,
      @NonNull Button btHigh03, @NonNull Button btRefuse, @NonNull CheckBox isAgree01,
      @NonNull CheckBox isAgree02, @NonNull CheckBox isAgree03,
      @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView rv01, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btHigh01 = btHigh01;
    this.btHigh02 = btHigh02;
    this.btHigh03 = btHigh03;
    this.btRefuse = btRefuse;
    this.isAgree01 = isAgree01;
    this.isAgree02 = isAgree02;
    this.isAgree03 = isAgree03;
    this.linearBack = linearBack;
    this.rv01 = rv01;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the inflated root; the parent
    // still supplies layout parameters, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_wait_order_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom, so when several ids are missing only the earliest is reported,
    // btAccept before btHigh01 and so on.
    missingId: {
      id = R.id.btAccept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.btHigh01;
      Button btHigh01 = ViewBindings.findChildViewById(rootView, id);
      if (btHigh01 == null) {
        break missingId;
      }

      id = R.id.btHigh02;
      Button btHigh02 = ViewBindings.findChildViewById(rootView, id);
      if (btHigh02 == null) {
        break missingId;
      }

      id = R.id.btHigh03;
      Button btHigh03 = ViewBindings.findChildViewById(rootView, id);
      if (btHigh03 == null) {
        break missingId;
      }

      id = R.id.btRefuse;
      Button btRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btRefuse == null) {
        break missingId;
      }

      id = R.id.isAgree01;
      // findChildViewById returns null if no view under rootView has the id; the assignment casts
      // to CheckBox, so another view type here throws ClassCastException.
      CheckBox isAgree01 = ViewBindings.findChildViewById(rootView, id);
      if (isAgree01 == null) {
        break missingId;
      }

      id = R.id.isAgree02;
      CheckBox isAgree02 = ViewBindings.findChildViewById(rootView, id);
      if (isAgree02 == null) {
        break missingId;
      }

      id = R.id.isAgree03;
      CheckBox isAgree03 = ViewBindings.findChildViewById(rootView, id);
      if (isAgree03 == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, throwing ClassCastException if the layout's root
      // is of another type.
      return new ActivityWaitOrderDetailBinding((LinearLayoutCompat) rootView, btAccept, btHigh01,
          btHigh02, btHigh03, btRefuse, isAgree01, isAgree02, isAgree03, linearBack, rv01, toolbar);
    }
    // For a missing isAgree03 the message ends in
    // "com.valronor.einstallation:id/isAgree03".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
