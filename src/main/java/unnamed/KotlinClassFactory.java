package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** kotlin.jvm.internal.Reflection's class lookup under the name its callers use. */
public final class KotlinClassFactory {
    private KotlinClassFactory() {}

    public static KClass createKotlinClass(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
