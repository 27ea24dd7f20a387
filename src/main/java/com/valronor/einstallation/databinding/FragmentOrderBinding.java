/*
 * Binds the fragment_order layout: a ConstraintLayout root and eight children exposed as final
 * fields, including two TagFlowLayout tag views, an ImageView and a LinearLayoutCompat fab. The
 * inflate overloads inflate the layout detached and pass the root to bind. bind resolves every
 * child by ID and calls the private constructor only when all of them are found. Otherwise it
 * throws with the name of the missing resource.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * The view with ID fab must be a LinearLayoutCompat, or the typed assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat fab;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TagFlowLayout tag;

  @NonNull
  public final TagFlowLayout tag1;

  @NonNull
  public final Toolbar toolbar;

  private FragmentOrderBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayoutCompat fab, @NonNull ImageView ivMore,
      @NonNull RecyclerView recyclerView, @NonNull TwinklingRefreshLayout refreshLayout,
      @NonNull TagFlowLayout tag, @NonNull TagFlowLayout tag1, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fab = fab;
    this.ivMore = ivMore;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tag = tag;
    this.tag1 = tag1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first failed lookup breaks out with id still set to that view's ID, so views later in
    // the list are not looked up at all.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab;
      LinearLayoutCompat fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      TwinklingRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      TagFlowLayout tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      TagFlowLayout tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentOrderBinding((ConstraintLayout) rootView, etSearch, fab, ivMore,
          recyclerView, refreshLayout, tag, tag1, toolbar);
    }
    // Only the first missing ID is reported, as a NullPointerException, even when several views
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
