package com.valronor.einstallation.beans;

import java.io.Serializable;

/**
 * One cell of an image grid: the image url, its text and its thumbnail (path); or a drawable cell
 * (imageRes) of the given type, such as the "add" tile (type 1).
 */
public class GridImage implements Serializable {

    private String url;
    private String content;
    private String path;
    private int imageRes;
    private int type;

    public GridImage() {
    }

    public GridImage(String url, String content, String path) {
        this.url = url;
        this.content = content;
        this.path = path;
    }

    public GridImage(int imageRes, int type) {
        this.imageRes = imageRes;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }
}
