/*
 * Insets builder that forwards each setInsets call to the platform builder, first converting the
 * type index and the inset values to their platform forms.
 */
package unnamed;

public class EventRelay extends InsetsBuilderBase {
    public EventRelay() {
    }

    public EventRelay(InsetsState insetsState) {
        super(insetsState);
    }

    @Override // unnamed.InsetsBuilderBase
    public void setInsets(int i, InsetValues insets) {
        PlatformCalls.setInsets(this.platformBuilder, InsetTypes.toPlatformType(i), insets.toPlatform());
    }
}
