/*
 * Wine-category option that adds nothing to BaseOption; all three prices stay nullable.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

class WineOption(id: Int, name: String, retailPrice: Int?, clubPrice: Int?, onPremisePrice: Int?) : BaseOption(id, name, retailPrice, clubPrice, onPremisePrice)
