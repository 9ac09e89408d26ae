/*
 * Lazily supplies one of four colour integer-array resources as a List, read through the adapter's
 * context. kind selects the array: 0 primary4_200, 1 primary2_400, 2 primary_colors_dark, and any
 * other value primary_colors.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import fr.obdalin.mirror.R;
import kotlin.collections.ArraysKt;

public final class ArrayResourceSupplier implements Function0<Object> {
    public final int kind;
    public final ColoredArrayAdapter adapter;

    public ArrayResourceSupplier(ColoredArrayAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                int[] intArray = adapter.getContext().getResources().getIntArray(R.array.primary4_200);
                // getClass() throws NullPointerException if the lookup returned null, so a null
                // array never reaches ArraysKt.toList; each branch repeats this check before
                // boxing.
                intArray.getClass();
                return ArraysKt.toList(intArray);
            }
            case 1: {
                int[] intArray = adapter.getContext().getResources().getIntArray(R.array.primary2_400);
                intArray.getClass();
                return ArraysKt.toList(intArray);
            }
            case 2: {
                int[] intArray = adapter.getContext().getResources().getIntArray(R.array.primary_colors_dark);
                intArray.getClass();
                return ArraysKt.toList(intArray);
            }
            default: {
                int[] intArray = adapter.getContext().getResources().getIntArray(R.array.primary_colors);
                intArray.getClass();
                return ArraysKt.toList(intArray);
            }
        }
    }
}
