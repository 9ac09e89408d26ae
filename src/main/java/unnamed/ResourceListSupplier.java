/*
 * Builds one set of colors or drawables from an ItemAdapter's context on each invoke(), chosen by
 * the type fixed at construction. Types 0 to 2 return an integer array resource as a List, and
 * type 3 wraps each color of an array in a ColorStateList. Type 4 returns a single grey
 * ColorStateList, and type 5 maps the keys green, orange and red to colors. Any other type maps
 * five icon keys to drawables.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import androidx.appcompat.content.res.AppCompatResources;
import fr.obdalin.mirror.R;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceListSupplier implements Function0<Object> {
    public final int type;
    public final ItemAdapter owner;

    public ResourceListSupplier(ItemAdapter adapter, int type) {
        this.type = type;
        this.owner = adapter;
    }

    @Override
    public final Object invoke() {
        int variant = type;
        ItemAdapter adapter = owner;
        switch (variant) {
            case 0:
                Context context = adapter.context;
                // Each lookup rereads the context and fails through throwUninitializedPropertyAccessException while it
                // is unset. The throw null after it makes sure the branch never goes on with a
                // null context.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // getIntArray reads the array resource through the context's Resources; a missing
                // id makes this call throw rather than return.
                int[] intArray = context.getResources().getIntArray(R.array.primary4_200);
                intArray.getClass();
                // ArraysKt.toList boxes the ints into a List of Integer in resource order, so an
                // array of four colors gives a four-element list.
                return ArraysKt.toList(intArray);
            case 1:
                Context context2 = adapter.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                int[] intArray2 = context2.getResources().getIntArray(R.array.primary2_400);
                intArray2.getClass();
                return ArraysKt.toList(intArray2);
            case 2:
                Context context3 = adapter.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                int[] intArray3 = context3.getResources().getIntArray(R.array.primary_colors_dark);
                intArray3.getClass();
                return ArraysKt.toList(intArray3);
            case 3:
                Context context4 = adapter.context;
                if (context4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                int[] intArray4 = context4.getResources().getIntArray(R.array.primary_colors);
                intArray4.getClass();
                // The list is sized to the array length and filled in order: three colors give
                // three single-color ColorStateLists, index for index.
                ArrayList arrayList = new ArrayList(intArray4.length);
                for (int color : intArray4) {
                    arrayList.add(ColorStateList.valueOf(color));
                }
                return arrayList;
            case 4:
                Context context5 = adapter.context;
                if (context5 != null) {
                    // valueOf wraps the one color so the result reports that same color for every
                    // view state.
                    return ColorStateList.valueOf(context5.getColor(R.color.md_grey_500));
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            case 5:
                Context context6 = adapter.context;
                if (context6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // Pair boxes each int color, so the map values are Integer; there are exactly
                // three entries.
                Pair green = new Pair("green", context6.getColor(R.color.md_green_700));
                Context context7 = adapter.context;
                if (context7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Pair orange = new Pair("orange", context7.getColor(R.color.md_orange_700));
                Context context8 = adapter.context;
                if (context8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // MapsKt.mapOf keeps the order given, so iteration yields green, orange, then red.
                return MapsKt.mapOf(new Pair[]{green, orange, new Pair("red", context8.getColor(R.color.md_red_700))});
            // Any type outside 0 to 5 lands here, negative values included, and gets the five-icon
            // map.
            default:
                Context context9 = adapter.context;
                if (context9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The map has five keys, edit, edit_protected, disabled, cancel and launch, each
                // bound to the drawable loaded for it from a fresh read of the context.
                Pair edit = new Pair("edit", AppCompatResources.getDrawable(context9, R.drawable.mirror_servers_edit));
                Context context10 = adapter.context;
                if (context10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Pair editProtected = new Pair("edit_protected", AppCompatResources.getDrawable(context10, R.drawable.mirror_servers_edit_protected));
                Context context11 = adapter.context;
                if (context11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Pair disabled = new Pair("disabled", AppCompatResources.getDrawable(context11, R.drawable.mirror_servers_disabled));
                Context context12 = adapter.context;
                if (context12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Pair cancel = new Pair("cancel", AppCompatResources.getDrawable(context12, R.drawable.mirror_servers_cancel));
                Context context13 = adapter.context;
                if (context13 != null) {
                    // The launch drawable is loaded only if this fifth read of the context is
                    // non-null; otherwise the branch throws and the four drawables already loaded
                    // are dropped.
                    Drawable launchDrawable = AppCompatResources.getDrawable(context13, R.drawable.mirror_servers_launch);
                    return MapsKt.mapOf(new Pair[]{edit, editProtected, disabled, cancel, new Pair("launch", launchDrawable)});
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
        }
    }
}
