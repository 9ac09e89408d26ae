/*
 * Wraps an Android LocaleList behind a LocaleListImpl. Equality, hashing, lookup and printing all
 * delegate to that wrapped list. forTags builds instances from comma-separated language tags and
 * returns the shared EMPTY instance for null or empty input.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListImpl impl;
    /**
     * Built in the static block from a zero-length array and returned by forTags for null or empty
     * input.
     */
    public static final LocaleListCompat EMPTY;

    public final Locale getLocale(int index) {
        return impl.list.get(index);
    }

    public final boolean isEmpty() {
        return impl.list.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            LocaleListCompat compat = (LocaleListCompat) obj;
            // Equality is decided by the wrapped LocaleListImpl, while hashCode uses its list.
            if (impl.equals(compat.impl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return impl.list.hashCode();
    }

    @Override
    public final String toString() {
        return impl.list.toString();
    }

    /**
     * Creates a locale list from comma-separated language tags.
     *
     * @param tags The language tags input.
     */
    public static LocaleListCompat forTags(
            String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        } else {
            // The limit of -1 keeps trailing empty pieces. For example, "en,fr" gives two locales,
            // and "en," also gives two, the second built from an empty tag. LocaleList rejects
            // repeated locales, so input such as "en,en" makes its constructor throw
            // IllegalArgumentException.
            String[] tagArray = tags.split(",", -1);
            int length = tagArray.length;
            Locale[] localeArray = new Locale[length];
            for (int i = 0; i < length; i++) {
                localeArray[i] = Locale.forLanguageTag(tagArray[i]);
            }
            return new LocaleListCompat(new LocaleListImpl(new LocaleList(localeArray)));
        }
    }

    static {
        Locale[] localeArray = new Locale[0];
        LocaleList localeList = new LocaleList(localeArray);
        EMPTY = new LocaleListCompat(new LocaleListImpl(localeList));
    }

    public LocaleListCompat(LocaleListImpl localeListImpl) {
        impl = localeListImpl;
    }
}
