/*
 * Holds one promotion type parsed from JSON by Gson, with nested lists of brand, wine, spirit and
 * cocktail entities and one share entity; elements and themes are plain numeric ids.
 */
package com.mibedor.cpgcamera.API.volley

import com.google.gson.annotations.SerializedName

/**
 * Properties marked with SerializedName read snake_case JSON keys such as photo_id, while the rest
 * read keys matching their own names.
 */
internal data class PromotionTypeEntity(
        val id: Long,
        @SerializedName("photo_id")
        val photoId: Long,
        val brands: List<BrandEntity>?,
        @SerializedName("wine_options")
        val wineOptionEntity: List<WineOptionEntity>?,
        @SerializedName("spirit_options")
        val spiritOptions: List<SpiritOptionEntity>?,
        val cocktails: List<CocktailEntity>?,
        val share: ShareEntity?,
        val elements: List<Long>?,
        val themes: List<Long>?,
        @SerializedName("duration_id")
        val durationId: Long?,
        @SerializedName("frequency_id")
        val frequencyId: Long?,
        @SerializedName("status_id")
        val statusId: Long?,
        @SerializedName("position_id")
        val positionId: Long?
)
