package com.zentaria.istudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
        for (int hop = 0; hop < 5; hop++) {
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            System.out.print(screenText(screen.getWindow().getDecorView()));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
