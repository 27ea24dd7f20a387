/*
 * Plain holder of one row's strings: the fields from taskId to detailUrl describe an installation
 * task, and recordID, location, shopAddress, installType and fastTitle describe a fast order. Each
 * field has its own setter, so a parser can fill only the group it has and leave the rest null.
 * Values are stored as given, with no checks or conversion.
 */
package com.valronor.einstallation.beans;

import java.util.List;

/**
 * An installation task as the task lists show it (JsonUtils), or a fast order of the home page (its
 * recordID, location, shop address, install type and title).
 */
public class Task {

    /**
     * Ids, codes and dates stay strings as received; nothing here parses them into numbers or
     * dates.
     */
    private String taskId;
    private String address;
    private String task;
    private String brand;
    private String taskInstallType;
    private String taskStatus;
    private String brandImg;
    /**
     * The list is stored as given and getFollowUp returns that same reference, so edits through it
     * change this task.
     */
    private List<String> followUp;
    private String installDate;
    private String orderNo;
    private String lookStatus;
    /**
     * The only boolean field; it holds false until setRedPoint is called.
     */
    private boolean redPoint;
    private String applyStatus;
    private String shopName;
    private String detailUrl;
    /**
     * From here on the fields describe a fast order; they stay null on a task filled only through
     * the task setters.
     */
    private String recordID;
    private String location;
    private String shopAddress;
    /**
     * Distinct from taskInstallType above; the two groups keep separate install type fields.
     */
    private String installType;
    /**
     * The fast order's title, kept apart from the task field.
     */
    private String fastTitle;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTaskInstallType() {
        return taskInstallType;
    }

    public void setTaskInstallType(String taskInstallType) {
        this.taskInstallType = taskInstallType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public List<String> getFollowUp() {
        return followUp;
    }

    public void setFollowUp(List<String> followUp) {
        this.followUp = followUp;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setLookStatus(String lookStatus) {
        this.lookStatus = lookStatus;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getFastTitle() {
        return fastTitle;
    }

    public void setFastTitle(String fastTitle) {
        this.fastTitle = fastTitle;
    }
}
