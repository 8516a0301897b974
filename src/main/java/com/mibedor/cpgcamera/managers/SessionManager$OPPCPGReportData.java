package com.mibedor.cpgcamera.managers;

import com.mibedor.cpgcamera.API.CPGAPI$ElementItem;
import com.mibedor.cpgcamera.utils.PhotoData;

import java.util.ArrayList;

public class SessionManager$OPPCPGReportData extends SessionManager$ParentCPGReportData {
    private String promotionId;
    private String promotionName;
    private String promotionReportID;
    private boolean isSupportBrands;
    private boolean[] isUploadLaterAdditionalImages;
    private ArrayList<CPGAPI$ElementItem> selectedElementItems;

    /**
     * The per-photo flags stay null until setPhotoFiles runs; both upload flags start true.
     */
    public SessionManager$OPPCPGReportData() {
        photoFiles = new ArrayList<>();
        brandsData = new ArrayList<>();
        super.setUpload_later(true);
        super.setUpload_image_later(true);
        selectedElementItems = new ArrayList<>();
    }

    public SessionManager$OPPCPGReportData(String promotionId, String promotionName, ArrayList<PhotoData> photoFiles, boolean isSupportBrands) {
        this.photoFiles = new ArrayList<>(photoFiles);
        brandsData = new ArrayList<>();
        super.setUpload_later(true);
        super.setUpload_image_later(true);
        selectedElementItems = new ArrayList<>();
        this.promotionId = promotionId;
        this.promotionName = promotionName;
        this.isSupportBrands = isSupportBrands;
        // Per-photo upload flags exist only without brand support: one per photo, all pending
        // (true).
        if (!isSupportBrands) {
            isUploadLaterAdditionalImages = new boolean[getPhotoFiles().size()];
            for (int i = 0; i < isUploadLaterAdditionalImages.length; i++) {
                isUploadLaterAdditionalImages[i] = true;
            }
        }
    }

    /**
     * Replacing the photos resets every flag to pending, sized to the new list; calling
     * setSupportBrands(true) beforehand keeps the old array.
     */
    @Override
    public void setPhotoFiles(ArrayList<PhotoData> photoFiles) {
        super.setPhotoFiles(photoFiles);
        if (!isSupportBrands) {
            isUploadLaterAdditionalImages = new boolean[photoFiles.size()];
            for (int i = 0; i < isUploadLaterAdditionalImages.length; i++) {
                isUploadLaterAdditionalImages[i] = true;
            }
        }
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionReportID(String promotionReportID) {
        this.promotionReportID = promotionReportID;
    }

    public void setSupportBrands(boolean supportBrands) {
        isSupportBrands = supportBrands;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    /**
     * Ignored when no flag array exists; a position outside the photo count throws.
     */
    public void setUploadAdditionalImagesLater(int position, boolean value) {
        if (isUploadLaterAdditionalImages != null) {
            isUploadLaterAdditionalImages[position] = value;
        }
    }

    /**
     * True with no flag array, with any brand data, or when no photo is still pending; an empty
     * array counts as done.
     */
    public boolean isUploadedAllAdditionalPhotos() {
        if (isUploadLaterAdditionalImages == null || super.getBrandsData().size() != 0) {
            return true;
        }
        for (int i = 0; i < isUploadLaterAdditionalImages.length; i++) {
            if (isUploadLaterAdditionalImages[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws while the flag array is null, as after construction with brand support.
     */
    public boolean isUploadedAdditionalPhotosByIndex(int i) {
        return !isUploadLaterAdditionalImages[i];
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionReportID() {
        return promotionReportID;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public boolean isSupportBrands() {
        return isSupportBrands;
    }

    public ArrayList<CPGAPI$ElementItem> getSelectedElementItems() {
        return selectedElementItems;
    }

    public boolean containElementItem(CPGAPI$ElementItem item) {
        return selectedElementItems.contains(item);
    }

    public void setSelectedElementItems(ArrayList<CPGAPI$ElementItem> selectedElementItems) {
        this.selectedElementItems = selectedElementItems;
    }
}
