/*
 * Shows a non-cancelable dialog whose bar and text the caller updates during a compression and
 * then an upload. show stores the handler and texts, and onCreateView builds the views and keeps
 * the binding. updateProgress changes the bar and text through that binding, so calls made before
 * the view exists are dropped. The button sends message 1, and the handler decides what happens
 * next.
 */
package com.valronor.einstallation.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valronor.einstallation.databinding.DialogProgressBinding;

/**
 * Progress of a video upload: phase 1 is the compression, phase 2 the upload, each 0-100. The
 * button sends what=1 to the handler; it reads "完成" once the upload reaches 100.
 */
public class ProgressDialog extends DialogFragment {

    private Handler handler;
    private String message;
    private String buttonText;
    /**
     * Null until onCreateView runs; updateProgress checks for that.
     */
    private DialogProgressBinding binding;

    public void show(FragmentManager manager, Activity activity, Handler handler, String message, String buttonText) {
        this.handler = handler;
        this.message = message;
        this.buttonText = buttonText;
        // The back key and outside taps cannot close it. Only the close mark and the caller's
        // handler can.
        setCancelable(false);
        show(manager, "ProgressDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogProgressBinding.inflate(inflater, container, false);
        binding.tvContent.setText(message);
        binding.btRight.setText(buttonText);
        // Matches the 0-100 percent that updateProgress passes in.
        binding.progress.setMax(100);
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
        TwoButtonDialog.fitWindow(getDialog());
    }

    public void updateProgress(int phase, int percent) {
        if (binding == null) {
            return;
        }
        binding.progress.setProgress(percent);
        // Replaces the message given to show. updateProgress(1, 40) shows "正在压缩 40%", and any
        // phase other than 1 reads as uploading.
        binding.tvContent.setText((phase == 1 ? "正在压缩 " : "正在上传 ") + percent + "%");
        // Only an upload at 100 or more relabels the button. Nothing sets the old label back.
        if (phase == 2 && percent >= 100) {
            binding.btRight.setText("完成");
        }
    }
}
