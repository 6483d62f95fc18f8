/*
 * Turns a byte count into text with two decimals and a unit letter from K up to E, using the
 * Korean locale. The sign is kept, and any magnitude below 1024 prints "0MB".
 */
package com.fenrorex.utils.passing;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Locale;

public class Passing {

    public static String humanReadableByteCountBin(long bytes) {
        // Long.MIN_VALUE has no positive counterpart, so Math.abs would leave it negative; it is
        // mapped to MAX_VALUE instead.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return "0MB";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        value *= Long.signum(bytes);
        return String.format(Locale.KOREA,"%.2f %cB", value / 1024.0, ci.current());
    }

}
