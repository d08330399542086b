/*
 * Adapts a two-argument function call into a composition of FootballMatchesScreen, passing its
 * three stored booleans through unchanged.
 */
package unnamed;

public final class FootballRefreshRunner implements Function2 {
    public final boolean audioPickerLauncher;
    public final boolean chatCast;
    public final boolean checkIsSeekingTo;
    public final int kwhPerMinuteUsage;

    public FootballRefreshRunner(int kwhPerMinuteUsage, boolean audioPickerLauncher, boolean chatCast,
            boolean checkIsSeekingTo) {
        this.audioPickerLauncher = audioPickerLauncher;
        this.chatCast = chatCast;
        this.checkIsSeekingTo = checkIsSeekingTo;
        this.kwhPerMinuteUsage = kwhPerMinuteUsage;
    }

    /**
     * The first argument is the Composer and the second is ignored. The stored int is ORed with 1
     * and passed through BitUtils.updateChangedFlags to become the changed flags.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = BitUtils.updateChangedFlags(this.kwhPerMinuteUsage | 1);
        StateProviderOptionalKt.FootballMatchesScreen(this.audioPickerLauncher, this.chatCast, this.checkIsSeekingTo,
                composer, changed);
        return Unit.INSTANCE;
    }
}
