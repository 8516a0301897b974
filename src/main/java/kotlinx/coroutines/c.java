package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class c {
   /**
    * Forwards unchanged to d.a.
    */
   public static final bf a(ad scope, CoroutineContext context, ae start, Function2<? super ad, ? super Continuation<? super Unit>, ? extends Object> block) {
      return d.a(scope, context, start, block);
   }

   /**
    * Overload that also takes a mask and an extra argument. It passes both through to d.a
    * untouched.
    */
   public static bf a(ad scope, CoroutineContext context, ae start, Function2 block, int mask, Object unused) {
      return d.a(scope, context, start, block, mask, unused);
   }
}
