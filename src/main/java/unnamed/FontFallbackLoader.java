/*
 * Builds android.graphics Typefaces from font specs given as URIs, from resource fonts, and from
 * lists of spec groups used as fallback chains. Each create method assembles a FontFamily, picks
 * the font closest to the bold/italic hint with selectFont, and gives the Typeface that font's
 * style. Any exception inside a create method turns into a null result. Specs with the systemfont
 * scheme throw through fontFromTypeface, so they also end in null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class FontFallbackLoader extends DiffItemCallback {
    /**
     * Always throws here; buildFamily calls it for each systemfont spec.
     */
    public Font fontFromTypeface(FontSpec fontSpec) {
        throw new UnsupportedOperationException("Getting font from Typeface is not supported before API31");
    }

    /**
     * Returns the font with the smallest styleDistance. A tie keeps the earlier font because the
     * comparison is strict. The family must hold at least one font, since getFont(0) is read
     * first.
     */
    public static Font selectFont(FontFamily family, int weightAndItalicHint) {
        // bit 0 requests bold, bit 1 requests italic
        int targetWeight = (weightAndItalicHint & 1) != 0 ? 700 : 400;
        boolean targetItalic = (weightAndItalicHint & 2) != 0;
        // FontStyle slant 1 is italic and 0 is upright.
        FontStyle targetStyle = new FontStyle(targetWeight, targetItalic ? 1 : 0);

        Font bestFont = family.getFont(0);
        int bestDistance = styleDistance(targetStyle, bestFont.getStyle());

        for (int index = 1; index < family.getSize(); index++) {
            Font f = family.getFont(index);
            int d = styleDistance(targetStyle, f.getStyle());
            if (d < bestDistance) {
                bestDistance = d;
                bestFont = f;
            }
        }
        return bestFont;
    }

    /**
     * A slant mismatch costs 2, and each full 100 of weight gap costs 1, using integer division.
     * Example: a 700 upright target against 400 italic gives 2 + 3 = 5, and against 600 upright
     * gives 0 + 1 = 1, so the 600 upright font wins.
     */
    public static int styleDistance(FontStyle target, FontStyle candidate) {
        int slantPenalty = (target.getSlant() == candidate.getSlant()) ? 0 : 2;
        int weightGap = Math.abs(target.getWeight() - candidate.getWeight());
        return slantPenalty + weightGap / 100;
    }

    @Override
    public final Typeface createFromSystemFamily(Context context, FontSpec[] specs, int weightAndItalicHint) {
        ContentResolver cr = context.getContentResolver();
        try {
            FontFamily family = buildFamily(specs, cr);
            if (family == null) return null;
            Font selected = selectFont(family, weightAndItalicHint);
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(selected.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds one Font per spec in order, skipping specs whose descriptor is null or whose file fails
     * with IOException; the first font found starts the builder. Returns null when no font was
     * added, including for an empty array.
     */
    public final FontFamily buildFamily(FontSpec[] specs, ContentResolver cr) {
        FontFamily.Builder builder = null;
        for (FontSpec spec : specs) {
            Font font = null;
            if (Objects.equals(spec.uri.getScheme(), "systemfont")) {
                font = fontFromTypeface(spec);
            } else {
                // The descriptor is closed when this block ends, after the font has been built.
                try (ParcelFileDescriptor pfd = cr.openFileDescriptor(spec.uri, "r", null)) {
                    if (pfd != null) {
                        Font.Builder fb = new Font.Builder(pfd)
                                .setWeight(spec.weight)
                                .setSlant(spec.italic ? 1 : 0)
                                .setTtcIndex(spec.ttcIndex);
                        if (!TextUtils.isEmpty(spec.variationSettings)) {
                            fb.setFontVariationSettings(spec.variationSettings);
                        }
                        font = fb.build();
                    }
                } catch (IOException e) {
                    font = null;
                }
            }
            if (font != null) {
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            }
        }
        if (builder == null) return null;
        return builder.build();
    }

    @Override
    public final Typeface createFromFamilies(int weightAndItalicHint, Context context, List families) {
        ContentResolver cr = context.getContentResolver();
        try {
            // The first spec group is the primary family and sets the style. An empty list throws
            // IndexOutOfBoundsException here, which ends in null. A primary family with no fonts
            // returns null even when later groups would yield fonts.
            FontFamily primary = buildFamily((FontSpec[]) families.get(0), cr);
            if (primary == null) return null;
            Typeface.CustomFallbackBuilder fallbackBuilder = new Typeface.CustomFallbackBuilder(primary);
            for (int i = 1; i < families.size(); i++) {
                FontFamily alt = buildFamily((FontSpec[]) families.get(i), cr);
                // Later groups become fallbacks in list order; groups that yield no font are left
                // out.
                if (alt != null) fallbackBuilder.addCustomFallback(alt);
            }
            Font selected = selectFont(primary, weightAndItalicHint);
            return fallbackBuilder.setStyle(selected.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResourceId(Context context, Resources res, int resId, String resPath) {
        try {
            Font font = new Font.Builder(res, resId).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResourcesFamily(Context context, FontFamilySpec familySpec,
                                                    Resources res, int weightAndItalicHint) {
        try {
            FontFamily.Builder fontFamilyBuilder = null;
            for (FontEntry entry : familySpec.entries) {
                // An IOException skips only this entry; any other exception leaves the outer try
                // and returns null.
                try {
                    Font font = new Font.Builder(res, entry.resourceId)
                            .setWeight(entry.weight)
                            .setSlant(entry.italic ? 1 : 0)
                            .setTtcIndex(entry.ttcIndex)
                            .setFontVariationSettings(entry.variationSettings)
                            .build();
                    if (fontFamilyBuilder == null) {
                        fontFamilyBuilder = new FontFamily.Builder(font);
                    } else {
                        fontFamilyBuilder.addFont(font);
                    }
                } catch (IOException e) {
                }
            }
            if (fontFamilyBuilder == null) return null;
            FontFamily primaryFamily = fontFamilyBuilder.build();
            Font selectedFont = selectFont(primaryFamily, weightAndItalicHint);
            return new Typeface.CustomFallbackBuilder(primaryFamily)
                    .setStyle(selectedFont.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }
}
