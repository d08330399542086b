/*
 * Replays a chipRow call with its captured enabled flag, modifier, style, border, label and
 * content against the Composer handed to invoke, so the chip row can be recomposed on its own.
 */
package unnamed;

public final class ChipRowContent extends AbstractPriorityItem implements Function2 {
    public final boolean $enabled;
    public final Modifier $modifier;
    public final ChipStyle $style;
    public final ChipBorder $border;
    public final String $label;
    public final ContentSlot $content;
    public final int $$changed;

    public ChipRowContent(boolean enabled, Modifier modifier, ChipStyle style, ChipBorder border, String label,
            ContentSlot content, int changed) {
        super(2);
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$style = style;
        this.$border = border;
        this.$label = label;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set before updateChanged, so a stored changed of 6 enters as 7; the second
        // invoke argument is not read.
        int changed = BitUtils.updateChanged(this.$$changed | 1);
        ComposeUtils.chipRow(this.$enabled, this.$modifier, this.$style, this.$border, this.$label, this.$content,
                composer, changed);
        return Unit.INSTANCE;
    }
}
