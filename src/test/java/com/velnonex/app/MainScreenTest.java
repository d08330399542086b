package com.velnonex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import static org.junit.Assert.assertEquals;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// A tall phone screen, so the More tab's last entry (Settings) is laid out without scrolling.
@Config(qualifiers = "w400dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** A fresh Compose UI dispatcher for each test's window ({@link ScreenText#dropComposeUiDispatcher()}). */
    @Rule
    public final TestRule freshComposeUiDispatcher = ScreenText.freshComposeUiDispatcher();

    /**
     * Runs the main looper through a few frames, each followed by a measure and layout pass of every
     * Compose root, so content that changed (lazy lists) is laid out and shows in the semantics tree.
     */
    static void idle() {
        for (int i = 0; i < 30; i++) {
            // Compose's global snapshot manager is started once per class loader, on the first test's
            // looper; later tests' state writes (clicks) are announced here instead.
            androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            ScreenText.layoutAll();
            if (i >= 4 && !pendingCompose()) {
                break;
            }
        }
    }

    private static boolean pendingCompose() {
        for (androidx.compose.runtime.RecomposerInfo info : androidx.compose.runtime.Recomposer.Companion.getRunningRecomposers().getValue()) {
            if (info.getHasPendingWork()) {
                return true;
            }
        }
        return false;
    }

    /** Types {@code value} into the text field labelled {@code label}; false when none shows. */
    static boolean type(String label, String value) {
        for (android.view.View root : ScreenText.windowRoots()) {
            androidx.compose.ui.node.RootForTest owner = ScreenText.find(root);
            if (owner != null && type(owner.getSemanticsOwner().getRootSemanticsNode(), label, value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean type(SemanticsNode node, String label, String value) {
        var action = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
        var text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (action != null && text != null && text.stream().anyMatch(t -> t.getText().equals(label))) {
            ((kotlin.jvm.functions.Function1<AnnotatedString, ?>) action.getAction()).invoke(new AnnotatedString(value, java.util.List.of(), java.util.List.of()));
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (type(child, label, value)) {
                return true;
            }
        }
        return false;
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** From the home: More tab, then its Settings entry. */
    private static void openSettings() {
        assertTrue(ScreenText.click("MORE"));
        idle();
        assertTrue(ScreenText.all().toString(), ScreenText.click("Settings"));
        idle();
    }

    /** Runs frames until the condition holds (work on Dispatchers.IO), at most 30 s of wall-clock time. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(ScreenText.all().toString(), condition.getAsBoolean());
    }

    private static boolean shows(String text) {
        return ScreenText.all().stream().anyMatch(t -> t.contains(text));
    }

    /**
     * One walk through the shell's jobs in a single activity (Robolectric keeps Compose's UI
     * dispatcher of the first test on its shared main thread, so a second activity in the same JVM
     * stops recomposing): home tabs and a tab switch; the settings menu and its information page;
     * parental PIN; storage; language (applies at once, kept); display mode TV (kept, honoured).
     */
    @Test
    public void shellJobsThroughTheRealScreens() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.io.File junk = new java.io.File(app.getCacheDir(), "image_cache/poster.bin");
        junk.getParentFile().mkdirs();
        java.nio.file.Files.write(junk.toPath(), new byte[200_000]);
        ActivityController<MainActivity> controller = start();
        assertTrue(!controller.get().isTvDevice);

        // Home: the five tabs; the home feed's shortcuts; More switches the content.
        for (String tab : new String[]{"HOME", "LIVE", "CATALOG", "FAVORITES", "MORE"}) {
            assertTrue(ScreenText.all().toString(), ScreenText.all().contains(tab));
        }
        assertTrue(ScreenText.all().toString(), shows("Movies") && !shows("My sources"));
        openSettings();
        assertTrue(ScreenText.all().toString(), !shows("Movies"));

        // Settings menu -> Information -> back to the menu.
        assertTrue(ScreenText.all().toString(), shows("Information") && shows("Help") && shows("Storage"));
        assertTrue(ScreenText.click("Information"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("Vegeta TV\nVersion"));
        assertTrue(ScreenText.click("Close"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("Parental control") && !shows("Vegeta TV\nVersion"));

        // DNS row: shows the resolver state and opens the DNS dialog; closing it returns to the menu.
        assertTrue(ScreenText.all().toString(), shows("Change the device DNS resolver"));
        assertTrue(ScreenText.click("DNS"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("Choose the device DNS resolver") && !shows("Parental control"));
        assertTrue(ScreenText.click("Close"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("Parental control"));

        // Parental control: a short PIN is refused; a good one locks; a wrong one does not unlock.
        assertTrue(ScreenText.click("Parental control"));
        idle();
        assertTrue(type("PIN code", "12"));
        assertTrue(type("Confirm the PIN", "12"));
        idle();
        assertTrue(ScreenText.click("Save"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("at least 4") && !unnamed.ParentalControl.isPinSet(app));
        assertTrue(type("PIN code", "1234"));
        assertTrue(type("Confirm the PIN", "1234"));
        idle();
        assertTrue(ScreenText.click("Save"));
        idle();
        assertTrue(unnamed.ParentalControl.isLocked(app));
        assertTrue(!unnamed.ParentalControl.isAllowed(app, "XXX Adultes"));
        assertTrue(type("PIN code", "9999"));
        idle();
        assertTrue(ScreenText.click("Unlock"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("Wrong PIN") && unnamed.ParentalControl.isLocked(app));
        assertTrue(type("PIN code", "1234"));
        idle();
        assertTrue(ScreenText.click("Unlock"));
        idle();
        assertTrue(!unnamed.ParentalControl.isLocked(app) && unnamed.ParentalControl.isAllowed(app, "XXX Adultes"));
        assertTrue(ScreenText.click("Close"));
        idle();

        // Storage: sizes, then clearing the cache deletes cached files.
        assertTrue(ScreenText.click("Storage"));
        await(() -> shows("Data: ") && shows("Cache: "));
        assertTrue(ScreenText.click("Clear the cache"));
        await(() -> shows("Freed: "));
        assertTrue(!junk.exists());
        assertTrue(ScreenText.click("Close"));
        idle();

        // Language: French applies at once (menu and tab screen) and is stored.
        openSettings();
        assertTrue(ScreenText.click("Language"));
        idle();
        assertTrue(ScreenText.click("Fran\u00e7ais"));
        idle();
        assertTrue(ScreenText.all().toString(), shows("Langue") && shows("Fermer"));
        assertEquals("fr", app.getSharedPreferences("vegeta_language_preferences", 0).getString("selected_language", null));
        unnamed.AppLocale.setLanguage(app, unnamed.Language.AUTO);
        idle();

        // Display mode: TV is stored, DeviceResolver honours it, the activity reloads in TV mode.
        assertTrue(ScreenText.all().toString(), ScreenText.click("Close"));
        idle();
        openSettings();
        assertTrue(ScreenText.click("Display mode"));
        idle();
        assertTrue(ScreenText.click("TV mode"));
        assertTrue(ScreenText.click("Apply"));
        idle();
        assertEquals("tv", app.getSharedPreferences("vegeta_display_preferences", 0).getString("display_mode", null));
        assertEquals(unnamed.DeviceType.TV, unnamed.DeviceResolver.resolve(app));
        controller.recreate();
        assertTrue(controller.get().isTvDevice);
        controller.pause().stop().destroy();
    }

    @After
    public void resetLanguage() {
        unnamed.AppLocale.selectedLanguage.setValue(unnamed.Language.AUTO);
    }

}
