package com.mibedor.cpgcamera.API.volley

import com.google.gson.annotations.SerializedName

/**
 * Определение формата данных коктейля для volley
 */
internal data class CocktailEntity(
        val id: Long,
        @Transient
        val uuid: String,
        @SerializedName("price_to_consumer")
        var priceToConsumer: Float?,
        @SerializedName("brands")
        var brandsIds: List<Int>?
)
