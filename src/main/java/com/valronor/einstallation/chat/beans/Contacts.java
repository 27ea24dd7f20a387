package com.valronor.einstallation.chat.beans;

/**
 * A contact or group member: the user's id and unit type (1 master, 2 enterprise, 3 company).
 */
public class Contacts extends RecyclerBean {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
