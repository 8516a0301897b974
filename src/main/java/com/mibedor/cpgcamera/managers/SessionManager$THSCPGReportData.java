package com.mibedor.cpgcamera.managers;

import com.mibedor.cpgcamera.utils.PhotoData;

import java.util.ArrayList;

public class SessionManager$THSCPGReportData extends SessionManager$ParentCPGReportData {
    private String barId;
    private String barReportID;
    /**
     * Package-visible, unlike the other ids, so code in the same package may set it directly.
     */
    String barName;

    /**
     * Starts with empty photo and brand lists; the upload flags keep the inherited true defaults.
     */
    public SessionManager$THSCPGReportData() {
        photoFiles = new ArrayList<>();
        brandsData = new ArrayList<>();
    }

    /**
     * Copies the photo list; a null list throws.
     */
    public SessionManager$THSCPGReportData(String barId, String barName, ArrayList<PhotoData> photoFiles) {
        this.barId = barId;
        this.barName = barName;
        this.photoFiles = new ArrayList<>(photoFiles);
        brandsData = new ArrayList<>();
    }

    public void setBarReportID(String barReportID) {
        this.barReportID = barReportID;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public String getBarName() {
        return barName;
    }

    public String getBarId() {
        return barId;
    }

    public String getBarReportID() {
        return barReportID;
    }

}
