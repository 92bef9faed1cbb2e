/*
 * Drives one pass through the app: Backend is started, an intent is built from the package's
 * launch intent or from system properties, and show builds each activity, settles the looper and
 * captures it. After the first screen, a showing dialog is captured and, when it has a
 * button_agree view, clicked; follow then shows the activities started through the application,
 * and if the last is MainActivity each tab is clicked and captured. The shot counter shared by
 * every capture numbers the files in capture order.
 */
package com.android.lelife;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric the way a phone would (README: "Start the app"); not a test, it
 * asserts nothing. It starts the backend stand-in, launches the manifest's launcher activity,
 * agrees the first-run protocol dialog, follows the activities the app starts, switches the four
 * tabs of the main screen, and for each screen writes a PNG to target/screens and prints its
 * visible texts. With -Dlelife.open=<activity class> (and -Dlelife.extras=key=value;...) it opens
 * that activity instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The output directory can be moved with the lelife.screens system property.
     */
    private static final File SCREENS = new File(System.getProperty("lelife.screens", "target/screens"));
    /**
     * Incremented before formatting, so the first capture is numbered 01.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Backend.start();
        SCREENS.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        String open = System.getProperty("lelife.open");
        Intent intent;
        // An empty lelife.open is treated the same as an unset one.
        if (open == null || open.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, open);
            String extras = System.getProperty("lelife.extras", "");
            // For "id=42;name=abc" this puts the long 42 and the string "abc"; a pair with no '='
            // or with '=' first (an empty key) is skipped.
            for (String pair : extras.split(";")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    String key = pair.substring(0, i);
                    String value = pair.substring(i + 1);
                    // Only whole-integer values become longs: "-7" gives -7L, "7a" stays a string;
                    // digits beyond the long range make parseLong throw NumberFormatException.
                    if (value.matches("-?\\d+")) {
                        intent.putExtra(key, Long.parseLong(value));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
            }
        }
        Activity activity = show(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shoot("dialog", dialog.getWindow().getDecorView());
            // The button is found by resource name at run time rather than through a generated R
            // field.
            View agree = dialog.findViewById(activity.getResources().getIdentifier("button_agree", "id", app.getPackageName()));
            if (agree != null) {
                System.out.println("== agreeing the protocol dialog");
                agree.performClick();
                settle();
            }
        }
        // Picks up the activities started by the first screen or by the agree click.
        activity = follow(activity);
        if (activity.getClass().getSimpleName().equals("MainActivity")) {
            // The order ends on radioButton_home so the last capture is the home tab again; a name
            // missing from the layout leaves button null and fails at performClick.
            for (String tab : new String[]{"radioButton_news", "radioButton_purchased", "radioButton_mine", "radioButton_home"}) {
                View button = activity.findViewById(activity.getResources().getIdentifier(tab, "id", app.getPackageName()));
                System.out.println("== tab " + tab);
                button.performClick();
                settle();
                shoot(activity.getClass().getSimpleName() + "-" + tab, activity.getWindow().getDecorView());
            }
        }
    }

    /** Follows the activities the app starts, showing each. */
    private Activity follow(Activity current) {
        // At most ten starts are followed, so a chain of screens that keeps starting others still
        // ends.
        for (int i = 0; i < 10; i++) {
            // Reading from the application's shadow sees starts made by any activity, not only the
            // current one.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            current = show(next);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("== screen " + type.getName());
        // setup takes the activity through create, start and resume to a visible state before the
        // looper is settled.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        shoot(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets replies come back and the main looper run them. */
    private static void settle() {
        // Forty rounds of idling and 50 ms sleeps give about two seconds of real time for replies
        // from worker threads to be posted; the last idle runs whatever arrived during the final
        // sleep.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes the remaining sleeps throw at once, so the
                // rest of the rounds run without delay.
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void shoot(String name, View root) {
        // With the xhdpi qualifier (density 2) a 360x640 dp screen is 720x1280 pixels, which the
        // view is measured and laid out to exactly.
        android.util.DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Transparent areas come out white instead of clear.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // For example, the third capture of MainActivity is written as "03-MainActivity.png".
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("   wrote " + file.getPath());
        printTexts(root, "   ");
    }

    /**
     * isShown also checks the ancestors, so a hidden view prunes its whole subtree; each non-blank
     * text is trimmed and printed on one line with newlines turned into spaces.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
