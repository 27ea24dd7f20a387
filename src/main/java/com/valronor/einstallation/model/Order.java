/*
 * Mutable record for one order row, with string fields mostly filled from server JSON and a list
 * of KeyValue result items. The three constructors cover different field subsets. A field that a
 * constructor does not take stays null until its setter runs. All the leading parameters are
 * Strings, so only argument position decides which value lands in which field.
 */
package com.valronor.einstallation.model;

import java.util.List;

public class Order
{
    private String recordID;
    private String OrderState;
    private String orderno;
    private String lastid;
    private String lasti;
    private String ReportPrice;
    private String masterid;
    /**
     * Result items for the row; CompleteListFragment fills this from each order's resultarr array.
     */
    private List<KeyValue> resultarr;
    private String applytype;
    private String InstallState;
    private String Fasttype;

    public String getFasttype() {
        return Fasttype;
    }

    public void setFasttype(String fasttype) {
        Fasttype = fasttype;
    }

    /**
     * Leaves applytype, InstallState and Fasttype null.
     */
    public Order(String recordID, String orderState, String orderno, String lastid, String lasti, String reportPrice, String masterid, List<KeyValue> resultarr) {
        this.recordID = recordID;
        OrderState = orderState;
        this.orderno = orderno;
        this.lastid = lastid;
        this.lasti = lasti;
        ReportPrice = reportPrice;
        this.masterid = masterid;
        this.resultarr = resultarr;
    }

    /**
     * Like the eight-argument form, but with installState inserted third, right after orderState;
     * applytype and Fasttype stay null. CompleteListFragment uses this form, passing recordID,
     * InstallState and the result list with empty strings for the rest.
     */
    public Order(String recordID, String orderState, String installState, String orderno, String lastid, String lasti, String reportPrice, String masterid, List<KeyValue> resultarr) {
        InstallState = installState;
        this.recordID = recordID;
        OrderState = orderState;
        this.orderno = orderno;
        this.lastid = lastid;
        this.lasti = lasti;
        ReportPrice = reportPrice;
        this.masterid = masterid;
        this.resultarr = resultarr;
    }

    /**
     * Adds applytype and fasttype at the end; InstallState stays null.
     */
    public Order(String recordID, String orderState, String orderno, String lastid, String lasti, String reportPrice, String masterid, List<KeyValue> resultarr, String applytype, String fasttype) {
        this.recordID = recordID;
        OrderState = orderState;
        this.orderno = orderno;
        this.lastid = lastid;
        this.lasti = lasti;
        ReportPrice = reportPrice;
        this.masterid = masterid;
        this.resultarr = resultarr;
        this.applytype = applytype;
        Fasttype = fasttype;
    }

    public String getInstallState() {
        return InstallState;
    }

    public void setInstallState(String installState) {
        InstallState = installState;
    }

    public String getApplytype() {
        return applytype;
    }

    public void setApplytype(String applytype) {
        this.applytype = applytype;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getLasti() {
        return lasti;
    }

    public void setLasti(String lasti) {
        this.lasti = lasti;
    }

    public String getReportPrice() {
        return ReportPrice;
    }

    public void setReportPrice(String reportPrice) {
        ReportPrice = reportPrice;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public List<KeyValue> getResultarr() {
        return resultarr;
    }

    public void setResultarr(List<KeyValue> resultarr) {
        this.resultarr = resultarr;
    }
}
