package kotlinx.coroutines;

import unnamed.ContinuationHandle;
import unnamed.CoroutineContextHolder;
import unnamed.EmptyResult;
import unnamed.SuspendBlock;

public final class c {
   /**
    * Forwards unchanged to d.a.
    */
   public static final bf a(ad scope, CoroutineContextHolder context, ae start, SuspendBlock<? super ad, ? super ContinuationHandle<? super EmptyResult>, ? extends Object> block) {
      return d.a(scope, context, start, block);
   }

   /**
    * Overload that also takes a mask and an extra argument. It passes both through to d.a
    * untouched.
    */
   public static bf a(ad scope, CoroutineContextHolder context, ae start, SuspendBlock block, int mask, Object unused) {
      return d.a(scope, context, start, block, mask, unused);
   }
}
