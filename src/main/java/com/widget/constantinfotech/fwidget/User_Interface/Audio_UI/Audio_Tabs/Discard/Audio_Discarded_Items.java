/*
 * Holds one audio row as plain strings plus two status flags. The fragment fills it through
 * setters while parsing JSON and reads it back when it builds the details Intent.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Discard;

public class Audio_Discarded_Items {
    /**
     * srNumber is stored as text: the 1-based position the fragment assigns, for example "1" for
     * the first parsed object.
     */
    private String srNumber, fileName, filePath, fileAdded, fileKeepDelete, fileKeepDeleteDatetime;
    /**
     * The fragment sets these two flags as opposites from the keep/delete status, so for parsed
     * rows exactly one of them is true.
     */
    private boolean isDeleted, isKept;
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
