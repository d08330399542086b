/*
 * Recomposition lambda for one browser entry: the fields capture a call's arguments, and invoke
 * replays them against a new Composer. The payload field holds either a second string (variants 0
 * and 1) or a click action (variant 2), and its type must match the variant, because each branch
 * casts it.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

public final class BrowserEntryRenderer implements Function2 {
    public final int variant;
    public final String text;
    public final Object payload;
    public final boolean active;
    public final Modifier modifier;
    public final int changed;
    public final int defaultMask;

    /**
     * Always yields variant 2, the path that treats payload as a BooleanSupplier and reads both
     * invoke arguments.
     */
    public BrowserEntryRenderer(String text, boolean active, BooleanSupplier payload, Modifier modifier, int changed,
            int defaultMask) {
        variant = 2;
        this.text = text;
        this.active = active;
        this.modifier = modifier;
        this.payload = payload;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    /**
     * Meant for variants 0 and 1; passing 2 here would make the default branch cast the String
     * payload to BooleanSupplier and fail.
     */
    public BrowserEntryRenderer(String text, String secondText, boolean active, Modifier modifier, int changed,
            int defaultMask, int variant) {
        this.variant = variant;
        this.text = text;
        this.payload = secondText;
        this.active = active;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                String secondText = (String) payload;
                Composer composer = (Composer) p1;
                BrowserUi.xtreamBrowserEntry(text, secondText, active, modifier, composer,
                        BitUtils.updateChanged(changed | 1), defaultMask);
                return Unit.INSTANCE;
            }
            case 1: {
                String secondText = (String) payload;
                Composer composer = (Composer) p1;
                BrowserUi.xtreamBrowserEntry(text, secondText, active, modifier, composer,
                        BitUtils.updateChanged(changed | 1), defaultMask);
                return Unit.INSTANCE;
            }
            default: {
                BooleanSupplier action = (BooleanSupplier) payload;
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                // Returns whatever entryContent returns rather than Unit.
                return XtreamBrowserKt.entryContent(text, active, modifier, action, changed, defaultMask, composer,
                        changedFlags);
            }
        }
    }
}
