/*
 * Plain holder for one discarded-image record: listData in Images_Discarded_Fragment fills it from
 * database JSON, and both the adapter and the detail Intent read it. The keep/delete datetime
 * holds epoch-millisecond text that the adapter parses and compares with the current time. The
 * delete condition holds the text the adapter maps to a delay. listData always sets isDeleted and
 * isKept to opposite values.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Discard;

public class Images_Discarded_Items {
    /**
     * All values are kept as strings; srNumber is the 1-based position text set by listData.
     */
    private String srNumber, fileName, filePath, fileAdded, fileKeepDelete, fileKeepDeleteDatetime;
    private String fileDeleteCond;

    /**
     * The adapter checks isDeleted first and isKept second, so these two flags together decide
     * which status icon a row shows.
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
