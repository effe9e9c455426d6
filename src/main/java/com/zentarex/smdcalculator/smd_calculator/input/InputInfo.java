package com.zentarex.smdcalculator.smd_calculator.input;

/**
 * Store the user input and its according state.
 */
public class InputInfo {

    private final int state;
    private final String input;

    public InputInfo(int state, String input) {
        this.state = state;
        this.input = input;
    }

    public int getState() {
        return state;
    }

    public String getInput() {
        return input;
    }
}
