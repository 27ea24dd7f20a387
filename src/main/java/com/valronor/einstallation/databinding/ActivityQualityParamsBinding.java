/*
 * Wraps an inflated quality-params screen layout so callers get typed references to its views
 * instead of calling findViewById themselves. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor. bind looks up every required id below the root in a
 * fixed order and stops at the first one that is absent, turning that id into a readable resource
 * name inside a NullPointerException. A returned instance therefore always holds a non-null
 * reference for every field, and those references stay fixed for the life of the object, since all
 * fields are final.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * Holds one final reference per required view. An instance exists only through bind, so a caller
 * with a binding never needs to null-check a field.
 */
public final class ActivityQualityParamsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * RelativeLayout; that is safe because bind casts the root to RelativeLayout before
   * constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under the id of the same name in snake_case, so
   * agreementLayout comes from R.id.agreement_layout; renaming an id in the layout means renaming
   * the field, the constructor parameter and the lookup together.
   */
  @NonNull
  public final RelativeLayout agreementLayout;

  /**
   * The declared type must match the element type in the layout: findChildViewById returns an
   * unchecked generic cast, so a layout element of another class fails with ClassCastException at
   * the assignment in bind, not with the missing-view NullPointerException.
   */
  @NonNull
  public final ActionMenuView amountBlur;

  @NonNull
  public final ActionMenuView amountChin;

  @NonNull
  public final ActionMenuView amountLeftCheek;

  @NonNull
  public final ActionMenuView amountLeftEye;

  @NonNull
  public final ActionMenuView amountMaxIllum;

  @NonNull
  public final ActionMenuView amountMinIllum;

  @NonNull
  public final ActionMenuView amountMouth;

  @NonNull
  public final ActionMenuView amountNose;

  @NonNull
  public final ActionMenuView amountPitch;

  @NonNull
  public final ActionMenuView amountRightCheek;

  @NonNull
  public final ActionMenuView amountRightEye;

  @NonNull
  public final ActionMenuView amountRoll;

  @NonNull
  public final ActionMenuView amountYaw;

  @NonNull
  public final ImageView btnQualityParamReturn;

  @NonNull
  public final RelativeLayout relativeBlur;

  @NonNull
  public final RelativeLayout relativeChin;

  @NonNull
  public final RelativeLayout relativeDefault;

  @NonNull
  public final RelativeLayout relativeLeftCheek;

  @NonNull
  public final RelativeLayout relativeLeftEye;

  @NonNull
  public final RelativeLayout relativeMaxIllum;

  @NonNull
  public final RelativeLayout relativeMinIllum;

  @NonNull
  public final RelativeLayout relativeMouth;

  @NonNull
  public final RelativeLayout relativeNose;

  @NonNull
  public final RelativeLayout relativePitch;

  @NonNull
  public final RelativeLayout relativeRightCheek;

  @NonNull
  public final RelativeLayout relativeRightEye;

  @NonNull
  public final RelativeLayout relativeRoll;

  @NonNull
  public final RelativeLayout relativeYaw;

  /**
   * Named after R.id.scrollView, whose id is already camelCase, so here the field and the id share
   * the same spelling.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textBlur;

  @NonNull
  public final TextView textChin;

  @NonNull
  public final TextView textDefault;

  @NonNull
  public final TextView textHeadposeTitle;

  @NonNull
  public final TextView textLeftCheek;

  @NonNull
  public final TextView textLeftEye;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView textMaxIllum;

  @NonNull
  public final TextView textMinIllum;

  @NonNull
  public final TextView textMouth;

  @NonNull
  public final TextView textNose;

  @NonNull
  public final TextView textOccluTitle;

  @NonNull
  public final TextView textParamsTitle;

  @NonNull
  public final TextView textPitch;

  @NonNull
  public final TextView textRightCheek;

  @NonNull
  public final TextView textRightEye;

  @NonNull
  public final TextView textRoll;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textYaw;

  /**
   * Typed as plain View, so any element class in the layout under R.id.view binds without a cast
   * failure.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewBg;

  private ActivityQualityParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreementLayout, @NonNull ActionMenuView amountBlur,
      @NonNull ActionMenuView amountChin, @NonNull ActionMenuView amountLeftCheek,
      @NonNull ActionMenuView amountLeftEye, @NonNull ActionMenuView amountMaxIllum,
      @NonNull ActionMenuView amountMinIllum, @NonNull ActionMenuView amountMouth,
      @NonNull ActionMenuView amountNose, @NonNull ActionMenuView amountPitch,
      @NonNull ActionMenuView amountRightCheek, @NonNull ActionMenuView amountRightEye,
      @NonNull ActionMenuView amountRoll, @NonNull ActionMenuView amountYaw,
      @NonNull ImageView btnQualityParamReturn, @NonNull RelativeLayout relativeBlur,
      @NonNull RelativeLayout relativeChin, @NonNull RelativeLayout relativeDefault,
      @NonNull RelativeLayout relativeLeftCheek, @NonNull RelativeLayout relativeLeftEye,
      @NonNull RelativeLayout relativeMaxIllum, @NonNull RelativeLayout relativeMinIllum,
      @NonNull RelativeLayout relativeMouth, @NonNull RelativeLayout relativeNose,
      @NonNull RelativeLayout relativePitch, @NonNull RelativeLayout relativeRightCheek,
      @NonNull RelativeLayout relativeRightEye, @NonNull RelativeLayout relativeRoll,
      @NonNull RelativeLayout relativeYaw, @NonNull ScrollView scrollView,
      @NonNull TextView textBlur, @NonNull TextView textChin, @NonNull TextView textDefault,
      @NonNull TextView textHeadposeTitle, @NonNull TextView textLeftCheek,
      @NonNull TextView textLeftEye, @NonNull TextView textLogo, @NonNull TextView textMaxIllum,
      @NonNull TextView textMinIllum, @NonNull TextView textMouth, @NonNull TextView textNose,
      @NonNull TextView textOccluTitle, @NonNull TextView textParamsTitle,
      @NonNull TextView textPitch, @NonNull TextView textRightCheek, @NonNull TextView textRightEye,
      @NonNull TextView textRoll, @NonNull TextView textSave, @NonNull TextView textYaw,
      @NonNull View view, @NonNull View viewBg) {
    // Many parameters share a type, so the argument order in bind must match this parameter list
    // exactly; swapping two same-typed arguments, for example textRoll and textYaw, still compiles
    // but wires each field to the other view.
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.amountBlur = amountBlur;
    this.amountChin = amountChin;
    this.amountLeftCheek = amountLeftCheek;
    this.amountLeftEye = amountLeftEye;
    this.amountMaxIllum = amountMaxIllum;
    this.amountMinIllum = amountMinIllum;
    this.amountMouth = amountMouth;
    this.amountNose = amountNose;
    this.amountPitch = amountPitch;
    this.amountRightCheek = amountRightCheek;
    this.amountRightEye = amountRightEye;
    this.amountRoll = amountRoll;
    this.amountYaw = amountYaw;
    this.btnQualityParamReturn = btnQualityParamReturn;
    this.relativeBlur = relativeBlur;
    this.relativeChin = relativeChin;
    this.relativeDefault = relativeDefault;
    this.relativeLeftCheek = relativeLeftCheek;
    this.relativeLeftEye = relativeLeftEye;
    this.relativeMaxIllum = relativeMaxIllum;
    this.relativeMinIllum = relativeMinIllum;
    this.relativeMouth = relativeMouth;
    this.relativeNose = relativeNose;
    this.relativePitch = relativePitch;
    this.relativeRightCheek = relativeRightCheek;
    this.relativeRightEye = relativeRightEye;
    this.relativeRoll = relativeRoll;
    this.relativeYaw = relativeYaw;
    this.scrollView = scrollView;
    this.textBlur = textBlur;
    this.textChin = textChin;
    this.textDefault = textDefault;
    this.textHeadposeTitle = textHeadposeTitle;
    this.textLeftCheek = textLeftCheek;
    this.textLeftEye = textLeftEye;
    this.textLogo = textLogo;
    this.textMaxIllum = textMaxIllum;
    this.textMinIllum = textMinIllum;
    this.textMouth = textMouth;
    this.textNose = textNose;
    this.textOccluTitle = textOccluTitle;
    this.textParamsTitle = textParamsTitle;
    this.textPitch = textPitch;
    this.textRightCheek = textRightCheek;
    this.textRightEye = textRightEye;
    this.textRoll = textRoll;
    this.textSave = textSave;
    this.textYaw = textYaw;
    this.view = view;
    this.viewBg = viewBg;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, so it is the view to hand to
   * setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then gets no layout params
   * from a parent, which suits a root that is set as a whole screen's content.
   */
  @NonNull
  public static ActivityQualityParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent that is passed in lets LayoutInflater build the root's layout params for that parent
   * type even when attachToParent is false.
   */
  @NonNull
  public static ActivityQualityParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because LayoutInflater returns the parent rather than
    // the inflated root when it attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_quality_params, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before the lookups, so if bind throws for a missing view the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated view, for example one from setContentView or from an include, as
   * long as it is a RelativeLayout that contains every required id below it.
   */
  @NonNull
  public static ActivityQualityParamsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block replaces a separate null check and throw per view: any failed lookup breaks
    // out past the return, so control reaches the shared throw at the end only when some view is
    // absent.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it still holds the id that
      // failed; the code after the block depends on this to name the missing view.
      id = R.id.agreement_layout;
      RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the order written, so only the first missing view is reported; if both
      // agreement_layout and view_bg are absent, the message names agreement_layout alone.
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.amount_blur;
      ActionMenuView amountBlur = ViewBindings.findChildViewById(rootView, id);
      if (amountBlur == null) {
        break missingId;
      }

      id = R.id.amount_chin;
      ActionMenuView amountChin = ViewBindings.findChildViewById(rootView, id);
      if (amountChin == null) {
        break missingId;
      }

      id = R.id.amount_left_cheek;
      ActionMenuView amountLeftCheek = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftCheek == null) {
        break missingId;
      }

      id = R.id.amount_left_eye;
      ActionMenuView amountLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftEye == null) {
        break missingId;
      }

      id = R.id.amount_max_illum;
      ActionMenuView amountMaxIllum = ViewBindings.findChildViewById(rootView, id);
      if (amountMaxIllum == null) {
        break missingId;
      }

      id = R.id.amount_min_illum;
      ActionMenuView amountMinIllum = ViewBindings.findChildViewById(rootView, id);
      if (amountMinIllum == null) {
        break missingId;
      }

      id = R.id.amount_mouth;
      ActionMenuView amountMouth = ViewBindings.findChildViewById(rootView, id);
      if (amountMouth == null) {
        break missingId;
      }

      id = R.id.amount_nose;
      ActionMenuView amountNose = ViewBindings.findChildViewById(rootView, id);
      if (amountNose == null) {
        break missingId;
      }

      id = R.id.amount_pitch;
      ActionMenuView amountPitch = ViewBindings.findChildViewById(rootView, id);
      if (amountPitch == null) {
        break missingId;
      }

      id = R.id.amount_right_cheek;
      ActionMenuView amountRightCheek = ViewBindings.findChildViewById(rootView, id);
      if (amountRightCheek == null) {
        break missingId;
      }

      id = R.id.amount_right_eye;
      ActionMenuView amountRightEye = ViewBindings.findChildViewById(rootView, id);
      if (amountRightEye == null) {
        break missingId;
      }

      id = R.id.amount_roll;
      ActionMenuView amountRoll = ViewBindings.findChildViewById(rootView, id);
      if (amountRoll == null) {
        break missingId;
      }

      id = R.id.amount_yaw;
      ActionMenuView amountYaw = ViewBindings.findChildViewById(rootView, id);
      if (amountYaw == null) {
        break missingId;
      }

      id = R.id.btn_quality_param_return;
      ImageView btnQualityParamReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityParamReturn == null) {
        break missingId;
      }

      id = R.id.relative_blur;
      RelativeLayout relativeBlur = ViewBindings.findChildViewById(rootView, id);
      if (relativeBlur == null) {
        break missingId;
      }

      id = R.id.relative_chin;
      RelativeLayout relativeChin = ViewBindings.findChildViewById(rootView, id);
      if (relativeChin == null) {
        break missingId;
      }

      id = R.id.relative_default;
      RelativeLayout relativeDefault = ViewBindings.findChildViewById(rootView, id);
      if (relativeDefault == null) {
        break missingId;
      }

      id = R.id.relative_left_cheek;
      RelativeLayout relativeLeftCheek = ViewBindings.findChildViewById(rootView, id);
      if (relativeLeftCheek == null) {
        break missingId;
      }

      id = R.id.relative_left_eye;
      RelativeLayout relativeLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (relativeLeftEye == null) {
        break missingId;
      }

      id = R.id.relative_max_illum;
      RelativeLayout relativeMaxIllum = ViewBindings.findChildViewById(rootView, id);
      if (relativeMaxIllum == null) {
        break missingId;
      }

      id = R.id.relative_min_illum;
      RelativeLayout relativeMinIllum = ViewBindings.findChildViewById(rootView, id);
      if (relativeMinIllum == null) {
        break missingId;
      }

      id = R.id.relative_mouth;
      RelativeLayout relativeMouth = ViewBindings.findChildViewById(rootView, id);
      if (relativeMouth == null) {
        break missingId;
      }

      id = R.id.relative_nose;
      RelativeLayout relativeNose = ViewBindings.findChildViewById(rootView, id);
      if (relativeNose == null) {
        break missingId;
      }

      id = R.id.relative_pitch;
      RelativeLayout relativePitch = ViewBindings.findChildViewById(rootView, id);
      if (relativePitch == null) {
        break missingId;
      }

      id = R.id.relative_right_cheek;
      RelativeLayout relativeRightCheek = ViewBindings.findChildViewById(rootView, id);
      if (relativeRightCheek == null) {
        break missingId;
      }

      id = R.id.relative_right_eye;
      RelativeLayout relativeRightEye = ViewBindings.findChildViewById(rootView, id);
      if (relativeRightEye == null) {
        break missingId;
      }

      id = R.id.relative_roll;
      RelativeLayout relativeRoll = ViewBindings.findChildViewById(rootView, id);
      if (relativeRoll == null) {
        break missingId;
      }

      id = R.id.relative_yaw;
      RelativeLayout relativeYaw = ViewBindings.findChildViewById(rootView, id);
      if (relativeYaw == null) {
        break missingId;
      }

      // The id R.id.scrollView keeps its camelCase spelling, so the local and the field carry the
      // same name as the id.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_blur;
      TextView textBlur = ViewBindings.findChildViewById(rootView, id);
      if (textBlur == null) {
        break missingId;
      }

      id = R.id.text_chin;
      TextView textChin = ViewBindings.findChildViewById(rootView, id);
      if (textChin == null) {
        break missingId;
      }

      id = R.id.text_default;
      TextView textDefault = ViewBindings.findChildViewById(rootView, id);
      if (textDefault == null) {
        break missingId;
      }

      id = R.id.text_headpose_title;
      TextView textHeadposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeadposeTitle == null) {
        break missingId;
      }

      id = R.id.text_left_cheek;
      TextView textLeftCheek = ViewBindings.findChildViewById(rootView, id);
      if (textLeftCheek == null) {
        break missingId;
      }

      id = R.id.text_left_eye;
      TextView textLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (textLeftEye == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_max_illum;
      TextView textMaxIllum = ViewBindings.findChildViewById(rootView, id);
      if (textMaxIllum == null) {
        break missingId;
      }

      id = R.id.text_min_illum;
      TextView textMinIllum = ViewBindings.findChildViewById(rootView, id);
      if (textMinIllum == null) {
        break missingId;
      }

      id = R.id.text_mouth;
      TextView textMouth = ViewBindings.findChildViewById(rootView, id);
      if (textMouth == null) {
        break missingId;
      }

      id = R.id.text_nose;
      TextView textNose = ViewBindings.findChildViewById(rootView, id);
      if (textNose == null) {
        break missingId;
      }

      id = R.id.text_occlu_title;
      TextView textOccluTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOccluTitle == null) {
        break missingId;
      }

      id = R.id.text_params_title;
      TextView textParamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textParamsTitle == null) {
        break missingId;
      }

      id = R.id.text_pitch;
      TextView textPitch = ViewBindings.findChildViewById(rootView, id);
      if (textPitch == null) {
        break missingId;
      }

      id = R.id.text_right_cheek;
      TextView textRightCheek = ViewBindings.findChildViewById(rootView, id);
      if (textRightCheek == null) {
        break missingId;
      }

      id = R.id.text_right_eye;
      TextView textRightEye = ViewBindings.findChildViewById(rootView, id);
      if (textRightEye == null) {
        break missingId;
      }

      id = R.id.text_roll;
      TextView textRoll = ViewBindings.findChildViewById(rootView, id);
      if (textRoll == null) {
        break missingId;
      }

      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      id = R.id.text_yaw;
      TextView textYaw = ViewBindings.findChildViewById(rootView, id);
      if (textYaw == null) {
        break missingId;
      }

      // The lookup is typed as View, so this check can fail only on absence, never on the
      // element's class.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout, even though all children were found.
      return new ActivityQualityParamsBinding((RelativeLayout) rootView, agreementLayout, amountBlur,
          amountChin, amountLeftCheek, amountLeftEye, amountMaxIllum, amountMinIllum, amountMouth,
          amountNose, amountPitch, amountRightCheek, amountRightEye, amountRoll, amountYaw,
          btnQualityParamReturn, relativeBlur, relativeChin, relativeDefault, relativeLeftCheek,
          relativeLeftEye, relativeMaxIllum, relativeMinIllum, relativeMouth, relativeNose,
          relativePitch, relativeRightCheek, relativeRightEye, relativeRoll, relativeYaw, scrollView,
          textBlur, textChin, textDefault, textHeadposeTitle, textLeftCheek, textLeftEye, textLogo,
          textMaxIllum, textMinIllum, textMouth, textNose, textOccluTitle, textParamsTitle,
          textPitch, textRightCheek, textRightEye, textRoll, textSave, textYaw, view, viewBg);
    }
    // getResourceName turns the stored int id into the package:type/entry form; for example, if
    // every lookup through text_roll succeeds and text_save is absent, id holds R.id.text_save and
    // the message ends in id/text_save.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException rather than a checked exception, so callers are not forced to handle
    // it, and a layout that lacks a required id fails at bind time rather than at some later field
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
