/*
 * Feeds keys to Input one at a time and checks the message of the exception that rejects the last
 * key.
 */
package com.zentarex.smdcalculator.smd_calculator.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class InputTest {

    /**
     * Types the keys, with _ for underline, and returns the message that the last key is rejected
     * with.
     */
    private static String rejection(String keys) {
        Input input = new Input();
        RuntimeException exception = assertThrows(keys, RuntimeException.class, () -> {
            for (char key : keys.toCharArray()) {
                if (key == '_') {
                    input.underline();
                } else {
                    input.add(key);
                }
            }
        });
        // Every key but the last must have been kept: the typed length, plus one for an active
        // underline, equals the key count minus one.
        assertEquals(keys.length() - 1, input.getInput().length() + (input.isUnderlined() ? 1 : 0));
        return exception.getMessage();
    }

    @Test
    public void eachStateRejectsWithItsReason() {
        // A letter may not come first or follow one or three digits; 97A and 00A fail as EIA-96
        // numbers, and a key after the EIA letter fails on length.
        assertEquals(Input.ERROR_EIA_FORMAT, rejection("A"));
        assertEquals(Input.ERROR_EIA_FORMAT, rejection("4A"));
        assertEquals(Input.ERROR_EIA_NUMBER, rejection("97A"));
        assertEquals(Input.ERROR_EIA_NUMBER, rejection("00A"));
        assertEquals(Input.ERROR_EIA_FORMAT, rejection("472A"));
        assertEquals(Input.ERROR_EIA_LENGTH, rejection("01A1"));
        // A second decimal letter is refused, and R4701 fails on its fifth character.
        assertEquals(Input.ERROR_LETTER, rejection("4R7M"));
        assertEquals(Input.ERROR_LENGTH, rejection("R4701"));
    }

    @Test
    public void underlineOnlyForUpToThreeDigits() {
        // Underline cannot go with a letter, before or after it, and allows at most three digits.
        assertEquals(Input.ERROR_UNDERLINE_LETTER, rejection("_R"));
        assertEquals(Input.ERROR_UNDERLINE_LETTER, rejection("47_A"));
        assertEquals(Input.ERROR_UNDERLINE_LENGTH, rejection("472_1"));
        assertEquals(Input.ERROR_UNDERLINE_LENGTH, rejection("1002_"));
        assertEquals(Input.ERROR_UNDERLINE_LETTER, rejection("4R_"));
    }
}
