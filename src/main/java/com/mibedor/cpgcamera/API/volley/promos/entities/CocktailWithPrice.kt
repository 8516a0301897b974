/*
 * Attaches a price to a cocktail; equality and hash defer to the wrapped cocktail's uuid, so the
 * price never takes part.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

data class CocktailWithPrice (
    val cocktailWithBrands: CocktailWithBrands,
    val price: Double
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CocktailWithPrice) return false

        return cocktailWithBrands == other.cocktailWithBrands
    }

    override fun hashCode(): Int = cocktailWithBrands.hashCode()
}
