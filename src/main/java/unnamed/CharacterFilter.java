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
                    Helper formState = this.fragment.getHelper();
                    String first = (String) formState.firstCharacters.getValue();
                    String second = (String) formState.secondCharacters.getValue();
                    String third = (String) formState.thirdCharacters.getValue();
                    String fourth = (String) formState.fourthCharacters.getValue();
                    String base = (String) formState.baseCharacters.getValue();
                    // The class is rebuilt for every character from the current values. For
                    // example "a-z", "0-9", "", "" and base "_" give "[a-z0-9_]". Regex
                    // metacharacters in these strings keep their meaning inside the brackets.
                    Pattern pattern = Pattern.compile(new StringBuilder("[").append(first).append(second).append(third).append(fourth).append(base)
                            .append("]").toString());
                    if (pattern.matcher(String.valueOf(character)).matches()) {
                        result.append(character);
                    }
                }
                return result;
        }
    }
}
