package unnamed;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class NotificationActions extends NotificationStyleBase {
    public int[] actionIndices;
    public MediaSessionCompat$Token sessionToken;

    @Override
    public final void addActions(NotificationBuilderHolder holder) {
        // actionIndices and sessionToken are read here, so set them before the builder applies
        // this style.
        MediaStyleHelper.applyStyle((Notification.Builder) holder.builder, MediaStyleHelper.configure(MediaStyleHelper.createStyle(), this.actionIndices, this.sessionToken));
    }

    public NotificationActions() {
        super(0);
    }
}
