package com.valronor.einstallation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.utils.ActivityCollector;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The shared pieces the screens rest on: dialog codes, finishAll, upload progress, JSON reads. */
@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private final List<Integer> codes = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
        }
    };

    private void click(TwoButtonDialog dialog, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoButtonDialogSendsTheCallersCodes() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.show(activity.getSupportFragmentManager(), activity, handler, "是否删除该案例？", "是", "否");
        click(dialog, R.id.btRight);
        click(dialog, R.id.btLeft);
        TwoButtonDialog coded = new TwoButtonDialog();
        coded.show(activity.getSupportFragmentManager(), activity, handler, "是否删除该图片？", "是", "否", 2, 3);
        click(coded, R.id.btRight);
        click(coded, R.id.btLeft);
        assertEquals(List.of(1, 0, 2, 3), codes);
    }

    @Test
    public void finishAllFinishesWhatTheApplicationAdded() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Activity first = Robolectric.setupActivity(AppCompatActivity.class);
        Activity second = Robolectric.setupActivity(AppCompatActivity.class);
        app.addActivity(first);
        app.addActivity(second);
        ActivityCollector.finishAll();
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void postFileReportsProgressUpToTheTotal() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[200_000]);
        }
        AtomicLong current = new AtomicLong(), total = new AtomicLong();
        List<Integer> replies = new ArrayList<>();
        HttpUtils.postFile("https://service.example/Interface_App/uppic.asp?userid=1", file,
                (bytes, length) -> {
                    current.set(bytes);
                    total.set(length);
                }, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        replies.add(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        replies.add(response.code());
                    }
                });
        ServerRule.await(() -> !replies.isEmpty());
        assertTrue(total.get() > file.length());
        assertEquals(total.get(), current.get());
    }

    @Test
    public void jsonChecksGiveEmptyValuesForAbsentKeys() throws Exception {
        JSONObject reply = new JSONObject("{\"code\":1,\"msg\":null}");
        assertEquals("1", StringUtils.JsonCheck(reply, "code"));
        assertEquals("", StringUtils.JsonCheck(reply, "msg"));
        assertEquals("", StringUtils.JsonCheck(reply, "title"));
        assertEquals(0, StringUtils.JsonArrayCheck(reply, "data").length());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtils.MD5Encode("123456"));
    }
}
