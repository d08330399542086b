/*
 * Captures the arguments of one SearchFilterScreen.render call so that a two-argument callback,
 * given a Composer, can run it later.
 */
package unnamed;

// Classe : DownloadStepAction
public final class DownloadStepAction implements BiCallback {
    public final int kind;
    public final BrowserContext browserContext;
    public final String firstText;
    public final String secondText;
    public final ContentSlot completion;
    public final boolean enabled;

    public DownloadStepAction(int i, BrowserContext browserContext, boolean z, String str, String str2, ContentSlot completion, int flags) {
        this.kind = i;
        this.browserContext = browserContext;
        this.enabled = z;
        this.firstText = str;
        this.secondText = str2;
        this.completion = completion;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used; the second is ignored.
        Composer composer = (Composer) obj;
        // Bits.getLow(1) supplies the change flags passed as render's last argument.
        int changed = Bits.getLow(1);
        SearchFilterScreen.render(kind, browserContext, enabled, firstText, secondText, completion, composer, changed);
        return UnitResult.INSTANCE;
    }
}
