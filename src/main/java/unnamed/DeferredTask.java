package unnamed;

/**
 * Step selects the action to run. The one-argument constructor always uses step 2.
 */
public final class DeferredTask implements BooleanSupplier {
    public final int step;
    public final VlcController target;

    public DeferredTask(VlcController vlcController, int step) {
        this.step = step;
        this.target = vlcController;
    }

    public DeferredTask(VlcController vlcController) {
        this.step = 2;
        this.target = vlcController;
    }

    @Override // unnamed.BooleanSupplier
    public final Object execute() {
        Unit unit = Unit.INSTANCE;
        VlcController vlcController = this.target;
        // Step 0 always waits 500 ms. Step 1 waits 600 ms only while pending is set. Any other
        // step dispatches OPEN only when not already opened.
        switch (this.step) {
            case 0:
                vlcController.waitMillis(500L);
                return unit;
            case 1:
                if (vlcController.pending) {
                    vlcController.waitMillis(600L);
                }
                return unit;
            default:
                if (!vlcController.opened) {
                    vlcController.dispatchEvent(Item.OPEN, "open", false);
                }
                return unit;
        }
    }
}
