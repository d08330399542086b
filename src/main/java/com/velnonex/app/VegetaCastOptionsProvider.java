/*
 * Supplies the Cast framework's options: sessions target the default media receiver with no custom
 * namespaces, a saved session is resumed, the reconnection service is on and the receiver app
 * keeps running when a session ends. Default launch and media options are used, and no extra
 * session providers are added.
 */
package com.velnonex.app;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;
import java.util.List;

public final class VegetaCastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Left empty, so no custom message namespaces are declared for the receiver.
        List<String> arrayList = new ArrayList<>();
        LaunchOptions playbackOptions = new LaunchOptions();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder().build();

        // 0.05000000074505806 is the float 0.05f widened to double.
        // "CC1AD845" is the Cast SDK's default media receiver.
        CastOptions castOptions = new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setSupportedNamespaces(arrayList)
                .setStopReceiverApplicationWhenEndingSession(false)
                .setLaunchOptions(playbackOptions)
                .setResumeSavedSession(true)
                .setCastMediaOptions(mediaOptions)
                .setEnableReconnectionService(true)
                .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
                .build();
        return castOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means only the default Cast session provider is used.
        return null;
    }
}
