/*
 * Pairs a geocoded place with the likelihood score attached to it.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import com.mibedor.cpgcamera.API.GoogleAPI.GeocodeResult

class Prediction(val likelihood: Double, val place: GeocodeResult)
