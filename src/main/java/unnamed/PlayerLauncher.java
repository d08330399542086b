package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import kotlin.text.StringsKt;

/**
 * Hand-off to the player: MediaAppHelper.openPlayer (an R8-merged static holder that does not
 * build) moved here with its extras unchanged; the Kotlin default mask is replaced by passing
 * null / "" directly.
 */
public final class PlayerLauncher {
    private PlayerLauncher() {
    }

    /** A blank URL launches nothing. */
    public static void openPlayer(Context context, String url, String title, boolean live, CatalogSource liveServer,
            Category2 liveCategory, String fallbackCategoryTitle, String liveItemId, CatalogSource favServer,
            CatalogItem favItem, String footballMatchId, String communityAssociationId, Long resumePosition) {
        if (url == null || StringsKt.isBlank(url)) {
            return;
        }
        if (live) {
            Log.i("KTPC_START", "CHANNEL_OPEN t=" + SystemClock.elapsedRealtime());
        }
        // By name: PlayerActivity is built by the player part.
        Intent intent = new Intent().setClassName(context, "com.velnonex.app.PlayerActivity").putExtra("vegeta.player.url", url)
                .putExtra("vegeta.player.title", title).putExtra("vegeta.player.is_live", live);
        // A resume position is sent only for content that is not live, and only when it is above
        // 0.
        if (!live && resumePosition != null && resumePosition > 0L) {
            intent.putExtra("vegeta.player.resume_position_ms", resumePosition.longValue());
        }
        if (live) {
            if (liveServer != null) {
                intent.putExtra("vegeta.player.live.server_index", liveServer.id)
                        .putExtra("vegeta.player.live.server_name", liveServer.name)
                        .putExtra("vegeta.player.live.server_url", liveServer.url)
                        .putExtra("vegeta.player.live.server_flags", liveServer.flags)
                        .putExtra("vegeta.player.live.server_personal_m3u_id", liveServer.personalM3uId);
            }
            String categoryId = liveCategory != null ? liveCategory.id : null;
            Intent withCategory = intent.putExtra("vegeta.player.live.category_id", categoryId == null ? "" : categoryId);
            String categoryName = liveCategory != null ? liveCategory.title : null;
            if (categoryName == null) {
                categoryName = "";
            }
            // The category's own title wins unless it is blank, in which case the passed fallback
            // title is used.
            withCategory.putExtra("vegeta.player.live.category_title",
                    !StringsKt.isBlank(categoryName) ? categoryName : fallbackCategoryTitle)
                    .putExtra("vegeta.player.live.item_id", liveItemId);
        }
        if (footballMatchId != null && !StringsKt.isBlank(footballMatchId)) {
            intent.putExtra("vegeta.player.football.match_id", footballMatchId);
            // The association id is sent only alongside a non-blank match id.
            if (communityAssociationId != null && !StringsKt.isBlank(communityAssociationId)) {
                intent.putExtra("vegeta.player.football.community_association_id", communityAssociationId);
            }
        }
        // The favorite extras are sent only when both the server and the item are present, so the
        // player never sees half a favorite.
        if (favServer != null && favItem != null) {
            intent.putExtra("vegeta.player.favorite.server_index", favServer.id)
                    .putExtra("vegeta.player.favorite.server_name", favServer.name)
                    .putExtra("vegeta.player.favorite.server_url", favServer.url)
                    .putExtra("vegeta.player.favorite.server_flags", favServer.flags)
                    .putExtra("vegeta.player.favorite.server_personal_m3u_id", favServer.personalM3uId)
                    .putExtra("vegeta.player.favorite.item_id", favItem.id)
                    .putExtra("vegeta.player.favorite.item_name", favItem.name)
                    .putExtra("vegeta.player.favorite.item_group", favItem.group)
                    .putExtra("vegeta.player.favorite.item_logo", favItem.logo)
                    .putExtra("vegeta.player.favorite.item_rating", favItem.rating)
                    .putExtra("vegeta.player.favorite.item_url", favItem.url)
                    .putExtra("vegeta.player.favorite.item_mode", favItem.mode.name());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
