package com.valronor.einstallation.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens MainApplication.addActivity has registered and that are not destroyed yet, so that
 * finishAll can close them all.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
