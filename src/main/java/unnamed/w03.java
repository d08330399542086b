/*
 * Passes the track groups and selection choices straight to TrackSelectionBase and adds no members
 * of its own.
 */
package unnamed;

public final class w03 extends TrackSelectionBase {
    public w03(TrackGroups trackGroups, TrackChoice[] selections) {
        super(trackGroups, selections);
    }
}
