/*
 * Receives callbacks from a cast connection and forwards them to a CastSessionManager. Session,
 * status, media, device and text-message events are posted to the manager's handler as tasks, so
 * they run on that handler's thread. Application connection, stop status, send and mute failures
 * and request completion act on the manager directly on the calling thread. The manager's lock
 * guards the single pending result that a connection completes.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class CastSessionCallback extends CastCallbackBase {
    public final CastSessionManager session;

    public CastSessionCallback(CastSessionManager castSession) {
        super(1);
        this.session = castSession;
    }

    @Override
    public final void onSessionStartFailed(int i) {
        // The third SessionTask argument selects the event: 3 for a failed start, 0 for ended, 1
        // for resumed and 2 for a status change.
        this.session.getHandler().post(new SessionTask(this, i, 3));
    }

    @Override
    public final void onSessionEnded(int i) {
        this.session.getHandler().post(new SessionTask(this, i, 0));
    }

    @Override
    public final void onSessionResumed(int i) {
        this.session.getHandler().post(new SessionTask(this, i, 1));
    }

    @Override
    public final void onApplicationConnected(CastAppMetadata metadata, String str, String str2, boolean z) {
        // Metadata and session id are stored before, and outside, the synchronized hand-off.
        this.session.applicationMetadata = metadata;
        this.session.sessionId = str;
        // The connection result carries a Status with code 0 together with the metadata, session
        // id, second string and flag.
        ApplicationResult applicationResult = new ApplicationResult(new Status(0, null, null, null), metadata, str, str2, z);
        synchronized (this.session.lock) {
            // A pending result is completed at most once. Delivery and clearing happen under the
            // same lock, so a later connection finds nothing pending, and clearing when nothing is
            // pending has no effect.
            if (this.session.pendingResult != null) {
                this.session.pendingResult.setResult(applicationResult);
            }
            this.session.pendingResult = null;
        }
    }

    @Override
    public final void onStopStatus(int i) {
        this.session.handleStopStatus(i);
    }

    @Override
    public final void onSendFailed(int i) {
        this.session.reportError(i);
    }

    @Override
    public final void onSetMuteFailed(int i) {
        this.session.reportError(i);
    }

    @Override
    public final void onStatusChanged(int i) {
        // Every status change goes to reportError. The task is posted only when a status listener
        // is set.
        this.session.reportError(i);
        if (this.session.statusListener != null) {
            this.session.getHandler().post(new SessionTask(this, i, 2));
        }
    }

    @Override
    public final void onDeprecatedStatus() {
        CastSessionManager.LOG.log("Deprecated callback: \"onStatusReceived\"", new Object[0]);
    }

    @Override
    public final void onMediaStatus(MediaStatusData mediaStatus) {
        // The first CastTask argument tells media status (11) apart from device status (12) on the
        // handler.
        this.session.getHandler().post(new CastTask(11, this, mediaStatus));
    }

    @Override
    public final void onDeviceStatus(StringParcelable deviceStatus) {
        this.session.getHandler().post(new CastTask(12, this, deviceStatus));
    }

    @Override
    public final void onTextMessage(String namespace, String message) {
        CastSessionManager.LOG.log("Receive (type=text, ns=%s) %s", namespace, message);
        // The message is logged before it is posted, so the log line comes first even if handling
        // is delayed.
        this.session.getHandler().post(new MessageTask(this, namespace, message));
    }

    @Override
    public final void onBinaryMessage(String namespace, byte[] data) {
        // Binary messages are only logged with their byte count and are never delivered.
        CastSessionManager.LOG.log("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, Integer.valueOf(data.length));
    }

    @Override
    public final void onRequestCompleted(int statusCode, long callbackId) {
        this.session.completeRequest(statusCode, callbackId);
    }

    @Override
    public final void onRequestSucceeded(long callbackId) {
        // A success goes through the same completion path as onRequestCompleted, with status code
        // 0.
        this.session.completeRequest(0, callbackId);
    }
}
