package com.velnonex.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastConfig;
import unnamed.ExpandedOptions;
import unnamed.ExtraSessionProvider;
import unnamed.LaunchConfig;
import unnamed.MediaOptions;
import unnamed.PlaybackOptions;
import unnamed.ThrowHelper;

public final class VegetaCastOptionsProvider {
    public CastConfig getCastOptions(Context context) {
        List arrayList = new ArrayList();
        PlaybackOptions playbackOptions = new PlaybackOptions();
        List items = new ArrayList();
        MediaOptions mediaOptions = CastConfig.defaultMediaOptions;
        if (mediaOptions != null) {
            ExpandedOptions expandedOptions = CastConfig.defaultExpandedOptions;
            LaunchConfig launchConfig = CastConfig.defaultLaunchConfig;

            // 0.05000000074505806 is the float 0.05f widened to double.
            CastConfig castOptions = new CastConfig("CC1AD845", arrayList, false, playbackOptions, true, mediaOptions, true, 0.05000000074505806, false, false, false, items, true, false, expandedOptions, launchConfig, false, false);
            return castOptions;
        }
        // This path is reached only when CastConfig.defaultMediaOptions is null.
        ThrowHelper.throwNullPointer("use Optional.orNull() instead of Optional.or(null)");
        return null;
    }

    public List<ExtraSessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
