/*
 * Gives the "me" tab typed access to nine views inside fragment_person, whose root is a
 * NestedScrollView. inflate creates the tree and passes it to bind. bind resolves the children one
 * by one in declaration order and creates the binding only if every one exists. Otherwise it
 * throws a NullPointerException naming the first id that is absent. Six of the fields are typed as
 * plain View, so bind accepts any widget under those ids, and callers see only View methods on
 * them.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * Holds the views of R.layout.fragment_person that the "me" tab binds. The root is a
 * NestedScrollView; the tab looks its other views up by id.
 */
public final class FragmentPersonBinding implements ViewBinding {
  /**
   * The scroll container itself; a fragment returns this from getRoot as its content view, not any
   * of the children below.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvMaoState;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Typed as View rather than a subclass, so changing this widget's class in the layout does not
   * affect bind or this field.
   */
  @NonNull
  public final View vCase;

  @NonNull
  public final View vCooperation;

  @NonNull
  public final View vFeedback;

  @NonNull
  public final View vInsurance;

  @NonNull
  public final View vMao;

  @NonNull
  public final View vSetting;

  private FragmentPersonBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvApp,
      @NonNull TextView tvMaoState, @NonNull TextView tvProtocol, @NonNull View vCase,
      @NonNull View vCooperation, @NonNull View vFeedback, @NonNull View vInsurance,
      @NonNull View vMao, @NonNull View vSetting) {
    this.rootView = rootView;
    this.tvApp = tvApp;
    this.tvMaoState = tvMaoState;
    this.tvProtocol = tvProtocol;
    this.vCase = vCase;
    this.vCooperation = vCooperation;
    this.vFeedback = vFeedback;
    this.vInsurance = vInsurance;
    this.vMao = vMao;
    this.vSetting = vSetting;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, which matters less here because a
    // fragment's container lays the returned view out itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because attaching would make it return parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_person, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call fails before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonBinding bind(@NonNull View rootView) {
    int id;
    // The id is written before every lookup, so a break reports the right view. For example, if
    // tv_app, tv_mao_state and tv_protocol are found but v_case is not, id is R.id.v_case, and the
    // later five ids are never searched. Only views below rootView count; rootView's own id is
    // never matched.
    missingId: {
      id = R.id.tv_app;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_mao_state;
      TextView tvMaoState = ViewBindings.findChildViewById(rootView, id);
      if (tvMaoState == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.v_case;
      View vCase = ViewBindings.findChildViewById(rootView, id);
      if (vCase == null) {
        break missingId;
      }

      id = R.id.v_cooperation;
      View vCooperation = ViewBindings.findChildViewById(rootView, id);
      if (vCooperation == null) {
        break missingId;
      }

      id = R.id.v_feedback;
      View vFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vFeedback == null) {
        break missingId;
      }

      id = R.id.v_insurance;
      View vInsurance = ViewBindings.findChildViewById(rootView, id);
      if (vInsurance == null) {
        break missingId;
      }

      id = R.id.v_mao;
      View vMao = ViewBindings.findChildViewById(rootView, id);
      if (vMao == null) {
        break missingId;
      }

      id = R.id.v_setting;
      View vSetting = ViewBindings.findChildViewById(rootView, id);
      if (vSetting == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root fails here with
      // ClassCastException even though every child was found.
      return new FragmentPersonBinding((NestedScrollView) rootView, tvApp, tvMaoState, tvProtocol,
          vCase, vCooperation, vFeedback, vInsurance, vMao, vSetting);
    }
    // The resource name replaces the numeric id in the message, so a missing v_setting is reported
    // as …:id/v_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
