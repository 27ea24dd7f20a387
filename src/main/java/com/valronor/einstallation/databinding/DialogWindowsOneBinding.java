/*
 * Binds the dialog_windows_one layout, which has the same fields as dialog_windows minus the left
 * button: one text button, two containers and a content text view. The inflate overloads feed the
 * new tree to bind, and bind returns an instance only after all four IDs resolve.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class DialogWindowsOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btRight is the only button field; code written against DialogWindowsBinding that uses btLeft
   * has no counterpart here.
   */
  @NonNull
  public final TextView btRight;

  @NonNull
  public final LinearLayoutCompat ivDialogExit;

  @NonNull
  public final LinearLayoutCompat llBt;

  @NonNull
  public final TextView tvContent;

  private DialogWindowsOneBinding(@NonNull RelativeLayout rootView, @NonNull TextView btRight,
      @NonNull LinearLayoutCompat ivDialogExit, @NonNull LinearLayoutCompat llBt,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btRight = btRight;
    this.ivDialogExit = ivDialogExit;
    this.llBt = llBt;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWindowsOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWindowsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_windows_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWindowsOneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from any lookup skips the return and lands on the error path with id holding the
    // failed ID.
    missingId: {
      id = R.id.btRight;
      TextView btRight = ViewBindings.findChildViewById(rootView, id);
      if (btRight == null) {
        break missingId;
      }

      id = R.id.iv_dialog_exit;
      LinearLayoutCompat ivDialogExit = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogExit == null) {
        break missingId;
      }

      id = R.id.ll_bt;
      LinearLayoutCompat llBt = ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogWindowsOneBinding((RelativeLayout) rootView, btRight, ivDialogExit, llBt,
          tvContent);
    }
    // If the ID cannot be named, Resources.NotFoundException is thrown here instead of the
    // missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
