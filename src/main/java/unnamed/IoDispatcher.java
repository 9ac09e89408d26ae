/*
 * Coroutine dispatcher that hands blocks to the shared scheduler's pool, setting the last flag
 * only for dispatchYield.
 */
package unnamed;

public final class IoDispatcher extends CoroutineDispatcher {
   public static final IoDispatcher INSTANCE = new IoDispatcher();

   @Override
   public final void dispatch(DispatchContext context, Runnable block) {
      SchedulerHolder.scheduler.pool.dispatch(block, true, false);
   }

   @Override
   public final void dispatchYield(DispatchContext context, Runnable block) {
      SchedulerHolder.scheduler.pool.dispatch(block, true, true);
   }

   @Override
   public final CoroutineDispatcher limitedParallelism(int parallelism) {
      CoroutineHelpers.checkParallelism(parallelism);
      // A request at or above ParallelismLimits.MAX adds no limit, so this dispatcher is returned;
      // smaller values go to the base class.
      if (parallelism >= ParallelismLimits.MAX) {
         return this;
      }
      return super.limitedParallelism(parallelism);
   }

   @Override
   public final String toString() {
      return "Dispatchers.IO";
   }
}
