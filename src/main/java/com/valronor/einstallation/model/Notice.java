package com.valronor.einstallation.model;

/**
 * A notice or training entry of NoticeList.asp; url is the page it opens.
 */
public class Notice {

    private String title;
    private String profile;
    private String date;
    private String url;

    public Notice(String recordID, String title, String profile, String date, String url) {
        this.title = title;
        this.profile = profile;
        this.date = date;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getProfile() {
        return profile;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
