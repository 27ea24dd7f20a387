package com.valronor.einstallation.chat.beans;

/**
 * A row of the chat lists: its name, whether its check box is ticked, and its view type.
 */
public class RecyclerBean {
    private String name;
    private boolean checked;
    private int viewType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
