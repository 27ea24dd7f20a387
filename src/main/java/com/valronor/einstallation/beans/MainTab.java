/*
 * Pairs an int resource id with a tab name; the no-argument constructor leaves the id 0 and the
 * name null until the setters run.
 */
package com.valronor.einstallation.beans;

//主页面fragment的实体类
public class MainTab {
    private int resId;
    private String tabName;

    public MainTab() {
    }

    public MainTab(int resId, String tabName) {
        this.resId = resId;
        this.tabName = tabName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getResId() {
        return resId;
    }

    public String getTabName() {
        return tabName;
    }
}
