package com.valronor.einstallation.beans;

import com.valronor.einstallation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner page: an image from a url or from a drawable (imageUrl wins when set), a title and a
 * view type.
 */
public class DataBean {

    private Integer imageRes;
    private String imageUrl;
    private String title;
    private int viewType;

    public DataBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    public Integer getImageRes() {
        return imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The market home's banner pages, from the app's own pictures.
     */
    public static List<DataBean> getTestData3() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.drawable.a01, "", 1));
        list.add(new DataBean(R.drawable.a01, "", 1));
        list.add(new DataBean(R.drawable.a01, "", 1));
        return list;
    }
}
