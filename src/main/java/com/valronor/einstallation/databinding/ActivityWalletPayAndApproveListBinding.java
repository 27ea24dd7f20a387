/*
 * Binds the views of the activity_wallet_pay_and_approve_list layout to typed, non-null fields, so
 * callers reach the toolbar, text views, RecyclerView and TwinklingRefreshLayout without their own
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * every required child by id in a fixed order and either returns a fully populated instance or
 * throws. An instance holds only these view references and never changes after construction.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Every public field is non-null once an instance exists, because bind throws before calling the
 * constructor if any required view is absent.
 */
public final class ActivityWalletPayAndApproveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btTimeSearch;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityWalletPayAndApproveListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btTimeSearch, @NonNull LinearLayoutCompat linearBack,
      @NonNull LinearLayoutCompat llSearch, @NonNull RecyclerView recyclerView,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvDesc, @NonNull TextView tvEnd, @NonNull TextView tvMoney,
      @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btTimeSearch = btTimeSearch;
    this.linearBack = linearBack;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvEnd = tvEnd;
    this.tvMoney = tvMoney;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletPayAndApproveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built for it.
   * Attaching is left to this method because with attach set the inflater returns the parent
   * rather than the layout root, and bind needs the root. When attachToParent is true, parent must
   * be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityWalletPayAndApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_pay_and_approve_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletPayAndApproveListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view that
    // was not found, and no later lookups run. For example, if bt_time_search is found but
    // linear_back is not, the block exits with id equal to R.id.linear_back.
    missingId: {
      id = R.id.bt_time_search;
      Button btTimeSearch = ViewBindings.findChildViewById(rootView, id);
      if (btTimeSearch == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned a view.
      return new ActivityWalletPayAndApproveListBinding((LinearLayoutCompat) rootView, btTimeSearch,
          linearBack, llSearch, recyclerView, refreshLayout, toolbar, tvDesc, tvEnd, tvMoney,
          tvStart, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, giving a message
    // such as "Missing required view with ID: <package>:id/linear_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
