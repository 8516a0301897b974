/*
 * Lists option kinds: spirit, wine, or NONE when neither applies.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

enum class OptionType {
  SPIRIT,
  WINE,
  NONE
}
