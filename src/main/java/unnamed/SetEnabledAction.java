/*
 * Property-scope callback that sets enabled only when the stored flag is false and the provider
 * currently returns true; every other combination sets it false.
 */
package unnamed;

public final class SetEnabledAction extends AbstractPriorityItem implements Function1 {
    public final boolean enabled;
    public final BooleanSupplier enabledProvider;

    public SetEnabledAction(boolean enabled, BooleanSupplier enabledProvider) {
        super(1);
        this.enabled = enabled;
        this.enabledProvider = enabledProvider;
    }

    @Override
    public final Object invoke(Object receiver) {
        PropertyScope request = (PropertyScope) receiver;
        // Because && short-circuits, the provider is queried only when the stored flag is false.
        boolean isEnabled = !this.enabled && (Boolean) this.enabledProvider.get();
        ((PropertyScopeImpl) request).setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
