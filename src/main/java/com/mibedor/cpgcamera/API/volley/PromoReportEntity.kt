/*
 * Describes the JSON body of a promo report: device OS and app details, brand type, when creation
 * started, GPS coordinates, warehouse, the location as a raw Gson JsonObject, and optional
 * promotion types. @SerializedName maps the camelCase properties to snake_case keys.
 */
package com.mibedor.cpgcamera.API.volley

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal data class PromoReportEntity(
        val os: String,
        @SerializedName("application_version")
        val applicationVersion: String,
        @SerializedName("application_platform")
        val applicationPlatform: String,
        @SerializedName("brand_type_id")
        val brandTypeId: Long,
        @SerializedName("creation_started_at")
        val creationStartedAt: String,
        val uuid: String,
        @SerializedName("gps_longitude")
        val gpsLongitude: Float,
        @SerializedName("gps_latitude")
        val gpsLatitude: Float,
        @SerializedName("warehouse_id")
        val warehouseId: Long,
        val location: JsonObject,
        @SerializedName("promotion_types")
        val promotionTypes: List<PromotionTypeEntity>?
)
