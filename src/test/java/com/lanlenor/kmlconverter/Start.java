/*
 * Runs the app inside Robolectric from a plain main method and prints what ends up on screen. With
 * no argument it starts the splash screen as the launcher would. With a file path it sends a KML
 * view intent to whichever activity the manifest resolves. The single test follows each activity
 * that is started in turn, then prints the visible view tree and renders the window into
 * target/screen.png. The process exits 0 only when the test passed.
 */
package com.lanlenor.kmlconverter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.lanlenor.kmlconverter.activity.splash.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of starting the app under Robolectric: the launcher's start, or opening a .kml file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // A property, not a static: the runner loads this class again in Robolectric's sandbox.
        if (args.length > 0) System.setProperty("start.kml", new File(args[0]).getAbsolutePath());
        // The test runs in this JVM, and each failure's trace is printed before the exit code is
        // chosen.
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test public void run() throws Exception {
        Intent launch;
        String kml = System.getProperty("start.kml");
        if (kml == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        } else {
            // The KML MIME type makes resolveActivity return the declaring activity. If none
            // matches, the component is null and the class lookup below throws.
            launch = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(kml)), "application/vnd.google-earth.kml+xml");
            launch.setComponent(launch.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        // setup drives create, start, resume and visible, so the window exists before the looper
        // is idled.
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // Follow each activity the screen starts, as Android would, until one stays.
        for (int i = 0; i < 5; i++) {
            // Advances the paused main looper's clock by three seconds, running the delayed posts
            // that fall due. Intents without a component, such as choosers, are skipped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(a).getNextStartedActivity();
            while (next != null && next.getComponent() == null) next = shadowOf(a).getNextStartedActivity();
            // The loop stops when nothing new was started, and it follows at most five hops, so
            // screens that keep starting each other cannot run it forever.
            if (next == null) break;
            a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Screen: " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, "");
        // The decor view is measured and laid out to exactly 480 by 800 before drawing, so the PNG
        // always has that size.
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(b));
        // The target folder must already exist relative to the working directory, because
        // FileOutputStream does not create it.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("Wrote target/screen.png");
    }

    static void dump(View v, String ind) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text-bearing views, including buttons, print their text in quotes after the class name.
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(ind + v.getClass().getSimpleName() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
