package com.velnonex.app;

import android.app.Application;
import android.provider.Settings;

/**
 * The test application (robolectric.properties): animations off, as on a test device. Robolectric's
 * choreographer advances the clock on each frame, so an endless animation (the first-run hint's
 * pulsing dot) would keep ShadowLooper.idle() running frames forever; with a duration scale of 0
 * Compose's infinite transitions stop asking for frames.
 */
public class AnimationsOffApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Settings.Global.putFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }
}
