/*
 * Pairs a spirit option id with nullable division, company and total quantities, which Gson reads
 * from the same snake_case keys ShareEntity uses.
 */
package com.mibedor.cpgcamera.API.volley

import com.google.gson.annotations.SerializedName

internal data class SpiritOptionEntity(
        val id: Long,
        @SerializedName("division_quantity")
        val divisionQuantity: Long?,
        @SerializedName("company_quantity")
        val companyQuantity: Long?,
        @SerializedName("total_quantity")
        val totalQuantity: Long?
)
