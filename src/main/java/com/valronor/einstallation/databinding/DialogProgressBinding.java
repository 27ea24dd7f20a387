/*
 * Binds the dialog_progress layout, whose root is a RelativeLayout, giving typed access to a
 * ContentLoadingProgressBar, two text views and two LinearLayoutCompat containers. Either inflate
 * overload inflates the layout and passes its root to bind. bind resolves the five children by id
 * and returns a complete instance, or throws naming the first id it could not find.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so the matching layout element must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btRight;

  @NonNull
  public final LinearLayoutCompat ivDialogExit;

  @NonNull
  public final LinearLayoutCompat llBt;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so only bind, after all five lookups succeed, can create an instance.
   */
  private DialogProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView btRight,
      @NonNull LinearLayoutCompat ivDialogExit, @NonNull LinearLayoutCompat llBt,
      @NonNull ContentLoadingProgressBar progress, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btRight = btRight;
    this.ivDialogExit = ivDialogExit;
    this.llBt = llBt;
    this.progress = progress;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to it; for example, a layout without
    // ll_bt stops at the third step, leaving id equal to R.id.ll_bt.
    missingId: {
      id = R.id.btRight;
      TextView btRight = ViewBindings.findChildViewById(rootView, id);
      if (btRight == null) {
        break missingId;
      }

      id = R.id.iv_dialog_exit;
      LinearLayoutCompat ivDialogExit = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogExit == null) {
        break missingId;
      }

      id = R.id.ll_bt;
      LinearLayoutCompat llBt = ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DialogProgressBinding((RelativeLayout) rootView, btRight, ivDialogExit, llBt,
          progress, tvContent);
    }
    // The message carries the resource name of the missing view, for example "Missing required
    // view with ID: <package>:id/ll_bt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
