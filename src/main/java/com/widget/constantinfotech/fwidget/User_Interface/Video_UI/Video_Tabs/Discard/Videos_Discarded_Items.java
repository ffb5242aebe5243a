/*
 * Holds one video entry's record for a discard list as plain strings plus a deleted and a kept
 * flag, each with a getter and setter that store the value unchecked. Strings start null and flags
 * false until set. Nothing ties the two flags together, so both can be true at once.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Discard;

public class Videos_Discarded_Items {

    private String srNumber;
    private String fileName;
    private String filePath;
    private String fileAdded;
    /**
     * Free text; no setter checks it against any fixed set of values.
     */
    private String fileKeepDelete;
    /**
     * Stored as a string, so its format is whatever the caller wrote.
     */
    private String fileKeepDeleteDatetime;
    private boolean isDeleted;
    private boolean isKept;
    private String fileDeleteCond;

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
