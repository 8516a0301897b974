/*
 * Holds one shared ReportRenderer, created when the companion loads.
 */
package com.mibedor.cpgcamera.utils

/**
 * Usage: ReportRendererHolder.instance.renderReport(...)
 */
class ReportRendererHolder {
	companion object {
		val instance = ReportRenderer()
	}
}
