package com.valronor.einstallation.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.QuestionAdapter;
import com.valronor.einstallation.beans.Question;
import com.valronor.einstallation.databinding.ActivityQuestionListBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.widget.SuccinctProgress;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;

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

public class QuestionActivity extends BaseActivity implements QuestionAdapter.OnQuestionListChangedListener {
    private ActivityQuestionListBinding binding;
    private Context currentContext;
    private List<Question> questionList = new ArrayList<>();
    private QuestionAdapter adapter;
    /**
     * Number of answers matching the key in the latest submit; reset to 0 at the start of each
     * submit.
     */
    private int scoreCorrect = 0;
    /**
     * Pass mark read from correctNum; it is set in the same response that fills questionList, so
     * the non-empty check on submit ensures it has been loaded.
     */
    private int correctAnswer = 0;
    private OneButtonDialog dialog;
    /**
     * Bound to the looper of the thread that creates the activity; any message it receives
     * dismisses the current dialog if one exists, and it is handed to OneButtonDialog.show.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuestionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is given the same list instance that getData appends to, so
        // notifyDataSetChanged after the fetch is enough to show the new items.
        adapter = new QuestionAdapter(currentContext, questionList, this);
        binding.recyclerView.setAdapter(adapter);
        getData();
        binding.btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, because the fetch failed or returned no questions, submit
                // does nothing.
                if (questionList.size() > 0) {
                    scoreCorrect = 0;
                    for (int i = 0; i < questionList.size(); i++) {
                        Question question = questionList.get(i);
                        // A check index of 3 counts as unanswered, while the answers scored are 0
                        // to 2; the loop returns at the first unanswered question, so a partial
                        // score is never compared.
                        if (question.getUserCheckIndex() == 3) {
                            Toast.makeText(currentContext, "请作答全部题目后提交！", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (question.getUserCheckIndex() == question.getCorrectAnswerIndex()) {
                            scoreCorrect = scoreCorrect + 1;
                        }
                    }
                    // Example: with correctNum 3 and five questions, three or more matches open
                    // RegisterActivity; two matches show the dialog with 2 and 3 in its message.
                    if (scoreCorrect >= correctAnswer) {
                        ActivityUtils.toNewActivity(currentContext, RegisterActivity.class);
                    } else {
                        dialog = new OneButtonDialog();
                        dialog.show(getSupportFragmentManager(), currentContext, handler, "当前仅答对 " + scoreCorrect + " 道题目，需要答对 " + correctAnswer + " 道题目才可以注册！", "我知道了");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //获取题目数据
    public void getData() {
        // Posts an empty form and, on code 1, appends one Question per dataList entry without
        // clearing the list first, so it relies on being called once, as onCreate does.
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url("https://www.service-host.example/Interface_Service/registerTopic.asp")
                .post(body)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the progress dialog is dismissed; the list stays empty
                // and no message is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String returnDataStr = response.body().string();
                Log.e("returnData", returnDataStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        try {
                            JSONObject topicJsonObj = new JSONObject(returnDataStr);
                            String code = topicJsonObj.getString("code");
                            String msg = topicJsonObj.getString("msg");
                            if (code.equals("1")) {//返回1获取成功
                                JSONObject topicDataJsonObj = topicJsonObj.getJSONObject("data");
                                JSONArray dataListJSONArray = topicDataJsonObj.getJSONArray("dataList");
                                correctAnswer = topicDataJsonObj.getInt("correctNum");
                                for (int i = 0; i < dataListJSONArray.length(); i++) {
                                    JSONObject dataJSONObject = (JSONObject) dataListJSONArray.get(i);
                                    JSONArray answerOptionsArray = dataJSONObject.getJSONArray("AnswerOptions");
                                    List<String> stringList = new ArrayList<>();
                                    for (int j = 0; j < answerOptionsArray.length(); j++) {
                                        stringList.add(answerOptionsArray.get(j).toString());
                                    }
                                    // The answer letter becomes an index by its offset from 'A':
                                    // "C" gives 2 and "A" gives 0, while a blank answer keeps the
                                    // default 0.
                                    int correctAnswerIndex = 0;
                                    try {
                                        String correctAnswerString = dataJSONObject.getString("correctAnswer").trim();
                                        if (correctAnswerString != null && !correctAnswerString.isEmpty()) {
                                            char firstChar = correctAnswerString.charAt(0);
                                            correctAnswerIndex = firstChar - 'A';
                                        }
                                    } catch (NumberFormatException e) {
                                        correctAnswerIndex = 0;
                                    }
                                    // Questions are numbered from 1 in their shown text; each
                                    // entry must have at least three options, and only the first
                                    // three are kept.
                                    Question question = new Question((i + 1) + "、" + dataJSONObject.getString("topic"), stringList.get(0), stringList.get(1), stringList.get(2), correctAnswerIndex);
                                    questionList.add(question);
                                }
                                // Switches between the question list and the empty placeholder
                                // depending on whether any question was added.
                                if (questionList.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    binding.nothing.nothing.setVisibility(View.GONE);//没有数据
                                    binding.nestedScrollView.setVisibility(View.VISIBLE);
                                } else {
                                    binding.nothing.nothing.setVisibility(View.VISIBLE);//没有数据
                                    binding.nestedScrollView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // On malformed JSON only the stack trace is printed and no message is
                            // shown to the user.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onQuestionListChanged(List<Question> newQuestionList) {
        // Replaces the reference instead of copying, so later submits score whatever list the
        // adapter passes in.
        questionList = newQuestionList;
    }
}
