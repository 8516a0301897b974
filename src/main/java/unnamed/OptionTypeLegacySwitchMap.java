/*
 * Three int tables, each indexed by an OptionType ordinal, give SPIRIT the case number 1 and WINE
 * the case number 2. Any other constant, NONE included, keeps 0. Every table is sized from
 * values(), so any constant's ordinal is a valid index.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType;

public final class OptionTypeLegacySwitchMap
{
    /**
     * For example, looking up WINE.ordinal() here yields 2.
     */
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType = new int[OptionType.values().length];
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$;
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$$;

    static {
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.SPIRIT.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.WINE.ordinal()] = 2;
        // This is a separate array holding the same numbers, so changing its entries leaves the
        // other two tables unchanged.
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$ = new int[OptionType.values().length];
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$[OptionType.SPIRIT.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$[OptionType.WINE.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$$ = new int[OptionType.values().length];
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$$[OptionType.SPIRIT.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType$$[OptionType.WINE.ordinal()] = 2;
    }
}
