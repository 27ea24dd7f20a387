package com.valronor.einstallation.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public class ViewUtils {

    /** The width, in dp, the screens are laid out for. */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Scales dp so that the screen is DESIGN_WIDTH_DP wide, for the application and the activity,
     * keeping the user's font scale.
     */
    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        float fontScale = appMetrics.scaledDensity / appMetrics.density;
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        apply(appMetrics, density, density * fontScale, densityDpi);
        apply(activity.getResources().getDisplayMetrics(), density, density * fontScale, densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
