/*
 * Groups a report's images into two rows, each created empty at construction. Callers fill and
 * scale the rows through the getters, so the layout holds at most four images, two per row.
 */
package com.mibedor.cpgcamera.managers;

public class SessionManager$CPGReport$RenderingImageArrangement {
    final SessionManager$CPGReport cpgReport;
    private SessionManager$CPGReport$RenderingImageArrangement$PhotosRow firstRow;
    private SessionManager$CPGReport$RenderingImageArrangement$PhotosRow secondRow;

    SessionManager$CPGReport$RenderingImageArrangement(SessionManager$CPGReport report) {
        cpgReport = report;
        firstRow = new SessionManager$CPGReport$RenderingImageArrangement$PhotosRow(this);
        secondRow = new SessionManager$CPGReport$RenderingImageArrangement$PhotosRow(this);
    }

    public SessionManager$CPGReport$RenderingImageArrangement$PhotosRow getFirstRow() {
        return firstRow;
    }

    public SessionManager$CPGReport$RenderingImageArrangement$PhotosRow getSecondRow() {
        return secondRow;
    }
}
