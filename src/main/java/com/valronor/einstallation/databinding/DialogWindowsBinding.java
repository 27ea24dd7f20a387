/*
 * Resolves the five views of the dialog_windows layout into typed fields. Control passes from
 * either inflate overload to bind, which looks up btLeft, btRight, iv_dialog_exit, ll_bt and
 * tvContent in that order and constructs the binding only when none is missing.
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

public final class DialogWindowsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btLeft;

  @NonNull
  public final TextView btRight;

  @NonNull
  public final LinearLayoutCompat ivDialogExit;

  /**
   * Here llBt is a LinearLayoutCompat, while in DialogProtocolBinding the same field name is a
   * LinearLayout, so each binding follows its own layout and the two fields are not
   * interchangeable.
   */
  @NonNull
  public final LinearLayoutCompat llBt;

  @NonNull
  public final TextView tvContent;

  private DialogWindowsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btLeft,
      @NonNull TextView btRight, @NonNull LinearLayoutCompat ivDialogExit,
      @NonNull LinearLayoutCompat llBt, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btLeft = btLeft;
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
  public static DialogWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps one path for both cases; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_windows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWindowsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // IDs here mix camelCase (btLeft) and snake_case (iv_dialog_exit) names; each must match the
      // layout exactly, or the lookup returns null and bind throws.
      id = R.id.btLeft;
      TextView btLeft = ViewBindings.findChildViewById(rootView, id);
      if (btLeft == null) {
        break missingId;
      }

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

      return new DialogWindowsBinding((RelativeLayout) rootView, btLeft, btRight, ivDialogExit,
          llBt, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
