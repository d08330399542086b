package com.velnonex.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import com.velnonex.stubs.StubServers;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start command: starts the stand-in servers (stubs/server), runs MainActivity under Robolectric, prints what its screen shows and saves a PNG of it. */
public class RunApp {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServers servers = StandIns.start();
        Result r = JUnitCore.runClasses(Launch.class);
        servers.stop();
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println(r.wasSuccessful() ? "app ran OK" : "app FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        @GraphicsMode(GraphicsMode.Mode.NATIVE)
        public void launch() throws Exception {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The home feed (TMDB's trending titles) loads off the main thread.
            ScreenText.waitFor(shown -> !shown.contains("Loading"));
            System.out.println("SDK " + Build.VERSION.SDK_INT + ", screen of " + c.get().getClass().getName() + ":");
            for (String text : ScreenText.all()) {
                System.out.println("  " + text);
            }
            View decor = c.get().getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/main-activity.png");
            c.pause().stop().destroy();
        }
    }
}
