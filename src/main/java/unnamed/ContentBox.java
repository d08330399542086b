/*
 * A compose lambda that captures a padding value, a padding spec and a content function. When
 * invoked with a composer and change flags, it either renders through ObservableFactory.render,
 * using the text style from Themes.DEFAULT and a wrapped ContentLambda, or calls skipToGroupEnd.
 */
package unnamed;

public final class ContentBox implements ComposeLambda {
    public final long $contentPadding;
    public final PaddingSpec $paddingValues;
    public final TriFunction $content;

    public ContentBox(long j, PaddingSpec paddingValues, TriFunction triFunction) {
        this.$contentPadding = j;
        this.$paddingValues = paddingValues;
        this.$content = triFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        int $changed = ((Number) obj2).intValue();
        // Low bits of the change flags are passed to shouldExecute; nothing renders when it
        // returns false.
        if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {

            ObservableFactory.render(
                    this.$contentPadding,
                    ((ThemeState) $composer.consume(Themes.DEFAULT)).textStyle,
                    ObjectUtils.composableLambda(417635459, new ContentLambda(0, this.$content, this.$paddingValues), $composer),
                    $composer,
                    384
            );

        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
