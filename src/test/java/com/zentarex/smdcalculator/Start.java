/*
 * Runs MainActivity in Robolectric, replays the words of the keys system property and prints what
 * the screen ends with. Each whitespace-separated word is matched first against button labels in
 * the content view, then against the titles of visible menu items, and the main looper is drained
 * after each word. The printout gives the code text, whether it is underlined, the resistance
 * text, the latest toast and the next started intent with its extras.
 */
package com.zentarex.smdcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here: opens MainActivity in Robolectric as the launcher would, presses the keys
 * and menu items named in -Dkeys by their labels and titles, and prints what the screen shows.
 * Not a test: mvn -q test -Dtest=Start -Dkeys="4 R 7 Share"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);

        // An unset or blank property splits into one empty word, and when nothing matches it, the
        // isEmpty check keeps it from printing a warning.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            View button = findButton(activity.findViewById(android.R.id.content), key);
            MenuItem item = findItem(menu, key);
            // Buttons are tried before menu items, so a word that is both a key label and a menu
            // title presses the key.
            if (button != null) {
                button.performClick();
            } else if (item != null) {
                activity.onOptionsItemSelected(item);
            } else if (!key.isEmpty()) {
                System.out.println("No key or menu item is labelled " + key);
            }
            // Runs posted work, such as a dialog button's click, before the next word.
            shadowOf(Looper.getMainLooper()).idle();
        }

        CharSequence code = ((TextView) activity.findViewById(R.id.text_view_resistor)).getText();
        // The instanceof check keeps plain, unstyled text from failing the cast.
        boolean underlined = code instanceof Spanned && ((Spanned) code).getSpans(0, code.length(), UnderlineSpan.class).length > 0;
        System.out.println("Code: " + code + (underlined ? " (underlined)" : ""));
        System.out.println("Resistance: " + ((TextView) activity.findViewById(R.id.text_view_resistance)).getText());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // Only one intent is printed: the next one in Robolectric's record of started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            printIntent("Started: ", intent);
        }
    }

    private static void printIntent(String indent, Intent intent) {
        System.out.println(indent + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
        Bundle extras = intent.getExtras();
        // Extras that are intents, such as a chooser's wrapped send intent, are printed
        // recursively with a deeper indent.
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Intent) {
                printIntent("    " + key + ": ", (Intent) value);
            } else {
                System.out.println("    " + key + ": " + value);
            }
        }
    }

    /**
     * Depth-first search that returns the first Button, in child order, whose text equals the
     * label exactly.
     */
    private static View findButton(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so a title only matches an item the user could see.
            if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
