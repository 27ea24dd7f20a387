/*
 * Turns the activity_register layout into a view tree and keeps direct references to fifteen of
 * its child views alongside the root. Both inflate overloads end in bind, which looks each child
 * up by id in a fixed order. It either builds the object with every reference filled or throws,
 * naming the first id it could not find. The references are set once in the private constructor
 * and never reassigned, so callers read the public fields directly for as long as they keep the
 * binding.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Whatever view bind was given, narrowed to LinearLayout; that narrowing cast runs only after
   * every child lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCode;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editPictureCode;

  @NonNull
  public final AppCompatEditText etCard;

  @NonNull
  public final CheckBox isAgree;

  @NonNull
  public final ImageView ivPictureCode;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btCode,
      @NonNull Button buttonLogin, @NonNull Button buttonRegister, @NonNull EditText editCode,
      @NonNull EditText editName, @NonNull EditText editPassword, @NonNull EditText editPhone,
      @NonNull EditText editPictureCode, @NonNull AppCompatEditText etCard,
      @NonNull CheckBox isAgree, @NonNull ImageView ivPictureCode,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar, @NonNull TextView tvCity,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.btCode = btCode;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.editCode = editCode;
    this.editName = editName;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.editPictureCode = editPictureCode;
    this.etCard = etCard;
    this.isAgree = isAgree;
    this.ivPictureCode = ivPictureCode;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.tvCity = tvCity;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root with no cast needed at the call site, since the field already has the
    // layout's root type.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller installs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent; a non-null parent only supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Attaching by hand keeps the inflated root available for bind. A true flag with a null parent
    // throws at addView, so callers pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if bt_code and tv_city were both absent, only bt_code would
      // appear in the message.
      id = R.id.bt_code;
      Button btCode = ViewBindings.findChildViewById(rootView, id);
      if (btCode == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_register;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_picture_code;
      EditText editPictureCode = ViewBindings.findChildViewById(rootView, id);
      if (editPictureCode == null) {
        break missingId;
      }

      id = R.id.et_card;
      // The declared type is checked at this assignment: a view under et_card that is not an
      // AppCompatEditText throws ClassCastException here rather than reaching the missing-view
      // message.
      AppCompatEditText etCard = ViewBindings.findChildViewById(rootView, id);
      if (etCard == null) {
        break missingId;
      }

      id = R.id.isAgree;
      CheckBox isAgree = ViewBindings.findChildViewById(rootView, id);
      if (isAgree == null) {
        break missingId;
      }

      id = R.id.iv_picture_code;
      ImageView ivPictureCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureCode == null) {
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

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails only here, with ClassCastException, after all
      // fifteen lookups have succeeded.
      return new ActivityRegisterBinding((LinearLayout) rootView, btCode, buttonLogin,
          buttonRegister, editCode, editName, editPassword, editPhone, editPictureCode, etCard,
          isAgree, ivPictureCode, linearBack, toolbar, tvCity, tvUserProtocol);
    }
    // The name has the form "package:id/entry", for example
    // "com.valronor.einstallation:id/bt_code" when bt_code is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view thus surfaces as a NullPointerException whose message is the fixed prefix
    // followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
