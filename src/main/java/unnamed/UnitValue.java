package unnamed;

import kotlin.Unit;

/** kotlin.Unit under another name: both fields are Unit.INSTANCE. */
public final class UnitValue {
    private UnitValue() {}

    public static final Unit INSTANCE = Unit.INSTANCE;
    public static final Unit VALUE = Unit.INSTANCE;
}
