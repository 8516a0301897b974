/*
 * Maps each OptionType ordinal to a case number: SPIRIT 1, WINE 2, NONE 3. The array is sized from
 * values(), so any other constant keeps 0.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType;

public final class OptionTypeSwitchMap
{
    public static final int[] $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType = new int[OptionType.values().length];

    static {
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.SPIRIT.ordinal()] = 1;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.WINE.ordinal()] = 2;
        $SwitchMap$com$mibedor$cpgcamera$API$volley$promos$entities$OptionType[OptionType.NONE.ordinal()] = 3;
    }
}
