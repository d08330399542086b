package unnamed;

import android.content.Context;

/**
 * Receives an Integer selection, marks it on the view model and saves it; kind 0 saves it under
 * INTEGRATED, any other kind under PERSONAL_M3U.
 */
public final class ModeChangeAction implements ObjectFunction {
    public final int kind;
    public final Context owner;
    public final SelectionModel self;

    public ModeChangeAction(Context context, SelectionModel viewModel, int id) {
        this.kind = id;
        this.owner = context;
        this.self = viewModel;
    }

    @Override
    public final Object apply(Object arg) {
        int id = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        SelectionModel viewModel = this.self;
        Context context = this.owner;
        // A non-Integer argument throws ClassCastException and a null argument throws on unboxing.
        int value = (Integer) arg;
        switch (id) {
            case 0:
                viewModel.select(value);
                WindowSettings.INSTANCE.saveEpgSelection(context, EpgSourceType.INTEGRATED, value);
                return unit;
            default:
                viewModel.select(value);
                WindowSettings.INSTANCE.saveEpgSelection(context, EpgSourceType.PERSONAL_M3U, value);
                return unit;
        }
    }
}
