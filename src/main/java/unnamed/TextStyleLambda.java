/*
 * Composable content lambda whose kind picks which StringResources text to draw: body at large
 * size, title at large size with a fixed color, or label at small size. Each branch draws only
 * when composer.changed approves; otherwise it skips the current group.
 */
package unnamed;

public final class TextStyleLambda implements TriFunction {
    public final int kind;
    public final StringResources styles;

    public TextStyleLambda(StringResources styles, int kind) {
        this.kind = kind;
        this.styles = styles;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        StringResources s = this.styles;
        switch (kind) {
            case 0:
                Scope scope = (Scope) p1;
                Composer $composer = (Composer) p2;
                int $changed = (Integer) p3;
                scope.getClass();
                // (changed & 17) != 16 is false only when bit 4 is set and bit 0 is clear. For
                // example, 16 gives false, while 17 or 0 give true.
                if ($composer.changed($changed & 1, ($changed & 17) != 16)) {
                    TextComposable.draw(s.body, null, 0L, 0L, Sizes.LARGE, 0L, null, 0L, 0, false, 0, 0, null, $composer, 1572864, 0, 262078);
                } else
                    $composer.skipCurrentGroup();
                return unit;
            case 1:
                Scope scope2 = (Scope) p1;
                Composer $composer2 = (Composer) p2;
                int $changed2 = (Integer) p3;
                scope2.getClass();
                if ($composer2.changed($changed2 & 1, ($changed2 & 17) != 16)) {
                    // Unlike the body branch, it passes a color from colorOf and different flag
                    // values.
                    TextComposable.draw(s.title, null, ObjectUtils.colorOf(4292475124L), 0L, Sizes.LARGE, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 1573248, 0, 262074);
                } else
                    $composer2.skipCurrentGroup();
                return unit;
            default:
                Scope scope3 = (Scope) p1;
                Composer $composer3 = (Composer) p2;
                int $changed3 = (Integer) p3;
                scope3.getClass();
                if ($composer3.changed($changed3 & 1, ($changed3 & 17) != 16)) {
                    // Same call shape as the body branch, but it draws the label at Sizes.SMALL.
                    TextComposable.draw(s.label, null, 0L, 0L, Sizes.SMALL, 0L, null, 0L, 0, false, 0, 0, null, $composer3, 1572864, 0, 262078);
                } else
                    $composer3.skipCurrentGroup();
                return unit;
        }
    }
}
