/*
 * Holds five required views of the activity_wallet_bill_list layout under a LinearLayoutCompat
 * root. Both inflate overloads end in bind, which fetches those children by id in order and builds
 * the binding only when none is missing. A missing child stops the search and throws a
 * NullPointerException carrying its resource name, so no caller ever gets a partly filled binding.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActivityWalletBillListBinding implements ViewBinding {
    /**
     * Set once from the view passed to bind; getRoot hands back exactly this instance.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayoutCompat linearBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    private ActivityWalletBillListBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivRight,
            @NonNull LinearLayoutCompat linearBack, @NonNull RecyclerView recyclerView,
            @NonNull TwinklingRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.ivRight = ivRight;
        this.linearBack = linearBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching; the caller must add the
     * root to a container itself.
     */
    @NonNull
    public static ActivityWalletBillListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletBillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed so the inflater never attaches the root; addView below does it only when
        // asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_wallet_bill_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalletBillListBinding bind(@NonNull View rootView) {
        // Each step stores the next id before looking it up, so a break leaves id pointing at the
        // first view not found; later views are not checked.
        int id;
        missingId: {
            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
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

            // The cast throws ClassCastException if the tree's root is not a LinearLayoutCompat,
            // for example when bind is called on some other view.
            return new ActivityWalletBillListBinding((LinearLayoutCompat) rootView, ivRight, linearBack, recyclerView,
                    refreshLayout, toolbar);
        }
        // getResourceName yields the "package:id/name" form, for example
        // "com.valronor.einstallation:id/recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
