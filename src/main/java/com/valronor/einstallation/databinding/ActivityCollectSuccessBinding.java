/*
 * Binds the activity_collect_success layout to typed fields: inflate builds the view tree and bind
 * looks up eight required children by id, building the binding only when every one is found. A
 * missing child stops the lookups and raises a NullPointerException naming its id. Unlike the
 * other bindings here the root is a RelativeLayout, and bind casts to that type.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.idl.face.platform.ui.widget.CircleImageView;
import com.valronor.einstallation.R;

public final class ActivityCollectSuccessBinding implements ViewBinding {
  /**
   * Root exposed by getRoot as a RelativeLayout, so callers get that type directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRecollect;

  @NonNull
  public final Button btnReturnHome;

  /**
   * CircleImageView comes from the face platform UI library, not the Android widget set, so the
   * layout must declare that class for the lookup's cast to succeed.
   */
  @NonNull
  public final CircleImageView circleHead;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCircle;

  @NonNull
  public final ImageView imageStar;

  /**
   * A RelativeLayout inside the root RelativeLayout, found by id like any other child.
   */
  @NonNull
  public final RelativeLayout relativeSucHead;

  @NonNull
  public final TextView textBottom;

  private ActivityCollectSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRecollect, @NonNull Button btnReturnHome,
      @NonNull CircleImageView circleHead, @NonNull ImageView imageBack,
      @NonNull ImageView imageCircle, @NonNull ImageView imageStar,
      @NonNull RelativeLayout relativeSucHead, @NonNull TextView textBottom) {
    this.rootView = rootView;
    this.btnRecollect = btnRecollect;
    this.btnReturnHome = btnReturnHome;
    this.circleHead = circleHead;
    this.imageBack = imageBack;
    this.imageCircle = imageCircle;
    this.imageStar = imageStar;
    this.relativeSucHead = relativeSucHead;
    this.textBottom = textBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without parent layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true the root is added afterward, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup so the code after the block can report it; this order
    // decides which view is named when several are absent.
    missingId: {
      id = R.id.btn_recollect;
      Button btnRecollect = ViewBindings.findChildViewById(rootView, id);
      if (btnRecollect == null) {
        break missingId;
      }

      id = R.id.btn_return_home;
      Button btnReturnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnHome == null) {
        break missingId;
      }

      id = R.id.circle_head;
      // The lookup casts to the variable's type, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      CircleImageView circleHead = ViewBindings.findChildViewById(rootView, id);
      if (circleHead == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_circle;
      ImageView imageCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle == null) {
        break missingId;
      }

      id = R.id.image_star;
      ImageView imageStar = ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.relative_suc_head;
      RelativeLayout relativeSucHead = ViewBindings.findChildViewById(rootView, id);
      if (relativeSucHead == null) {
        break missingId;
      }

      id = R.id.text_bottom;
      TextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      // All eight views found; the cast requires the root to be a RelativeLayout.
      return new ActivityCollectSuccessBinding((RelativeLayout) rootView, btnRecollect,
          btnReturnHome, circleHead, imageBack, imageCircle, imageStar, relativeSucHead, textBottom);
    }
    // Gives a readable name, e.g. com.valronor.einstallation:id/btn_recollect, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
