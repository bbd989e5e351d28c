/*
 * Runs the launcher activity under Robolectric and reports the first screen a user would see. The
 * isRead preference is written before launch so that MainActivity starts with the chosen value. If
 * MainActivity starts another activity and finishes itself, that activity is built from the same
 * intent and becomes the screen reported. After three seconds, the decor view's visible texts are
 * printed depth-first, and the view is drawn into a bitmap and saved.
 */
package com.galtavel.yangyangxiansheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher activity against the stand-in server, follows
 * the screen it opens, prints the texts the screen shows and saves a PNG of it (target/start.png).
 * -Dstart.isRead=true starts as a later run does (the guide already read).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a system property, so without -Dstart.isRead the value written
        // is false, as on a first run.
        PreferenceUtil.put("isRead", Boolean.getBoolean("start.isRead"));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A redirect is followed only when MainActivity is also finishing; if MainActivity stays
        // open, it is the screen reported.
        if (next != null && activity.isFinishing()) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The condition turns true only after three seconds of wall-clock time, so waitFor keeps
        // the app running that long and delayed posts and network answers can land first.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xhdpi qualifier
        // fixes (360dp at 2x density is 720 pixels wide if the decor fills the screen).
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so target/ must already exist under the working directory or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }

    /**
     * Recursion stops at any view that is not VISIBLE, so a hidden parent hides all its texts;
     * empty TextViews are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
