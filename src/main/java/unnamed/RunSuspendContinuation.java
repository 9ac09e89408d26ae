/*
 * Continuation that stores the resumed value, marks its state, and re-enters
 * SuspendingTask.runSuspend with itself as the continuation.
 */
package unnamed;

public final class RunSuspendContinuation extends Continuation2 {
   public final SuspendingTask owner;
   public int state;
   public Object result;

   public RunSuspendContinuation(SuspendingTask owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // -2147483648 is Integer.MIN_VALUE, so this sets only the sign bit and keeps the lower state
      // bits intact.
      this.state |= -2147483648;
      return SuspendingTask.runSuspend(this.owner, this);
   }
}
