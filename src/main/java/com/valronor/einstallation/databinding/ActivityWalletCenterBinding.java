/*
 * Gives typed access to fourteen required views of the activity_wallet_center layout, whose root
 * is a LinearLayoutCompat. inflate creates the tree from that layout and passes it to bind; bind
 * can also take a tree that already exists. bind fetches each child by id in a fixed order,
 * stopping at the first one absent and throwing a NullPointerException that names it, and only
 * when all are present does it call the private constructor. The resulting instance has only final
 * fields and no setters, so the same views stay attached to it for its whole life.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityWalletCenterBinding implements ViewBinding {
    /**
     * The same view object that bind received, narrowed to LinearLayoutCompat; getRoot returns it
     * unchanged.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat linearBack;

    @NonNull
    public final LinearLayoutCompat ll01;

    @NonNull
    public final LinearLayoutCompat ll02;

    @NonNull
    public final LinearLayoutCompat ll03;

    @NonNull
    public final LinearLayoutCompat ll04;

    @NonNull
    public final LinearLayoutCompat ll05;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tv01;

    @NonNull
    public final TextView tv02;

    @NonNull
    public final TextView tv03;

    @NonNull
    public final TextView tv04;

    @NonNull
    public final TextView tv05;

    @NonNull
    public final TextView tv06;

    /**
     * Declared as AppCompatTextView, narrower than the TextView type used for tv01 to tv06, so the
     * view with id tv_tax must be that class or a subclass.
     */
    @NonNull
    public final AppCompatTextView tvTax;

    /**
     * Called only from bind, with all fourteen child views checked for null first.
     */
    private ActivityWalletCenterBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat linearBack, @NonNull LinearLayoutCompat ll01,
            @NonNull LinearLayoutCompat ll02, @NonNull LinearLayoutCompat ll03,
            @NonNull LinearLayoutCompat ll04, @NonNull LinearLayoutCompat ll05,
            @NonNull Toolbar toolbar, @NonNull TextView tv01, @NonNull TextView tv02, @NonNull TextView tv03,
            @NonNull TextView tv04, @NonNull TextView tv05, @NonNull TextView tv06,
            @NonNull AppCompatTextView tvTax) {
        this.rootView = rootView;
        this.linearBack = linearBack;
        this.ll01 = ll01;
        this.ll02 = ll02;
        this.ll03 = ll03;
        this.ll04 = ll04;
        this.ll05 = ll05;
        this.toolbar = toolbar;
        this.tv01 = tv01;
        this.tv02 = tv02;
        this.tv03 = tv03;
        this.tv04 = tv04;
        this.tv05 = tv05;
        this.tv06 = tv06;
        this.tvTax = tvTax;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so no layout params come from a container and nothing is
     * attached.
     */
    @NonNull
    public static ActivityWalletCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; when attachToParent is true, addView below attaches
        // the root, and a null parent at that point throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_wallet_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalletCenterBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; because the break leaves it as is, the error below
        // reports exactly the first view that was not found.
        int id;
        missingId: {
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

            id = R.id.ll_02;
            LinearLayoutCompat ll02 = ViewBindings.findChildViewById(rootView, id);
            if (ll02 == null) {
                break missingId;
            }

            id = R.id.ll_03;
            LinearLayoutCompat ll03 = ViewBindings.findChildViewById(rootView, id);
            if (ll03 == null) {
                break missingId;
            }

            id = R.id.ll_04;
            LinearLayoutCompat ll04 = ViewBindings.findChildViewById(rootView, id);
            if (ll04 == null) {
                break missingId;
            }

            id = R.id.ll_05;
            LinearLayoutCompat ll05 = ViewBindings.findChildViewById(rootView, id);
            if (ll05 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_01;
            TextView tv01 = ViewBindings.findChildViewById(rootView, id);
            if (tv01 == null) {
                break missingId;
            }

            id = R.id.tv_02;
            TextView tv02 = ViewBindings.findChildViewById(rootView, id);
            if (tv02 == null) {
                break missingId;
            }

            id = R.id.tv_03;
            TextView tv03 = ViewBindings.findChildViewById(rootView, id);
            if (tv03 == null) {
                break missingId;
            }

            id = R.id.tv_04;
            TextView tv04 = ViewBindings.findChildViewById(rootView, id);
            if (tv04 == null) {
                break missingId;
            }

            id = R.id.tv_05;
            TextView tv05 = ViewBindings.findChildViewById(rootView, id);
            if (tv05 == null) {
                break missingId;
            }

            id = R.id.tv_06;
            TextView tv06 = ViewBindings.findChildViewById(rootView, id);
            if (tv06 == null) {
                break missingId;
            }

            // findChildViewById is generic, so its result is cast to AppCompatTextView on
            // assignment; a view with this id of another type fails with ClassCastException here
            // rather than with the missing-view message.
            id = R.id.tv_tax;
            AppCompatTextView tvTax = ViewBindings.findChildViewById(rootView, id);
            if (tvTax == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters; as several share a type, a
            // swap would still compile but attach views to the wrong fields.
            return new ActivityWalletCenterBinding((LinearLayoutCompat) rootView, linearBack, ll01, ll02, ll03,
                    ll04, ll05, toolbar, tv01, tv02, tv03, tv04, tv05, tv06, tvTax);
        }
        // Runs only after a break. For example, a missing ll_03 gives "Missing required view with
        // ID: com.valronor.einstallation:id/ll_03".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
