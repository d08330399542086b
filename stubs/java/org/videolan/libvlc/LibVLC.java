/*
 * Stand-in for libVLC's native engine on the JVM host. The libvlc-all AAR's classes need its
 * native libraries (libvlc.so, libvlcjni.so), which cannot load on the JVM host where the app is
 * built and run under Robolectric; this class shadows org.videolan.libvlc.LibVLC with only the
 * members the app calls. Playback itself is done by the stand-in MediaPlayer.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;
    private volatile boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options == null ? Collections.<String>emptyList() : new ArrayList<>(options);
    }

    public LibVLC(Context context) {
        this(context, null);
    }

    public Context getAppContext() {
        return context;
    }

    /** The command-line options the instance was made with ("--network-caching=450" ...). */
    List<String> options() {
        return Collections.unmodifiableList(options);
    }

    /** An option's value ("--name=value" or ":name=value"), or null when it was not given. */
    static String optionValue(List<String> options, String name) {
        String value = null;
        for (String option : options) {
            String o = option.startsWith("--") ? option.substring(2) : option.startsWith(":") ? option.substring(1) : option;
            if (o.equals(name)) value = "";
            else if (o.startsWith(name + "=")) value = o.substring(name.length() + 1);
        }
        return value;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
