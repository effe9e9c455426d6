/*
 * Turns the typed SMD code into display text. Input holds the characters and the underline state,
 * SMD decodes them, and this class wraps the input in underline markup and formats the value with
 * the ohm sign. Any decoding failure becomes the plain text INVALID instead of an exception.
 */
package com.zentarex.smdcalculator.smd_calculator;

import com.zentarex.smdcalculator.smd_calculator.input.Input;
import com.zentarex.smdcalculator.utility.Prefix;

public class Calculator {
    private static final String OHM = "\u03A9";
    private static final String INVALID = "INVALID";
    private static final String EIA = "EIA-96";
    private static final String OR = "OR";
    private static final String SPACE = " ";
    private static final boolean USE_SPACE = true;

    private Input input;
    private SMD smd;

    public Calculator() {
        input = new Input();
        smd = new SMD();
    }

    public void add(char digitOrLetter) {
        input.add(digitOrLetter);
    }

    public void remove() {
        input.remove();
    }

    public void clear() {
        input.clear();
    }

    public String getHtmlInput() {
        String text;

        // An underlined but empty input shows a single underscore, so underline mode stays
        // visible.
        if (input.isUnderlined() && input.isEmpty()) {
            text = "_";
        } else if (input.isUnderlined()) {
            text = "<u>" + input.getInput() + "</u>";
        } else {
            text = input.getInput();
        }

        return text;
    }

    public void underline() {
        input.underline();
    }

    public String getResistance() {
        String description = INVALID;

        try {
            String code = smd.getResistance(input.getInput(), input.isUnderlined());
            boolean isEIA96 = smd.isEia96(input.getInput());

            // SMD joins two readings with SPLIT only for a two-digit code ending in R, which is
            // valid both as EIA-96 and as R notation.
            if (code.contains(SMD.SPLIT)) {
                description = formatAmbiguousResistance(code);
            } else {
                description = formatResistance(code, isEIA96);
            }
        } catch (RuntimeException ignored) {
        }

        return description;
    }

    private String formatAmbiguousResistance(String code) {
        String description;
        String[] values = code.split(SMD.SPLIT);

        // values[0] is the EIA-96 reading and values[1] the R-notation one. For 01R both give 1,
        // so one unlabelled value is shown. For 10R they give 1.24 and 10, shown as the 10 reading
        // OR the 1.24 reading tagged EIA-96.
        if (values[0].equals(values[1])) {
            description = formatResistance(values[0], false);
        } else {
            description = formatResistance(values[1], false) + SPACE + OR + SPACE + formatResistance(values[0], true);
        }

        return description;
    }

    private String formatResistance(String resistance, boolean isEIA96) {
        Prefix prefix = new Prefix();
        String description = prefix.toValueWithPrefix(resistance, USE_SPACE);

        // Without a prefix a space is added, so the number and the ohm sign stay separated.
        if (!prefix.hasPrefix(description)) {
            description += SPACE;
        }

        description += OHM;

        if (isEIA96) {
            description += SPACE + "(" + EIA + ")";
        }

        return description;
    }
}
