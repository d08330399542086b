/*
 * Handles a chosen integer for one of two source modes. It stores the value in the given Compose
 * state and persists it through CatalogDatabase.persistMode. type 0 persists it under PERSONAL_M3U
 * and every other type under INTEGRATED.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModeSelectionHandler implements Function1<Object, Object> {
    public final int type;
    public final Context context;
    public final MutableState state;

    public ModeSelectionHandler(Context context, MutableState mutableState, int n) {
        this.type = n;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            default: {
                // A non-Integer argument throws ClassCastException before the state changes.
                int n = (Integer)object;
                this.state.setValue(object);
                SourceMode sourceMode = SourceMode.INTEGRATED;
                Context context = this.context;
                CatalogDatabase.persistMode(context, sourceMode, n);
                return Unit.INSTANCE;
            }
            // case 0 falls through to the code after the switch.
            case 0: 
        }
        int n = (Integer)object;
        this.state.setValue(object);
        SourceMode sourceMode = SourceMode.PERSONAL_M3U;
        Context context = this.context;
        CatalogDatabase.persistMode(context, sourceMode, n);
        return Unit.INSTANCE;
    }
}
