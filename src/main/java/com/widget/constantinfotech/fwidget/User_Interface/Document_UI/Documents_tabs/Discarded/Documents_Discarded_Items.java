/*
 * Holds one discarded-document record: the fragment fills it through the setters, the adapter
 * reads it to draw a row, and its fields are copied into the details activity's extras. The
 * keep/delete datetime is kept as text holding milliseconds, and both readers parse it with
 * Long.parseLong.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Discarded;

public class Documents_Discarded_Items {

    /**
     * All values are kept as text; fileDeleteCond holds labels such as "5 Minute" or "30 Days"
     * that the adapter matches exactly.
     */
    private String srNumber, fileName, filePath, fileAdded, fileKeepDelete, fileKeepDeleteDatetime, fileDeleteCond;
    /**
     * The fragment sets exactly one flag to true, based on whether fileKeepDelete equals "Delete".
     */
    private boolean isDeleted, isKept;

    public String getSrNumber() {
        return srNumber;
    }

    public void setSrNumber(String srNumber) {
        this.srNumber = srNumber;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileAdded() {
        return fileAdded;
    }

    public void setFileAdded(String fileAdded) {
        this.fileAdded = fileAdded;
    }

    public String getFileKeepDelete() {
        return fileKeepDelete;
    }

    public void setFileKeepDelete(String fileKeepDelete) {
        this.fileKeepDelete = fileKeepDelete;
    }

    public String getFileKeepDeleteDatetime() {
        return fileKeepDeleteDatetime;
    }

    public void setFileKeepDeleteDatetime(String fileKeepDeleteDatetime) {
        this.fileKeepDeleteDatetime = fileKeepDeleteDatetime;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isKept() {
        return isKept;
    }

    public void setKept(boolean kept) {
        isKept = kept;
    }

    public String getFileDeleteCond() {
        return fileDeleteCond;
    }

    public void setFileDeleteCond(String fileDeleteCond) {
        this.fileDeleteCond = fileDeleteCond;
    }
}
