/*
 * A three-argument Function3 over Object values, with invoke redeclared here.
 */
package unnamed;

public interface SuspendFunction3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object invoke(Object first, Object second, Object third);
}
