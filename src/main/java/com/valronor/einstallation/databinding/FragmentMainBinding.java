/*
 * Collects the fifteen views of the fragment_main layout into typed fields, including a Banner
 * from the com.youth.banner library and a TwinklingRefreshLayout from the tkrefreshlayout library.
 * A caller inflates through one of the inflate overloads, which delegate to bind, or calls bind on
 * an existing tree. bind resolves each ID in the order the fields are declared and builds the
 * binding through the private constructor only when every lookup succeeds. The first failure ends
 * the search with a NullPointerException naming that ID. The fields never change after
 * construction.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as the library's Banner, so the layout must use that class, or a subclass, under this
   * ID.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * tvGrabNum is AppCompatTextView while the other text fields are plain TextView; a plain
   * TextView under tv_grab_num would fail the cast in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvGrabNum;

  @NonNull
  public final TextView tvNum01;

  @NonNull
  public final TextView tvNum02;

  @NonNull
  public final LinearLayoutCompat v01;

  /**
   * v02 is a ConstraintLayout while v01 and v03 are LinearLayoutCompat, so changing the container
   * class of any of them in the layout needs the matching type change here, in the constructor and
   * in bind.
   */
  @NonNull
  public final ConstraintLayout v02;

  @NonNull
  public final LinearLayoutCompat v03;

  @NonNull
  public final ImageView vCircle01;

  @NonNull
  public final ImageView vCircle02;

  @NonNull
  public final ImageView vCircle03;

  private FragmentMainBinding(@NonNull LinearLayoutCompat rootView, @NonNull Banner banner,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull TextView textView2, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull AppCompatTextView tvGrabNum, @NonNull TextView tvNum01, @NonNull TextView tvNum02,
      @NonNull LinearLayoutCompat v01, @NonNull ConstraintLayout v02, @NonNull LinearLayoutCompat v03,
      @NonNull ImageView vCircle01, @NonNull ImageView vCircle02, @NonNull ImageView vCircle03) {
    this.rootView = rootView;
    this.banner = banner;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvGrabNum = tvGrabNum;
    this.tvNum01 = tvNum01;
    this.tvNum02 = tvNum02;
    this.v01 = v01;
    this.v02 = v02;
    this.v03 = v03;
    this.vCircle01 = vCircle01;
    this.vCircle02 = vCircle02;
    this.vCircle03 = vCircle03;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; if attachToParent is true, parent must be non-null, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Because the lookups run in declaration order, if textView5 and v_circle_02 were both
      // missing the error would name textView5, and v_circle_02 would not be checked at all.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_grab_num;
      // The generic lookup's result is cast when it is stored in this AppCompatTextView local,
      // which is where a wrong widget class surfaces.
      AppCompatTextView tvGrabNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabNum == null) {
        break missingId;
      }

      id = R.id.tv_num_01;
      TextView tvNum01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum01 == null) {
        break missingId;
      }

      id = R.id.tv_num_02;
      TextView tvNum02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum02 == null) {
        break missingId;
      }

      id = R.id.v_01;
      LinearLayoutCompat v01 = ViewBindings.findChildViewById(rootView, id);
      if (v01 == null) {
        break missingId;
      }

      id = R.id.v_02;
      ConstraintLayout v02 = ViewBindings.findChildViewById(rootView, id);
      if (v02 == null) {
        break missingId;
      }

      id = R.id.v_03;
      LinearLayoutCompat v03 = ViewBindings.findChildViewById(rootView, id);
      if (v03 == null) {
        break missingId;
      }

      id = R.id.v_circle_01;
      ImageView vCircle01 = ViewBindings.findChildViewById(rootView, id);
      if (vCircle01 == null) {
        break missingId;
      }

      id = R.id.v_circle_02;
      ImageView vCircle02 = ViewBindings.findChildViewById(rootView, id);
      if (vCircle02 == null) {
        break missingId;
      }

      id = R.id.v_circle_03;
      ImageView vCircle03 = ViewBindings.findChildViewById(rootView, id);
      if (vCircle03 == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded at this point; the root is cast to LinearLayoutCompat,
      // so the layout's top element must be of that class.
      return new FragmentMainBinding((LinearLayoutCompat) rootView, banner, refreshLayout, rv,
          textView2, textView5, textView6, tvGrabNum, tvNum01, tvNum02, v01, v02, v03, vCircle01,
          vCircle02, vCircle03);
    }
    // The ID left in id is the one whose lookup failed; getResourceName turns it into its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
