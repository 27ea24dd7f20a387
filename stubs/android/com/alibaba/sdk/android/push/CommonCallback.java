// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): not served by the registry here,
// and a push service is not rebuilt. The callback the push service answers through.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
