/*
 * Renders one episode card per list position. k receives a SeriesKey, an index, a composer and
 * change flags, and then either skips or looks up the EpisodeItem at that index in items and its
 * SeasonInfo in extras by episode id. Two click handlers wrap onPrimaryClick and onSecondaryClick
 * together with the episode, as SeriesClickLambda variants 0 and 1, and are stored for reuse
 * across calls. These and the constructor fields are then passed to SeriesSeasonEpisodeCard.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

import java.util.List;
import java.util.Map;

public final class SeriesCardLambda implements qh1 {
    public final List items;
    public final int seasonCount;
    public final ItemFocusNavigator sortOrder;
    public final CardStyle cardStyle;
    public final String title;
    public final float progress;
    public final boolean watched;
    public final Map extras;
    public final boolean selectable;
    public final ah1 onPrimaryClick;
    public final ah1 onSecondaryClick;

    public SeriesCardLambda(List list, int i, ItemFocusNavigator cardAction, CardStyle cardStyle, String title, float f, boolean z, Map map, boolean z2, ah1 primary, ah1 secondary) {
        this.items = list;
        this.seasonCount = i;
        this.sortOrder = cardAction;
        this.cardStyle = cardStyle;
        this.title = title;
        this.progress = f;
        this.watched = z;
        this.extras = map;
        this.selectable = z2;
        this.onPrimaryClick = primary;
        this.onSecondaryClick = secondary;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        SeriesKey key = (SeriesKey) obj;
        int idx = ((Number) obj2).intValue();
        pe0 composerKey = (pe0) obj3;
        int flags = ((Number) obj4).intValue();
        int i2;
        // When the caller left the key's bits (mask 6) empty, they are filled here with 4 or 2;
        // the index's bits (mask 48) are filled the same way with 32 or 16.
        if ((flags & 6) == 0) {
            i2 = (((ve0) composerKey).f(key) ? 4 : 2) | flags;
        } else {
            i2 = flags;
        }
        if ((flags & 48) == 0) {
            i2 |= ((ve0) composerKey).d(idx) ? 32 : 16;
        }
        ve0 composerImpl = (ve0) composerKey;
        // 146 is 2 + 16 + 128 with bit 1 clear. Any other pattern under mask 147 passes true to S;
        // when S returns false, the else branch calls V instead of building the card.
        if (composerImpl.S(i2 & 1, (i2 & 147) != 146)) {
            EpisodeItem episode = (EpisodeItem) this.items.get(idx);
            composerImpl.b0(-1159894449);
            SeasonInfo seasonInfo = (SeasonInfo) this.extras.get(episode.id);
            ah1 primary = this.onPrimaryClick;
            boolean changed = composerImpl.f(primary) | composerImpl.f(episode);
            Object valueL = composerImpl.P();
            Callback empty = oe0.a;
            // A new SeriesClickLambda is stored only when the callback or episode check is true,
            // or when the read value is the oe0.a marker; otherwise the stored handler is reused.
            if (changed || valueL == empty) {
                valueL = new SeriesClickLambda(primary, episode, 0);
                composerImpl.l0(valueL);
            }
            yg1 onPrimary = (yg1) valueL;
            ah1 secondary = this.onSecondaryClick;
            boolean changed2 = composerImpl.f(secondary) | composerImpl.f(episode);
            Object valueL2 = composerImpl.P();
            if (changed2 || valueL2 == empty) {
                valueL2 = new SeriesClickLambda(secondary, episode, 1);
                composerImpl.l0(valueL2);
            }
            yg1 onSecondary = (yg1) valueL2;
            // ((i2 & 126) << 3) & 896 moves the index's bits to the third parameter's position: 16
            // becomes 128 and 32 becomes 256, while the key's bits land below 128 and are masked
            // off.
            XtreamBrowserKt._access$SeriesSeasonEpisodeCard_121YqSk(episode, this.seasonCount, idx, this.sortOrder, this.cardStyle, this.title, this.progress, this.watched, seasonInfo, this.selectable, onPrimary, onSecondary, composerImpl, ((i2 & 126) << 3) & 896, 0);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return tr4.a;
    }
}
