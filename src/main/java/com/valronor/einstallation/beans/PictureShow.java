package com.valronor.einstallation.beans;

import java.io.Serializable;

/**
 * A picture of an installation: the full image, its caption and its thumbnail.
 */
public class PictureShow implements Serializable {

    private String img_url;
    private String desc;
    private String img_thumb_url;

    public PictureShow(String img_url, String desc, String img_thumb_url) {
        this.img_url = img_url;
        this.desc = desc;
        this.img_thumb_url = img_thumb_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_thumb_url() {
        return img_thumb_url;
    }
}
