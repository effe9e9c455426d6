/*
 * Checks SMD.getResistance on each code pattern, with the underline flag as its second argument,
 * and which codes it rejects by throwing.
 */
package com.zentarex.smdcalculator.smd_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SMDTest {

    private final SMD smd = new SMD();

    @Test
    public void readsEachPattern() {
        assertEquals("4700", smd.getResistance("472", false));
        assertEquals("10000", smd.getResistance("1002", false));
        assertEquals("0.101", smd.getResistance("101", true));
        assertEquals("0.47", smd.getResistance("R47", false));
        assertEquals("4.7", smd.getResistance("4R7", false));
        // 47R has two readings joined by SMD.SPLIT, and the second one is the decimal reading.
        assertEquals("47", smd.getResistance("47R", false).split(SMD.SPLIT)[1]);
        // M is a decimal point that also divides by 1000, so 4.7 / 1000.
        assertEquals("0.0047", smd.getResistance("4M7", false));
        assertEquals("10.2", smd.getResistance("10R2", false));
        assertEquals("0", smd.getResistance("00", false));
    }

    @Test
    public void eia96MultipliersByLetter() {
        // Code 01 is 100, so each value is 100 times the letter's multiplier; Z giving 0.1 means Z
        // multiplies by 0.001.
        String[][] multiplied = {{"01Z", "0.1"}, {"01Y", "1"}, {"01R", "1"}, {"01X", "10"}, {"01S", "10"}, {"01A", "100"},
                {"01H", "1000"}, {"01B", "1000"}, {"01C", "10000"}, {"01D", "100000"}, {"01E", "1000000"}, {"01F", "10000000"}};
        for (String[] codeAndValue : multiplied) {
            assertEquals(codeAndValue[0], codeAndValue[1], smd.getResistance(codeAndValue[0], false).split(SMD.SPLIT)[0]);
        }
        // Code 96 is 976, times S's 0.1.
        assertEquals("97.6", smd.getResistance("96S", false));
        assertFalse(smd.isEia96("97A"));
    }

    @Test
    public void rejectsUnreadableCodes() {
        // Underline is rejected with a letter or with four digits, and 97 lies outside the codes
        // 01 to 96.
        assertThrows(RuntimeException.class, () -> smd.getResistance("4R7", true));
        assertThrows(RuntimeException.class, () -> smd.getResistance("1002", true));
        assertThrows(RuntimeException.class, () -> smd.getResistance("97A", false));
        assertThrows(RuntimeException.class, () -> smd.getResistance("", false));
    }
}
