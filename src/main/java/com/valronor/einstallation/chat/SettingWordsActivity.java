/*
 * Lets the user submit a keyword to be blocked: the button calls submitWord, which posts the text
 * as the "keyword" form field and shows a progress dialog. The HTTP callback never touches views.
 * It maps the JSON "result" value to a message code and sends it to handler, which dismisses the
 * dialog and shows a toast. Codes are 0 for "ok", 1 for a server "-1" (the duplicate-keyword
 * toast), and -1 for a failed request or a body that can't be parsed.
 */
package com.valronor.einstallation.chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingWordsActivity extends BaseActivity {

    private Toolbar toolbar;
    private Button buttonForbid;
    private EditText editText;
    private ProgressDialog progressDialog;

    /**
     * Created in a field initializer without a Looper argument, so it is bound to the thread that
     * builds the activity. Messages sent from the network callback are handled there, where views
     * may be updated.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed before any code is examined, so every outcome ends the
            // progress state started in submitWord.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(SettingWordsActivity.this, "屏蔽成功", Toast.LENGTH_SHORT).show();
                    // On success and in the duplicate case the input is cleared. On failure it is
                    // kept so the user can resend it.
                    editText.setText("");
                    break;
                case -1:
                    Toast.makeText(SettingWordsActivity.this, "请求服务器失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(SettingWordsActivity.this, "关键字已屏蔽，请不要重复请求", Toast.LENGTH_SHORT).show();
                    editText.setText("");
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_words);

        initToolbar();
        initView();
    }

    private void initView() {

        editText = findViewById(R.id.edit_word);
        buttonForbid = findViewById(R.id.button_forbid);
        buttonForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWord();
            }
        });
        initData();
    }

    private void initData() {
    }

    private void initToolbar() {

        toolbar = findViewById(R.id.toolbar);
        // Clears the title text and installs the toolbar as the action bar, so the Up arrow
        // enabled below reaches onOptionsItemSelected as android.R.id.home.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity. Every item, handled or not, is reported as consumed by returning
        // true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    private void submitWord() {

        String words = editText.getText().toString();

        // Only zero-length input is rejected; text made only of whitespace is still sent.
        if (TextUtils.isEmpty(words)) {
            Toast.makeText(this, "请输入要屏蔽的关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "http://www.appserver.example/android/keyword.asp";
        Map<String, String> map = new HashMap<>();
        map.put("keyword", words);

        // A new dialog is created for each submission and stored in the field that handler
        // dismisses.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();

        HttpUtils.sendPostRequest(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = JsonUtils.getResponse(response);
                try {
                    JSONObject object = new JSONObject(res);
                    String result = object.getString("result");
                    // The server's "-1" maps to message 1, not -1. Message -1 is reserved for
                    // transport and parse failures.
                    if ("ok".equals(result)) {

                        handler.sendEmptyMessage(0);

                    } else if ("-1".equals(result)) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }
}
