/*
 * Holds one shared BrandMenuBuilder, created when the companion loads.
 */
package com.mibedor.cpgcamera.utils

/**
 * Usage: BrandMenuHolder.instance.setupBrandMenu(...)
 */
class BrandMenuHolder {
	companion object {
		val instance = BrandMenuBuilder()
	}
}
