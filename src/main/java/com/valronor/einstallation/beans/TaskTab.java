/*
 * Holds a tab name and the request-code string paired with it; both stay null until set, and the
 * setters store whatever they receive unchanged.
 */
package com.valronor.einstallation.beans;

public class TaskTab {
    private String tabName;
    private String tabRequestCode;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabRequestCode() {
        return tabRequestCode;
    }

    public void setTabRequestCode(String tabRequestCode) {
        this.tabRequestCode = tabRequestCode;
    }
}
