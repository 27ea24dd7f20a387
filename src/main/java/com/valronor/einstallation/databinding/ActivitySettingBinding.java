/*
 * Binds the activity_setting layout, rooted in a RelativeLayout, to references for fifteen of its
 * views: five RelativeLayout containers, three platform switches, an image, five text views and
 * one plain view. Both inflate overloads end in bind, which looks each id up in a fixed order. It
 * builds the object only when all fifteen are found, otherwise throwing for the first id absent.
 * The fields are assigned once in the private constructor, so a binding never holds a null
 * reference.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionliveLayout;

  /**
   * A platform android.widget.Switch, not an AppCompat widget; the view under actionlive_switch
   * must be that class or a subclass, or bind throws ClassCastException at its assignment.
   */
  @NonNull
  public final Switch actionliveSwitch;

  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final RelativeLayout announcementsLayout;

  @NonNull
  public final Switch announcementsSwitch;

  /**
   * Held as ImageView, so any ImageView or subclass under but_setting_return satisfies the lookup.
   */
  @NonNull
  public final ImageView butSettingReturn;

  @NonNull
  public final Switch liveDetectSwitch;

  @NonNull
  public final RelativeLayout liveLayout;

  @NonNull
  public final TextView promptTxt;

  @NonNull
  public final RelativeLayout qualityLayout;

  @NonNull
  public final TextView textEnterQuality;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView textQuality;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so any widget under R.id.view passes the lookup, and callers get only
   * View methods without casting.
   */
  @NonNull
  public final View view;

  /**
   * Private: bind is the only caller and null-checks each of the fifteen arguments first.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionliveLayout, @NonNull Switch actionliveSwitch,
      @NonNull RelativeLayout agreementLayout, @NonNull RelativeLayout announcementsLayout,
      @NonNull Switch announcementsSwitch, @NonNull ImageView butSettingReturn,
      @NonNull Switch liveDetectSwitch, @NonNull RelativeLayout liveLayout,
      @NonNull TextView promptTxt, @NonNull RelativeLayout qualityLayout,
      @NonNull TextView textEnterQuality, @NonNull TextView textLogo, @NonNull TextView textQuality,
      @NonNull TextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.actionliveLayout = actionliveLayout;
    this.actionliveSwitch = actionliveSwitch;
    this.agreementLayout = agreementLayout;
    this.announcementsLayout = announcementsLayout;
    this.announcementsSwitch = announcementsSwitch;
    this.butSettingReturn = butSettingReturn;
    this.liveDetectSwitch = liveDetectSwitch;
    this.liveLayout = liveLayout;
    this.promptTxt = promptTxt;
    this.qualityLayout = qualityLayout;
    this.textEnterQuality = textEnterQuality;
    this.textLogo = textLogo;
    this.textQuality = textQuality;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Already typed as RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and so returns the layout's own root; a given parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attachment happens by hand so bind still receives the inflated root; a true flag needs a
    // non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom, so with actionlive_layout and view both missing, the message
      // names only actionlive_layout.
      id = R.id.actionlive_layout;
      RelativeLayout actionliveLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionliveLayout == null) {
        break missingId;
      }

      id = R.id.actionlive_switch;
      Switch actionliveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actionliveSwitch == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.announcements_layout;
      RelativeLayout announcementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementsLayout == null) {
        break missingId;
      }

      id = R.id.announcements_switch;
      Switch announcementsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (announcementsSwitch == null) {
        break missingId;
      }

      id = R.id.but_setting_return;
      ImageView butSettingReturn = ViewBindings.findChildViewById(rootView, id);
      if (butSettingReturn == null) {
        break missingId;
      }

      id = R.id.live_detect_switch;
      Switch liveDetectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (liveDetectSwitch == null) {
        break missingId;
      }

      id = R.id.live_layout;
      RelativeLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.prompt_txt;
      TextView promptTxt = ViewBindings.findChildViewById(rootView, id);
      if (promptTxt == null) {
        break missingId;
      }

      id = R.id.quality_layout;
      RelativeLayout qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.text_enter_quality;
      TextView textEnterQuality = ViewBindings.findChildViewById(rootView, id);
      if (textEnterQuality == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_quality;
      TextView textQuality = ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup accepts any View, so only absence, never type, can fail it.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once all fifteen lookups have passed; a root of another
      // type throws ClassCastException here.
      return new ActivitySettingBinding((RelativeLayout) rootView, actionliveLayout, actionliveSwitch,
          agreementLayout, announcementsLayout, announcementsSwitch, butSettingReturn,
          liveDetectSwitch, liveLayout, promptTxt, qualityLayout, textEnterQuality, textLogo,
          textQuality, textView2, view);
    }
    // The resulting name looks like "com.valronor.einstallation:id/prompt_txt" when
    // prompt_txt is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
