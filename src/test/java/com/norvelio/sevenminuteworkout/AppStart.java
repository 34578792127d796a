/*
 * Runs the app's launch under Robolectric and dumps what the first screen shows: the application
 * and activity classes, the action bar title, then an indented tree of every visible non-empty
 * text.
 */
package com.norvelio.sevenminuteworkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelio.sevenminuteworkout.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as Android would: App, then the launcher ActivityMain, and
 * prints the texts its screen shows. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Drains the main looper so anything posted during setup has run before the views are
        // read.
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + activity.getApplication().getClass().getName() + ", showing " + activity.getClass().getName());
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree, even where a child is
        // itself visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so the printed indentation mirrors the view nesting.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
