// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): not served by the registry here,
// and a push service is not rebuilt. A plain local stand-in: registering succeeds, and aliases and
// tags are recorded as asked and reported back, each call answering its callback at once.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class CloudPushService {
    /** Target of tag calls: this device. */
    public static final int DEVICE_TARGET = 1;

    private static final String TAG = "CloudPushService";
    private final Set<String> aliases = new LinkedHashSet<>();
    private final Set<String> tags = new LinkedHashSet<>();

    public synchronized void register(Context context, CommonCallback callback) {
        Log.i(TAG, "register " + context.getPackageName());
        done(callback, "registered");
    }

    public synchronized void addAlias(String alias, CommonCallback callback) {
        aliases.add(alias);
        done(callback, alias);
    }

    public synchronized void removeAlias(String alias, CommonCallback callback) {
        aliases.remove(alias);
        done(callback, alias);
    }

    public synchronized void bindTag(int target, String[] newTags, String alias, CommonCallback callback) {
        for (String tag : newTags) {
            tags.add(tag);
        }
        done(callback, TextUtils.join(",", newTags));
    }

    public synchronized void unbindTag(int target, String[] oldTags, String alias, CommonCallback callback) {
        for (String tag : oldTags) {
            tags.remove(tag);
        }
        done(callback, TextUtils.join(",", oldTags));
    }

    /** Answers the bound tags, comma separated. */
    public synchronized void listTags(int target, CommonCallback callback) {
        done(callback, TextUtils.join(",", tags));
    }

    private void done(CommonCallback callback, String response) {
        Log.i(TAG, "aliases " + aliases + ", tags " + tags);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
