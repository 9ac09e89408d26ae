/*
 * Formats byte counts and durations as display text and parses size text of the form "<number>
 * <unit>" back into bytes. The duration texts take their unit words from App.instance's resources,
 * so the app must be created before they are called.
 */
package unnamed;

import android.content.Context;

import fr.obdalin.mirror.App;

import fr.obdalin.mirror.R;
import java.util.List;
import java.util.Locale;
import java.util.Arrays;
import java.text.StringCharacterIterator;

import kotlin.ResultKt;
import kotlin.text.StringsKt;

/**
 * Static helpers shared across the app: size and duration texts, and the failure check of the
 * app's coroutine bodies.
 */
public final class AppUtils {
    private AppUtils() {}

    /** A coroutine body's resumed result: a failure has its exception rethrown. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static String formatBytes(long byteCount) {
        long absBytes;
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is clamped to Long.MAX_VALUE
        // before the size tests.
        if (byteCount == Long.MIN_VALUE) {
            absBytes = Long.MAX_VALUE;
        } else {
            absBytes = Math.abs(byteCount);
        }
        if (absBytes < 1024) {
            return byteCount + " B";
        }
        StringCharacterIterator iter = new StringCharacterIterator("KMGTPE");
        long absInKi = absBytes;
        // The iterator starts on 'K'. Each step that passes shifts absInKi down by 10 bits and
        // moves to the next unit letter.
        for (int i = 40; i >= 0 && absBytes > 1152865209611504844L >> i; i -= 10) {
            absInKi >>= 10;
            iter.next();
        }
        // The sign is restored, and a last division by 1024 gives the value in the unit the
        // iterator ended on. If no step passes, 1536 bytes prints as "1.5 KiB", and the decimal
        // mark follows the default locale.
        Object[] args = {Double.valueOf((absInKi * Long.signum(byteCount)) / 1024.0d), iter.current()};
        return String.format(Locale.getDefault(), "%.1f %ciB", Arrays.copyOf(args, 2));
    }

    public static String formatDuration(long durationMillis, boolean abbreviated, boolean useFraction) {
        Context context = App.instance;
        // For 125500 ms, minutes is 2 and seconds is 5, or 5.5 with useFraction. The plain form
        // gives "2:05" and "2:5.5", because a fraction text already has two characters.
        int minutes = (int) (durationMillis / 60000L);
        Number seconds;
        if (useFraction) {
            seconds = durationMillis % 60000L / 1000.0F;
        } else {
            seconds = (int) (durationMillis / 1000L % 60L);
        }
        if (abbreviated) {
            if (minutes > 0) {
                String unitMinutes = context.getString(R.string.unit_minutes);
                String unitSeconds = context.getString(R.string.unit_seconds);
                return new StringBuilder().append(minutes).append(" ").append(unitMinutes).append(" ").append(seconds).append(" ")
                        .append(unitSeconds).toString();
            }
            String unitSeconds = context.getString(R.string.unit_seconds);
            return seconds + " " + unitSeconds;
        }
        String secondsText = seconds.toString();
        // Pads the seconds to at least two characters with leading zeros
        CharSequence padded;
        if (2 <= secondsText.length()) {
            padded = secondsText.subSequence(0, secondsText.length());
        } else {
            StringBuilder builder = new StringBuilder(2);
            int padCount = 2 - secondsText.length();
            for (int n = 1; n <= padCount; n++) {
                builder.append('0');
            }
            builder.append((CharSequence) secondsText);
            padded = builder;
        }
        return minutes + ":" + padded.toString();
    }

    public static long parseSizeToBytes(String sizeText) {
        // The text must hold a number and a unit separated by a space, or get(1) throws. An
        // unknown unit keeps the multiplier at 1.
        List parts = StringsKt.split(sizeText, new String[]{" "}, false, 0);
        long multiplier = 1;
        String unit = (String) parts.get(1);
        switch (unit.hashCode()) {
            case 71552:
                if (unit.equals("GiB")) {
                    multiplier = 1073741824;
                    break;
                }
                break;
            case 75396:
                if (unit.equals("KiB")) {
                    multiplier = 1024;
                    break;
                }
                break;
            case 77318:
                if (unit.equals("MiB")) {
                    multiplier = 1048576;
                    break;
                }
                break;
        }
        String number = (String) parts.get(0);
        // A comma decimal mark, as formatBytes writes in some locales, becomes a point, so "1,5
        // KiB" gives 1536. The float product limits precision on large values.
        String replaced = number.replace(',', '.');
        return (long) (Float.parseFloat(replaced) * multiplier);
    }

}
