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

import java.util.ArrayList;

import unnamed.Api26BarsController;
import unnamed.Api26Impl;
import unnamed.Api28Impl;
import unnamed.Api29Impl;
import unnamed.Api30BarsController;
import unnamed.Api30Impl;
import unnamed.Api35BarsController;
import unnamed.Api35Impl;
import unnamed.BarStyle;
import unnamed.CaptureAppScanner;
import unnamed.ComposeActivity;
import unnamed.ComposeViewInstaller;
import unnamed.ContentFactory;
import unnamed.ContentOwner;
import unnamed.DarkModeCheck;
import unnamed.DecorViewHelper;
import unnamed.DeviceResolver;
import unnamed.DeviceType;
import unnamed.DispatcherHolder;
import unnamed.DispatcherRegistry;
import unnamed.EdgeToEdgeHandler;
import unnamed.EdgeToEdgeInstaller;
import unnamed.EmptyItems;
import unnamed.Equality;
import unnamed.Ext;
import unnamed.InstallerView;
import unnamed.JobBase;
import unnamed.Launcher;
import unnamed.LazyStates;
import unnamed.LegacyBarsController;
import unnamed.LegacyImpl;
import unnamed.LoaderLock;
import unnamed.LocalizedStrings;
import unnamed.ObservableValue;
import unnamed.PoolDispatcher;
import unnamed.RootJob;
import unnamed.ScopedJob;
import unnamed.SystemBarScrims;
import unnamed.SystemBarsStyler;
import unnamed.TaskRunnable;
import unnamed.TaskScope;
import unnamed.routeLeases;

/**
 * On TV devices this activity treats two quick short back presses as entering a hold state instead
 * of passing them on. On other devices key events go straight to the superclass and the system
 * bars are styled.
 */
public final class MainActivity extends ComposeActivity {
    private static final long BACK_DOUBLE_TAP_WINDOW_MS = 1000;
    private static final long BACK_HOLD_DURATION_MS = 2000;
    public boolean isTvDevice;
    public final ObservableValue itemsState;
    public final TaskScope scope;
    public Long pendingBackDownTime;
    public Long lastBackPressTime;
    public ScopedJob pendingJob;
    /**
     * Null means not in the hold state. Otherwise it holds the down time of the press that entered
     * it.
     */
    public final ObservableValue backHoldState;
    public final Handler mainHandler;
    public final TaskRunnable backTimeoutTask;
    public boolean systemBarsEnabled;

    public MainActivity() {
        this.itemsState = LazyStates.createState(EmptyItems.INSTANCE);
        RootJob job = LazyStates.createRootJob();
        PoolDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        this.scope = Equality.createScope(Ext.plus(job, DispatcherHolder.INSTANCE.main));
        this.backHoldState = LazyStates.createState(null);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.backTimeoutTask = new TaskRunnable(4, this);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (!this.isTvDevice) {
            return super.dispatchKeyEvent(event);
        }
        // Action 0 is ACTION_DOWN. Repeat count is not checked, so auto-repeats also renew the
        // hold. Keys 61 (TAB), 66 (ENTER), 160 (NUMPAD_ENTER) and 19 to 23 (D-pad directions and
        // centre) each hold LoaderLock for 750.
        if (event.getAction() == 0) {
            int keyCode = event.getKeyCode();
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
        Long holdDownTime = (Long) this.backHoldState.getValue();
        if (holdDownTime == null) {
            // 4 is KEYCODE_BACK. While finishing, every back event is consumed.
            if (event.getKeyCode() == 4) {
                if (this.isFinishing()) {
                    return true;
                }
                int action = event.getAction();
                Handler handler = this.mainHandler;
                TaskRunnable runnable = this.backTimeoutTask;
                if (action == 0) {
                    // Auto-repeats are skipped so that keeping back held does not restart the 2000
                    // ms timer.
                    if (event.getRepeatCount() == 0) {
                        Long pendingDown = this.pendingBackDownTime;
                        long downTime = event.getDownTime();
                        // A down with the same down time as the pending one is a duplicate and
                        // does not re-arm the timer. A new down while another is still pending
                        // means the earlier press never released, so the tap chain is dropped.
                        if (pendingDown == null || pendingDown.longValue() != downTime) {
                            if (this.pendingBackDownTime != null) {
                                this.lastBackPressTime = null;
                            }
                            this.pendingBackDownTime = event.getDownTime();
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, BACK_HOLD_DURATION_MS);
                        }
                    }
                } else if (action == 1) {
                    // Action 1 is ACTION_UP. Any release cancels the hold timer.
                    handler.removeCallbacks(runnable);
                    Long downTime = this.pendingBackDownTime;
                    this.pendingBackDownTime = null;
                    // Cancelled or unmatched releases break the chain and are consumed rather than
                    // passed on.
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
                    // A press is short when it is held under 1000 ms. For example, a down at 5000
                    // and an up at 5300 gives 300.
                    boolean isShortPress = 0L <= duration && duration < BACK_DOUBLE_TAP_WINDOW_MS;
                    Long lastPress = this.lastBackPressTime;
                    // Two short back presses in quick succession switch into the hold state
                    if (isShortPress && lastPress != null && downTime >= lastPress) {
                        // This is measured from the previous short release to this release. A
                        // first up at 5300 and a second up at 6100 gives 800, which enters the
                        // hold state, and this release is not passed on.
                        long timeSinceLast = eventTime - lastPress;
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
                    // Only a short press can start a chain. A long press clears it.
                    this.lastBackPressTime = isShortPress ? Long.valueOf(eventTime) : null;
                }
            } else if (event.getAction() == 0) {
                // Pressing any other key between taps breaks the chain.
                this.lastBackPressTime = null;
            }
            return super.dispatchKeyEvent(event);
        }
        // In the hold state only back is swallowed. Other keys still pass through.
        if (event.getKeyCode() != 4) {
            return super.dispatchKeyEvent(event);
        }
        // While in the hold state, releasing a later back press leaves it
        if (event.getAction() == 1 && !event.isCanceled() && event.getDownTime() != holdDownTime.longValue()) {
            this.resetBackState();
            this.backHoldState.setValue(null);
            return true;
        }
        // Every other back event in the hold state is consumed, including downs.
        return true;
    }

    /**
     * This is a no-op until onCreate enables it, and it stays off on TV.
     */
    public final void configureSystemBars() {
        if (!this.systemBarsEnabled) {
            return;
        }
        LazyStates.setWindowMode(this.getWindow(), false);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        DecorViewHelper container = new DecorViewHelper(decorView);
        SystemBarsStyler controller;
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35BarsController(window, container);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new Api30BarsController(window, container);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new Api26BarsController(window, container);
        } else {
            controller = new LegacyBarsController(window, container);
        }
        controller.setMode(1);
        controller.apply();
    }

    /**
     * Cancels the pending hold timer and clears tap tracking, so a press in progress no longer
     * counts.
     */
    public final void resetBackState() {
        this.mainHandler.removeCallbacks(this.backTimeoutTask);
        this.pendingBackDownTime = null;
        this.lastBackPressTime = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DarkModeCheck statusBarCheck = new DarkModeCheck(10);
        BarStyle statusBarStyle = new BarStyle(0, 0, statusBarCheck);
        int lightScrim = SystemBarScrims.lightScrim;
        int darkScrim = SystemBarScrims.darkScrim;
        DarkModeCheck navigationBarCheck = new DarkModeCheck(10);
        BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, navigationBarCheck);
        View decorView = this.getWindow().getDecorView();
        // The handler is picked once by SDK level and kept in a static field, so later instances
        // reuse it.
        EdgeToEdgeHandler impl = SystemBarScrims.cachedController;
        if (impl == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35) {
                impl = new Api35Impl();
            } else if (sdkInt >= 30) {
                impl = new Api30Impl();
            } else if (sdkInt >= 29) {
                impl = new Api29Impl();
            } else if (sdkInt >= 28) {
                impl = new Api28Impl();
            } else if (sdkInt >= 26) {
                impl = new Api26Impl();
            } else {
                impl = new LegacyImpl();
            }
            SystemBarScrims.cachedController = impl;
        }
        EdgeToEdgeInstaller installer = new EdgeToEdgeInstaller(impl, statusBarStyle, navigationBarStyle, this, decorView, 1);
        ViewGroup rootView = (ViewGroup) decorView;
        // Add the marker view only if no child carries the handler tag yet
        int i = 0;
        while (true) {
            if (i >= rootView.getChildCount()) {
                Context context = rootView.getContext();
                View installerView = new InstallerView(installer, context);
                installerView.setTag(impl);
                // 8 is View.GONE, so the marker view takes no space and draws nothing.
                installerView.setVisibility(8);
                installerView.setWillNotDraw(true);
                rootView.addView(installerView);
                break;
            }
            int next = i + 1;
            View rootCandidate = rootView.getChildAt(i);
            if (rootCandidate == null) {
                throw new IndexOutOfBoundsException();
            }
            if (rootCandidate.getTag() instanceof EdgeToEdgeHandler) {
                break;
            }
            i = next;
        }
        installer.run();
        Window window = this.getWindow();
        impl.applyToWindow(window);
        // This must be set before configureSystemBars, which reads systemBarsEnabled.
        this.isTvDevice = DeviceResolver.resolve(this) == DeviceType.TV;
        this.systemBarsEnabled = !this.isTvDevice;
        if (this.isTvDevice) {
            LoaderLock loaderLock = LoaderLock.INSTANCE;
            LoaderLock.hold(5000);
        }
        this.configureSystemBars();
        LocalizedStrings.initLanguage(this);
        // The items state is filled before content is set.
        ArrayList list = CaptureAppScanner.findInstalledCaptureApps(this);
        this.itemsState.setValue(list);
        ContentFactory content = new ContentFactory(this, 1);
        ComposeViewInstaller.setContent(this, new ContentOwner(-771188506, true, content));
    }

    @Override
    public final void onDestroy() {
        JobBase job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        // pendingJob is cancelled here but not cleared.
        Equality.cancelScope(this.scope, null);
        this.resetBackState();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        JobBase job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
        // Resetting here stops the hold timer from firing while the activity is paused.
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
        // The previous job is cancelled first, so only one resume job runs at a time.
        JobBase job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        Context applicationContext = this.getApplicationContext();
        routeLeases resumeTask = new routeLeases(this, applicationContext, null, 3);
        this.pendingJob = Launcher.launch(this.scope, null, resumeTask, 3);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.configureSystemBars();
        } else {
            // Losing focus mid-press drops any half-finished tap chain and the hold timer.
            this.resetBackState();
        }
    }
}
