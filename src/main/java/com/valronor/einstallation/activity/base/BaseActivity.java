/*
 * Holds what every screen subclass shares: the preferences handle, the application object and the
 * user id read from the "userID" preference. onCreate fills all three before a subclass's own
 * setup runs, provided the subclass calls super.onCreate first. onResume reads the id again, so a
 * value saved while another screen was in front is seen on return.
 */
package com.valronor.einstallation.activity.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.utils.ActivityCollector;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.ViewUtils;

/**
 * Base for the app's screens. It sets the screen density, loads the saved preferences and user id,
 * and registers itself with the application until it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {


    public MainApplication application;
    public SharedPreferences sharedPreferences;

    private String userID;

    public String getUserID(){
        return this.userID;
    }

    public void setUserID(String userID){
        this.userID = userID;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setCustomDensity(this, getApplication());
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        // A missing key gives "" rather than null, so callers can send getUserID() in a request
        // without a null check.
        userID = sharedPreferences.getString("userID","");
        application = (MainApplication)getApplication();
        application.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userID = sharedPreferences.getString("userID","");
        ViewUtils.setCustomDensity(this, getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
