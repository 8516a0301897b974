/*
 * Renders a promo report together with its photos into a rendered image bundle.
 */
package com.mibedor.cpgcamera.utils

import android.app.Activity

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.managers.SessionManager

class ReportRenderer {
	fun renderReport(activity: Activity, promoReport: PromoReport, photos: List<PhotoData>): SessionManager.CPGReport.RenderedImageBitmapBundle {
		// Creates a fresh CPGReport on each call and passes it the report and photos wrapped in
		// PromoReportPhotos.
		return SessionManager.CPGReport().drawFinalPhoto(activity, PromoReportPhotos(promoReport, photos))
	}
}
