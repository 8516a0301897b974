/*
 * Holds one wine option's id and optional quantities; Gson writes the quantity fields under
 * snake_case keys.
 */
package com.mibedor.cpgcamera.API.volley

import com.google.gson.annotations.SerializedName

internal data class WineOptionEntity(
    val id: Long,
    @SerializedName("division_quantity")
    val divisionQuantity: Long?,
    @SerializedName("company_quantity")
    val companyQuantity: Long?,
    @SerializedName("total_quantity")
    val totalQuantity: Long?
)
