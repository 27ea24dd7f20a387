/*
 * Adapts the picture picker's ImageEngine callbacks to Glide, so every image the picker shows is
 * one Glide request built from a context and URL and sent into a view. createGlideEngine hands out
 * one shared instance. Grid cells and folder covers are center-cropped, with a placeholder shown
 * until they load. The preview overload that takes a callback decodes a Bitmap so that one
 * download can fill both the ImageView and the long-image view, and it hides the picker's loading
 * indicator when the load ends.
 */
package com.valronor.einstallation.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.valronor.einstallation.R;

/**
 * The picture picker's image loader: every picture it shows (grid, folder covers, preview) is
 * loaded through Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * The one instance handed out; the private constructor leaves createGlideEngine as the only
     * place that makes it.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (callback != null) {
            callback.onShowLoading();
        }
        // asBitmap makes Glide decode to a Bitmap, so setResource gets an object that can also be
        // wrapped for the SubsamplingScaleImageView.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Calling super lets ImageViewTarget put the error drawable, if any, into the view
                // before the loading indicator is hidden.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // A null resource leaves both views and the loading indicator as they are.
                if (resource == null) {
                    return;
                }
                if (callback != null) {
                    callback.onHideLoading();
                }
                // view is the ImageView given to the ImageViewTarget constructor.
                view.setImageBitmap(resource);
                if (longImageView != null) {
                    // The long-image view, when one is given, gets the same decoded bitmap, so one
                    // request fills both views.
                    longImageView.setImage(ImageSource.bitmap(resource));
                }
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // This overload does not use longImageView; only the ImageView is loaded.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded as a still bitmap, cropped to fill the view, with order_occupy
        // shown until the load ends.
        Glide.with(context).asBitmap().load(url).centerCrop().placeholder(R.drawable.order_occupy).into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif asks Glide for an animated GIF drawable instead of a still image.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Same crop and placeholder as folder covers, but without asBitmap, so Glide chooses the
        // decoded type.
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.order_occupy).into(imageView);
    }
}
