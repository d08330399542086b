/*
 * Main screen host that, on TV devices, turns two quick back presses into a hold state in which
 * back presses are consumed, and calls LoaderLock.hold after directional, tab and enter keys.
 * dispatchKeyEvent, the lifecycle callbacks and resetBackState share the back-press fields, the
 * main-thread Handler and backHoldState. onCreate resolves the device type, fills itemsState with
 * the installed capture apps and sets the Compose content. Each onResume cancels the previous
 * pendingJob and launches a new routeLeases coroutine on the main-dispatched scope; onPause and
 * onDestroy cancel it.
 */
package com.velnonex.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import unnamed.AppLocale;
import unnamed.CaptureAppScanner;
import unnamed.ContentFactory;
import unnamed.DeviceResolver;
import unnamed.DeviceType;
import unnamed.LoaderLock;
import unnamed.TaskRunnable;
import unnamed.routeLeases;

public final class MainActivity extends ComponentActivity {
    /**
     * Bounds both a short press (down to up) and the gap between two short releases, so a double
     * tap needs each press and the release-to-release gap under one second.
     */
    private static final long BACK_DOUBLE_TAP_WINDOW_MS = 1000;
    private static final long BACK_HOLD_DURATION_MS = 2000;
    public boolean isTvDevice;
    public final MutableState itemsState;
    public final CoroutineScope scope;
    /**
     * Down time of the back press currently held, or null; it ties an up event to its down event.
     */
    public Long pendingBackDownTime;
    /**
     * Release time of the last short back press, or null when the next press cannot complete a
     * double tap.
     */
    public Long lastBackPressTime;
    public Job pendingJob;
    /**
     * Holds the down time of the press that entered the hold state; null means the hold state is
     * off.
     */
    public final MutableState backHoldState;
    public final Handler mainHandler;
    public final TaskRunnable backTimeoutTask;
    public boolean systemBarsEnabled;

    public MainActivity() {
        // Starts empty so the UI can compose before onCreate sets the scanned apps.
        this.itemsState = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The supervisor job keeps one failed child from cancelling the scope, and the main
        // dispatcher runs launched work on the UI thread.
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
        this.backHoldState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.backTimeoutTask = new TaskRunnable(4, this);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (!this.isTvDevice) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == 0) {
            int keyCode = event.getKeyCode();
            // Key codes 61, 66 and 160 are Android's tab, enter and numpad enter; 19 to 23 below
            // are the D-pad directions and centre.
            if (keyCode == 61 || keyCode == 66 || keyCode == 160) {
                LoaderLock loaderLock = LoaderLock.INSTANCE;
                LoaderLock.hold(750L);
            } else {
                switch (keyCode) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        LoaderLock loaderLock2 = LoaderLock.INSTANCE;
                        LoaderLock.hold(750L);
                        break;
                    default:
                        break;
                }
            }
        }
        // A null value means normal mode, in which back presses are tracked for a double tap;
        // otherwise the hold branch further down runs.
        Long holdDownTime = (Long) this.backHoldState.getValue();
        if (holdDownTime == null) {
            if (event.getKeyCode() == 4) {
                if (this.isFinishing()) {
                    return true;
                }
                int action = event.getAction();
                Handler handler = this.mainHandler;
                TaskRunnable runnable = this.backTimeoutTask;
                if (action == 0) {
                    if (event.getRepeatCount() == 0) {
                        Long pendingDown = this.pendingBackDownTime;
                        long downTime = event.getDownTime();
                        // A repeated down event carries the same down time and is ignored; a new
                        // down while another press is still pending breaks any double tap.
                        if (pendingDown == null || pendingDown.longValue() != downTime) {
                            if (this.pendingBackDownTime != null) {
                                this.lastBackPressTime = null;
                            }
                            this.pendingBackDownTime = event.getDownTime();
                            handler.removeCallbacks(runnable);
                            // The task runs only if the press lasts two seconds, because release
                            // and resetBackState remove it.
                            handler.postDelayed(runnable, BACK_HOLD_DURATION_MS);
                        }
                    }
                } else if (action == 1) {
                    handler.removeCallbacks(runnable);
                    Long downTime = this.pendingBackDownTime;
                    this.pendingBackDownTime = null;
                    // A cancelled release, or an up with no tracked down, is consumed without
                    // reaching the default handling.
                    if (event.isCanceled() || downTime == null) {
                        this.lastBackPressTime = null;
                        return true;
                    }
                    long eventDownTime = event.getDownTime();
                    if (downTime.longValue() != eventDownTime) {
                        this.lastBackPressTime = null;
                        return true;
                    }
                    long eventTime = event.getEventTime();
                    long duration = eventTime - downTime;
                    // Example: down at 0 and up at 300 gives 300, a short press; a 1200 ms hold is
                    // not short and clears lastBackPressTime below.
                    boolean isShortPress = 0L <= duration && duration < BACK_DOUBLE_TAP_WINDOW_MS;
                    Long lastPress = this.lastBackPressTime;
                    // Two short back presses in quick succession switch into the hold state
                    if (isShortPress && lastPress != null && downTime >= lastPress) {
                        long timeSinceLast = eventTime - lastPress;
                        // Example: first release at 300, second press down at 500 and up at 700
                        // gives 400 ms since the last release, so the hold state starts with down
                        // time 500 and this release is consumed.
                        if (0L <= timeSinceLast && timeSinceLast < BACK_DOUBLE_TAP_WINDOW_MS) {
                            this.lastBackPressTime = null;
                            long newDownTime = event.getDownTime();
                            if (this.isTvDevice && !this.isFinishing() && this.backHoldState.getValue() == null) {
                                this.resetBackState();
                                this.backHoldState.setValue(newDownTime);
                            }
                            return true;
                        }
                    }
                    this.lastBackPressTime = isShortPress ? Long.valueOf(eventTime) : null;
                }
            } else if (event.getAction() == 0) {
                // Any other key pressed between two back taps cancels the double tap.
                this.lastBackPressTime = null;
            }
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() != 4) {
            return super.dispatchKeyEvent(event);
        }
        // While in the hold state, releasing a later back press leaves it
        if (event.getAction() == 1 && !event.isCanceled() && event.getDownTime() != holdDownTime.longValue()) {
            this.resetBackState();
            this.backHoldState.setValue(null);
            return true;
        }
        return true;
    }

    public final void configureSystemBars() {
        // Only non-TV devices hide the bars, because onCreate sets this flag from the device type.
        if (!this.systemBarsEnabled) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // With default behaviour the hidden bars come back on a user swipe and stay visible, which
        // is why onResume and window focus gain call this again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_DEFAULT);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public final void resetBackState() {
        // Removing the posted task here keeps a back press interrupted by pause, focus loss or
        // destroy from firing it later.
        this.mainHandler.removeCallbacks(this.backTimeoutTask);
        this.pendingBackDownTime = null;
        this.lastBackPressTime = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar scrims in both themes; the navigation bar keeps the platform
        // default scrims.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0);
        int lightScrim = EdgeToEdge.getDefaultLightScrim();
        int darkScrim = EdgeToEdge.getDefaultDarkScrim();
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(lightScrim, darkScrim);
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        this.isTvDevice = DeviceResolver.resolve(this) == DeviceType.TV;
        this.systemBarsEnabled = !this.isTvDevice;
        if (this.isTvDevice) {
            LoaderLock loaderLock = LoaderLock.INSTANCE;
            LoaderLock.hold(5000);
        }
        this.configureSystemBars();
        AppLocale.initLanguage(this);
        // The scan runs synchronously here so the list is already set before the content first
        // composes.
        ArrayList list = CaptureAppScanner.findInstalledCaptureApps(this);
        this.itemsState.setValue(list);
        ContentFactory content = new ContentFactory(this, 1);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-771188506, true, content));
    }

    @Override
    public final void onDestroy() {
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        // Cancelling the scope also ends any other coroutines launched on it, not just pendingJob.
        CoroutineScopeKt.cancel(this.scope, null);
        this.resetBackState();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        // Nulling the field lets onResume and onDestroy skip the cancel of an already cancelled
        // job.
        this.pendingJob = null;
        this.resetBackState();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.isTvDevice) {
            LoaderLock loaderLock = LoaderLock.INSTANCE;
            LoaderLock.hold(1200);
        }
        this.configureSystemBars();
        // Cancelling first keeps at most one resume task running when the activity resumes again
        // quickly.
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        Context applicationContext = this.getApplicationContext();
        routeLeases resumeTask = new routeLeases(this, applicationContext, null, 3);
        this.pendingJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resumeTask);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.configureSystemBars();
        } else {
            // Losing focus mid-press would leave a down with no matching up, so the double-tap
            // tracking is dropped.
            this.resetBackState();
        }
    }
}
