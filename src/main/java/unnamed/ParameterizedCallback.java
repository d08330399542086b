/*
 * Compose lambda with two shapes, chosen by which constructor runs. Kind 0 draws a settings toggle
 * row from text, a subtitle and an end icon. Kind 1 draws a channel row from a TvChannel, an end
 * icon and a title lambda. content and title are typed Object so both shapes can share the same
 * fields, and invoke casts them back for each kind.
 */
package unnamed;

public final class ParameterizedCallback implements ComposeLambda {
    public final int kind;
    public final Object content;
    public final boolean singleLine;
    public final NoArgFunction endIcon;
    public final Object title;

    /**
     * Builds the channel-row shape; changed is not stored.
     */
    public ParameterizedCallback(TvChannel channel, boolean singleLine, NoArgFunction endIcon, NoArgFunction title, int changed) {
        this.kind = 1;
        this.content = channel;
        this.singleLine = singleLine;
        this.endIcon = endIcon;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object title = this.title;
        Object content = this.content;
        // Every kind except 0 takes the channel-row path.
        switch (i) {
            case 0: {
                String text = (String) content;
                String subtitle = (String) title;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeFlags.update(1);
                SettingsRows.toggleRow(this.singleLine, text, subtitle, this.endIcon, composer, flags);
                return unit;
            }
            default: {
                TvChannel channel = (TvChannel) content;
                NoArgFunction titleContent = (NoArgFunction) title;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeFlags.update(1);
                RememberFactory.channelRow(channel, this.singleLine, this.endIcon, titleContent, composer, flags);
                return unit;
            }
        }
    }

    /**
     * Builds the toggle-row shape: content holds the row text and title holds the subtitle.
     */
    public ParameterizedCallback(boolean singleLine, String content, String title, NoArgFunction endIcon, int changed) {
        this.kind = 0;
        this.singleLine = singleLine;
        this.content = content;
        this.title = title;
        this.endIcon = endIcon;
    }
}
