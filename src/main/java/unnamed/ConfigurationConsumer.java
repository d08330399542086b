/*
 * Forwards platform change events to a HostManager, with kind fixing the expected event type: a
 * Configuration, an Integer level, MultiWindowInfo or PictureInPictureInfo. Each branch first
 * checks isParentAdded, so events that arrive while that check is false are dropped.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationConsumer implements ValueConsumer {

    public final int kind;
    public final HostManager owner;

    public ConfigurationConsumer(HostManager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Configuration it = (Configuration) obj;
                if (owner.isParentAdded()) {
                    owner.dispatchConfigurationChanged(false, it);
                }
                return;
            }
            case 1: {
                Integer it = (Integer) obj;
                // Only a level of exactly 80 triggers dispatchLowMemory; any other level, such as
                // 60, is ignored.
                if (owner.isParentAdded() && it.intValue() == 80) {
                    owner.dispatchLowMemory(false);
                }
                return;
            }
            case 2: {
                MultiWindowInfo it = (MultiWindowInfo) obj;
                if (owner.isParentAdded()) {
                    boolean z = it.enabled;
                    // Kinds 2 and 3 pass the enabled flag read above to the dispatch.
                    owner.dispatchMultiWindowChanged(z);
                }
                return;
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here, so the object must be a
                // PictureInPictureInfo or the cast throws ClassCastException.
                PictureInPictureInfo it = (PictureInPictureInfo) obj;
                if (owner.isParentAdded()) {
                    boolean z = it.enabled;
                    owner.dispatchPictureInPictureChanged(z);
                }
            }
        }
    }
}
