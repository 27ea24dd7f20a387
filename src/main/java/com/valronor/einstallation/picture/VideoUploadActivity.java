/*
 * Lets the user pick one video from the gallery, re-encodes it with FFmpeg into a new file in the
 * same folder, and posts that file to the server for the record id passed in the launching intent.
 * The picker result is kept in localMedia by onActivityResult, and the upload button does nothing
 * until a video has been chosen. One ProgressDialog shows two stages: stage 1 is compression, from
 * FFmpeg statistics against the clip duration, and stage 2 is upload bytes. The encoded copy is
 * deleted when it is too large and after the upload fails or gets a response, and a message to the
 * handler closes the dialog and the activity.
 */
package com.valronor.einstallation.picture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityVideoUploadBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.ProgressRequestBody;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.ProgressDialog;
import com.valronor.einstallation.widget.image.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class VideoUploadActivity extends BaseActivity {

    private ActivityVideoUploadBinding binding;
    /**
     * The chosen video. It is cleared each time the picker opens and set only when the picker
     * returns at least one item, so a tap on upload while it is null is ignored.
     */
    private LocalMedia localMedia;
    private Context currentContext;
    /**
     * Latest statistics pushed by the FFmpeg callback. updateProgressCompress reads it on the UI
     * thread.
     */
    private Statistics statisticsMain;
    /**
     * Clip duration taken from localMedia at upload time. It is the denominator of the compression
     * percentage.
     */
    private long totalVideoDuration;
    /**
     * Created anew on every upload tap. It receives both progress stages.
     */
    private ProgressDialog dialog;
    /**
     * Taken from the "recordID" intent extra. It is sent both as the p_id query value and to
     * HttpUtils.postVideo.
     */
    private String recordID;
    private SharedPreferences sharedPreferences;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoUploadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        currentContext = this;
        recordID = getIntent().getStringExtra("recordID");
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        // Read from the shared "info" preferences, with an empty string when the key is absent.
        userID = sharedPreferences.getString("userID", "");

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before opening the picker so that an earlier choice is not uploaded
                // unless the picker hands back a new one.
                localMedia = null;
                // Request code 100 is the value onActivityResult checks for.
                PictureSelector.create(VideoUploadActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageEngine(GlideEngine.createGlideEngine())
                        // single selection
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)
                        .forResult(100);
            }
        });

        binding.btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localMedia != null) {
                    dialog = new ProgressDialog();
                    // The handler is given to the dialog. Any message it sends dismisses the
                    // dialog and finishes the activity.
                    dialog.show(getSupportFragmentManager(), VideoUploadActivity.this, handler, "正在上传", "正在上传");
                    totalVideoDuration = localMedia.getDuration();

                    // A ToolUtils.getRand(10000) prefix keeps the output name different from the
                    // source in the same folder. For example, real path /a/b/clip.mp4 with file
                    // name clip.mp4 gives createPath /a/b/ followed by the prefix and clip.mp4.
                    String fileName = ToolUtils.getRand(10000) + localMedia.getFileName();
                    // Pattern.quote makes dots and other characters in the file name match
                    // literally. Element 0 is the text before the first occurrence of the name,
                    // which is the directory with its trailing slash.
                    String sourceDir = localMedia.getRealPath().split(Pattern.quote(localMedia.getFileName()))[0];
                    String createPath = sourceDir + fileName;

                    String sourcePath = localMedia.getPath();
                    File sFile = null;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                        String realPathFromURI = ToolUtils.getRealPathFromURI(currentContext, Uri.parse(sourcePath));

                        sFile = new File(realPathFromURI);
                    } else {
                        sFile = new File(sourcePath);
                    }

                    // FFmpeg reads the real path, encodes audio as AAC, and scales every frame to
                    // 720 wide by 1280 high.
                    String[] cmd = new String[]{"-i", localMedia.getRealPath(), "-acodec", "aac", "-vf", "scale=720:1280", createPath};

                    // The session runs asynchronously and its callbacks arrive off the main
                    // thread, so all dialog and Toast work is posted with runOnUiThread.
                    FFmpegKit.executeWithArgumentsAsync(cmd, new FFmpegSessionCompleteCallback() {
                        @Override
                        public void apply(final FFmpegSession session) {
                            final ReturnCode returnCode = session.getReturnCode();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // CALLED WHEN SESSION IS EXECUTED
                                    if (ReturnCode.isSuccess(returnCode)) {

                                        File fileNew = new File(createPath);

                                        long length = fileNew.length();

                                        // SUCCESS
                                        Log.e("TAG", String.format("Encode completed successfully in %d milliseconds; playing video.", session.getDuration()));

                                        // The limit is 20 × 1024 × 1024 = 20,971,520 bytes. A
                                        // larger result is deleted and not uploaded.
                                        if (length > 20 * 1024 * 1024) {
                                            Toast.makeText(currentContext, "视频太大，无法完成上传，请重新选择或拍摄视频！", Toast.LENGTH_SHORT).show();
                                            fileNew.delete();
                                        } else {
                                            upload(fileNew, localMedia.getMimeType());


                                        }

                                    } else {

                                        // FAILURE
                                        Toast.makeText(currentContext, "Encode failed. Please check logs for the details.", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        }
                    }, new LogCallback() {
                        @Override
                        public void apply(com.arthenica.ffmpegkit.Log log) {
                            Log.e("TAG", log.getMessage());

                        }
                    }, new StatisticsCallback() {
                        @Override
                        public void apply(Statistics statistics) {
                            // Stored in the field instead of passed along, because
                            // updateProgressCompress reads it later on the UI thread.
                            statisticsMain = statistics;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.updateProgress(1, updateProgressCompress());

                                }
                            });
                        }
                    });

                }
            }
        });
    }

    /**
     * Computes the compression percentage as encoded time × 100 / clip duration, capped at 100.
     * For example, 15000 over 60000 gives 25. It returns 0 before any statistics arrive or when
     * either value is not positive.
     */
    private int updateProgressCompress() {
        if (statisticsMain == null) {
            return 0;
        }
        int timeInMilliseconds = statisticsMain.getTime();
        if (timeInMilliseconds > 0 && totalVideoDuration > 0) {
            int completePercentage = timeInMilliseconds * 100 / (int) totalVideoDuration;
            return completePercentage > 100 ? 100 : completePercentage;
        }
        return 0;
    }

    /**
     * Bound to the looper of the thread that creates the activity. The null check ignores messages
     * that arrive before any upload has made a dialog.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the picker, is handled. The first item is kept and its thumbnail
        // is loaded into the video view with Glide.
        if (requestCode == 100) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result.size() > 0) {
                Glide.with(currentContext).load(result.get(0).getPath()).into(binding.video);
                localMedia = result.get(0);
            }
        }
    }

    private void upload(File file, String mimeType) {
        // The record id goes into the query string as p_id.
        String url = "https://service.example/Interface_Service/projectVideoAdd.asp?p_id=" + recordID;
        HttpUtils.postVideo(url, recordID, file, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percentage of bytes sent. For example, 512000 of 2048000 gives 25.
                        int progress = (int) (current * 100 / total);
                        dialog.updateProgress(2, progress);
                    }
                });
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The encoded copy is removed on failure as well as after a response, so an upload
                // attempt does not leave a copy behind.
                file.delete();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentContext, "上传失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the callback thread before switching to the UI thread.
                // The Runnable uses only the resulting string.
                String result = response.body().string();
                file.delete();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", result);
                        // A non-2xx status shows the failure Toast and leaves the bar at its last
                        // value.
                        if (!response.isSuccessful()) {
                            Toast.makeText(currentContext, "上传失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Forces the bar to 100 once a successful response arrives, whatever
                        // progress was last reported.
                        dialog.updateProgress(2, 100);
                        Toast.makeText(currentContext, "上传成功", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

}
