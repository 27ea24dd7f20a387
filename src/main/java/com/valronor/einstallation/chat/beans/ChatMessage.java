/*
 * Plain data holder with no logic: string fields and a sending flag on top of RecyclerBean's name,
 * check state and view type. ChatActivity reads the layout type, the content and the sending flag,
 * and rewrites the content of task cards in place.
 */
package com.valronor.einstallation.chat.beans;

/**
 * A conversation summary (its group's id, image, last message and time) or one message of a
 * transcript (content, sender's user type, message type, layout type such as "21", whether it is
 * still being sent).
 */
public class ChatMessage extends RecyclerBean {
    private String id;
    private String imagePath;
    private String lastMessage;
    private String lastSendTime;
    /**
     * For task cards it first holds the task JSON, which ChatActivity overwrites with comma-joined
     * text before display.
     */
    private String messageContent;
    private String messageType;
    /**
     * ChatActivity treats a value ending in "3" as a task card and uses "21" and "23" for rows it
     * is still sending.
     */
    private String layoutType;
    private String userType;
    private String from;
    /**
     * Defaults to false; ChatActivity sets it on the placeholder rows it appends before the server
     * replies.
     */
    private boolean sending;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(String lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }
}
