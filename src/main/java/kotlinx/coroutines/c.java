package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class c {
   /**
    * Forwards unchanged to d.a.
    */
   public static final Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersKt__Builders_commonKt.launch(scope, context, start, block);
   }

   /**
    * Overload that also takes a mask and an extra argument. It passes both through to d.a
    * untouched.
    */
   public static Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
      return BuildersKt__Builders_commonKt.launch$default(scope, context, start, block, mask, unused);
   }
}
