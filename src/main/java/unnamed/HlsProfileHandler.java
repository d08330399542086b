/*
 * One class serving three roles, each reading first and second as different types. As a listener
 * event, invoke passes kind and two playback positions to onPositionChanged. As a request
 * transformer, transform adds a stored header profile to media requests. As a deferred task, call
 * notifies an adapter about a bound item. It must be built with the argument types its role
 * expects, or the casts throw ClassCastException.
 */
package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HlsProfileHandler implements ListenerEvent, RequestTransformer, DeferredTask {
    public final int kind;
    public final Object first;
    public final Object second;

    public HlsProfileHandler(int kind, PlaybackPosition position, PlaybackPosition other) {
        this.kind = kind;
        this.first = position;
        this.second = other;
    }

    public HlsProfileHandler(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void invoke(Object obj) {
        PlaybackPosition position = (PlaybackPosition) this.first;
        PlaybackPosition other = (PlaybackPosition) this.second;
        PlayerEventListener listener = (PlayerEventListener) obj;
        listener.onPositionChanged(this.kind, position, other);
    }

    @Override
    public MediaRequest transform(MediaRequest request) {
        PlaybackSyncController playbackSyncController = (PlaybackSyncController) this.first;
        MediaSegment mediaSegment = (MediaSegment) this.second;
        long generationFor = playbackSyncController.generationFor(mediaSegment);
        // The request is left unchanged unless the segment's current sequence equals its
        // generation.
        if (playbackSyncController.getSequence(mediaSegment).get() != generationFor) {
            return request;
        }
        ProfileState profileState = (ProfileState) playbackSyncController.atomicRefFor(mediaSegment).get();
        long epoch = profileState.epoch;
        // Profile headers are copied first, so Accept and Accept-Encoding here replace any entries
        // of the same name.
        Map extraHeaders = new LinkedHashMap<>(profileState.headers);
        extraHeaders.put("Accept", "*/*");
        extraHeaders.put("Accept-Encoding", "identity");
        MediaRequestBuilder builder = request.buildUpon();
        Map headers = request.headers;
        builder.headers = MapBuilder.plus(headers, extraHeaders);
        MediaRequest updated = builder.build();
        // Log only once per profile epoch and segment type
        if ((mediaSegment == MediaSegment.A ? playbackSyncController.lastErrorA : playbackSyncController.deliveredCounter).getAndSet(epoch) != epoch) {
            // Reached only when getAndSet returned an epoch other than this one: segment A is
            // tracked in lastErrorA and every other segment in deliveredCounter.
            String profile = profileState.profile;
            String valueOf = String.valueOf(generationFor);
            // The user agent and request URI are logged only as hashForLog values, never as raw
            // text.
            String hashForLog = PlaybackSyncController.hashForLog(profileState.userAgent);
            Uri uri = request.uri;
            String hashForLog2 = PlaybackSyncController.hashForLog(uri.toString());
            StringBuilder sb = new StringBuilder("gen=");
            sb.append(valueOf);
            sb.append(" dataType=");
            sb.append(this.kind);
            ConcurrencyUtils.appendThreeStrings(sb, " uaProfile=", profile, " uaEpoch=");
            ConcurrencyUtils.appendLongAndStrings(epoch, " uaFp=", hashForLog, sb);
            playbackSyncController.logEvent("HLS_MEDIA_CLIENT_PROFILE_APPLY", mediaSegment, TextBuilders.appendTwoAndGet(sb, " request=", hashForLog2));
        }
        return updated;
    }

    @Override
    public Object call() {
        ComponentHolder holder = (ComponentHolder) this.first;
        BoundItem item = (BoundItem) this.second;
        ((ItemAdapter) holder.delegate).notifyItem(item, this.kind + 1, false);
        return null;
    }
}
