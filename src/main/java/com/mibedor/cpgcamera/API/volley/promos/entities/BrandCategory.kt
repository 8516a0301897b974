/*
 * Groups brand ids under a category id and name, and builds a catch-all category from brands read
 * out of the local store. createAllBandsCategory first calls initBrands, which on its first run
 * fills PromosBrandsFragment.allBrands from the database and fallbackBrands with the brands that
 * no category lists; both are set only while allBrands is null, so later calls with other
 * categories change nothing.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.application.CpgApplication
import com.mibedor.cpgcamera.managers.SessionManager
import unnamed.LocalDataStore
import unnamed.PromosBrandsFragment
import java.util.ArrayList

data class BrandCategory(
    var items: List<Int>?,
    val id: Int,
    val name: String?
) {

    companion object {
        /**
         * Returns category id -1 holding the fallback brand ids; fallbackBrands is read with !!,
         * which is why initBrands runs first.
         */
        fun createAllBandsCategory(brandCategories: List<BrandCategory>): BrandCategory {
            initBrands(brandCategories)
            return BrandCategory(
                PromosBrandsFragment.fallbackBrands!!.map { it.id },
                -1,
                CpgApplication.getInstance().getString(R.string.all)
            )
        }

        fun initBrands(brandCategories: List<BrandCategory>) {
            if (PromosBrandsFragment.allBrands == null) {
                val allBrandsUsedInCategories = brandCategories.flatMap {
                    // A category with null items adds no ids.
                    it.items ?: emptyList()
                }
                PromosBrandsFragment.allBrands = getAllBrands()
                // Brands that do not belong to any category
                PromosBrandsFragment.fallbackBrands = PromosBrandsFragment.allBrands!!.filter { it.id !in allBrandsUsedInCategories }
            }
        }

        private fun getAllBrands(): List<CPGAPI.Brand> {
            val allBrands = ArrayList<CPGAPI.Brand>()
            // Current brand type id from the login response, or 1 when it is missing.
            val brandsList = SessionManager.User.LOGIN_RESPONSE.promosAppModule.promoReport.currentBrandType?.id ?: 1
            val c = LocalDataStore.getInstance(CpgApplication.getInstance()).getBrandsByType(brandsList)
            try {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast) {
                        val brandSell = c.getInt(c.getColumnIndex("_id"))
                        val brandLogoPath = c.getString(c.getColumnIndex("logo"))
                        val brandName = c.getString(c.getColumnIndex("name"))
                        allBrands.add(CPGAPI.Brand(brandSell, brandLogoPath, brandName, brandsList))
                        c.moveToNext()
                    }
                }
            } finally {
                // Closes the cursor even when reading a row throws.
                c.close()
            }
            return allBrands
        }
    }
}
