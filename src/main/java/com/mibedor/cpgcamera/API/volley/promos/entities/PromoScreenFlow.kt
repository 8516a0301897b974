/*
 * Names each screen step of a promo flow by its string key, and turns lists of those keys back
 * into steps.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

enum class PromoScreenFlow(val flowName: String) {
  THEME("themes"),
  DURATION("duration"),
  PHOTOS("photos"),
  BRANDS_SBS("brands_sbs"),
  BRANDS_WITH_BRAND_QUANTITY_SBS("brands_with_brand_quantity_sbs"),
  STATUS("status"),
  POSITION("position"),

  PRICE_TO_CONSUMER_BRANDS("price_to_consumer/brand"),
  PRICE_TO_CONSUMER_COCKTAIL("price_to_consumer/cocktail"),
  ELEMENTS("elements"),
  COCKTAIL_RECAP("cocktail/recap"),

  CHAIN_WINE_OPTIONS("wine_options"),
  CHAIN_SPIRIT_OPTIONS("spirit_options"),
  CHAIN_SHARE("share"),
  CHAIN_RECAP("recap")
  ;

  companion object {
    /**
     * Linear scan for an exact, case-sensitive match: "recap" gives CHAIN_RECAP, "Recap" gives
     * null.
     */
    fun getFowByName(flowName: String): PromoScreenFlow? {
      PromoScreenFlow.values().forEach {
        if(it.flowName == flowName) return it
      }

      return null
    }

    /**
     * Keeps list size and order; unknown names become null entries rather than being dropped.
     */
    fun converNamasToFows(names: List<String>): List<PromoScreenFlow?> {
      return names.map { getFowByName(it) }
    }
  }
}
