package com.mibedor.cpgcamera.managers;

import com.mibedor.cpgcamera.utils.PhotoData;

import java.util.ArrayList;

/**
 * Leaves both lists null; subclasses must create them before the counting methods run.
 */
public abstract class SessionManager$ParentCPGReportData {
    public static final int ADDING_DATA_INDEX = -2;

    ArrayList<PhotoData> photoFiles;
    ArrayList<SessionManager$CPGReportData> brandsData;
    private String uniqueID;
    private String uniqueFinalPhotoID;
    private boolean upload_later = true;
    private boolean upload_image_later = true;

    public SessionManager$ParentCPGReportData() {
    }

    public void setUpload_later(boolean upload_later) {
        this.upload_later = upload_later;
    }

    public void setUpload_image_later(boolean upload_image_later) {
        this.upload_image_later = upload_image_later;
    }

    public void setBrandsData(ArrayList<SessionManager$CPGReportData> brandsData) {
        this.brandsData = brandsData;
    }

    /**
     * Gives the same sum as getHandles: amounts "2" and "3" give 5; a null or non-numeric amount
     * throws.
     */
    public int getCountOfBrands() {
        int count = 0;
        for(SessionManager$CPGReportData brandData : brandsData) {
            count += Integer.valueOf(brandData.amount);
        }
        return count;
    }

    public ArrayList<SessionManager$CPGReportData> getBrandsData() {
        return brandsData;
    }

    public ArrayList<PhotoData> getPhotoFiles() {
        return photoFiles;
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen.
     */
    public void setPhotoFiles(ArrayList<PhotoData> photoFiles) {
        this.photoFiles = new ArrayList<>(photoFiles);
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getHandles() {
        int handles = 0;
        for (SessionManager$CPGReportData brand : brandsData) {
            handles += Integer.parseInt(brand.amount);
        }
        return handles;
    }

    /**
     * Lists up to three names, then the rest as a count: five brands A to E give "A, B, C and 2
     * more >>". Throws on an empty list.
     */
    public String getBrandNamesForEditSurveyAdapter() {
        StringBuilder names = new StringBuilder();
        names.append(brandsData.get(0).brand_name);
        for(int i = 1; i < brandsData.size() && i <= 2; i++) {
            names.append(", ");
            names.append(brandsData.get(i).brand_name);
        }
        if(brandsData.size() > 2 + 1)
            names.append(" and " + String.valueOf(brandsData.size() - 2 - 1) + " more");
        names.append(" >>");
        return names.toString();
    }

    public boolean isUpload_later() {
        return upload_later;
    }

    public boolean isUpload_image_later() {
        return upload_image_later;
    }

    public String getUniqueFinalPhotoID() {
        return uniqueFinalPhotoID;
    }

    public void setUniqueFinalPhotoID(String uniqueFinalPhotoID) {
        this.uniqueFinalPhotoID = uniqueFinalPhotoID;
    }
}
