/*
 * Wraps the views of the activity_case layout so callers reach them through typed final fields
 * instead of repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind, which looks up each required child by id and constructs the binding only when all nine are
 * present, otherwise throwing with the first missing id. The root itself must be a
 * LinearLayoutCompat because bind casts it.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ActivityCaseBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind obtains it by casting the inflated or supplied view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btCaseTitle;

  @NonNull
  public final EditText etCaseTitle;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final LinearLayoutCompat ll01;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCaseTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private ActivityCaseBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btCaseTitle,
      @NonNull EditText etCaseTitle, @NonNull LinearLayoutCompat linearBack,
      @NonNull LinearLayoutCompat ll01, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCaseTitle, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCaseTitle = btCaseTitle;
    this.etCaseTitle = etCaseTitle;
    this.linearBack = linearBack;
    this.ll01 = ll01;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvCaseTitle = tvCaseTitle;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching; a null result breaks out of the block with id
    // still holding that value, so the error names the first missing view in this order.
    missingId: {
      id = R.id.bt_case_title;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none carries the id.
      Button btCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (btCaseTitle == null) {
        break missingId;
      }

      id = R.id.et_case_title;
      EditText etCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (etCaseTitle == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.ll_01;
      LinearLayoutCompat ll01 = ViewBindings.findChildViewById(rootView, id);
      if (ll01 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_case_title;
      TextView tvCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ActivityCaseBinding((LinearLayoutCompat) rootView, btCaseTitle, etCaseTitle,
          linearBack, ll01, recyclerView, toolbar, tvCaseTitle, tvRight, tvTitle);
    }
    // Turns the numeric id into its full name, e.g. com.valronor.einstallation:id/toolbar, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
