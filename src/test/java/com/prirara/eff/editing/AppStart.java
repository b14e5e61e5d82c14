/*
 * Runs the app from its launcher entry under Robolectric and prints the visible text tree instead
 * of asserting anything. start resolves the launch intent and builds that activity through show,
 * then advances the main looper four seconds. If the splash started another activity in that time,
 * that one is shown; otherwise the splash's ad card is printed with the brand card's alpha. print
 * walks the view tree depth first and writes only to the console, so nothing is shared between the
 * steps but the activity handed back by show.
 */
package com.prirara.eff.editing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would and prints what shows: the splash, then what its 3-second
 * timer leads to. Not part of the test run: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);
        // Four seconds runs every delayed post due by then, so a timer's started intent, if any,
        // is queued before it is read.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            show(next);
        } else {
            System.out.println("\nAfter 3 s the splash flipped to its ad card (brand card alpha " + splash.findViewById(R.id.brand_card).getAlpha() + "):");
            print(splash.findViewById(R.id.native_ad_card), "  ");
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // The launch intent names its target by class name, so the class is loaded reflectively;
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        System.out.println("\n" + type.getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    /** Prints the visible views that carry text or an id, indented by depth. */
    private static void print(View view, String indent) {
        // A hidden or fully transparent view returns before its children are visited, so a
        // faded-out card prints nothing at all.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, yet their children still are, with
        // the indent growing by two spaces per level, printed or not.
        if (view.getId() > 0 || !text.isEmpty()) {
            // NO_ID is -1, so getId() > 0 keeps only assigned ids, which getResourceEntryName
            // turns back into names such as native_ad_card.
            String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
