/*
 * Draws one row of a lazy list by looking up the row at the given index in items and rendering it
 * with PlayerFootballStatRow, compact or not.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import com.velnonex.app.PlayerFootballMatchRowsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import java.util.List;

public final class FootballStatRowContent implements Function4 {
    public final List items;
    public final boolean compact;

    public FootballStatRowContent(List items, boolean compact) {
        this.items = items;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        LazyItemScope itemScope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When bits 6 of changed carry no state for the item scope, it is compared and recorded as
        // 4 (changed) or 2 (same); bits 48 do the same for index, using 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // When both arguments are reported unchanged, shouldExecute may let the composer skip this row.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // index must be a valid position in items, otherwise get throws.
            FootballMatchStatRow row = (FootballMatchStatRow) this.items.get(index);
            // The start and end of this replace group must stay paired, or the composer's group
            // structure no longer matches.
            composer.startReplaceGroup(-240724121);
            PlayerFootballMatchRowsKt.PlayerFootballStatRow(row, this.compact, composer, 0, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
