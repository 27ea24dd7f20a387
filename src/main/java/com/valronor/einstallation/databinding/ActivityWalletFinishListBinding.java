/*
 * Binds the activity_wallet_finish_list layout, a LinearLayoutCompat root holding nine required
 * views, to final typed fields. Both inflate overloads build the tree from that layout and then
 * call bind, which looks each view up by id in order and constructs the binding only if all nine
 * exist. At the first absent view bind stops and throws a NullPointerException with that view's
 * resource name, so callers never receive a partly filled binding.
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

public final class ActivityWalletFinishListBinding implements ViewBinding {
    /**
     * Assigned from bind's argument after a cast; getRoot exposes it, and when inflate was used it
     * is the view that inflate created.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final Button btTimeSearch;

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
    public final TextView tvMoney;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with a non-null view in each parameter.
     */
    private ActivityWalletFinishListBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull Button btTimeSearch, @NonNull LinearLayoutCompat linearBack,
            @NonNull RecyclerView recyclerView, @NonNull TwinklingRefreshLayout refreshLayout,
            @NonNull Toolbar toolbar, @NonNull TextView tvEnd, @NonNull TextView tvMoney,
            @NonNull TextView tvStart, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btTimeSearch = btTimeSearch;
        this.linearBack = linearBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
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

    /**
     * Delegates with a null parent and attachToParent false, leaving the root unattached.
     */
    @NonNull
    public static ActivityWalletFinishListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletFinishListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the next step calls addView when attachToParent is
        // true, which needs a non-null parent or it throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_wallet_finish_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalletFinishListBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; a break leaves it set, so the message names the
        // first missing view and skips the rest.
        int id;
        missingId: {
            // Lookups follow this fixed order, so when several views are absent the error always
            // names the earliest one, starting with bt_time_search.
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

            // Many arguments share the TextView type, so their order must follow the
            // constructor's; a swap would compile and bind the wrong views to the fields.
            return new ActivityWalletFinishListBinding((LinearLayoutCompat) rootView, btTimeSearch,
                    linearBack, recyclerView, refreshLayout, toolbar, tvEnd, tvMoney, tvStart, tvTitle);
        }
        // For example, a missing tv_start gives "Missing required view with ID:
        // com.valronor.einstallation:id/tv_start".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
