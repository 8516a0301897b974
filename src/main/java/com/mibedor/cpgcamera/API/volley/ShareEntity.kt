/*
 * Holds division, company and total quantities that Gson reads from snake_case JSON keys; any of
 * them may be null.
 */
package com.mibedor.cpgcamera.API.volley

import com.google.gson.annotations.SerializedName

internal data class ShareEntity(
        @SerializedName("division_quantity")
        val divisionQuantity: Long?,
        @SerializedName("company_quantity")
        val companyQuantity: Long?,
        @SerializedName("total_quantity")
        val totalQuantity: Long?
)
