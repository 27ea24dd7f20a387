/*
 * Binds the activity_cooperation layout, which holds two EditText inputs, a submit Button, a
 * toolbar and several TextViews, to final fields. inflate creates the views and delegates to bind,
 * and bind resolves ten required children by id in a fixed order, building the binding only when
 * all resolve and otherwise throwing with the first missing id. The root must be a
 * LinearLayoutCompat.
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
 * Only bind can construct it, so every instance holds ten non-null child views plus the root.
 */
public final class ActivityCooperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btSubmit;

  /**
   * etName and etPhone are the editable fields; the binding only holds them and reads no text.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given; bind has already checked each for null.
   */
  private ActivityCooperationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btSubmit, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddress, @NonNull TextView tvArea, @NonNull TextView tvContent,
      @NonNull TextView tvInstall, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etName = etName;
    this.etPhone = etPhone;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvArea = tvArea;
    this.tvContent = tvContent;
    this.tvInstall = tvInstall;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so only a detached root is produced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if asked, happens below and then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooperationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks here with id unchanged, so the code after the block knows which view
    // was missing; the checks stop at the first miss.
    missingId: {
      id = R.id.bt_submit;
      // Searches only the descendants of rootView, returning null if no child has this id.
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_install;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup passed; the cast throws if the root is not a LinearLayoutCompat.
      return new ActivityCooperationBinding((LinearLayoutCompat) rootView, btSubmit, etName,
          etPhone, linearBack, toolbar, tvAddress, tvArea, tvContent, tvInstall, tvTitle);
    }
    // Converts the id to its resource name, e.g. com.valronor.einstallation:id/et_phone, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the view name, thrown instead of returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
