/*
 * A name with optional quantity and price, printed as "name - quantity - price" with null parts
 * left out. Equality and hash use only the name.
 */
package com.mibedor.cpgcamera.utils

class SummaryItem(val name: String, var quantity: String?, var price: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as SummaryItem

        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    /**
     * For example, name "Gin" with a null quantity and price "12.5" prints "Gin - 12.5".
     */
    override fun toString(): String {
        val description = StringBuilder(name)

        if (quantity != null) {
            description.append(" - ")
            description.append(quantity)
        }

        if (price != null) {
            description.append(" - ")
            description.append(price)
        }

        return description.toString()
    }

}
