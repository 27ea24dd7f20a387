/*
 * Gives typed access to the views of the activity_grab_order_detail layout, including its buttons,
 * two EditTexts, a CheckBox, a radio group with radioNinjas and radioPirates, three RecyclerViews
 * and the vPass and vRequest ConstraintLayouts. inflate builds R.layout.activity_grab_order_detail
 * and passes its root to bind, which makes twenty-six ID lookups and reuses the root itself as
 * vContent. Only when every lookup succeeds does bind call the private constructor, so a complete
 * instance exists or none does. getRoot and vContent return the same LinearLayoutCompat.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityGrabOrderDetailBinding implements ViewBinding {
  /**
   * Same object as vContent; bind passes the root view for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btComplete;

  @NonNull
  public final Button btGrab;

  @NonNull
  public final Button btPass;

  @NonNull
  public final Button btPicture;

  @NonNull
  public final Button btUpload01;

  @NonNull
  public final Button btUpload02;

  @NonNull
  public final Button btUpload03;

  /**
   * Declared as AppCompatButton while the other buttons are plain Button, so the widget under
   * bt_upload_video must be one, or findChildViewById's cast fails.
   */
  @NonNull
  public final AppCompatButton btUploadVideo;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final EditText etComplete;

  @NonNull
  public final CheckBox isCheck;

  @NonNull
  public final ImageView ivComplain;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final LinearLayoutCompat linearProtocol;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioNinjas;

  @NonNull
  public final RadioButton radioPirates;

  /**
   * The three RecyclerViews are only located here; nothing in this class gives them an adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView rv01;

  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAudit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Not a separate child: bind takes it from the root view, so it is the whole tree.
   */
  @NonNull
  public final LinearLayoutCompat vContent;

  @NonNull
  public final ConstraintLayout vPass;

  @NonNull
  public final ConstraintLayout vRequest;

  /**
   * Only bind calls this constructor, after all twenty-six lookups have returned non-null and the
   * root has been cast, so every field it stores is non-null.
   */
  private ActivityGrabOrderDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btComplete, @NonNull Button btGrab, @NonNull Button btPass,
      @NonNull Button btPicture, @NonNull Button btUpload01, @NonNull Button btUpload02,
      @NonNull Button btUpload03, @NonNull AppCompatButton btUploadVideo,
      @NonNull EditText editMoney, @NonNull EditText etComplete, @NonNull CheckBox isCheck,
      @NonNull ImageView ivComplain, @NonNull LinearLayoutCompat linearBack,
      @NonNull LinearLayoutCompat linearProtocol, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioNinjas, @NonNull RadioButton radioPirates, @NonNull RecyclerView rv01,
      @NonNull RecyclerView rvPicture, @NonNull RecyclerView rvVideo, @NonNull Toolbar toolbar,
      @NonNull TextView tvAudit, @NonNull TextView tvHint, @NonNull TextView tvProtocol,
      @NonNull LinearLayoutCompat vContent, @NonNull ConstraintLayout vPass,
      @NonNull ConstraintLayout vRequest) {
    this.rootView = rootView;
    this.btComplete = btComplete;
    this.btGrab = btGrab;
    this.btPass = btPass;
    this.btPicture = btPicture;
    this.btUpload01 = btUpload01;
    this.btUpload02 = btUpload02;
    this.btUpload03 = btUpload03;
    this.btUploadVideo = btUploadVideo;
    this.editMoney = editMoney;
    this.etComplete = etComplete;
    this.isCheck = isCheck;
    this.ivComplain = ivComplain;
    this.linearBack = linearBack;
    this.linearProtocol = linearProtocol;
    this.radioGroup = radioGroup;
    this.radioNinjas = radioNinjas;
    this.radioPirates = radioPirates;
    this.rv01 = rv01;
    this.rvPicture = rvPicture;
    this.rvVideo = rvVideo;
    this.toolbar = toolbar;
    this.tvAudit = tvAudit;
    this.tvHint = tvHint;
    this.tvProtocol = tvProtocol;
    this.vContent = vContent;
    this.vPass = vPass;
    this.vRequest = vRequest;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrabOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrabOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step because LayoutInflater.inflate with attachToRoot true
    // returns the parent, while bind needs this layout's own root; the parent is still passed so
    // the root gets suitable layout parameters.
    View root = inflater.inflate(R.layout.activity_grab_order_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrabOrderDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed; the order below is the order of reporting, so if both tv_hint and v_pass are absent,
    // tv_hint is named because it is checked first.
    missingId: {
      id = R.id.bt_complete;
      Button btComplete = ViewBindings.findChildViewById(rootView, id);
      if (btComplete == null) {
        break missingId;
      }

      // The resource names here mix camelCase (btGrab, btUpload01 to btUpload03, isCheck) with
      // underscores, while the field names are all camelCase, so check R.id for the exact name
      // before changing a lookup.
      id = R.id.btGrab;
      Button btGrab = ViewBindings.findChildViewById(rootView, id);
      if (btGrab == null) {
        break missingId;
      }

      id = R.id.bt_pass;
      Button btPass = ViewBindings.findChildViewById(rootView, id);
      if (btPass == null) {
        break missingId;
      }

      id = R.id.bt_picture;
      Button btPicture = ViewBindings.findChildViewById(rootView, id);
      if (btPicture == null) {
        break missingId;
      }

      id = R.id.btUpload01;
      Button btUpload01 = ViewBindings.findChildViewById(rootView, id);
      if (btUpload01 == null) {
        break missingId;
      }

      id = R.id.btUpload02;
      Button btUpload02 = ViewBindings.findChildViewById(rootView, id);
      if (btUpload02 == null) {
        break missingId;
      }

      id = R.id.btUpload03;
      Button btUpload03 = ViewBindings.findChildViewById(rootView, id);
      if (btUpload03 == null) {
        break missingId;
      }

      id = R.id.bt_upload_video;
      AppCompatButton btUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btUploadVideo == null) {
        break missingId;
      }

      id = R.id.edit_money;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.et_complete;
      EditText etComplete = ViewBindings.findChildViewById(rootView, id);
      if (etComplete == null) {
        break missingId;
      }

      id = R.id.isCheck;
      CheckBox isCheck = ViewBindings.findChildViewById(rootView, id);
      if (isCheck == null) {
        break missingId;
      }

      id = R.id.iv_complain;
      ImageView ivComplain = ViewBindings.findChildViewById(rootView, id);
      if (ivComplain == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.linear_protocol;
      LinearLayoutCompat linearProtocol = ViewBindings.findChildViewById(rootView, id);
      if (linearProtocol == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_ninjas;
      RadioButton radioNinjas = ViewBindings.findChildViewById(rootView, id);
      if (radioNinjas == null) {
        break missingId;
      }

      id = R.id.radio_pirates;
      RadioButton radioPirates = ViewBindings.findChildViewById(rootView, id);
      if (radioPirates == null) {
        break missingId;
      }

      id = R.id.rv_01;
      RecyclerView rv01 = ViewBindings.findChildViewById(rootView, id);
      if (rv01 == null) {
        break missingId;
      }

      id = R.id.rv_picture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_audit;
      TextView tvAudit = ViewBindings.findChildViewById(rootView, id);
      if (tvAudit == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is itself the v_content view, and a
      // lookup for it among the root's children would find nothing; the cast also fails with
      // ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat vContent = (LinearLayoutCompat) rootView;

      id = R.id.v_pass;
      ConstraintLayout vPass = ViewBindings.findChildViewById(rootView, id);
      if (vPass == null) {
        break missingId;
      }

      id = R.id.v_request;
      ConstraintLayout vRequest = ViewBindings.findChildViewById(rootView, id);
      if (vRequest == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as vContent through the cast
      // above, so both fields refer to one view.
      return new ActivityGrabOrderDetailBinding((LinearLayoutCompat) rootView, btComplete, btGrab,
          btPass, btPicture, btUpload01, btUpload02, btUpload03, btUploadVideo, editMoney,
          etComplete, isCheck, ivComplain, linearBack, linearProtocol, radioGroup, radioNinjas,
          radioPirates, rv01, rvPicture, rvVideo, toolbar, tvAudit, tvHint, tvProtocol, vContent,
          vPass, vRequest);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null; the full
    // resource name from getResourceName goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
