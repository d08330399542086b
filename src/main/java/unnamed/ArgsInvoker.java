/*
 * Adapts a two-argument callback to one of three composable calls chosen by kind. Kinds 0 and 1
 * forward the stored ItemSet and both ints to PlayerActivityKt functions. Any other kind renders a
 * MinuteBadge from a stored String.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

public final class ArgsInvoker implements Callback2 {

    public final int kind;
    public final Object value;
    public final int arg1;
    public final int arg2;

    public ArgsInvoker(Object value, int arg1, int arg2, int kind) {
        this.kind = kind;
        this.value = value;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                return PlayerActivityKt.doubleTapZoomPreviewFrame(
                        (ItemSet) value, arg1, arg2, (UiComposer) p1, (Integer) p2);
            }
            case 1: {
                return PlayerActivityKt.playerCommunityReportIcon(
                        (ItemSet) value, arg1, arg2, (UiComposer) p1, (Integer) p2);
            }
            default: {
                String text = (String) value;
                UiComposer composer = (UiComposer) p1;
                ((Integer) p2).intValue();
                // The caller's p2 is unboxed but not passed on. Instead, arg2 with its low bit set
                // goes through BitUtils.updateFlags, so arg2 of 6 becomes 7 before the call.
                FootballComposablesKt.MinuteBadge(text, arg1, composer, BitUtils.updateFlags(arg2 | 1));
                return UnitResult.INSTANCE;
            }
        }
    }
}
