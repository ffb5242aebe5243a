package com.widget.constantinfotech.fwidget.Widget_Images;

/**
 * One entry of the floating widget's list. Gson stores it in SPHelper_IMG_LIST under these field
 * names. fileType is one of IMAGE, AUDIO, VIDEO or DOCUMENT, and dateTime_created is
 * "dd/MM/yyyy HH:mm:ss". selected follows the row's checkbox in the widget panel.
 */
public class Widget_Images_Items {

    private String uniqueID;
    private String fileID;
    private String fileName;
    private String filePath;
    private String fileType;
    private String dateTime_created;
    private boolean selected;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getDateTime_created() {
        return dateTime_created;
    }

    public void setDateTime_created(String dateTime_created) {
        this.dateTime_created = dateTime_created;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
