package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Available;

/**
 * Row data for one entry of the available tab, copied as text from the widget list.
 */
public class Audio_Available_Items {
    private String srNumber, fileName, filePath, fileAdded;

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
}
