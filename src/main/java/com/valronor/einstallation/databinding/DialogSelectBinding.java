/*
 * Gives typed access to the two buttons, two text views and one plain view of the dialog_select
 * layout. Either inflate overload builds the tree and passes it to bind. bind checks five IDs in
 * order and throws on the first that is absent, so any instance it returns has every field set.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogRecollect;

  @NonNull
  public final Button btnDialogReturn;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed only as View, so any widget class carrying view_line1 satisfies the lookup.
   */
  @NonNull
  public final View viewLine1;

  private DialogSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogRecollect, @NonNull Button btnDialogReturn,
      @NonNull TextView textTips, @NonNull TextView textTitle, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.btnDialogRecollect = btnDialogRecollect;
    this.btnDialogReturn = btnDialogReturn;
    this.textTips = textTips;
    this.textTitle = textTitle;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; addView below does it instead, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any failed lookup breaks out of this block past the return, leaving id set; reaching the
    // return means all five views were found.
    missingId: {
      id = R.id.btn_dialog_recollect;
      Button btnDialogRecollect = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRecollect == null) {
        break missingId;
      }

      id = R.id.btn_dialog_return;
      Button btnDialogReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogReturn == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout with another top element fails here with
      // ClassCastException, even when every child was found.
      return new DialogSelectBinding((RelativeLayout) rootView, btnDialogRecollect,
          btnDialogReturn, textTips, textTitle, viewLine1);
    }
    // Builds the message from the resource name, so a missing text_tips is reported by its name,
    // not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
