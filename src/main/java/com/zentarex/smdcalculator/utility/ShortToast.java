/*
 * Shows short toasts where a new one replaces the one still visible. The Toast lives in a static
 * field shared by all instances, so show cancels whichever toast any instance displayed last.
 */
package com.zentarex.smdcalculator.utility;

import android.content.Context;
import android.widget.Toast;

/**
 *  Make a toast with a short duration which does not stack.
 */
public class ShortToast {

    private static Toast toast;
    private String text;
    private Context context;

    public ShortToast(Context context) {
        this.context = context;
    }

    public ShortToast(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    /**
     * Set the text through the two-argument constructor or setText before calling show.
     */
    public void show() {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context,
                text,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setText(String text) {
        this.text = text;
    }
}
