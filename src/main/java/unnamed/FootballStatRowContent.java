package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import com.velnonex.app.PlayerFootballMatchRowsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import java.util.List;

public final class FootballStatRowContent implements Function4 {
    public final List items;
    public final boolean isAway;

    public FootballStatRowContent(List items, boolean isAway) {
        this.items = items;
        this.isAway = isAway;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Bits 6 carry the scope's change state. If the caller left them unset, they are computed
        // here: 4 means changed, 2 means unchanged. The index bits 48 work the same way with 32
        // and 16.
        if ((intValue2 & 6) == 0) {
            i = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // When both arguments are reported unchanged, shouldExecute may let the composer skip this row.
        boolean z = (i & 147) != 146;
        Composer composerImpl = composer;
        if (composerImpl.shouldExecute(z, i & 1)) {
            // intValue must be a valid position in items, otherwise get throws.
            FootballMatchStatRow row = (FootballMatchStatRow) this.items.get(intValue);
            composerImpl.startReplaceGroup(-240724121);
            PlayerFootballMatchRowsKt.PlayerFootballStatRow(row, this.isAway, composerImpl, 0, 0);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
