/*
 * Marker interface that adds no members to SinkBase.
 */
package unnamed;

public interface PlaybackSink extends SinkBase {}
