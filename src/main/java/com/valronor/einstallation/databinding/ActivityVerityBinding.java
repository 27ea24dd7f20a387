/*
 * Binds the activity_verity layout to typed fields for a button, two edit texts, an image view, a
 * LinearLayoutCompat and a toolbar under a LinearLayoutCompat root. The no-parent inflate
 * delegates to the three-argument overload, which inflates R.layout.activity_verity and passes the
 * root to bind. bind checks six ids in declaration order and either returns a fully populated
 * binding or throws NullPointerException naming the first missing one, never a partial binding.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityVerityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btVerity;

  @NonNull
  public final AppCompatEditText etCardNumber;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only after each argument was found non-null.
   */
  private ActivityVerityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btVerity, @NonNull AppCompatEditText etCardNumber,
      @NonNull AppCompatEditText etName, @NonNull AppCompatImageView ivPicture,
      @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btVerity = btVerity;
    this.etCardNumber = etCardNumber;
    this.etName = etName;
    this.ivPicture = ivPicture;
    this.linearBack = linearBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root's layout attributes are applied against it, but attaching
    // is deferred to addView so root is the inflated view.
    View root = inflater.inflate(R.layout.activity_verity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block used as a single exit for every failed lookup.
    missingId: {
      id = R.id.bt_verity;
      AppCompatButton btVerity = ViewBindings.findChildViewById(rootView, id);
      if (btVerity == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      AppCompatEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      // The result is cast to AppCompatImageView on assignment; a different view type under
      // ivPicture raises ClassCastException rather than the missing-view error.
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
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

      return new ActivityVerityBinding((LinearLayoutCompat) rootView, btVerity, etCardNumber, etName,
          ivPicture, linearBack, toolbar);
    }
    // getResourceName gives the package:type/entry form, so a missing et_name is reported by its
    // id name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
