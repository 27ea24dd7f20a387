/*
 * Binds one item_issue_order row, giving its holder typed access to a state button, a nested
 * RecyclerView and a type label. inflate creates the row view and bind checks the three children
 * in order. The binding is built only when all three exist; otherwise bind throws with the name of
 * the first missing id. The nested RecyclerView is only referenced here; the binding sets no
 * adapter or layout manager on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * Binding for item_issue_order: the state button, the nested recyclerView and the type label.
 */
public final class ItemIssueOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvType;

  private ItemIssueOrderBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btState,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btState = btState;
    this.recyclerView = recyclerView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the row itself; in an adapter, attachToParent
    // must stay false because RecyclerView adds item views itself.
    View root = inflater.inflate(R.layout.item_issue_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueOrderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bt_state, recyclerView, tv_type; once one is missing, the later ids are not
    // searched, and id keeps the missing one.
    missingId: {
      id = R.id.bt_state;
      Button btState = ViewBindings.findChildViewById(rootView, id);
      if (btState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayoutCompat or
      // this cast throws.
      return new ItemIssueOrderBinding((LinearLayoutCompat) rootView, btState, recyclerView, tvType);
    }
    // For a missing tv_type, for example, the message ends with …:id/tv_type instead of the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
