package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import androidx.activity.OnBackPressedCallback;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Each test's window takes a fresh Compose UI dispatcher, not the one the class's earlier test left. */
    @Rule
    public final TestRule freshComposeUiDispatcher = ScreenText.freshComposeUiDispatcher();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void capturedAppBlocksTheAppUntilItIsGone() throws InterruptedException {
        PackageInfo capture = new PackageInfo();
        capture.packageName = "com.emanuelef.remote_capture";
        capture.applicationInfo = new android.content.pm.ApplicationInfo();
        capture.applicationInfo.packageName = capture.packageName;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(capture);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Check again"));

        shadowOf(pm).deletePackage(capture.packageName);
        assertTrue(ScreenText.click("Check again"));
        java.util.List<String> shown = ScreenText.waitFor(s -> !s.contains("Check again"));
        assertTrue(shown.toString(), !shown.contains("Check again"));
        controller.pause().stop().destroy();
    }

    @Test
    public void twoShortBackPressesOnTvAskBeforeQuitting() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(activity.isTvDevice);
        // An open screen's back handler takes the first press, as a screen in front of the home would.
        activity.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });

        press(activity, 5000, 5300);
        assertNull(activity.backHoldState.getValue());
        press(activity, 5500, 6100);
        assertEquals(5500L, activity.backHoldState.getValue());
        idle();
        assertTrue(ScreenText.all().toString(), ScreenText.all().contains("Do you really want to quit the application?"));

        assertTrue(ScreenText.click("No"));
        idle();
        assertNull(activity.backHoldState.getValue());
        assertTrue(!activity.isFinishing());

        press(activity, 7000, 7200);
        press(activity, 7400, 7600);
        idle();
        assertTrue(ScreenText.click("Yes"));
        assertTrue(activity.isFinishing());
    }

    private static void press(MainActivity activity, long down, long up) {
        activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(down, up, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }
}
