/*
 * Runs the app's launcher activity under Robolectric and dumps the visible view tree from the
 * content root. `launch` finds the activity class through the package manager's launch intent,
 * then builds it and drives it through setup, so its layout is inflated and shown before printing.
 * `print` walks the tree depth first and writes one line per visible view, adding two spaces of
 * indent per level.
 */
package com.zenvovik.certificatemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: `mvn -q test -Dtest=Launch` launches the launcher activity that the
 * manifest names, as Android would, and prints the views its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is registered as MAIN/LAUNCHER,
        // and then the getComponent call below throws instead of printing anything.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible in order, so every view is attached and
        // laid out by the time print reads it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println(activity.getClass().getSimpleName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * A view that is GONE or INVISIBLE returns before the recursion below, so its whole subtree is
     * left out. A shown TextView gives a line such as `    TextView #title "Hello" [Heading]`.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName yields only the name part of the id, for example ivBack for
            // R.id.ivBack.
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view.getContentDescription() != null) {
            line += " [" + view.getContentDescription() + "]";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
