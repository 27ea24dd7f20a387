/*
 * Shows a question with two buttons as a DialogFragment. show stores the handler, texts and
 * message codes in fields, and onCreateView wires each button to send its code. Neither button
 * closes the dialog; the caller's handler does that after reading the code. Only the close mark
 * dismisses it directly. fitWindow sizes the window in onStart and is shared with OneButtonDialog
 * and ProgressDialog.
 */
package com.valronor.einstallation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valronor.einstallation.databinding.DialogWindowsBinding;

/**
 * A question with two answers. The right (confirm) button sends rightWhat to the handler, the left
 * one leftWhat (1 and 0 unless given); the caller's handler dismisses the dialog. The close mark
 * only dismisses it.
 */
public class TwoButtonDialog extends DialogFragment {

    private Handler handler;
    private String message;
    private String rightText;
    private String leftText;
    /**
     * These defaults match what the six-argument show passes.
     */
    private int rightWhat = 1;
    private int leftWhat = 0;

    public void show(FragmentManager manager, Context context, Handler handler, String message, String rightText, String leftText) {
        // Right sends 1 and left sends 0, so a handler can treat 1 as confirm.
        show(manager, context, handler, message, rightText, leftText, 1, 0);
    }

    public void show(FragmentManager manager, Context context, Handler handler, String message, String rightText, String leftText, int rightWhat, int leftWhat) {
        this.handler = handler;
        this.message = message;
        this.rightText = rightText;
        this.leftText = leftText;
        this.rightWhat = rightWhat;
        this.leftWhat = leftWhat;
        // Added under the tag "TwoButtonDialog".
        show(manager, "TwoButtonDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogWindowsBinding binding = DialogWindowsBinding.inflate(inflater, container, false);
        binding.tvContent.setText(message);
        binding.btRight.setText(rightText);
        binding.btLeft.setText(leftText);
        // A click only sends its code. The dialog stays open until the handler closes it.
        binding.btRight.setOnClickListener(v -> send(rightWhat));
        binding.btLeft.setOnClickListener(v -> send(leftWhat));
        binding.ivDialogExit.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        fitWindow(getDialog());
    }

    /**
     * A transparent window (the layout draws the card) 85% of the screen wide.
     */
    static void fitWindow(Dialog dialog) {
        // getDialog can be null, for example when the fragment is not shown as a dialog, and then
        // nothing is changed.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // On a screen 1080 pixels wide this gives (int) 918.0 = 918 pixels.
            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            // Called from onStart, when the dialog and its window already exist. The height
            // follows the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send(int what) {
        // With no handler the buttons do nothing.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
