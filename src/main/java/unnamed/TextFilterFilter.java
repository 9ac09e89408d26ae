package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Mode 0 applies the name filter; any other mode applies the path filter.
 */
public final class TextFilterFilter implements InputFilter {
    public final int mode;
    public final HintFragment owner;

    public TextFilterFilter(HintFragment hintFragment, int i) {
        this.mode = i;
        this.owner = hintFragment;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (this.mode) {
            case 0:
                return filterByName(this.owner, source, start, end, dest, dstart, dend);
            default:
                return filterByPath(this.owner, source, start, end, dest, dstart, dend);
        }
    }

    /**
     * Each character of source from start to end is tested alone as a one-character string and kept, in order, if
     * accepted. For example, "a/b" becomes "ab" when '/' is rejected. The returned builder
     * replaces the inserted text, and an empty one drops the insertion.
     */
    private static CharSequence filterByName(HintFragment fragment, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (fragment.getFilters().getNameFilter().accepts(String.valueOf(c))) {
                builder.append(c);
            }
        }
        return builder;
    }

    /**
     * Same per-character rule, using the path filter.
     */
    private static CharSequence filterByPath(HintFragment fragment, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (fragment.getFilters().getPathFilter().accepts(String.valueOf(c))) {
                builder.append(c);
            }
        }
        return builder;
    }
}
