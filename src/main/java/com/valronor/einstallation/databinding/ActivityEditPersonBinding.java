/*
 * Gives the activity_edit_person screen typed, non-null references to its sixteen child widgets
 * and its LinearLayout root. The children are four buttons, nine EditText inputs, linearBack, the
 * toolbar and the tvCity TextView. The inflate overloads create the tree from that layout and may
 * add it to a parent; either way the root then goes to bind. bind looks up each child by id and
 * builds the immutable holder, or throws with the resource name of the first child it cannot find.
 * Callers holding an already inflated tree can call bind directly.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityEditPersonBinding implements ViewBinding {
  /**
   * The root is typed as a plain LinearLayout, not the LinearLayoutCompat used by linearBack, to
   * match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCode;

  @NonNull
  public final Button btModify;

  @NonNull
  public final Button btUploadCertificate;

  @NonNull
  public final Button btVerify;

  @NonNull
  public final EditText editBankName;

  @NonNull
  public final EditText editBankNum;

  @NonNull
  public final EditText editCardID;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editCompanyBank;

  @NonNull
  public final EditText editCompanyBankName;

  @NonNull
  public final EditText editCompanyBankNum;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Unlike the input fields, this is a TextView. A layout that makes this element an EditText
   * still satisfies the lookup, because EditText extends TextView.
   */
  @NonNull
  public final TextView tvCity;

  /**
   * Argument order must match the call in bind exactly. Many parameters share the type EditText,
   * so a swap would still compile and bind the wrong widget to a field.
   */
  private ActivityEditPersonBinding(@NonNull LinearLayout rootView, @NonNull Button btCode,
      @NonNull Button btModify, @NonNull Button btUploadCertificate, @NonNull Button btVerify,
      @NonNull EditText editBankName, @NonNull EditText editBankNum, @NonNull EditText editCardID,
      @NonNull EditText editCode, @NonNull EditText editCompanyBank,
      @NonNull EditText editCompanyBankName, @NonNull EditText editCompanyBankNum,
      @NonNull EditText editName, @NonNull EditText editPhone,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar, @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.btCode = btCode;
    this.btModify = btModify;
    this.btUploadCertificate = btUploadCertificate;
    this.btVerify = btVerify;
    this.editBankName = editBankName;
    this.editBankNum = editBankNum;
    this.editCardID = editCardID;
    this.editCode = editCode;
    this.editCompanyBank = editCompanyBank;
    this.editCompanyBankName = editCompanyBankName;
    this.editCompanyBankNum = editCompanyBankNum;
    this.editName = editName;
    this.editPhone = editPhone;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent only supplies layout params, and the inflater
    // returns the layout root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_edit_person, parent, false);
    // A null parent with attachToParent true fails here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned just before each lookup, so at a break it names the missing view. The order
    // below is the order in which absences are reported.
    missingId: {
      id = R.id.bt_code;
      Button btCode = ViewBindings.findChildViewById(rootView, id);
      if (btCode == null) {
        break missingId;
      }

      // This id, like btUploadCertificate and btVerify, is written in camelCase, unlike bt_code,
      // so the field name equals the id. A rename in the layout must keep these exact spellings,
      // or the lookup returns null.
      id = R.id.btModify;
      Button btModify = ViewBindings.findChildViewById(rootView, id);
      if (btModify == null) {
        break missingId;
      }

      id = R.id.btUploadCertificate;
      Button btUploadCertificate = ViewBindings.findChildViewById(rootView, id);
      if (btUploadCertificate == null) {
        break missingId;
      }

      id = R.id.btVerify;
      Button btVerify = ViewBindings.findChildViewById(rootView, id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.edit_bank_name;
      EditText editBankName = ViewBindings.findChildViewById(rootView, id);
      if (editBankName == null) {
        break missingId;
      }

      id = R.id.edit_bank_num;
      EditText editBankNum = ViewBindings.findChildViewById(rootView, id);
      if (editBankNum == null) {
        break missingId;
      }

      id = R.id.edit_cardID;
      EditText editCardID = ViewBindings.findChildViewById(rootView, id);
      if (editCardID == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_company_bank;
      EditText editCompanyBank = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyBank == null) {
        break missingId;
      }

      id = R.id.edit_company_bank_name;
      EditText editCompanyBankName = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyBankName == null) {
        break missingId;
      }

      id = R.id.edit_company_bank_num;
      EditText editCompanyBankNum = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyBankNum == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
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

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups returned non-null. The cast requires the
      // layout root to be a LinearLayout or a subclass of it, or it throws ClassCastException.
      return new ActivityEditPersonBinding((LinearLayout) rootView, btCode, btModify,
          btUploadCertificate, btVerify, editBankName, editBankNum, editCardID, editCode,
          editCompanyBank, editCompanyBankName, editCompanyBankNum, editName, editPhone,
          linearBack, toolbar, tvCity);
    }
    // Resolves the stored id to its resource name so the message identifies the layout element.
    // For example, a layout lacking tv_city reports that name once the fifteen earlier lookups
    // have passed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every public field non-null, as annotated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
