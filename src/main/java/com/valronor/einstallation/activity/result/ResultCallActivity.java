/*
 * Places a phone call from a button when the CALL_PHONE permission is already held; otherwise it
 * shows a two-button dialog explaining the permission. The dialog reports back through
 * permissionHandler, and a message with what equal to 1 runs callTask, which asks the system for
 * the permission through EasyPermissions. The system's answer returns in
 * onRequestPermissionsResult, which forwards it to EasyPermissions. EasyPermissions then reaches
 * onPermissionsDenied or the method annotated with the matching request code. A back control
 * closes the screen.
 */
package com.valronor.einstallation.activity.result;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityResultCallBinding;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ResultCallActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private Context currentContext;
    private TwoButtonDialog permissionDialog;
    private ActivityResultCallBinding binding;
    /**
     * Bound to the looper of the thread that builds the activity, so dialog replies are handled on
     * the main thread. Every message closes the dialog first; only what == 1 goes on to request
     * the permission.
     */
    private Handler permissionHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (permissionDialog != null)
                permissionDialog.dismiss();
            if (msg.what == 1) {
                callTask();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResultCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;

        binding.btCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission the call is placed at once; without it the user must confirm
                // the dialog before any system prompt appears.
                if (Permission.hasCallPermission(currentContext)) {
                    ToolUtils.callPhone(currentContext, "");
                } else {
                    permissionDialog = new TwoButtonDialog();
                    permissionDialog.show(getSupportFragmentManager(), currentContext, permissionHandler, getResources().getString(R.string.permission_call_phone), "确认", "取消");
                }

            }
        });
        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, neither the denial callback nor the annotated callTask would
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial leads to the app settings screen, because the system no longer
        // shows its own prompt then; an ordinary denial gets no further action.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            //跳转设置
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(R.string.permission_call_phone).build()
                    .show();
        }

    }

    /**
     * The annotation value must equal the request code passed below for EasyPermissions to
     * match this method to the result.
     */
    @AfterPermissionGranted(Constants.RC_CALL_PHONE)
    public void callTask() {
        // When the permission is already held, this method does nothing.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_phone), Constants.RC_CALL_PHONE, Manifest.permission.CALL_PHONE);
        }
    }


}
