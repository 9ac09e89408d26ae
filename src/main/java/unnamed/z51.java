package unnamed;

import kotlin.Unit;

/** kotlin.Unit under its minified name: z51.a is Unit.INSTANCE. */
public final class z51 {
    private z51() {}

    public static final Unit a = Unit.INSTANCE;
}
