package unnamed;

/**
 * Two-argument call. The implementations in this package cast both arguments and start a copy of
 * themselves.
 */
public interface CoroutineInvoker extends FunctionType {
    Object invoke(Object obj, Object obj2);
}
