/*
 * Pairs a promo report with an image id and a Rect for upload.
 */
package com.mibedor.cpgcamera.API.volley

import android.graphics.Rect

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport

data class PromoReportToUpload(
        val promoReport: PromoReport,
        val imageId: Long,
        val react: Rect
)
