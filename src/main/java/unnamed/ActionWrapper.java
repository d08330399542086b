package unnamed;

public final class ActionWrapper implements Supplier {
    public final Function action;
    public final MediaCardData argument;

    public ActionWrapper(Function function, MediaCardData mediaCardData) {
        this.action = function;
        this.argument = mediaCardData;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(this.argument);
        return Unit.INSTANCE;
    }
}
