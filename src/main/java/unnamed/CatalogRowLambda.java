/*
 * Draws one entry of a list of category entries during composition. Given a scope, an index, a
 * composer and change flags, it works out which inputs changed and skips the work when none did.
 * Otherwise it renders the entry at that index with its selection state and two cached click
 * actions.
 */
package unnamed;

import java.util.List;

public final class CatalogRowLambda implements qh1 {
    public final List items;
    public final int selectedIndex;
    public final ea1 selected;
    public final yg1 onClick;
    public final ah1 onPlay;
    public final ah1 onFavorite;

    public CatalogRowLambda(List items, int selectedIndex, ea1 selected,
                                    yg1 onClick, ah1 onPlay,
                                    ah1 onFavorite) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selected = selected;
        this.onClick = onClick;
        this.onPlay = onPlay;
        this.onFavorite = onFavorite;
    }

    @Override
    public final Object k(Object o, Object o2, Object o3, Object o4) {
        e12 scope = (e12) o;
        int index = ((Number) o2).intValue();
        pe0 composer = (pe0) o3;
        int changed = ((Number) o4).intValue();
        // Change flags: the scope in bits 1-2, the index in bits 4-5.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((ve0) composer).f(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 48) == 0) {
            dirty |= ((ve0) composer).d(index) ? 32 : 16;
        }
        // 0x93 keeps bits 0, 1, 4 and 7, and the result equals 146 only when bits 1, 4 and 7 are
        // set and bit 0 is clear. This happens when f(scope) and d(index) both returned false and
        // the caller passed bit 7 without bit 0.
        boolean shouldCompose = (dirty & 0x93) != 146;
        ve0 composerImpl = (ve0) composer;
        if (composerImpl.S(dirty & 1, shouldCompose)) {
            CategoryEntry item = (CategoryEntry) this.items.get(index);
            composerImpl.b0(-93950149);
            boolean isSelected = index == this.selectedIndex;
            // Only the entry at selectedIndex receives the selected value; every other entry gets
            // null.
            ea1 focus = isSelected ? this.selected : null;
            ah1 play = this.onPlay;
            boolean playChanged = composerImpl.f(play) | composerImpl.f(item);
            Object playAction = composerImpl.P();
            v9 empty = oe0.a;
            // A new action is built only when play or the entry changed, or when the slot read by
            // P() equals oe0.a; it is then stored so later passes reuse it.
            if (playChanged || playAction == empty) {
                playAction = new CatalogRowAction(play, item, 0);
                composerImpl.l0(playAction);
            }

            ah1 favorite = this.onFavorite;
            boolean favoriteChanged = composerImpl.f(favorite) | composerImpl.f(item);
            Object favoriteAction = composerImpl.P();
            if (favoriteChanged || favoriteAction == empty) {
                // Same caching as the play action, with 1 instead of 0 as the last argument.
                favoriteAction = new CatalogRowAction(favorite, item, 1);
                composerImpl.l0(favoriteAction);
            }

            BadgeStyles.DrawLabeledBadge(item, isSelected, focus, this.onClick, (yg1) playAction, (yg1) favoriteAction, composerImpl, 0);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return tr4.a;
    }
}
