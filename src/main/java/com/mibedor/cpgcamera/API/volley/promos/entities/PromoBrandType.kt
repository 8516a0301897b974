/*
 * Maps numeric brand type ids to values; getById returns null for ids not listed, e.g. 3.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

enum class PromoBrandType(val id: Int) {
  BEER(1),
  SPIRITS(2),
  WINE(7),
  NONE(-1);

  companion object {
    fun getById(id: Int): PromoBrandType? {
      for (type in PromoBrandType.values()) {
        if(type.id == id) return type
      }

      return null
    }
  }
}
