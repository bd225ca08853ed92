/*
 * Test helper that prepares Robolectric's package manager and MediaStore and drives views.
 * installLauncherApp and styleLabel register apps and shape their labels, and addMedia registers
 * the MediaStore provider once per application and adds rows. drawPattern turns node numbers into
 * touch events at the centres of a 3 by 3 grid, and texts collects what a screen shows. idle runs
 * the main thread's posted work, so it belongs between an action and the checks on its result.
 */
package com.selrira.fancyapplocker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Sets up Robolectric's device stand-in the way a user's phone would be, and reads screens. */
public class Device {

    /**
     * The application the provider was set up for. Robolectric makes a new application for each
     * test, so a different one means the provider must be set up again.
     */
    private static Object mediaStoreOf;

    public static void installLauncherApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = packageManager.addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = label;
        // The MAIN and LAUNCHER filter makes the activity appear in launcher queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** Makes an installed app take its label from its own resources, styled as a resource string may be. */
    public static void styleLabel(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = packageManager.addActivityIfNotPresent(new ComponentName(packageName, packageName + ".Main"));
        // Read before the label is cleared below.
        SpannableString label = new SpannableString(activity.nonLocalizedLabel);
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        activity.nonLocalizedLabel = null;
        // With no plain label, the label is looked up as a resource. The replacement Resources
        // returns the bold text for any id, so 1 needs no real resource behind it.
        activity.labelRes = 1;
        Resources own = RuntimeEnvironment.getApplication().getResources();
        ShadowPackageManager.resources.put(packageName, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public CharSequence getText(int id) {
                return label;
            }
        });
    }

    /** Adds the device's MediaStore, holding the given path under the given content uri. */
    public static void addMedia(android.net.Uri uri, String path) {
        if (mediaStoreOf != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            mediaStoreOf = RuntimeEnvironment.getApplication();
        }
        MediaStoreProvider.add(uri, path);
    }

    /** Runs what the main thread has to do now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a pattern through the given nodes (1 to 9, row by row) with one finger. */
    public static void drawPattern(View lock9View, int... nodes) {
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(lock9View, action, nodes[i]);
        }
        // Lifts the finger on the last node, so a pattern needs at least one node.
        touch(lock9View, MotionEvent.ACTION_UP, nodes[nodes.length - 1]);
    }

    private static void touch(View view, int action, int node) {
        // Node n sits in column (n-1)%3 and row (n-1)/3, at the centre of that third: node 5 gives
        // 3/6 of the width and height, and node 9 gives 5/6 of each.
        float x = view.getWidth() * ((node - 1) % 3 * 2 + 1) / 6f;
        float y = view.getHeight() * ((node - 1) / 3 * 2 + 1) / 6f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only this view's own flag is checked, and INVISIBLE and GONE both skip the whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, parent before children, so the order follows the view tree.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
