/*
 * Shows one modal wait dialog at a time and keeps it in a static field. Showing a new one first
 * dismisses the old one, and SystemDismiss closes whichever is current. The field keeps a
 * reference to the dialog, and so to its context, until SystemDismiss runs.
 */
package com.valronor.einstallation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import com.valronor.einstallation.databinding.SuccinctProgressContentBinding;

/**
 * The one "please wait" dialog a screen shows while a request runs; SystemDismiss closes it.
 */
public class SuccinctProgress {

    private static Dialog progressDialog;

    public static void SystemProgressDialog(Context context, String message, boolean cancelable) {
        // Dismisses any earlier dialog first, so two never stack.
        SystemDismiss();
        // Nothing is shown on a finishing screen. progressDialog is then left null by the
        // SystemDismiss call above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        SuccinctProgressContentBinding binding = SuccinctProgressContentBinding.inflate(LayoutInflater.from(context));
        binding.progressMessage.setText(message);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);
        // Outside taps never close it. The back key closes it only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        progressDialog = dialog;
    }

    public static void SystemDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its screen has already gone
            }
        }
        // Cleared in every case, so a dialog already closed by the back key, or by its screen
        // going away, is dropped as well.
        progressDialog = null;
    }
}
