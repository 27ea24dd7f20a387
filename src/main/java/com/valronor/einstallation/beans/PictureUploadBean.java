package com.valronor.einstallation.beans;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * One picked picture waiting for upload: the picker's media, its place in the pick and the upload
 * progress in percent.
 */
public class PictureUploadBean {
    private LocalMedia localMedia;
    private int index;
    private int progress;

    public PictureUploadBean(LocalMedia localMedia, int index, int progress) {
        this.localMedia = localMedia;
        this.index = index;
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
