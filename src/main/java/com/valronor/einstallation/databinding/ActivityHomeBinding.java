/*
 * Turns the activity_home layout into a holder of 22 required child views plus its
 * LinearLayoutCompat root. The inflate overloads create the tree from the layout resource and pass
 * it to bind. Bind runs one lookup per ID and, only when all succeed, hands the results to the
 * private constructor in the same order as the fields. If any lookup fails, nothing is constructed
 * and a NullPointerException names the first ID that could not be found. Every public field is
 * final and assigned exactly once, so the binding reflects the views present when bind ran.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found through the ID but_setting and typed as ImageView, while but_start_gather below is typed
   * as Button; a change to either view's class in the layout needs the matching field type and
   * lookup changed too.
   */
  @NonNull
  public final ImageView butSetting;

  @NonNull
  public final Button butStartGather;

  @NonNull
  public final TextView faceAgreement;

  /**
   * The handset, light and mask groups each follow the same pattern of an ImageView, a
   * RelativeLayout and a TextView, found through the IDs with the _image, _layout and _txt
   * endings.
   */
  @NonNull
  public final ImageView handsetImage;

  @NonNull
  public final RelativeLayout handsetLayout;

  @NonNull
  public final TextView handsetTxt;

  @NonNull
  public final TextView homeGreetSdkTxt;

  @NonNull
  public final TextView homeGreetTxt;

  /**
   * Typed as CheckBox, so the checked state is read and set through this field directly.
   */
  @NonNull
  public final CheckBox isCheckBox;

  @NonNull
  public final TextView isTongyi;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final RelativeLayout lightLayout;

  @NonNull
  public final TextView lightTxt;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final ImageView maskImage;

  @NonNull
  public final RelativeLayout maskLayout;

  @NonNull
  public final TextView maskTxt;

  @NonNull
  public final RelativeLayout relativeAgree;

  @NonNull
  public final TextView textHomeLogo;

  /**
   * Field names mirror the layout IDs, with underscores removed and the following letter
   * capitalised; the ID textView has no underscores, so the field keeps that name unchanged.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout titlebarLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHomeBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView butSetting,
      @NonNull Button butStartGather, @NonNull TextView faceAgreement,
      @NonNull ImageView handsetImage, @NonNull RelativeLayout handsetLayout,
      @NonNull TextView handsetTxt, @NonNull TextView homeGreetSdkTxt,
      @NonNull TextView homeGreetTxt, @NonNull CheckBox isCheckBox, @NonNull TextView isTongyi,
      @NonNull ImageView lightImage, @NonNull RelativeLayout lightLayout,
      @NonNull TextView lightTxt, @NonNull LinearLayoutCompat linearBack,
      @NonNull ImageView maskImage, @NonNull RelativeLayout maskLayout, @NonNull TextView maskTxt,
      @NonNull RelativeLayout relativeAgree, @NonNull TextView textHomeLogo,
      @NonNull TextView textView, @NonNull RelativeLayout titlebarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.butSetting = butSetting;
    this.butStartGather = butStartGather;
    this.faceAgreement = faceAgreement;
    this.handsetImage = handsetImage;
    this.handsetLayout = handsetLayout;
    this.handsetTxt = handsetTxt;
    this.homeGreetSdkTxt = homeGreetSdkTxt;
    this.homeGreetTxt = homeGreetTxt;
    this.isCheckBox = isCheckBox;
    this.isTongyi = isTongyi;
    this.lightImage = lightImage;
    this.lightLayout = lightLayout;
    this.lightTxt = lightTxt;
    this.linearBack = linearBack;
    this.maskImage = maskImage;
    this.maskLayout = maskLayout;
    this.maskTxt = maskTxt;
    this.relativeAgree = relativeAgree;
    this.textHomeLogo = textHomeLogo;
    this.textView = textView;
    this.titlebarLayout = titlebarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent is given, so no parent layout params are applied
    // and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the activity_home root itself; with
    // true it would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When the flag is true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The lookups run in alphabetical order of ID name, from but_setting to toolbar. Only the
    // first missing view is reported; if both mask_txt and toolbar were absent, the message names
    // mask_txt, and toolbar is reported only once mask_txt is found.
    missingId: {
      id = R.id.but_setting;
      // ViewBindings.findChildViewById searches the subtrees under rootView's children, not
      // rootView itself, and returns null on a miss. With a duplicated ID, the match under the
      // earliest child wins, and a root that is not a ViewGroup makes every lookup miss.
      ImageView butSetting = ViewBindings.findChildViewById(rootView, id);
      if (butSetting == null) {
        break missingId;
      }

      id = R.id.but_start_gather;
      Button butStartGather = ViewBindings.findChildViewById(rootView, id);
      if (butStartGather == null) {
        break missingId;
      }

      id = R.id.face_agreement;
      TextView faceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (faceAgreement == null) {
        break missingId;
      }

      id = R.id.handset_image;
      ImageView handsetImage = ViewBindings.findChildViewById(rootView, id);
      if (handsetImage == null) {
        break missingId;
      }

      id = R.id.handset_layout;
      RelativeLayout handsetLayout = ViewBindings.findChildViewById(rootView, id);
      if (handsetLayout == null) {
        break missingId;
      }

      id = R.id.handset_txt;
      TextView handsetTxt = ViewBindings.findChildViewById(rootView, id);
      if (handsetTxt == null) {
        break missingId;
      }

      id = R.id.home_greet_sdk_txt;
      TextView homeGreetSdkTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeGreetSdkTxt == null) {
        break missingId;
      }

      id = R.id.home_greet_txt;
      TextView homeGreetTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeGreetTxt == null) {
        break missingId;
      }

      id = R.id.is_check_box;
      CheckBox isCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isCheckBox == null) {
        break missingId;
      }

      id = R.id.is_tongyi;
      TextView isTongyi = ViewBindings.findChildViewById(rootView, id);
      if (isTongyi == null) {
        break missingId;
      }

      id = R.id.light_image;
      ImageView lightImage = ViewBindings.findChildViewById(rootView, id);
      if (lightImage == null) {
        break missingId;
      }

      id = R.id.light_layout;
      RelativeLayout lightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLayout == null) {
        break missingId;
      }

      id = R.id.light_txt;
      TextView lightTxt = ViewBindings.findChildViewById(rootView, id);
      if (lightTxt == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.mask_image;
      ImageView maskImage = ViewBindings.findChildViewById(rootView, id);
      if (maskImage == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      RelativeLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.mask_txt;
      TextView maskTxt = ViewBindings.findChildViewById(rootView, id);
      if (maskTxt == null) {
        break missingId;
      }

      id = R.id.relative_agree;
      RelativeLayout relativeAgree = ViewBindings.findChildViewById(rootView, id);
      if (relativeAgree == null) {
        break missingId;
      }

      id = R.id.text_home_logo;
      TextView textHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (textHomeLogo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titlebar_layout;
      RelativeLayout titlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Most neighbours
      // share a type, so swapping two TextView or RelativeLayout arguments would still compile and
      // would silently bind the wrong views.
      return new ActivityHomeBinding((LinearLayoutCompat) rootView, butSetting, butStartGather,
          faceAgreement, handsetImage, handsetLayout, handsetTxt, homeGreetSdkTxt, homeGreetTxt,
          isCheckBox, isTongyi, lightImage, lightLayout, lightTxt, linearBack, maskImage,
          maskLayout, maskTxt, relativeAgree, textHomeLogo, textView, titlebarLayout, toolbar);
    }
    // id still holds the ID whose lookup broke out of the block, so getResourceName reports that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
