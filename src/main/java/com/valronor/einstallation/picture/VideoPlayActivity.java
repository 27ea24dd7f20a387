/*
 * Plays one video from the videoURL Intent extra in a VideoView with a standard MediaController,
 * and restarts it each time it finishes so it loops until the user goes back. recordID and userID
 * are read in onCreate, but bindViews uses only the URL.
 */
package com.valronor.einstallation.picture;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;

import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityVideoBinding;
import com.valronor.einstallation.utils.ActivityUtils;

public class VideoPlayActivity extends BaseActivity {
    private ActivityVideoBinding binding;
    private Context currentContext;
    private String recordID;
    private String videoURL;
    private SharedPreferences sharedPreferences;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;
        recordID = getIntent().getStringExtra("recordID");
        videoURL = getIntent().getStringExtra("videoURL");
        sharedPreferences = ActivityUtils.getSharedPreferences(VideoPlayActivity.this);
        userID = sharedPreferences.getString("userID", "");
      binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindViews();
    }

    private void bindViews() {
        // The URL string is parsed as given, so the extra must be a valid URI for playback to
        // start.
        binding.video.setVideoURI(Uri.parse(videoURL));
        MediaController mediaController = new MediaController(this);
        binding.video.setMediaController(mediaController);

        binding.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
            }
        });

        binding.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("tag", "------------------视频播放完毕..........");
                // Restarting from the completion listener is what makes playback loop.
                binding.video.start();
            }
        });

        binding.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //对视频的播放进行失败的监听
                Log.i("tag", "---------------------视频播放失败...........");
                // Returning false leaves error handling to VideoView's default behaviour.
                return false;
            }
        });

        // Calling start before preparation completes is allowed; VideoView begins playing once the
        // media is prepared.
        binding.video.start();

    }
}
