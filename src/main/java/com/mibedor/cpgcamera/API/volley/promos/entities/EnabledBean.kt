/*
 * Holds a single enabled flag as an immutable value.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

data class EnabledBean(
    val enabled: Boolean
)
