/*
 * Checks how Prefix scales a numeric string to an SI prefix and how it spots a value that already
 * ends in one.
 */
package com.zentarex.smdcalculator.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PrefixTest {

    private final Prefix prefix = new Prefix();

    @Test
    public void picksThePrefixOfEachRange() {
        // Trailing zeros go and values under 1000 keep no prefix; true puts a space before the
        // prefix and false does not, as in 4.7M.
        assertEquals("0", prefix.toValueWithPrefix("0.000", true));
        assertEquals("999.9", prefix.toValueWithPrefix("999.90", true));
        assertEquals("1 K", prefix.toValueWithPrefix("1000", true));
        assertEquals("4.7M", prefix.toValueWithPrefix("4700000", false));
        assertEquals("1 G", prefix.toValueWithPrefix("1000000000", true));
        assertEquals("2 T", prefix.toValueWithPrefix("2000000000000", true));
        assertEquals("100 m", prefix.toValueWithPrefix("0.1", true));
        assertEquals("4.7 \u00B5", prefix.toValueWithPrefix("0.0000047", true));
        assertEquals("1 n", prefix.toValueWithPrefix("0.000000001", true));
    }

    @Test
    public void hasPrefixLooksAtTheLastCharacter() {
        // Only the last character counts, so M4 is not prefixed.
        assertTrue(prefix.hasPrefix("4.7 K"));
        assertTrue(prefix.hasPrefix("1m"));
        assertFalse(prefix.hasPrefix("470"));
        assertFalse(prefix.hasPrefix("M4"));
    }
}
