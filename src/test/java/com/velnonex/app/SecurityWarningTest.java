package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.DetectedApp;
import unnamed.SecurityWarningKt;

/** The security gate's screen: it names the capture app, "Uninstall" opens the system uninstaller, "Check again" re-scans. */
@RunWith(RobolectricTestRunner.class)
public class SecurityWarningTest {

    @Test
    public void warningNamesTheAppAndItsButtonsAct() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AtomicInteger rescans = new AtomicInteger();
        List<DetectedApp> apps = List.of(new DetectedApp("com.emanuelef.remote_capture", "PCAPdroid"));
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    SecurityWarningKt.SecurityWarning(apps, () -> {
                        rescans.incrementAndGet();
                        return Unit.INSTANCE;
                    }, composer, 0);
                    return Unit.INSTANCE;
                }));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = ScreenText.all();
        assertTrue(shown.toString(), shown.contains("Network inspection app detected"));
        assertTrue(shown.toString(), shown.contains("PCAPdroid"));

        assertTrue(ScreenText.click("Uninstall"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.emanuelef.remote_capture", started.getDataString());

        assertTrue(ScreenText.click("Check again"));
        assertEquals(1, rescans.get());
    }
}
