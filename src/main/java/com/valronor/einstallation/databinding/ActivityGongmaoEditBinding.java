/*
 * Binds the views of the activity_gongmao_edit layout to typed fields. inflate builds
 * R.layout.activity_gongmao_edit, optionally adds it to a parent, and passes the root to bind,
 * which resolves thirteen child views by ID before calling the private constructor. The four tv
 * fields for ID number, name, number and phone are AppCompatEditText, so they take input, while
 * tvType and tvUserProtocol remain plain TextViews. The radio group and its two buttons,
 * radioAlipay and radioBank, are held as separate fields.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityGongmaoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final CheckBox isAgree;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final AppCompatRadioButton radioAlipay;

  @NonNull
  public final AppCompatRadioButton radioBank;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText tvIDNumber;

  @NonNull
  public final AppCompatEditText tvName;

  @NonNull
  public final AppCompatEditText tvNumber;

  @NonNull
  public final AppCompatEditText tvPhone;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Reached only from bind once all thirteen lookups have succeeded, so each stored field is
   * non-null.
   */
  private ActivityGongmaoEditBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull CheckBox isAgree, @NonNull LinearLayoutCompat linearBack, @NonNull RadioGroup radio,
      @NonNull AppCompatRadioButton radioAlipay, @NonNull AppCompatRadioButton radioBank,
      @NonNull Toolbar toolbar, @NonNull AppCompatEditText tvIDNumber,
      @NonNull AppCompatEditText tvName, @NonNull AppCompatEditText tvNumber,
      @NonNull AppCompatEditText tvPhone, @NonNull TextView tvType,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.isAgree = isAgree;
    this.linearBack = linearBack;
    this.radio = radio;
    this.radioAlipay = radioAlipay;
    this.radioBank = radioBank;
    this.toolbar = toolbar;
    this.tvIDNumber = tvIDNumber;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPhone = tvPhone;
    this.tvType = tvType;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGongmaoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGongmaoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asks for it, because with attaching
    // it would return the parent instead of this layout's root; the parent is still passed so
    // layout parameters fit it.
    View root = inflater.inflate(R.layout.activity_gongmao_edit, parent, false);
    if (attachToParent) {
      // Here parent must be non-null; a true flag with a null parent throws NullPointerException
      // at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGongmaoEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, leaving the failed ID in id for the error
    // message after it; falling through to the end is impossible because the block ends in a
    // return.
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.is_agree;
      CheckBox isAgree = ViewBindings.findChildViewById(rootView, id);
      if (isAgree == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      // The group and its two buttons are each found from the root, so the buttons resolve by
      // their own IDs rather than through radio, and a missing button is reported on its own even
      // when radio exists.
      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_alipay;
      AppCompatRadioButton radioAlipay = ViewBindings.findChildViewById(rootView, id);
      if (radioAlipay == null) {
        break missingId;
      }

      id = R.id.radio_bank;
      AppCompatRadioButton radioBank = ViewBindings.findChildViewById(rootView, id);
      if (radioBank == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ID_number;
      // The declared type must match the widget in the layout: findChildViewById returns the view
      // cast to the target type, so a plain TextView under tv_ID_number would fail with
      // ClassCastException instead of the missing-view error.
      AppCompatEditText tvIDNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIDNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatEditText tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatEditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one, or this line
      // throws ClassCastException.
      return new ActivityGongmaoEditBinding((LinearLayout) rootView, btSubmit, isAgree, linearBack,
          radio, radioAlipay, radioBank, toolbar, tvIDNumber, tvName, tvNumber, tvPhone, tvType,
          tvUserProtocol);
    }
    // getResourceName returns the package:type/name form, for example
    // com.valronor.einstallation:id/tv_phone. That full name is what appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
