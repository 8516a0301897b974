package com.mibedor.cpgcamera.utils;

/**
 * One photo of a report: its file in the app's files directory, the rotation to show it with,
 * and the id its upload is sent under.
 */
public class PhotoData {
    private String fileName;
    private int rotation;
    private String uniqueID;

    public PhotoData(String fileName, int rotation) {
        this.fileName = fileName;
        this.rotation = rotation;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
