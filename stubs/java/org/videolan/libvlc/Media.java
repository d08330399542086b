/*
 * Stand-in for libVLC's native engine on the JVM host: shadows org.videolan.libvlc.Media (whose
 * AAR class needs libvlc's native library) with only the members the app calls. A Media is the
 * location to open plus its per-media options; the stand-in MediaPlayer opens it.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    private final LibVLC libVlc;
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled = true;
    private int refs = 1;

    public Media(LibVLC libVlc, Uri uri) {
        if (libVlc == null || libVlc.isReleased()) throw new IllegalStateException("LibVLC is released");
        this.libVlc = libVlc;
        this.uri = uri;
    }

    public Media(LibVLC libVlc, String path) {
        this(libVlc, Uri.parse(path));
    }

    public Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    public boolean isHWDecoderEnabled() {
        return hwDecoderEnabled;
    }

    public void addOption(String option) {
        synchronized (options) {
            options.add(option);
        }
    }

    /** The per-media options, then the instance's, for the player's option look-ups. */
    List<String> allOptions() {
        List<String> all = new ArrayList<>(libVlc.options());
        synchronized (options) {
            all.addAll(options);
        }
        return all;
    }

    /** A player holds its own reference, so the caller may release its one after setMedia. */
    synchronized boolean retain() {
        if (refs <= 0) return false;
        refs++;
        return true;
    }

    public synchronized void release() {
        if (refs > 0) refs--;
    }

    public synchronized boolean isReleased() {
        return refs <= 0;
    }
}
