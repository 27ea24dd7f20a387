/*
 * Shows a message with one button as a DialogFragment. show stores the handler and texts in fields
 * before displaying the fragment, and onCreateView reads them from there. The values are not put
 * in arguments, so only the instance that show was called on has them. The button only sends
 * message 1, so the handler must close the dialog.
 */
package com.valronor.einstallation.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valronor.einstallation.databinding.DialogWindowsOneBinding;

/**
 * A message with one button, which sends what=1 to the handler; the caller's handler dismisses the
 * dialog. The close mark only dismisses it.
 */
public class OneButtonDialog extends DialogFragment {

    private Handler handler;
    private String message;
    private String buttonText;

    /**
     * The context parameter is not read. The fragment is added under the tag "OneButtonDialog".
     */
    public void show(FragmentManager manager, Context context, Handler handler, String message, String buttonText) {
        this.handler = handler;
        this.message = message;
        this.buttonText = buttonText;
        show(manager, "OneButtonDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogWindowsOneBinding binding = DialogWindowsOneBinding.inflate(inflater, container, false);
        binding.tvContent.setText(message);
        binding.btRight.setText(buttonText);
        // The click does not dismiss the dialog, and with no handler it does nothing.
        binding.btRight.setOnClickListener(v -> {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        });
        binding.ivDialogExit.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same window setup as TwoButtonDialog: a transparent background, 85% of the
        // screen width and wrapped height.
        TwoButtonDialog.fitWindow(getDialog());
    }
}
