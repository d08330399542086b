package com.velnonex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

import unnamed.HomeStateWatcher;
import unnamed.MainTab;

/** The home hint shows after the 700 ms wait only on the idle home tab; elsewhere it is cleared. */
public class HomeStartHintTest {
    private static <T> MutableState<T> state(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    private static boolean run(MainTab tab, boolean loading) throws InterruptedException {
        MutableState<Boolean> visible = state(true);
        HomeStateWatcher watcher = new HomeStateWatcher(false, visible, state(loading), state(tab), state(false),
                state(false));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> watcher.invoke(scope, continuation));
        return visible.getValue();
    }

    @Test
    public void hintShowsOnlyOnIdleHomeTab() throws InterruptedException {
        assertTrue(run(MainTab.HOME, false));
        assertFalse(run(MainTab.LIVE, false));
        assertFalse(run(MainTab.HOME, true));
    }
}
