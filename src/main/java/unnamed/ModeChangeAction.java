package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives an Integer selection (the catalogue sync interval in hours), sets it on the state and
 * saves it; kind 0 saves it under INTEGRATED, any other kind under PERSONAL_M3U.
 */
public final class ModeChangeAction implements Function1<Object, Object> {
    public final int kind;
    public final Context owner;
    public final MutableIntState self;

    public ModeChangeAction(Context context, MutableIntState viewModel, int id) {
        this.kind = id;
        this.owner = context;
        this.self = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        int id = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableIntState viewModel = this.self;
        Context context = this.owner;
        // A non-Integer argument throws ClassCastException and a null argument throws on unboxing.
        int value = (Integer) arg;
        switch (id) {
            case 0:
                viewModel.setIntValue(value);
                CatalogDatabase.persistMode(context, SourceMode.INTEGRATED, value);
                return unit;
            default:
                viewModel.setIntValue(value);
                CatalogDatabase.persistMode(context, SourceMode.PERSONAL_M3U, value);
                return unit;
        }
    }
}
