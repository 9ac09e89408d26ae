package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.res.Resources;

import fr.obdalin.mirror.R;
import kotlin.collections.ArraysKt;

/**
 * Lazy initializers by kind: 11 gives the settings screen's PreferenceHelper. Kinds 0 to 5 serve
 * the editor's colours tab (ColorsFragment): 0 the colour names, 1 the border names (position
 * 0 draws no border), 2 to 5 the palettes the colour indexes pick from, as ColoredArrayAdapter's
 * (backgrounds; borders and progress; icons; second progress).
 */
public final class LazyInitializer implements Function0<Object> {
    public final Object target;
    public final int kind;

    public LazyInitializer(int kind) {
        this(null, kind);
    }

    public LazyInitializer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ArraysKt.toList(colorsTabResources().getStringArray(R.array.colors_names));
            case 1:
                return ArraysKt.toList(colorsTabResources().getStringArray(R.array.colors_border_names));
            case 2:
                return ArraysKt.toList(colorsTabResources().getIntArray(R.array.primary4_200));
            case 3:
                return ArraysKt.toList(colorsTabResources().getIntArray(R.array.primary2_400));
            case 4:
                return ArraysKt.toList(colorsTabResources().getIntArray(R.array.primary_colors_dark));
            case 5:
                return ArraysKt.toList(colorsTabResources().getIntArray(R.array.primary_colors));
            case 11:
                return new PreferenceHelper();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    private Resources colorsTabResources() {
        return ((ColorsFragment) target).requireContext().getResources();
    }
}
