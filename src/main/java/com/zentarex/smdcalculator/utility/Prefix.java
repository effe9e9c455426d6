package com.zentarex.smdcalculator.utility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Make use of the SI prefixes, which step by a factor of a thousand.
 * <p>
 * This class makes it a piece of cake to convert a e.g.
 * <p>
 * 0.000001 -> 1µ
 * <p>
 * 0.000000001 -> 1n
 */
public class Prefix {

    private static final BigDecimal FACTOR_NANO = new BigDecimal("0.000000001");
    private static final BigDecimal FACTOR_MICRO = new BigDecimal("0.000001");
    private static final BigDecimal FACTOR_MILLI = new BigDecimal("0.001");
    private static final BigDecimal FACTOR_ONE = new BigDecimal("1");
    private static final BigDecimal FACTOR_KILO = new BigDecimal("1000");
    private static final BigDecimal FACTOR_MEGA = new BigDecimal("1000000");
    private static final BigDecimal FACTOR_GIGA = new BigDecimal("1000000000");
    private static final BigDecimal FACTOR_TERA = new BigDecimal("1000000000000");
    private static final BigInteger THOUSAND = new BigInteger("1000");

    private static final String MILLI = "m";
    private static final String MICRO = "\u00B5";
    private static final String NANO = "n";
    private static final String ZERO = "0";
    private static final String KILO = "K";
    private static final String MEGA = "M";
    private static final String GIGA = "G";
    private static final String TERA = "T";
    private static final String SPACE = " ";

    private static final int PRECISION = 20;

    /**
     * @param input     Decimal number e.g. 0.001.
     * @param withSpace Insert a space between number and prefix so that the output is 2 KΩ instead of 2KΩ.
     * @return Return the input number with fitting prefixes e.g. 0.001 = 1m.
     */
    public String toValueWithPrefix(String input, boolean withSpace) {
        StringBuilder result = new StringBuilder();
        BigDecimal inputDecimal = new BigDecimal(input);
        BigDecimal thousands = new BigDecimal(THOUSAND);

        if (liesBetweenOneAndThousand(inputDecimal)) {
            result.append(inputDecimal.stripTrailingZeros().toPlainString());
        } else if (isZero(inputDecimal)) {
            result.append(ZERO);
        } else {
            String prefix = "";
            if (inputDecimal.compareTo(thousands) >= 0) {
                String[] prefixes = {KILO, MEGA, GIGA, TERA};
                for (String prefixTemp : prefixes) {
                    if (inputDecimal.compareTo(thousands) < 0) {
                        break;  // Break when no division is possible.
                    }
                    inputDecimal = inputDecimal.divideToIntegralValue(thousands);
                    prefix = prefixTemp;
                }
            } else {
                String[] prefixes = {MILLI, MICRO, NANO};
                for (String prefixTemp : prefixes) {
                    if (inputDecimal.compareTo(BigDecimal.ONE) >= 0) {
                        break;  // Break when no multiplication is needed.
                    }
                    inputDecimal = inputDecimal.multiply(thousands);
                    prefix = prefixTemp;
                }
            }
            BigDecimal factor = getFactor(prefix);
            BigDecimal resultDecimal = new BigDecimal(input).divide(factor, PRECISION, RoundingMode.HALF_UP).stripTrailingZeros();
            result.append(resultDecimal.toPlainString());
            if (withSpace) {
                result.append(SPACE);
            }
            result.append(prefix);
        }
        return result.toString();
    }

    /**
     * Check whether or not the input has a prefix.
     *
     * @param input Number with prefix. e.g. 2K
     * @return True if the input has a prefix.
     */
    public boolean hasPrefix(String input) {
        return input.matches(".*[" + NANO + MICRO + MILLI + KILO + MEGA + GIGA + TERA + "]$");
    }

    private boolean isZero(BigDecimal inputDecimal) {
        return inputDecimal.compareTo(BigDecimal.ZERO) == 0;
    }

    private BigDecimal getFactor(String prefix) {
        switch (prefix) {
            case NANO:
                return FACTOR_NANO;
            case MICRO:
                return FACTOR_MICRO;
            case MILLI:
                return FACTOR_MILLI;
            case KILO:
                return FACTOR_KILO;
            case MEGA:
                return FACTOR_MEGA;
            case GIGA:
                return FACTOR_GIGA;
            case TERA:
                return FACTOR_TERA;
            default:
                return FACTOR_ONE;
        }
    }

    private boolean liesBetweenOneAndThousand(BigDecimal inputDecimal) {
        return inputDecimal.compareTo(BigDecimal.ONE) >= 0 && inputDecimal.compareTo(new BigDecimal(THOUSAND)) < 0;
    }
}
