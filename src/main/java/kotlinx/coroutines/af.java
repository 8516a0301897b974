/*
 * Two lookup tables that give each CoroutineStart constant a case number by its ordinal: DEFAULT
 * is 1, ATOMIC 2, UNDISPATCHED 3 and LAZY 4, so code can branch on a start mode with a plain int.
 * Both tables hold the same values.
 */
package kotlinx.coroutines;

public final class af {
   public static final int[] $SwitchMap$kotlinx$coroutines$ae = new int[CoroutineStart.values().length];
   public static final int[] $SwitchMap$kotlinx$coroutines$ae$;

   static {
      $SwitchMap$kotlinx$coroutines$ae[CoroutineStart.DEFAULT.ordinal()] = 1;
      $SwitchMap$kotlinx$coroutines$ae[CoroutineStart.ATOMIC.ordinal()] = 2;
      $SwitchMap$kotlinx$coroutines$ae[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
      $SwitchMap$kotlinx$coroutines$ae[CoroutineStart.LAZY.ordinal()] = 4;
      // The second table is sized by the enum's length just like the first, so every ordinal is a
      // valid index.
      $SwitchMap$kotlinx$coroutines$ae$ = new int[CoroutineStart.values().length];
      $SwitchMap$kotlinx$coroutines$ae$[CoroutineStart.DEFAULT.ordinal()] = 1;
      $SwitchMap$kotlinx$coroutines$ae$[CoroutineStart.ATOMIC.ordinal()] = 2;
      $SwitchMap$kotlinx$coroutines$ae$[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
      $SwitchMap$kotlinx$coroutines$ae$[CoroutineStart.LAZY.ordinal()] = 4;
   }
}
