/*
 * Binds the inflated dialog layout to typed fields: a title, a message and a button text, plus the
 * root LinearLayout exposed both as getRoot and as dialogLayout. The inflate methods build
 * R.layout.widget_face_dialog and hand the root to bind. bind looks up each child by id in a fixed
 * order and throws on the first missing one, so a caller gets either every field set or an
 * exception naming the absent view.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

/**
 * View binding for {@code widget_face_dialog.xml}.
 */
public final class WidgetFaceDialogBinding implements ViewBinding
{
    private final LinearLayout rootView;
    public final TextView dialogButton;
    /**
     * Same object as rootView; it is filled from the root rather than found by id.
     */
    public final LinearLayout dialogLayout;
    public final TextView dialogMessage;
    public final TextView dialogTitle;

    private WidgetFaceDialogBinding(LinearLayout rootView, TextView dialogButton, LinearLayout dialogLayout,
            TextView dialogMessage, TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogButton = dialogButton;
        this.dialogLayout = dialogLayout;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WidgetFaceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetFaceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding to it happens below, and only when
        // asked, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.widget_face_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WidgetFaceDialogBinding bind(View view) {
        // id of the view currently being looked up, used in the error message
        int id = R.id.dialog_button;
        // The button is checked first, then the message, then the title; the first null ends the
        // chain with id left pointing at it.
        TextView dialogButton = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_button);
        if (dialogButton != null) {
            // the root layout doubles as dialogLayout
            LinearLayout dialogLayout = (LinearLayout) view;
            id = R.id.dialog_message;
            TextView dialogMessage = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_message);
            if (dialogMessage != null) {
                id = R.id.dialog_title;
                TextView dialogTitle = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_title);
                if (dialogTitle != null) {
                    // dialogLayout is passed twice, once as the root and once as the field.
                    return new WidgetFaceDialogBinding(dialogLayout, dialogButton, dialogLayout, dialogMessage,
                            dialogTitle);
                }
            }
        }
        // If dialog_message is missing, for example, id holds R.id.dialog_message and its resource
        // name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
