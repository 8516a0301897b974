package com.mibedor.cpgcamera.API.volley.promos.entities

/**
 * A category of promotion types (a segment of the promos "add" screen).
 */
data class PromotionCategory(val id: Int, val name: String)
