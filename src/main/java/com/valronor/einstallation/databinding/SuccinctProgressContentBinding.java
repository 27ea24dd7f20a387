/*
 * Wraps succinct_progress_content, a RelativeLayout root with two TextViews (progress_message,
 * progress_value) and a ProgressBar (upload_progress), giving callers final references to all
 * three. inflate builds the tree detached, attaches it to the parent on request, and hands it to
 * bind. bind resolves the three children in a fixed order and either returns the binding or throws
 * a NullPointerException naming the first ID it could not find.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class SuccinctProgressContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final ProgressBar uploadProgress;

  private SuccinctProgressContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressMessage, @NonNull TextView progressValue,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.progressMessage = progressMessage;
    this.progressValue = progressValue;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccinctProgressContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied until a caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccinctProgressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. Attaching by hand afterwards means root is the
    // layout's own RelativeLayout, which bind then casts.
    View root = inflater.inflate(R.layout.succinct_progress_content, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccinctProgressContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is progress_message, progress_value, upload_progress. For example, with
      // progress_value and upload_progress both absent, the error names progress_value.
      TextView progressMessage = ViewBindings.findChildViewById(rootView, R.id.progress_message);
      if (progressMessage == null) {
        id = R.id.progress_message;
        break missingId;
      }

      TextView progressValue = ViewBindings.findChildViewById(rootView, R.id.progress_value);
      if (progressValue == null) {
        id = R.id.progress_value;
        break missingId;
      }

      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, R.id.upload_progress);
      if (uploadProgress == null) {
        id = R.id.upload_progress;
        break missingId;
      }

      // Every reference passed here has been checked non-null, matching the NonNull fields.
      return new SuccinctProgressContentBinding((RelativeLayout) rootView, progressMessage,
          progressValue, uploadProgress);
    }
    // id is assigned on every path that breaks out of the labeled block, so it is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
