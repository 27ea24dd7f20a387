package com.valronor.einstallation.chat.beans;

/**
 * A chat group: its id, owner, member count and the time of its last message.
 */
public class Group extends RecyclerBean {
    private String id;
    private String ownerId;
    private String count;
    private String lastSendTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setLastSendTime(String lastSendTime) {
        this.lastSendTime = lastSendTime;
    }
}
