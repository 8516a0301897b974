package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class c {
   /**
    * Forwards unchanged to d.a.
    */
   public static final Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersKt.launch(scope, context, start, block);
   }

   /**
    * Overload that also takes a mask and an extra argument. launch$default is synthetic and
    * cannot be called from Java, so its defaults are applied here: mask bit 1 gives the empty
    * context, bit 2 the DEFAULT start.
    */
   public static Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
      if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
      if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
      return BuildersKt.launch(scope, context, start, block);
   }
}
