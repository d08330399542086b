/*
 * Stand-in for libVLC's native engine on the JVM host: shadows
 * org.videolan.libvlc.util.VLCVideoLayout with a plain FrameLayout. The stand-in MediaPlayer puts
 * its video surface (a TextureView or a SurfaceView, as attachViews asks) into it.
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
