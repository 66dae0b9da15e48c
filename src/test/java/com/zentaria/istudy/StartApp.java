/*
 * Walks the app from its launcher screen through up to five screens that each one starts in turn,
 * printing every visible view of the app's own layouts as an indented tree of id, class and text;
 * open() from AppTest builds each next screen from the recorded Intent.
 */
package com.zentaria.istudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): starts the backend replacement, opens the launcher LoginAutomatic under Robolectric,
 * follows the screens it opens and prints what each shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(LoginAutomatic.class).setup().get();
        // At most five screens are followed, so screens that keep starting one another still end
        // the run; it stops early once a screen starts nothing.
        for (int hop = 0; hop < 5; hop++) {
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            print(screen.getWindow().getDecorView(), "");
            // Robolectric records started Intents instead of launching them; this takes the oldest
            // one recorded by this screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = open(next);
        }
    }

    /** Each shown view of the app's layouts: its id and its text, indented as the views nest. */
    private static void print(View v, String indent) {
        // A hidden or gone view is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids from the app's own resource package (top byte 0x7f) are printed and indented;
        // framework or id-less containers pass their children through at the same indent.
        if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getResources().getResourceEntryName(v.getId()) + " (" + v.getClass().getSimpleName() + ")" + text);
            indent += "  ";
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

}
