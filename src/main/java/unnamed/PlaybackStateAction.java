/*
 * Sets action 8 with a null argument on the given builder.
 */
package unnamed;

public final class PlaybackStateAction extends StateAction {
	public PlaybackStateAction() {
		super();
	}
	@Override
	public final void apply(StateBuilder builder) {
		builder.setAction(8, null);
	}
}
