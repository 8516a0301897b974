/*
 * Holds one shared PromoReportFormatter, created when the companion loads.
 */
package com.mibedor.cpgcamera.utils

class ReportHolder {
	companion object {
		val instance = PromoReportFormatter()
	}
}
