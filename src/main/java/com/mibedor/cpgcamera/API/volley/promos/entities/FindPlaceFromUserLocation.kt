/*
 * Turns predictions into geocode results mapped with Prediction::place. It keeps all of them when
 * no location types are given, and otherwise only results sharing at least one type with the list.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import androidx.annotation.Keep
import com.mibedor.cpgcamera.API.GoogleAPI

@Keep
class FindPlaceFromUserLocation (
    val predictions: Array<Prediction>
){
    fun toGeocodeResult(locationTypes: List<String>): List<GoogleAPI.GeocodeResult> {
        var result = predictions
                .map<Prediction, GoogleAPI.GeocodeResult>(Prediction::place)

        if (!locationTypes.isEmpty()) {
            result = result.filter { geocodeResult -> geocodeResult.types.any { type ->  locationTypes.contains(type) } }
        }

        return result
    }
}
