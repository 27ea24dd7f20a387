/*
 * Keeps typed, non-null references to the widgets of the activity_edit_password layout, so callers
 * read fields instead of searching the view tree. Both inflate overloads build the tree from that
 * layout, may add it to a parent, and pass the root to bind, which is the only place that resolves
 * children. bind finds all twelve child views by id and builds the holder, or it throws with the
 * name of the first id it cannot find. The layout's root element must be a LinearLayoutCompat,
 * because bind casts the root to that type.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityEditPasswordBinding implements ViewBinding {
  /**
   * This is the view passed to bind. It is private and exposed only through getRoot, typed as the
   * layout's root class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btCode;

  @NonNull
  public final Button btModify01;

  @NonNull
  public final Button btModify02;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editNewPassword01;

  @NonNull
  public final EditText editNewPassword02;

  @NonNull
  public final EditText editNewPasswordAgain01;

  @NonNull
  public final EditText editNewPasswordAgain02;

  @NonNull
  public final EditText editOldPassword;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditPasswordBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btCode,
      @NonNull Button btModify01, @NonNull Button btModify02, @NonNull EditText editCode,
      @NonNull EditText editNewPassword01, @NonNull EditText editNewPassword02,
      @NonNull EditText editNewPasswordAgain01, @NonNull EditText editNewPasswordAgain02,
      @NonNull EditText editOldPassword, @NonNull EditText editPhone,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btCode = btCode;
    this.btModify01 = btModify01;
    this.btModify02 = btModify02;
    this.editCode = editCode;
    this.editNewPassword01 = editNewPassword01;
    this.editNewPassword02 = editNewPassword02;
    this.editNewPasswordAgain01 = editNewPasswordAgain01;
    this.editNewPasswordAgain02 = editNewPasswordAgain02;
    this.editOldPassword = editOldPassword;
    this.editPhone = editPhone;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes have no container to be resolved
    // against and nothing is attached. The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params suited to that
    // container. attachToRoot stays false, so the inflater returns the layout root itself and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_edit_password, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityEditPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break always leaves id holding the view that
    // was not found. If several views are absent, only the first in field order is reported, e.g.
    // bt_code ahead of edit_phone.
    missingId: {
      id = R.id.bt_code;
      Button btCode = ViewBindings.findChildViewById(rootView, id);
      if (btCode == null) {
        break missingId;
      }

      id = R.id.bt_modify_01;
      Button btModify01 = ViewBindings.findChildViewById(rootView, id);
      if (btModify01 == null) {
        break missingId;
      }

      id = R.id.bt_modify_02;
      Button btModify02 = ViewBindings.findChildViewById(rootView, id);
      if (btModify02 == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_new_password_01;
      EditText editNewPassword01 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword01 == null) {
        break missingId;
      }

      id = R.id.edit_new_password_02;
      EditText editNewPassword02 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword02 == null) {
        break missingId;
      }

      id = R.id.edit_new_password_again_01;
      EditText editNewPasswordAgain01 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordAgain01 == null) {
        break missingId;
      }

      id = R.id.edit_new_password_again_02;
      EditText editNewPasswordAgain02 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordAgain02 == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      EditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All twelve lookups succeeded at this point. The cast throws ClassCastException if the
      // layout's root element is not a LinearLayoutCompat.
      return new ActivityEditPasswordBinding((LinearLayoutCompat) rootView, btCode, btModify01,
          btModify02, editCode, editNewPassword01, editNewPassword02, editNewPasswordAgain01,
          editNewPasswordAgain02, editOldPassword, editPhone, linearBack, toolbar);
    }
    // Only a break reaches this line. getResourceName turns the numeric id into its resource name,
    // so the message names the view, e.g. the entry bt_modify_02, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partly filled binding: either every field is set or this
    // NullPointerException is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
