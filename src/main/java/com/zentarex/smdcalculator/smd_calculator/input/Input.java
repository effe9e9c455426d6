/*
 * Validates an SMD marking code as it is typed, one character per add call, and rejects illegal
 * characters by throwing a RuntimeException whose message is one of the ERROR_ constants. Each
 * accepted character is stored together with the state it leads to, so the last entry's state
 * decides what the next character may be, and getInput joins the characters back into the code.
 * The accepted forms are up to four digits, a single R or M among digits, or two digits from 01 to
 * 96 followed by one EIA-96 letter. The underline flag, toggled by underline, forbids letters and
 * a fourth digit.
 */
package com.zentarex.smdcalculator.smd_calculator.input;

import java.util.ArrayList;

public class Input {

    public static final String ERROR_EIA_FORMAT = "INVALID: THE EIA-96 CODING SYSTEM STARTS WITH TWO DIGITS AND FOLLOWS WITH A LETTER";
    public static final String ERROR_EIA_LENGTH = "INVALID: THE EIA-96 CODING SYSTEM EXISTS OF THREE CHARACTERS";
    public static final String ERROR_EIA_NUMBER = "INVALID: NUMBER MUST BE BETWEEN 1 AND 96 IN THE EIA-96 CODING SYSTEM";
    public static final String ERROR_UNDERLINE_LETTER = "INVALID: UNDERLINE IN COMBINATION WITH A LETTER IS NOT ALLOWED";
    public static final String ERROR_UNDERLINE_LENGTH = "INVALID: UNDERLINE IS ONLY VALID FOR CODES WITH THREE DIGITS";
    public static final String ERROR_LETTER = "INVALID: MAXIMAL ONE LETTER IS ALLOWED";
    public static final String ERROR_LENGTH = "INVALID: MAXIMAL FOUR CHARACTERS ARE ALLOWED";

    private static final int MAX_LENGTH = 4;
    private static final int MINIMAL_EIA_NUMBER = 1;
    private static final int MAXIMAL_EIA_NUMBER = 96;
    /**
     * Each state names what has been typed so far; for example, STATE_SECOND_DIGIT means two
     * digits are in. underline relies on the digit states 0 to 3 being consecutive and numbered
     * below the others.
     */
    private static final int STATE_EMPTY = 0;
    private static final int STATE_FIRST_DIGIT = 1;
    private static final int STATE_SECOND_DIGIT = 2;
    private static final int STATE_THIRD_DIGIT = 3;
    private static final int STATE_ALL_DIGITS = 4;
    private static final int STATE_RM = 5;
    private static final int STATE_EIA = 6;

    /**
     * The list always starts with an entry in STATE_EMPTY with an empty string. remove never takes
     * that entry away, so getState always has a last entry to read.
     */
    private ArrayList<InputInfo> inputs = new ArrayList<>();
    private boolean underlined = false;

    public Input() {
        inputs.add(new InputInfo(STATE_EMPTY, ""));
    }

    public void add(char c) {
        final String input = String.valueOf(c);
        // The size includes the starting entry, so a size of 5 means four characters are already
        // in and a fifth is refused.
        if (inputs.size() > MAX_LENGTH) {
            throw new RuntimeException(ERROR_LENGTH);
        }
        // Characters that match no branch, such as lowercase letters or a dot, are ignored without
        // error unless the length check above or the STATE_EIA case throws.
        switch (getState()) {
            case STATE_EIA:
                throw new RuntimeException(ERROR_EIA_LENGTH);
            case STATE_FIRST_DIGIT:
                if (input.matches("[0-9]")) {
                    inputs.add(new InputInfo(STATE_SECOND_DIGIT, input));
                } else if (isUnderlined() && input.matches("[ABCDEFHMRSXYZ]")) {
                    throw new RuntimeException(ERROR_UNDERLINE_LETTER);
                } else if (input.matches("[RM]")) {
                    inputs.add(new InputInfo(STATE_RM, input));
                } else if (input.matches("[ABCDEFHSXYZ]")) {
                    throw new RuntimeException(ERROR_EIA_FORMAT);
                }
                break;
            // Two digits are in here, and only this state can lead to STATE_EIA: "96" then 'A'
            // gives STATE_EIA, while "97" or "00" then 'A' throws ERROR_EIA_NUMBER.
            case STATE_SECOND_DIGIT:
                if (isUnderlined() && input.matches("[ABCDEFHMRSXYZ]")) {
                    throw new RuntimeException(ERROR_UNDERLINE_LETTER);
                } else if (isValidEiaNumber() && input.matches("[ABCDEFHSXYZ]")) {
                    inputs.add(new InputInfo(STATE_EIA, input));
                } else if (!isValidEiaNumber() && input.matches("[ABCDEFHSXYZ]")) {
                    throw new RuntimeException(ERROR_EIA_NUMBER);
                } else if (input.matches("[RM]")) {
                    inputs.add(new InputInfo(STATE_RM, input));
                } else if (input.matches("[0-9]")) {
                    inputs.add(new InputInfo(STATE_THIRD_DIGIT, input));
                }
                break;
            case STATE_THIRD_DIGIT:
                if (isUnderlined() && input.matches("[ABCDEFHMRSXYZ]")) {
                    throw new RuntimeException(ERROR_UNDERLINE_LETTER);
                } else if (input.matches("[RM]")) {
                    inputs.add(new InputInfo(STATE_RM, input));
                } else if (input.matches("[ABCDEFHSXYZ]")) {
                    throw new RuntimeException(ERROR_EIA_FORMAT);
                } else if (isUnderlined() && input.matches("[0-9]")) {
                    throw new RuntimeException(ERROR_UNDERLINE_LENGTH);
                } else if (input.matches("[0-9]")) {
                    inputs.add(new InputInfo(STATE_ALL_DIGITS, input));
                }
                break;
            // After R or M only digits follow, each stored in STATE_RM, so "4R7" and "R47" pass,
            // but any second letter throws ERROR_LETTER.
            case STATE_RM:
                if (input.matches("[0-9]")) {
                    inputs.add(new InputInfo(STATE_RM, input));
                } else if (input.matches("[ABCDEFHMRSXYZ]")) {
                    throw new RuntimeException(ERROR_LETTER);
                }
                break;
            case STATE_EMPTY:
                if (input.matches("[0-9]")) {
                    inputs.add(new InputInfo(STATE_FIRST_DIGIT, input));
                } else if (isUnderlined() && input.matches("[ABCDEFHMRSXYZ]")) {
                    throw new RuntimeException(ERROR_UNDERLINE_LETTER);
                } else if (input.matches("[RM]")) {
                    inputs.add(new InputInfo(STATE_RM, input));
                } else if (input.matches("[ABCDEFHSXYZ]")) {
                    throw new RuntimeException(ERROR_EIA_FORMAT);
                }
                break;
            default:
                break;
        }
    }

    public String getInput() {
        StringBuilder result = new StringBuilder();
        for (InputInfo info : inputs) {
            result.append(info.getInput());
        }
        return result.toString();
    }

    /**
     * Because every entry keeps its own state, removing the last character makes the previous
     * character's state current again.
     */
    public int getState() {
        return inputs.get(inputs.size() - 1).getState();
    }

    public void underline() {
        // Toggling is allowed only while the code is all digits and shorter than four characters.
        // Four digits throw the length error, and codes in STATE_RM or STATE_EIA throw the letter
        // error.
        if (getState() >= STATE_EMPTY && getState() <= STATE_THIRD_DIGIT) {
            underlined = !underlined;
        } else if (getState() == STATE_ALL_DIGITS) {
            throw new RuntimeException(ERROR_UNDERLINE_LENGTH);
        } else {
            throw new RuntimeException(ERROR_UNDERLINE_LETTER);
        }
    }

    public boolean isUnderlined() {
        return underlined;
    }

    /**
     * Resets both the characters and the underline flag, unlike remove.
     */
    public void clear() {
        inputs = new ArrayList<>();
        inputs.add(new InputInfo(STATE_EMPTY, ""));
        underlined = false;
    }

    public void remove() {
        // Removing from an empty input does nothing, and the underline flag is left as it is.
        if (getState() != STATE_EMPTY) {
            inputs.remove(inputs.size() - 1);
        }
    }

    public boolean isEmpty() {
        return getState() == STATE_EMPTY;
    }

    /**
     * Called only in STATE_SECOND_DIGIT, where getInput is exactly two digits, so "07" parses to 7
     * and passes, while "00" parses to 0 and fails.
     */
    private boolean isValidEiaNumber() {
        return Integer.parseInt(getInput()) >= MINIMAL_EIA_NUMBER && Integer.parseInt(getInput()) <= MAXIMAL_EIA_NUMBER;
    }
}
