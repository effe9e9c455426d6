/*
 * Checks two outputs of Calculator: the merged resistance text and the HTML form of the typed
 * code.
 */
package com.zentarex.smdcalculator.smd_calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void codeEndingInRIsShownOnceWhenBothReadingsAgree() {
        Calculator calculator = new Calculator();
        calculator.add('0');
        calculator.add('1');
        calculator.add('R');
        // 01R reads 1 Ω both ways: with R as the decimal point, and as code 01 (100) times R's
        // 0.01.
        assertEquals("1 \u03A9", calculator.getResistance());
    }

    @Test
    public void underlineMarksUpTheCode() {
        Calculator calculator = new Calculator();
        calculator.underline();
        assertEquals("_", calculator.getHtmlInput());
        calculator.add('4');
        assertEquals("<u>4</u>", calculator.getHtmlInput());
    }
}
