/*
 * Binds the views of fragment_order_list to typed fields. Both inflate overloads build the layout
 * from its resource and pass the root to bind, which looks up each child view by id and builds the
 * binding only after all eight are found. The local id always holds the last id tried, so a failed
 * lookup reports exactly that view. Callers reach the views through the public final fields and
 * the root through getRoot.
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

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * View binding for fragment_order_list. Every field is a required view, and bind throws rather than
 * leave any of them null.
 */
public final class FragmentOrderListBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; unlike the child views it is private.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btTimeSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  private FragmentOrderListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btTimeSearch, @NonNull EditText etSearch,
      @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView recyclerView,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvEnd, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.btTimeSearch = btTimeSearch;
    this.etSearch = etSearch;
    this.linearBack = linearBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand, because LayoutInflater.inflate
    // with attach true returns the parent, and bind would then search the parent instead of this
    // layout. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out of this labeled block with id still set to the failing id; the
    // return inside is the only way past it without an exception.
    missingId: {
      id = R.id.bt_time_search;
      // findViewById searches rootView and all its descendants, so a view may sit at any depth; if
      // an id occurs twice, the first match found is used.
      Button btTimeSearch = rootView.findViewById(id);
      if (btTimeSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.linear_back;
      LinearLayoutCompat linearBack = rootView.findViewById(id);
      if (linearBack == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_order_list is a LinearLayoutCompat. Any other root type
      // throws ClassCastException.
      return new FragmentOrderListBinding((LinearLayoutCompat) rootView, btTimeSearch, etSearch,
          linearBack, recyclerView, refreshLayout, toolbar, tvEnd, tvStart);
    }
    // When several views are missing, only the first in lookup order is named. For example, if
    // only tv_end is absent, the message ends with id/tv_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
