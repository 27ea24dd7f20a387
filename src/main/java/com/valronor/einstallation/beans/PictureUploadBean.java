package com.valronor.einstallation.beans;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * One picked picture waiting for upload: the picker's LocalMedia, its place in the pick, and the
 * upload progress in percent (0 until its upload starts).
 */
public class PictureUploadBean {
    private LocalMedia localMedia;
    private int position;
    private int progress;

    public PictureUploadBean(LocalMedia localMedia, int position, int progress) {
        this.localMedia = localMedia;
        this.position = position;
        this.progress = progress;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
