/*
 * Keeps typed references to the nine views of the dialog_protocol layout, plus its root, so
 * callers reach them without searching the tree again. Either inflate overload builds the tree and
 * passes it to bind, or a caller hands an existing tree to bind directly. bind looks up every ID
 * in a fixed order and only then calls the private constructor. All fields are final and set once,
 * so a binding always refers to the tree it was created from.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class DialogProtocolBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; its type matches the cast in bind, so the layout's top
   * element must be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView btExit;

  @NonNull
  public final LinearLayoutCompat ivDialogExit;

  @NonNull
  public final LinearLayoutCompat ll01;

  /**
   * llBt is a plain LinearLayout here while the other containers are LinearLayoutCompat, so
   * changing its class in the layout also means changing this type.
   */
  @NonNull
  public final LinearLayout llBt;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitle;

  private DialogProtocolBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btConfirm,
      @NonNull TextView btExit, @NonNull LinearLayoutCompat ivDialogExit,
      @NonNull LinearLayoutCompat ll01, @NonNull LinearLayout llBt,
      @NonNull RecyclerView rvContent, @NonNull TextView tvAgreement, @NonNull TextView tvPrivacy,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btExit = btExit;
    this.ivDialogExit = ivDialogExit;
    this.ll01 = ll01;
    this.llBt = llBt;
    this.rvContent = rvContent;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller places it, e.g. as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive layout params, and attaching is done by
    // hand below; parent must therefore be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each step writes its ID into id before the lookup, so after a break id still names exactly
      // the view that was absent.
      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_exit;
      TextView btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.iv_dialog_exit;
      LinearLayoutCompat ivDialogExit = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogExit == null) {
        break missingId;
      }

      id = R.id.ll_01;
      LinearLayoutCompat ll01 = ViewBindings.findChildViewById(rootView, id);
      if (ll01 == null) {
        break missingId;
      }

      id = R.id.ll_bt;
      LinearLayout llBt = ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogProtocolBinding((LinearLayoutCompat) rootView, btConfirm, btExit,
          ivDialogExit, ll01, llBt, rvContent, tvAgreement, tvPrivacy, tvTitle);
    }
    // getResourceName turns the number into the full resource name for the message, and throws
    // Resources.NotFoundException instead if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
