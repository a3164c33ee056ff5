/*
 * Walks the app from its launcher screen as far as it advances unaided. Each screen is printed as
 * the visible texts of its view tree, and the intent it starts next is opened in turn. The screen
 * that starts nothing within the wait is rendered to a PNG. waitForNext bounds each step, so the
 * loop ends once a screen stays put for about ten seconds of looper time.
 */
package com.uh.medicine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uh.medicine.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (not a test): starts the stand-in server and the launcher under Robolectric, lets the start
 * chain run as far as it goes by itself, prints each screen it reaches and draws the last one to target/screens.
 * Run it with the README's start command: mvn -q test -Dtest=Launch
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // The server is started first so the screens of the start chain have something to answer
        // their requests.
        StandInServer.start();
        Activity screen = FromLauncher.launcher();
        while (true) {
            print(screen);
            // A null intent means the current screen started nothing within the wait, so it is the
            // last one and gets drawn.
            Intent next = waitForNext(screen);
            if (next == null) {
                break;
            }
            screen = FromLauncher.open(next);
        }
        draw(screen);
    }

    private static Intent waitForNext(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Each round advances the main looper's clock by 100 ms, so delayed posts fire. The 30
            // ms real sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        // After 100 rounds, about ten seconds of looper time, the screen is taken as final.
        return null;
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty EditText contributes its hint in brackets, so input fields still appear in
            // the listing; other text views with empty text are dropped by the length check below.
            CharSequence text = tv.getText().length() > 0 || !(tv instanceof EditText) ? tv.getText() : "[" + tv.getHint() + "]";
            if (text != null && text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void draw(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size from the qualifiers.
        // At xhdpi that is 360x640 dp times 2, i.e. 720x1280 pixels, so the drawing covers the
        // full screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity class, so drawing the same screen again overwrites
        // the earlier image.
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + png.getPath());
    }
}
