/*
 * Decodes SMD resistor markings into ohm values as plain decimal strings. getResistance picks a
 * reading by matching the code against patterns in a fixed order: all zeros, three or four digits,
 * EIA-96 (two digits plus a letter), then R or M decimal-point notation. Anything else throws a
 * RuntimeException carrying INVALID_CODE. Underlined input is accepted only for all zeros or three
 * digits. Arithmetic uses BigDecimal, and results drop trailing zeros without switching to
 * exponent form.
 */
package com.zentarex.smdcalculator.smd_calculator;

import java.math.BigDecimal;

public class SMD {
    public static final String SPLIT = "-";
    public static final String INVALID_CODE = "Invalid code.";

    private static final String ZERO = "0";
    private static final int START = 0;
    private static final String DOT = ".";
    /**
     * Indexed by the EIA-96 code number minus one, so 01 reads 100 and 96 reads 976. The 96
     * entries cover every number isEia96 allows.
     */
    private static final int[] EIA_CODE_SCHEME = {
            100, 102, 105,
            107, 110, 113,
            115, 118, 121,
            124, 127, 130,
            133, 137, 140,
            143, 147, 150,
            154, 158, 162,
            165, 169, 174,
            178, 182, 187,
            191, 196, 200,
            205, 210, 215,
            221, 226, 232,
            237, 243, 249,
            255, 261, 267,
            274, 280, 287,
            294, 301, 309,
            316, 324, 332,
            340, 348, 357,
            365, 374, 383,
            392, 402, 412,
            422, 432, 442,
            453, 464, 475,
            487, 499, 511,
            523, 536, 549,
            562, 576, 590,
            604, 619, 634,
            649, 665, 681,
            698, 715, 732,
            750, 768, 787,
            806, 825, 845,
            866, 887, 909,
            931, 953, 976
    };

    public String getResistance(String code, boolean isUnderlined) {
        String resistance;

        // Checked first, so any run of zeros, even one or two digits long or underlined, reads as
        // 0.
        if (code.matches("^0+$")) {
            resistance = ZERO;
        } else if (code.matches("\\d\\d\\d")) {
            resistance = getThreeOrFourDigitResistance(code, isUnderlined);
        } else if (!isUnderlined && code.matches("\\d\\d\\d\\d")) {
            resistance = getThreeOrFourDigitResistance(code, isUnderlined);
        } else if (!isUnderlined && isEia96(code)) {
            resistance = getEIA96SystemResistance(code);

            // An R suffix is also a decimal point, so both readings are returned, EIA-96 first,
            // joined by SPLIT for Calculator to split and compare.
            if (code.endsWith("R")) {
                resistance += SPLIT + getThreeOrFourDigitResistance(code, false);
            }
        } else if (!isUnderlined && code.matches("(\\d\\d[R|M])|(\\d[R|M]\\d)|([R|M]\\d\\d)")) {
            resistance = getThreeOrFourDigitResistance(code, false);
        } else if (!isUnderlined && code.matches("(\\d\\d\\d[R|M])|(\\d\\d[R|M]\\d)|(\\d[R|M]\\d\\d)|([R|M]\\d\\d\\d)")) {
            resistance = getThreeOrFourDigitResistance(code, false);
        } else {
            throw new RuntimeException(INVALID_CODE);
        }

        return resistance;
    }

    /**
     * Two digits from 01 to 96 followed by one of the twelve multiplier letters handled in
     * getEIA96SystemResistance.
     */
    public boolean isEia96(String code) {
        return code.matches("(([0][1-9])|([1-8][0-9])|([9][0-6]))[ABCDEFHRSXYZ]");
    }

    private String getThreeOrFourDigitResistance(String code, boolean isUnderlined) {
        String resistance;

        // Underlined digits are read as a fraction after "0.", so an underlined 101 gives 0.101.
        if (isUnderlined) {
            resistance = formatValueWithDot(ZERO + DOT + code);
        } else if (code.contains("R")) {
            resistance = formatValueWithDot(code.replace("R", DOT));
        } else if (code.contains("M")) {
            // M marks the decimal point and the result is scaled by 0.001, so 4M7 gives 4.7 and
            // then 0.0047.
            String temp = formatValueWithDot(code.replace("M", DOT));
            BigDecimal multiplier = new BigDecimal("0.001");
            resistance = formatValueWithDot(new BigDecimal(temp).multiply(multiplier).toPlainString());
        } else {
            // Plain digits: all but the last form the base and the last is a power of ten, so 472
            // gives 47 times 100 = 4700 and 1002 gives 10000.
            String base = code.substring(START, code.length() - 1);
            int exponent = Integer.parseInt(code.substring(code.length() - 1));
            BigDecimal valueBase = new BigDecimal(base);
            resistance = BigDecimal.TEN.pow(exponent).multiply(valueBase).toPlainString();
        }

        return resistance;
    }

    private String getEIA96SystemResistance(String code) {
        // The code has already passed isEia96, so codeNum is 1 to 96 and the table lookup stays in
        // range.
        int codeNum = Integer.parseInt(code.substring(START, code.length() - 1));
        char codeChar = code.substring(code.length() - 1).charAt(START);
        String codeNumValue = String.valueOf(EIA_CODE_SCHEME[codeNum - 1]);
        String multiplier;

        switch (codeChar) {
            case 'Z':
                multiplier = "0.001";
                break;
            case 'Y':
            case 'R':
                multiplier = "0.01";
                break;
            case 'X':
            case 'S':
                multiplier = "0.1";
                break;
            case 'A':
                multiplier = "1";
                break;
            case 'H':
            case 'B':
                multiplier = "10";
                break;
            case 'C':
                multiplier = "100";
                break;
            case 'D':
                multiplier = "1000";
                break;
            case 'E':
                multiplier = "10000";
                break;
            case 'F':
                multiplier = "100000";
                break;
            default:
                multiplier = "1";
                break;
        }

        BigDecimal codeNumBigDecimal = new BigDecimal(codeNumValue);
        BigDecimal mulBigDecimal = new BigDecimal(multiplier);
        codeNumBigDecimal = codeNumBigDecimal.multiply(mulBigDecimal);

        // Zero is returned as plain 0 directly. Other products drop trailing zeros, so 01R gives 1
        // rather than 1.00, and toPlainString keeps 01B as 1000 rather than 1E+3.
        if (codeNumBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            codeNumValue = ZERO;
        } else {
            codeNumValue = codeNumBigDecimal.stripTrailingZeros().toPlainString();
        }

        return codeNumValue;
    }

    private String formatValueWithDot(String value) {
        // A dot left at either end after replacing R or M is normalized: R47 becomes 0.47 and 47R
        // becomes 47.
        if (value.startsWith(DOT)) {
            value = ZERO + value;
        } else if (value.endsWith(DOT)) {
            value = value.substring(START, value.length() - 1);
        }

        BigDecimal bigDecimalValue = new BigDecimal(value);

        if (bigDecimalValue.compareTo(BigDecimal.ZERO) == 0) {
            value = ZERO;
        } else {
            value = bigDecimalValue.stripTrailingZeros().toPlainString();
        }

        return value;
    }
}
