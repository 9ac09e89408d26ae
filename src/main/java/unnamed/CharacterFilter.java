package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter whose rule depends on format. Returning the built text replaces the typed text, so
 * rejected characters are dropped and an empty result discards the whole input.
 */
public final class CharacterFilter implements InputFilter {
    public final int format;
    public final OptionsFragment fragment;

    public CharacterFilter(OptionsFragment fragment, int format) {
        this.format = format;
        this.fragment = fragment;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder();
        switch (this.format) {
            case 0:
                // keeps the characters accepted by the form's pattern
                for (int index = 0; index < source.length(); index++) {
                    char character = source.charAt(index);
                    // Each character is tested alone against the whole pattern, so the pattern
                    // must match one-character strings.
                    if (this.fragment.getHelper().allowedPattern().matches(String.valueOf(character))) {
                        result.append(character);
                    }
                }
                return result;
            default:
                // keeps the characters inside a class built from the form's character sets
                for (int index = 0; index < source.length(); index++) {
                    char character = source.charAt(index);
                    Helper helper = this.fragment.getHelper();
                    String bengali = (String) helper.bengaliCharacters.getValue();
                    String word = (String) helper.wordCharacters.getValue();
                    String symbol = (String) helper.symbolCharacters.getValue();
                    String separator = (String) helper.separatorCharacters.getValue();
                    String globAndLine = (String) helper.globAndLineCharacters.getValue();
                    // The class is rebuilt for every character from the current values. For
                    // example "a-z", "0-9", "", "" and globAndLine "_" give "[a-z0-9_]". Regex
                    // metacharacters in these strings keep their meaning inside the brackets.
                    Pattern pattern = Pattern.compile(new StringBuilder("[").append(bengali).append(word).append(symbol).append(separator).append(globAndLine)
                            .append("]").toString());
                    if (pattern.matcher(String.valueOf(character)).matches()) {
                        result.append(character);
                    }
                }
                return result;
        }
    }
}
