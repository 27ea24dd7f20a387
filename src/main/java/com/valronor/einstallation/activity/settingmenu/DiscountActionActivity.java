package com.valronor.einstallation.activity.settingmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.adpters.NoticeAdapter;
import com.valronor.einstallation.model.Notice;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动: the current offers, listed like the notices (NoticeList.asp, type 2); a tap opens the
 * offer's page.
 */
public class DiscountActionActivity extends BaseActivity {
    private final List<Notice> offers = new ArrayList<>();
    private NoticeAdapter adapter;
    private TextView textEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_action);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        textEmpty = findViewById(R.id.text_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(this, offers);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String action, int position) {
                ActivityUtils.toNewActivity(DiscountActionActivity.this, WebViewActivity.class,
                        "webURL", offers.get(position).getUrl(), "title", "优惠活动");
            }
        });
        getOffers();
    }

    private void getOffers() {
        FormBody formBody = new FormBody.Builder()
                .add("type", "2")
                .add("lastid", "")
                .build();
        Request request = new Request.Builder()
                .url("http://app.example/android/NoticeList.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                textEmpty.post(() -> textEmpty.setText("网络错误"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                textEmpty.post(() -> show(result));
            }
        });
    }

    private void show(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = StringUtils.JsonArrayCheck(jsonObject, "data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                offers.add(new Notice(StringUtils.JsonCheck(object, "recordID"),
                        StringUtils.JsonCheck(object, "title"),
                        StringUtils.JsonCheck(object, "profile"),
                        StringUtils.JsonCheck(object, "date"),
                        StringUtils.JsonCheck(object, "url")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            textEmpty.setText("网络错误");
        }
        adapter.setData(offers);
        adapter.notifyDataSetChanged();
        textEmpty.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
