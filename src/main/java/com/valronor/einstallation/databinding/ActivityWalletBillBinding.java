/*
 * Turns the activity_wallet_bill layout into a typed holder of its views. inflate builds the view
 * tree from that layout and always finishes in bind, while bind can also be called alone on a tree
 * built elsewhere. bind looks up seven required children by id in a fixed order and passes them,
 * with the root, to the private constructor, so an instance exists only when every view was found.
 * When one is absent, bind throws a NullPointerException naming the first missing id, and because
 * all fields are final a binding never changes once returned.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ActivityWalletBillBinding implements ViewBinding {
    /**
     * Top view of the layout, held as the view given to bind after its cast; getRoot returns this
     * same object.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView ivBill;

    @NonNull
    public final LinearLayoutCompat linearBack;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tv02;

    @NonNull
    public final TextView tv03;

    @NonNull
    public final TextView tvBillAddress;

    @NonNull
    public final TextView tvPersonalPhone;

    /**
     * Only bind calls this, and only after all seven lookups returned a view, so no field is ever
     * null.
     */
    private ActivityWalletBillBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivBill,
            @NonNull LinearLayoutCompat linearBack, @NonNull Toolbar toolbar, @NonNull TextView tv02,
            @NonNull TextView tv03, @NonNull TextView tvBillAddress, @NonNull TextView tvPersonalPhone) {
        this.rootView = rootView;
        this.ivBill = ivBill;
        this.linearBack = linearBack;
        this.toolbar = toolbar;
        this.tv02 = tv02;
        this.tv03 = tv03;
        this.tvBillAddress = tvBillAddress;
        this.tvPersonalPhone = tvPersonalPhone;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is left unattached and the layout params declared on it
     * are not applied.
     */
    @NonNull
    public static ActivityWalletBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, yet a non-null parent still supplies layout params
        // for the root. Attaching happens in the next step instead, so attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_wallet_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalletBillBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id that found nothing, which the message below turns
        // into a name.
        int id;
        missingId: {
            id = R.id.iv_bill;
            ImageView ivBill = ViewBindings.findChildViewById(rootView, id);
            if (ivBill == null) {
                break missingId;
            }

            id = R.id.linear_back;
            LinearLayoutCompat linearBack = ViewBindings.findChildViewById(rootView, id);
            if (linearBack == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            id = R.id.tv_bill_address;
            TextView tvBillAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvBillAddress == null) {
                break missingId;
            }

            id = R.id.tv_personal_phone;
            TextView tvPersonalPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalPhone == null) {
                break missingId;
            }

            return new ActivityWalletBillBinding((LinearLayoutCompat) rootView, ivBill, linearBack, toolbar, tv02,
                    tv03, tvBillAddress, tvPersonalPhone);
        }
        // Reached only through a break. For example, a missing iv_bill gives "Missing required
        // view with ID: com.valronor.einstallation:id/iv_bill".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
