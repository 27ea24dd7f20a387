/*
 * Static checks that report, through EasyPermissions.hasPermissions, whether the camera,
 * phone-call or storage permission is already granted; none of them asks the user for anything.
 */
package com.valronor.einstallation.utils;

import android.Manifest;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class Permission {

    public static boolean hasCameraPermission(Context mContext) {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA);
    }

    public static boolean hasCallPermission(Context mContext) {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.CALL_PHONE);
    }

    /**
     * Returns true only when both write and read external-storage permissions are granted, because
     * hasPermissions needs every permission it is given.
     */
    public static boolean hasStoragePermission(Context mContext) {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
