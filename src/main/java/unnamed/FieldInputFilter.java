package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The NFS form's typing filters (NfsFormFragment): mode 0 keeps the characters a single name may
 * hold (the share), any other mode those of a path, separator included. Each typed character is
 * tested alone; the kept ones replace the typed text.
 */
public final class FieldInputFilter implements InputFilter {
    public final NfsFormFragment owner;
    public final int mode;

    public FieldInputFilter(NfsFormFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Helper helper = owner.getConnectionHelper();
        kotlin.text.Regex allowed = mode == 0 ? helper.allowedPattern()
                : new kotlin.text.Regex("[" + helper.bengaliCharacters.getValue() + helper.wordCharacters.getValue()
                        + helper.symbolCharacters.getValue() + helper.separatorCharacters.getValue() + "]");
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (allowed.matches(String.valueOf(c))) {
                kept.append(c);
            }
        }
        return kept;
    }
}
