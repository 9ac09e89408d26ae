package unnamed;

/**
 * Two-argument call. The implementations in this package cast both arguments and start a copy of
 * themselves.
 */
public interface CoroutineInvoker extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object invoke(Object scope, Object completion);
}
