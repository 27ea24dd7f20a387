/*
 * Binds the views of the activity_wallet_pay_type layout: five buttons, three EditText fields, a
 * toolbar, a LinearLayoutCompat and five text views. The two inflate overloads create the view
 * tree and delegate to bind. bind looks up each child by id and builds an instance only when every
 * lookup succeeds; otherwise it throws, naming the first missing id. Callers keep the returned
 * object and use its public fields and getRoot; no other state is shared.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * The fields are final and annotated non-null; bind is the only path to the private constructor
 * and guarantees that annotation by failing before construction.
 */
public final class ActivityWalletPayTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button bt01;

  @NonNull
  public final Button bt02;

  @NonNull
  public final Button bt03;

  @NonNull
  public final Button bt04;

  @NonNull
  public final Button bt06;

  @NonNull
  public final EditText editBillNum;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tv05;

  /**
   * Private constructor that stores the fifteen child views plus the root, in the same order bind
   * resolves them.
   */
  private ActivityWalletPayTypeBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button bt01,
      @NonNull Button bt02, @NonNull Button bt03, @NonNull Button bt04, @NonNull Button bt06,
      @NonNull EditText editBillNum, @NonNull EditText editName, @NonNull EditText editNum,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar, @NonNull TextView tv01,
      @NonNull TextView tv02, @NonNull TextView tv03, @NonNull TextView tv04,
      @NonNull TextView tv05) {
    this.rootView = rootView;
    this.bt01 = bt01;
    this.bt02 = bt02;
    this.bt03 = bt03;
    this.bt04 = bt04;
    this.bt06 = bt06;
    this.editBillNum = editBillNum;
    this.editName = editName;
    this.editNum = editNum;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletPayTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. Because id
    // is assigned before each lookup, it always names the view that was absent. For example, if
    // bt_01 to bt_06 and edit_bill_num resolve but edit_name does not, id ends as R.id.edit_name
    // and the later ids are never checked.
    missingId: {
      id = R.id.bt_01;
      Button bt01 = ViewBindings.findChildViewById(rootView, id);
      if (bt01 == null) {
        break missingId;
      }

      id = R.id.bt_02;
      Button bt02 = ViewBindings.findChildViewById(rootView, id);
      if (bt02 == null) {
        break missingId;
      }

      id = R.id.bt_03;
      Button bt03 = ViewBindings.findChildViewById(rootView, id);
      if (bt03 == null) {
        break missingId;
      }

      id = R.id.bt_04;
      Button bt04 = ViewBindings.findChildViewById(rootView, id);
      if (bt04 == null) {
        break missingId;
      }

      id = R.id.bt_06;
      Button bt06 = ViewBindings.findChildViewById(rootView, id);
      if (bt06 == null) {
        break missingId;
      }

      id = R.id.edit_bill_num;
      EditText editBillNum = ViewBindings.findChildViewById(rootView, id);
      if (editBillNum == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_num;
      EditText editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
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

      id = R.id.tv_01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_04;
      TextView tv04 = ViewBindings.findChildViewById(rootView, id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv_05;
      TextView tv05 = ViewBindings.findChildViewById(rootView, id);
      if (tv05 == null) {
        break missingId;
      }

      // All fifteen lookups succeeded, so the constructor receives only non-null views. The cast
      // to LinearLayoutCompat throws ClassCastException if the inflated root is a different type.
      return new ActivityWalletPayTypeBinding((LinearLayoutCompat) rootView, bt01, bt02, bt03, bt04,
          bt06, editBillNum, editName, editNum, linearBack, toolbar, tv01, tv02, tv03, tv04, tv05);
    }
    // Converts the int id into its resource name so the exception text is readable, for example
    // "Missing required view with ID: <package>:id/edit_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
