/*
 * A single test that starts the app as the system would. It resolves this package's LAUNCHER
 * activity and builds it. If that activity finished after starting another screen, the new screen
 * is built instead. It then prints the visible view tree: each EditText's hint in brackets and the
 * text of every non-empty TextView, one per line.
 */
package com.x;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: `mvn -B -q test -Dtest=StartApp`. Runs the launcher activity against the
 * backend stand-in and prints what its screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolution is limited to this package, and the first matching activity is used.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Idling once lets the launcher's posted work, including any hand-over, run before it is
        // checked.
        waitFor(() -> true);
        // The launcher hands over to the login screen when no session is stored.
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started screen replaces the launcher only when the launcher finished and also
        // started something. Otherwise the launcher's own screen is printed.
        if (activity.isFinishing() && next != null) {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            waitFor(() -> true);
        }
        System.out.println("== " + type.getSimpleName() + " (backend " + backend.url() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its descendants, since none of them can be
        // shown.
        if (!view.isShown()) {
            return;
        }
        // EditText is tested first because it is also a TextView. For a field the hint is printed,
        // not its content.
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
