/*
 * Builds four int tables indexed by enum ordinal, which turn a PromoScreenFlow, OptionType or
 * PromoBrandType constant into a small case number counted from 1. The static block creates and
 * fills them one after another. Each table is sized from its enum's values(), so every constant's
 * ordinal is a valid index. A constant the block does not name keeps 0.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoBrandType;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow;

/**
 * Ordinal lookup tables used by switch statements over the promo enums.
 */
public final class PromoSwitchMaps {
    /**
     * For example, CHAIN_SHARE.ordinal() yields 3 and CHAIN_RECAP.ordinal() yields 4. Any flow
     * constant outside the four set below reads 0.
     */
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow = new int[PromoScreenFlow.values().length];
    /**
     * These static finals have no initializer, so the static block has to assign each of them
     * exactly once before the class can be used.
     */
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType;
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType;
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType$;

    static {
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.CHAIN_WINE_OPTIONS.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.CHAIN_SPIRIT_OPTIONS.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.CHAIN_SHARE.ordinal()] = 3;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoScreenFlow[PromoScreenFlow.CHAIN_RECAP.ordinal()] = 4;
        // Unlike OptionTypeLegacySwitchMap, this table also gives NONE a number (3), so NONE can
        // be told apart from constants that were never listed.
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType = new int[OptionType.values().length];
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.SPIRIT.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.WINE.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.NONE.ordinal()] = 3;
        // BEER 1, SPIRITS 2 and WINE 3 follow the enum names. The two brand tables hold the same
        // numbers.
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType = new int[PromoBrandType.values().length];
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType[PromoBrandType.BEER.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType[PromoBrandType.SPIRITS.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType[PromoBrandType.WINE.ordinal()] = 3;
        // This is a second array filled with the same values, so changing one brand table does not
        // affect the other.
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType$ = new int[PromoBrandType.values().length];
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType$[PromoBrandType.BEER.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType$[PromoBrandType.SPIRITS.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$PromoBrandType$[PromoBrandType.WINE.ordinal()] = 3;
    }
}
