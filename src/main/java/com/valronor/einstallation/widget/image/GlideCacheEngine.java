package com.valronor.einstallation.widget.image;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * The picture picker's cache engine: a network picture is fetched into Glide's disk cache and the
 * picker is given the cached file's path (null when it cannot be fetched).
 */
public class GlideCacheEngine implements CacheResourcesEngine {
    private static GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("GlideCacheEngine", "cannot cache " + url, e);
            return null;
        }
    }
}
