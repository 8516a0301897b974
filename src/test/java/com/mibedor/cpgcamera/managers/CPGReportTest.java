/*
 * Checks report upload state and OPS answer collection on model objects alone, with no screens
 * involved. The first two tests clear per-item upload flags on a SessionManager.CPGReport step by
 * step and read isReportUploaded through the matching module. The third parses an OPS screen flow
 * with Gson, answers some items, then reads back the answers JSON and the photo list an upload
 * would take.
 */
package com.mibedor.cpgcamera.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.PhotoData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What an upload reads from a report: whether THS bars and OPP promotions are all sent, and the
 * OPS answers and answer photos.
 */
@RunWith(RobolectricTestRunner.class)
public class CPGReportTest {

    @Test
    public void thsReportIsUploadedOnlyWithEveryBarAndBarPhoto() {
        SessionManager.CPGReport report = new SessionManager.CPGReport();
        report.taps_amount = 2;
        report.upload_later = false;
        SessionManager.THSCPGReportData bar = new SessionManager.THSCPGReportData("4", "Tap", new ArrayList<PhotoData>());
        bar.setUpload_later(false);
        report.setThsData(new ArrayList<>(Arrays.asList(bar)));

        // upload_later is already false on both the report and the bar, so the bar image flag, not
        // yet cleared, is what keeps the report from counting as uploaded.
        assertFalse(report.isReportUploaded(new ThsAppModule()));
        bar.setUpload_image_later(false);
        assertTrue(report.isReportUploaded(new ThsAppModule()));
    }

    @Test
    public void oppReportWaitsForEveryAdditionalPhoto() {
        SessionManager.CPGReport report = new SessionManager.CPGReport();
        report.upload_later = false;
        // The promotion has two additional photos, at indexes 0 and 1. Its main data and image
        // flags are cleared next, so only the additional-photo flags decide the outcome.
        SessionManager.OPPCPGReportData promotion = new SessionManager.OPPCPGReportData("9", "Display",
                new ArrayList<>(Arrays.asList(new PhotoData("a.jpg", 0), new PhotoData("b.jpg", 0))), false);
        promotion.setUpload_later(false);
        promotion.setUpload_image_later(false);
        report.setOppData(new ArrayList<>(Arrays.asList(promotion)));

        promotion.setUploadAdditionalImagesLater(0, false);
        // Clearing index 0 alone is not enough; the report reads as uploaded only once index 1 is
        // cleared too.
        assertFalse(report.isReportUploaded(new OppAppModule()));
        promotion.setUploadAdditionalImagesLater(1, false);
        assertTrue(report.isReportUploaded(new OppAppModule()));
    }

    @Test
    public void opsAnswersAndAnswerPhotosComeFromTheScreensInTheReport() throws Exception {
        // Screen 20 holds three data items in one category, and only item 40 supports a photo.
        // Screen 21 is a summary with no items.
        String json = "{\"id\":1,\"screens\":[{\"id\":20,\"type\":\"Scorecard\",\"order\":1,\"control_categories\":["
                + "{\"id\":30,\"data_items\":[{\"id\":40,\"type\":\"Q\",\"support_photo\":true},{\"id\":41,\"type\":\"SF\"},{\"id\":42,\"type\":\"Q\"}]}]},"
                + "{\"id\":21,\"type\":\"ScoreSummary\",\"order\":2}]}";
        OPSBeans.OPSScreenFlow flow = new Gson().fromJson(json, OPSBeans.OPSScreenFlow.class);
        OPSBeans.OPSScreen screen = flow.findScreenByID(20);
        // Only screens flagged isInReport contribute answers, so screen 21, left unflagged, yields
        // no entry.
        screen.isInReport = true;
        OPSBeans.OPSDataItem photoItem = flow.findDataItemByID(40);
        photoItem.setAnswer(OPSBeans.OPSDataItem.ANSWER_VALUE, "1");
        photoItem.setPhotoPath("p40.jpg");
        // The expected JSON lists only question 40. Neither item 41's answer, set at index 2
        // instead of ANSWER_VALUE, nor the unanswered item 42 is sent.
        flow.findDataItemByID(41).setAnswer(2, "2");

        JSONArray answers = flow.fillWithAnswersData(new JSONArray());
        ArrayList<OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID> photos = new ArrayList<>();
        // Collects data items that carry a photo, each paired with its screen id. Only item 40 has
        // a photo path, giving one entry for screen 20.
        flow.fillWithDataItemsWithPhotos(photos);

        assertEquals("[{\"screen\":20,\"answers\":[{\"question\":40,\"response\":\"1\"}]}]", answers.toString());
        assertEquals(1, photos.size());
        assertEquals(20, photos.get(0).getScreenID());
        assertEquals(photoItem, photos.get(0).getItem());
    }
}
