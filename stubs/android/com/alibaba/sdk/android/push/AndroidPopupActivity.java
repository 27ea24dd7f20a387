// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push): not served by the registry here,
// and a push service is not rebuilt. The activity a tapped notification opens: it hands the
// notice's title, summary and other text extras of its intent to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && (extras.containsKey("title") || extras.containsKey("summary"))) {
            Map<String, String> extMap = new HashMap<>();
            for (String key : extras.keySet()) {
                String value = extras.getString(key);
                if (value != null && !"title".equals(key) && !"summary".equals(key)) {
                    extMap.put(key, value);
                }
            }
            onSysNoticeOpened(extras.getString("title"), extras.getString("summary"), extMap);
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
