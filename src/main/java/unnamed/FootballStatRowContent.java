package unnamed;

import com.velnonex.app.PlayerActivityKt;

import java.util.List;

public final class FootballStatRowContent implements qh1 {
    public final List items;
    public final boolean isAway;

    public FootballStatRowContent(List items, boolean isAway) {
        this.items = items;
        this.isAway = isAway;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        e12 itemScope = (e12) obj;
        int intValue = ((Number) obj2).intValue();
        pe0 composer = (pe0) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Bits 6 carry the scope's change state. If the caller left them unset, they are computed
        // here: 4 means changed, 2 means unchanged. The index bits 48 work the same way with 32
        // and 16.
        if ((intValue2 & 6) == 0) {
            i = (((ve0) composer).f(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= ((ve0) composer).d(intValue) ? 32 : 16;
        }
        // When both arguments are reported unchanged, S may let the composer skip this row.
        boolean z = (i & 147) != 146;
        ve0 composerImpl = (ve0) composer;
        if (composerImpl.S(i & 1, z)) {
            // intValue must be a valid position in items, otherwise get throws.
            StatRow row = (StatRow) this.items.get(intValue);
            composerImpl.b0(-240724121);
            PlayerActivityKt.PlayerFootballStatRow(row, this.isAway, composerImpl, 0, 0);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return tr4.a;
    }
}
