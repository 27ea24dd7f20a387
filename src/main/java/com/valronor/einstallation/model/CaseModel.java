/*
 * Mutable holder for one case: a list of GridImage pictures, a title and an id, set by the
 * constructor or the setters. The list is kept as the reference passed in, so changes made through
 * getCasePictureList show up in the model.
 */
package com.valronor.einstallation.model;

import com.valronor.einstallation.beans.GridImage;

import java.util.List;

public class CaseModel
{
    private List<GridImage> casePictureList;
    private String caseTitle;
    private String caseID;

    public CaseModel(List<GridImage> casePictureList, String caseTitle, String caseID) {
        this.casePictureList = casePictureList;
        this.caseTitle = caseTitle;
        this.caseID = caseID;
    }

    public List<GridImage> getCasePictureList() {
        return casePictureList;
    }

    public void setCasePictureList(List<GridImage> casePictureList) {
        this.casePictureList = casePictureList;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
}
