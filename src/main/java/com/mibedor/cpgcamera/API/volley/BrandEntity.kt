/*
 * Gson-mapped brand record; quantity and consumer price may be null, price keyed
 * price_to_consumer.
 */
package com.mibedor.cpgcamera.API.volley

import com.google.gson.annotations.SerializedName

internal data class BrandEntity(
        val id: Long,
        var quantity: Long?,
        @SerializedName("price_to_consumer")
        var priceToConsumer: Float?
)
