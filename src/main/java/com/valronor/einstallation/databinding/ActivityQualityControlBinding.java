/*
 * Wraps the quality-control layout in a typed holder whose public final fields are the screen's
 * views. The inflate overloads build the view tree from the layout resource and pass it to bind.
 * Bind checks each of the eighteen required children, in declaration order, and fails with a
 * NullPointerException naming the first one it cannot find. The fields form four parallel sets,
 * custom, high, low and normal, each with a RelativeLayout, a RadioButton and an entry TextView.
 * Alongside these sit a return ImageView, a logo text, two tip texts, an agreement container and a
 * plain view. Each instance owns references into one inflated tree, taken from getRoot.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityQualityControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final ImageView butQualityReturn;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioButton radioHigh;

  @NonNull
  public final RadioButton radioLow;

  @NonNull
  public final RadioButton radioNormal;

  @NonNull
  public final RelativeLayout relativeCustom;

  @NonNull
  public final RelativeLayout relativeHigh;

  @NonNull
  public final RelativeLayout relativeLow;

  @NonNull
  public final RelativeLayout relativeNormal;

  @NonNull
  public final TextView textCustomEnter;

  @NonNull
  public final TextView textHighEnter;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView textLowEnter;

  @NonNull
  public final TextView textNormalEnter;

  @NonNull
  public final TextView textTip1;

  @NonNull
  public final TextView textTip2;

  /**
   * Typed as plain View, so bind accepts any widget type with this id without a cast failure.
   * Every other field's lookup casts to its declared widget type when the result is assigned.
   */
  @NonNull
  public final View view;

  /**
   * Reached only from bind, after every lookup has returned non-null, so no field of a constructed
   * instance is ever null.
   */
  private ActivityQualityControlBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreementLayout, @NonNull ImageView butQualityReturn,
      @NonNull RadioButton radioCustom, @NonNull RadioButton radioHigh,
      @NonNull RadioButton radioLow, @NonNull RadioButton radioNormal,
      @NonNull RelativeLayout relativeCustom, @NonNull RelativeLayout relativeHigh,
      @NonNull RelativeLayout relativeLow, @NonNull RelativeLayout relativeNormal,
      @NonNull TextView textCustomEnter, @NonNull TextView textHighEnter, @NonNull TextView textLogo,
      @NonNull TextView textLowEnter, @NonNull TextView textNormalEnter, @NonNull TextView textTip1,
      @NonNull TextView textTip2, @NonNull View view) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.butQualityReturn = butQualityReturn;
    this.radioCustom = radioCustom;
    this.radioHigh = radioHigh;
    this.radioLow = radioLow;
    this.radioNormal = radioNormal;
    this.relativeCustom = relativeCustom;
    this.relativeHigh = relativeHigh;
    this.relativeLow = relativeLow;
    this.relativeNormal = relativeNormal;
    this.textCustomEnter = textCustomEnter;
    this.textHighEnter = textHighEnter;
    this.textLogo = textLogo;
    this.textLowEnter = textLowEnter;
    this.textNormalEnter = textNormalEnter;
    this.textTip1 = textTip1;
    this.textTip2 = textTip2;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQualityControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: layout parameters stay unresolved, and the caller
    // attaches the root itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQualityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's own
    // RelativeLayout and not the parent. That root is what bind expects to receive. When
    // attachToParent is true, addView needs the parent to be non-null.
    View root = inflater.inflate(R.layout.activity_quality_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQualityControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block replaces eighteen separate throw sites. Any missing view breaks to the
    // single error path below, with id still set to the last id that was looked up. For example,
    // if the first four views resolve and radio_low does not, id equals R.id.radio_low at the
    // break.
    missingId: {
      id = R.id.agreement_layout;
      // findChildViewById searches the descendants of rootView. If a view with this id has a
      // different widget type than the local variable, the assignment throws ClassCastException
      // rather than breaking to the missing-view path.
      RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.but_quality_return;
      ImageView butQualityReturn = ViewBindings.findChildViewById(rootView, id);
      if (butQualityReturn == null) {
        break missingId;
      }

      id = R.id.radio_custom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radio_high;
      RadioButton radioHigh = ViewBindings.findChildViewById(rootView, id);
      if (radioHigh == null) {
        break missingId;
      }

      id = R.id.radio_low;
      RadioButton radioLow = ViewBindings.findChildViewById(rootView, id);
      if (radioLow == null) {
        break missingId;
      }

      id = R.id.radio_normal;
      RadioButton radioNormal = ViewBindings.findChildViewById(rootView, id);
      if (radioNormal == null) {
        break missingId;
      }

      id = R.id.relative_custom;
      RelativeLayout relativeCustom = ViewBindings.findChildViewById(rootView, id);
      if (relativeCustom == null) {
        break missingId;
      }

      id = R.id.relative_high;
      RelativeLayout relativeHigh = ViewBindings.findChildViewById(rootView, id);
      if (relativeHigh == null) {
        break missingId;
      }

      id = R.id.relative_low;
      RelativeLayout relativeLow = ViewBindings.findChildViewById(rootView, id);
      if (relativeLow == null) {
        break missingId;
      }

      id = R.id.relative_normal;
      RelativeLayout relativeNormal = ViewBindings.findChildViewById(rootView, id);
      if (relativeNormal == null) {
        break missingId;
      }

      id = R.id.text_custom_enter;
      TextView textCustomEnter = ViewBindings.findChildViewById(rootView, id);
      if (textCustomEnter == null) {
        break missingId;
      }

      id = R.id.text_high_enter;
      TextView textHighEnter = ViewBindings.findChildViewById(rootView, id);
      if (textHighEnter == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_low_enter;
      TextView textLowEnter = ViewBindings.findChildViewById(rootView, id);
      if (textLowEnter == null) {
        break missingId;
      }

      id = R.id.text_normal_enter;
      TextView textNormalEnter = ViewBindings.findChildViewById(rootView, id);
      if (textNormalEnter == null) {
        break missingId;
      }

      id = R.id.text_tip1;
      TextView textTip1 = ViewBindings.findChildViewById(rootView, id);
      if (textTip1 == null) {
        break missingId;
      }

      id = R.id.text_tip2;
      TextView textTip2 = ViewBindings.findChildViewById(rootView, id);
      if (textTip2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast needs the layout's outermost element to be a RelativeLayout. This matches the
      // type of the rootView field that getRoot returns.
      return new ActivityQualityControlBinding((RelativeLayout) rootView, agreementLayout,
          butQualityReturn, radioCustom, radioHigh, radioLow, radioNormal, relativeCustom,
          relativeHigh, relativeLow, relativeNormal, textCustomEnter, textHighEnter, textLogo,
          textLowEnter, textNormalEnter, textTip1, textTip2, view);
    }
    // getResourceName gives the id's full resource name, for example a name ending in
    // id/text_tip2. This makes the error identify which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
