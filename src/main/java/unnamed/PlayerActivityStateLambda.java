/*
 * Callback that applies a chosen catalog item to the player activity's observable state: stream
 * URL, title, live server and current item, with the community and vote keys cleared. Kind 0 does
 * only this. Any other kind then also loads media on the current Cast session, when one is
 * connected.
 */
package unnamed;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.velnonex.app.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PlayerActivityStateLambda implements Function1<CatalogItem, Unit> {

    public final int kind;
    public final PlayerActivity activity;
    public final CatalogSource fallback;

    public PlayerActivityStateLambda(final PlayerActivity activity, final CatalogSource fallback, final int n) {
        // n picks the branch in invoke: 0 updates local state only, and any other value adds the
        // Cast reload.
        this.kind = n;
        this.activity = activity;
        this.fallback = fallback;
    }

    @Override
    public final Unit invoke(final CatalogItem item) {
        int i = this.kind;
        Unit unit2 = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        CatalogSource catalogSource = this.fallback;
        CatalogItem item2 = item;
        switch (i) {
            case 0:
                int i2 = PlayerActivity.DEFAULT_FLAG;
                // getClass throws on a null item before any state changes.
                item2.getClass();
                String string = item2.url;
                playerActivity.url.setValue(string);
                String fallback2 = item2.name;
                // A blank or whitespace-only name falls back to a fixed default title.
                String name = !StringsKt.isBlank(fallback2) ? fallback2 : "VEGETA TV";
                playerActivity.videoTitle.setValue(name);
                CatalogSource liveServer = playerActivity.getLiveServer();
                // An existing live server is kept; the captured fallback is used only when the
                // activity has none.
                CatalogSource catalogSource2 = liveServer != null ? liveServer : catalogSource;
                playerActivity.liveServer.setValue(catalogSource2);
                playerActivity.currentItem.setValue(item2);
                // The association and vote values are reset to the empty string so nothing from
                // the previous item carries over to the new one.
                playerActivity.communityAssociationId.setValue("");
                playerActivity.matchId.setValue("");
                playerActivity.voteChannelKey.setValue("");
                playerActivity.voteChannelName.setValue("");
                return unit2;
            default:
                int i3 = PlayerActivity.DEFAULT_FLAG;
                item2.getClass();
                String string2 = item2.url;
                playerActivity.url.setValue(string2);
                String fallback3 = item2.name;
                String name2 = !StringsKt.isBlank(fallback3) ? fallback3 : "VEGETA TV";
                playerActivity.videoTitle.setValue(name2);
                CatalogSource liveServer2 = playerActivity.getLiveServer();
                CatalogSource catalogSource3 = liveServer2 != null ? liveServer2 : catalogSource;
                playerActivity.liveServer.setValue(catalogSource3);
                playerActivity.currentItem.setValue(item2);
                playerActivity.communityAssociationId.setValue("");
                playerActivity.matchId.setValue("");
                playerActivity.voteChannelKey.setValue("");
                playerActivity.voteChannelName.setValue("");
                // The Cast reload needs a session manager, a current session and a connected
                // state. If any is missing, the local state is still updated but nothing is sent
                // to Cast.
                SessionManager fragment = playerActivity.sessionManager;
                if (fragment != null) {
                    CastSession info = fragment.getCurrentCastSession();
                    if (info != null) {
                        CastSession playback = info.isConnected() ? info : null;
                        if (playback != null) {
                            playerActivity.loadCastMedia(playback, true);
                            return Unit.INSTANCE;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
