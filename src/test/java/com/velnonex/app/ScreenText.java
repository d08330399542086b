package com.velnonex.app;

import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** Test helper: the texts every window on screen shows, read from the Compose semantics trees. */
final class ScreenText {
    private ScreenText() {
    }

    static List<String> all() {
        List<String> out = new ArrayList<>();
        for (View root : windowRoots()) {
            collectViews(root, out);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the clickable element whose (merged) text is exactly {@code label}; false when none shows it. */
    static boolean click(String label) {
        for (View root : windowRoots()) {
            RootForTest owner = find(root);
            if (owner != null && click(owner.getSemanticsOwner().getRootSemanticsNode(), label)) {
                return true;
            }
        }
        return false;
    }

    private static boolean click(SemanticsNode node, String label) {
        return perform(node, SemanticsActions.INSTANCE.getOnClick(), label);
    }

    /** Focuses the focusable element below {@code node} whose (merged) text is exactly {@code label}; false when none. */
    static boolean requestFocus(SemanticsNode node, String label) {
        return perform(node, SemanticsActions.INSTANCE.getRequestFocus(), label);
    }

    /** Runs the action {@code key} of the first element below {@code node} that has it and whose text is {@code label}. */
    private static boolean perform(SemanticsNode node, SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> key,
            String label) {
        var action = SemanticsConfigurationKt.getOrNull(node.getConfig(), key);
        var text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (action != null && text != null && text.stream().anyMatch(s -> s.getText().equals(label))) {
            ((Function0<?>) action.getAction()).invoke();
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (perform(child, key, label)) {
                return true;
            }
        }
        return false;
    }

    static RootForTest find(View view) {
        if (view instanceof RootForTest root) {
            return root;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RootForTest found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectViews(View view, List<String> out) {
        if (view instanceof RootForTest root) {
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof android.widget.TextView text) {
            out.add(text.getText().toString());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), out);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> out) {
        var text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            text.forEach(s -> out.add(s.getText()));
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    /**
     * Pauses Robolectric's Choreographer (16 ms frames), so that endless animations don't keep the main looper busy,
     * and drops the Compose UI dispatcher an earlier test left on this thread.
     */
    static void pauseFrames() throws ReflectiveOperationException {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        dropComposeUiDispatcher();
    }

    /**
     * Compose keeps its UI dispatcher per thread, bound to that thread's Choreographer; Robolectric runs every test on
     * the same main thread with a fresh Choreographer, so a later test would keep the first test's dead dispatcher and
     * never recompose. Dropping it makes the next window take a new one. Call before building the activity.
     */
    static void dropComposeUiDispatcher() throws ReflectiveOperationException {
        Field field = androidx.compose.ui.platform.AndroidUiDispatcher.class.getDeclaredField("currentThread");
        field.setAccessible(true);
        ((ThreadLocal<?>) field.get(null)).remove();
        // On the main thread Compose takes AndroidUiDispatcher.Main instead, made once on the first test's Choreographer:
        // a dispatch an earlier test left queued (Robolectric empties the looper between tests) stalls it for good.
        kotlin.Lazy<?> main = (kotlin.Lazy<?>) accessible(androidx.compose.ui.platform.AndroidUiDispatcher.class, "Main$delegate").get(null);
        if (main.isInitialized()) {
            Class<?> make = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher$Companion$Main$2");
            accessible(main.getClass(), "_value").set(main, ((Function0<?>) accessible(make, "INSTANCE").get(null)).invoke());
        }
    }

    private static Field accessible(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The set-up of screen tests that reach the stand-ins and show endless animations: before each test, starts the
     * stand-ins ({@link StandIns#start()}, HTTP and HTTPS, once per JVM), then pauses frames ({@link #pauseFrames()}).
     */
    static org.junit.rules.TestRule standInsAndPausedFrames() {
        return beforeEachTest(() -> {
            StandIns.start();
            pauseFrames();
        });
    }

    /** The set-up of screen tests that build a Compose window: before each test, {@link #dropComposeUiDispatcher()}. */
    static org.junit.rules.TestRule freshComposeUiDispatcher() {
        return beforeEachTest(ScreenText::dropComposeUiDispatcher);
    }

    /** A rule that runs {@code setUp} before each test. */
    private static org.junit.rules.TestRule beforeEachTest(org.junit.function.ThrowingRunnable setUp) {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() throws Throwable {
                setUp.run();
            }
        };
    }

    /** Moves the clock 100 ms in frame steps, then lays out every Compose root. */
    static void frames() {
        for (int i = 0; i < 6; i++) {
            androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        layoutAll();
    }

    /** Lays out every Compose root of every window. */
    static void layoutAll() {
        for (View root : windowRoots()) {
            layout(root);
        }
    }

    private static void layout(View view) {
        if (view instanceof RootForTest root) {
            root.measureAndLayoutForTest();
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                layout(group.getChildAt(i));
            }
        }
    }

    /**
     * For screens whose frames are not paused: idles the main looper in 50 ms steps until the screen shows every one
     * of {@code texts}, at most 30 s of wall-clock time (background work is slow on a loaded machine), and returns
     * the texts shown.
     */
    static List<String> idleUntilShown(String... texts) throws InterruptedException {
        List<String> shown = all();
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!shown.containsAll(List.of(texts)) && System.nanoTime() < deadline) {
            Thread.sleep(50L);
            // Advances the clock too, so Compose frames and effects run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50L));
            shown = all();
        }
        return shown;
    }

    /**
     * Runs frames until the screen shows what {@code done} waits for (work on Dispatchers.IO), at most 30 s of
     * wall-clock time (background work is slow on a loaded machine).
     */
    static List<String> waitFor(java.util.function.Predicate<List<String>> done) throws InterruptedException {
        frames();
        List<String> shown = all();
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!done.test(shown) && System.nanoTime() < deadline) {
            Thread.sleep(50L);
            frames();
            shown = all();
        }
        return shown;
    }
}
