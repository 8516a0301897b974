/*
 * Holds a named option with nullable division, company and total quantities, and treats two
 * options as equal whenever their ids match, whatever their quantities.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

open class BaseOption(
    val id: Int,
    val name: String,
    var divisionQuantity: Int?,
    var companyQuantity: Int?,
    var totalQuantity: Int?
){

    fun isCompleted(): Boolean {
        return totalQuantity != null && (divisionQuantity != null || companyQuantity != null)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseOption) return false

        return id == other.id
    }

    override fun hashCode(): Int = id
}
