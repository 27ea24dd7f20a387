// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): not served by the registry here,
// and a push service is not rebuilt. Hands out the one local CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static void init(Context context) {
        Log.i("PushServiceFactory", "init for " + context.getPackageName());
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
