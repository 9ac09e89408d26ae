package unnamed;

/**
 * Room's transaction scope (androidx.room supplies it; this file stays out of the compile).
 * Both members take a continuation as their last argument, the suspend-call convention.
 */
public interface CoroutineLauncherLib extends Flow3 {
    Object launch(CoroutineParams context, Function2 block, SuspendLambda completion);

    Boolean isReady(Continuation completion);
}
