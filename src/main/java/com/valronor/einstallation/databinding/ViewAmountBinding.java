/*
 * Binds the inflated amount layout to typed fields: a decrease button, an increase button and an
 * EditText that holds the amount. Both inflate methods build R.layout.view_amount and pass the
 * root to bind. bind looks up each child by id and fails fast on the first one that is absent, so
 * a caller gets either a complete binding or an exception.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * View binding for {@code view_amount.xml}.
 */
public final class ViewAmountBinding implements ViewBinding
{
    private final RelativeLayout rootView;
    public final Button btnDecrease;
    public final Button btnIncrease;
    public final EditText etAmount;

    private ViewAmountBinding(RelativeLayout rootView, Button btnDecrease, Button btnIncrease, EditText etAmount) {
        this.rootView = rootView;
        this.btnDecrease = btnDecrease;
        this.btnIncrease = btnIncrease;
        this.etAmount = etAmount;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewAmountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAmountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; the view
        // is added below only on request, which needs a non-null parent.
        View view = inflater.inflate(R.layout.view_amount, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ViewAmountBinding bind(View view) {
        // id of the view currently being looked up, used in the error message
        int id = R.id.btnDecrease;
        // Lookups run in a fixed order and stop at the first null, so id is left naming the view
        // that is missing.
        Button btnDecrease = (Button) ViewBindings.findChildViewById(view, R.id.btnDecrease);
        if (btnDecrease != null) {
            id = R.id.btnIncrease;
            Button btnIncrease = (Button) ViewBindings.findChildViewById(view, R.id.btnIncrease);
            if (btnIncrease != null) {
                id = R.id.etAmount;
                EditText etAmount = (EditText) ViewBindings.findChildViewById(view, R.id.etAmount);
                if (etAmount != null) {
                    // The root is cast to RelativeLayout, so bind needs a view whose root has that
                    // type.
                    return new ViewAmountBinding((RelativeLayout) view, btnDecrease, btnIncrease, etAmount);
                }
            }
        }
        // Reached only after a lookup returned null; if btnIncrease is missing, id still holds
        // R.id.btnIncrease and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
