/*
 * Two lookup tables, indexed by PromoScreenFlow ordinal, that turn a flow constant into a small
 * case number. The first table numbers THEME, DURATION and CHAIN_SHARE as 1 to 3. The second
 * numbers the brand, price-to-consumer, cocktail recap and chain option flows as 1 to 7. Any
 * constant not listed reads 0, so a switch on these values needs a default branch for it. Both
 * arrays are sized from values().length, so each ordinal is a valid index.
 */
package com.mibedor.cpgcamera.utils;

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow;

public final class PromoFlowSwitchMap {
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow = new int[PromoScreenFlow.values().length];
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$;

    static {
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.THEME.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.DURATION.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.CHAIN_SHARE.ordinal()] = 3;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$ = new int[PromoScreenFlow.values().length];
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.BRANDS_SBS.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.PRICE_TO_CONSUMER_BRANDS.ordinal()] = 3;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL.ordinal()] = 4;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.COCKTAIL_RECAP.ordinal()] = 5;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.CHAIN_WINE_OPTIONS.ordinal()] = 6;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow$[PromoScreenFlow.CHAIN_SPIRIT_OPTIONS.ordinal()] = 7;
    }
}
