package unnamed;

/**
 * Function type with three arguments, returning its result as Object.
 */
public interface SuspendFunction3 extends Function {
    Object invoke(Object first, Object second, Object third);
}
