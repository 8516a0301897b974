/*
 * Wraps a promo report and its photos as report data, copying the given photo list into the
 * inherited photoFiles when constructed.
 */
package com.mibedor.cpgcamera.utils

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.managers.SessionManager.ParentCPGReportData

class PromoReportPhotos(val promoReport: PromoReport, private val photoData: List<PhotoData>): ParentCPGReportData() {

    init {
        photoFiles = ArrayList()
        photoFiles.addAll(photoData)

    }
}
