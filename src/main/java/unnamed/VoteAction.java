package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Semantics block of a like/dislike badge: caseIndex selects the property set on the receiver, and
 * compact is the flag every case uses.
 */
public final class VoteAction implements Function1 {
    public final int caseIndex;
    public final boolean compact;

    public VoteAction(int caseIndex, boolean compact) {
        this.caseIndex = caseIndex;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object value) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        boolean compact = this.compact;
        SemanticsPropertyReceiver callback = (SemanticsPropertyReceiver) value;
        switch (caseIndex) {
            case 0:
                {
                    callback.getClass();
                    // true applies the "like" label, false the "dislike" label.
                    SemanticsPropertiesKt.setContentDescription(callback,
                            AppLocale.translate(compact ? "football_vote_like" : "football_vote_dislike"));
                    return unit;
                }
            case 1:
                {
                    callback.getClass();
                    // Stores compact as the selected state. Every caseIndex other than 0 behaves the
                    // same way.
                    SemanticsPropertiesKt.setSelected(callback, compact);
                    return unit;
                }
            default:
                {
                    callback.getClass();
                    SemanticsPropertiesKt.setSelected(callback, compact);
                    return unit;
                }
        }
    }
}
