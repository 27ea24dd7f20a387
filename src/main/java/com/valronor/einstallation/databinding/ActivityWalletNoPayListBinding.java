/*
 * Maps the activity_wallet_no_pay_list layout onto seven final view fields under a
 * LinearLayoutCompat root. inflate creates the tree and hands it to bind, and bind may also be
 * called directly on a tree inflated elsewhere. bind checks the seven ids one after another and
 * builds the binding only when every lookup returns a view; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActivityWalletNoPayListBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to LinearLayoutCompat; getRoot returns this reference.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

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
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind reaches this, after all seven lookups succeeded, so every field holds a view.
     */
    private ActivityWalletNoPayListBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull EditText etSearch, @NonNull LinearLayoutCompat linearBack,
            @NonNull RecyclerView recyclerView, @NonNull TwinklingRefreshLayout refreshLayout,
            @NonNull Toolbar toolbar, @NonNull TextView tvMoney, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.linearBack = linearBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent without attaching, so the root gets no container layout params and must
     * be attached by the caller if needed.
     */
    @NonNull
    public static ActivityWalletNoPayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletNoPayListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a given parent still supplies layout params,
        // and addView below attaches only on request, throwing NullPointerException if parent is
        // null.
        View root = inflater.inflate(R.layout.activity_wallet_no_pay_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalletNoPayListBinding bind(@NonNull View rootView) {
        // Updated before each lookup and left unchanged by break, so it identifies the view whose
        // absence ended the search.
        int id;
        missingId: {
            // The generic lookup casts its result on assignment, so a view with id et_search that
            // is not an EditText throws ClassCastException rather than the missing-view error.
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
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

            id = R.id.tv_money;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayoutCompat; binding a tree with a
            // different root type throws ClassCastException here.
            return new ActivityWalletNoPayListBinding((LinearLayoutCompat) rootView, etSearch, linearBack,
                    recyclerView, refreshLayout, toolbar, tvMoney, tvTitle);
        }
        // For example, a missing tv_money gives "Missing required view with ID:
        // com.valronor.einstallation:id/tv_money".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
