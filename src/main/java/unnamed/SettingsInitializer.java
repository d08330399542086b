/*
 * One-argument callback whose behaviour depends on which constructor built it. Mode 0 takes a
 * ProfileEvent: it reloads playlist profiles from the context into itemsState, passes the event's
 * badge and the shared states to ApkSignatureVerifier.exportPlaylist, then sets resultState and
 * the source state to false. Mode 1 takes a CatalogSource and hands it, together with the
 * SharedPreferences and the same states, to ApkSignatureVerifier.selectIntegratedServer. Both
 * modes return Unit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public final class SettingsInitializer implements Function1 {
        /**
         * Set to 0 by the first constructor and 1 by the second; any value other than 0 runs the
         * second branch.
         */
        public final int mode;
        public final Context context;
        public final MutableState itemsState;
        public final boolean enabled;
        public final CoroutineScope dataSource;
        public final MutableState loadingState;
        public final MutableState errorState;
        public final MutableState countState;
        public final MutableState selectionState;
        public final MutableState pendingState;
        public final MutableState filterState;
        public final MutableState resultState;
        /**
         * Holds a MutableState in mode 0 and a SharedPreferences in mode 1; invoke casts it to
         * match the mode.
         */
        public final Object source;

        public SettingsInitializer(final Context context, final MutableState itemsState, final boolean enabled, final CoroutineScope dataSource, final MutableState loadingState, final MutableState errorState, final MutableState countState, final MutableState selectionState, final MutableState pendingState, final MutableState filterState, final MutableState resultState, final MutableState source) {
            this.mode = 0;
            this.context = context;
            this.itemsState = itemsState;
            this.enabled = enabled;
            this.dataSource = dataSource;
            this.loadingState = loadingState;
            this.errorState = errorState;
            this.countState = countState;
            this.selectionState = selectionState;
            this.pendingState = pendingState;
            this.filterState = filterState;
            this.resultState = resultState;
            this.source = source;
        }
        
        /**
         * Parameter order differs from the first constructor, and several parameters are
         * MutableState, so a swapped argument would still compile.
         */
        public SettingsInitializer(final boolean enabled, final Context context, final SharedPreferences source, final CoroutineScope dataSource, final MutableState itemsState, final MutableState loadingState, final MutableState errorState, final MutableState countState, final MutableState selectionState, final MutableState pendingState, final MutableState filterState, final MutableState resultState) {
            this.mode = 1;
            this.enabled = enabled;
            this.context = context;
            this.source = source;
            this.dataSource = dataSource;
            this.itemsState = itemsState;
            this.loadingState = loadingState;
            this.errorState = errorState;
            this.countState = countState;
            this.selectionState = selectionState;
            this.pendingState = pendingState;
            this.filterState = filterState;
            this.resultState = resultState;
        }
        
        @Override
        public final Object invoke(final Object value) {
            final int mode = this.mode;
            final Unit unit = Unit.INSTANCE;
            final Object source = this.source;
            switch(mode) {
                case 0: {
                    final MutableState sourceState = (MutableState)source;
                    final ProfileEvent event = (ProfileEvent)value;
                    // A null event throws here, before any state changes.
                    event.getClass();
                    final PlaylistProfileStore store = PlaylistProfileStore.INSTANCE;
                    final Context context = this.context;
                    final List profiles = PlaylistProfileStore.loadProfiles(context);
                    final MutableState itemsState = this.itemsState;
                    // Profiles are stored before the export call, which receives itemsState among
                    // its arguments.
                    itemsState.setValue(profiles);
                    final Badge badge = event.getBadge();
                    // Arguments follow the order exportPlaylist expects, which puts itemsState
                    // after selectionState, unlike the field order.
                    ApkSignatureVerifier.exportPlaylist(this.enabled, context, this.dataSource, this.loadingState, this.errorState, this.countState, this.selectionState, itemsState, this.pendingState, this.filterState, badge);
                    final Boolean cleared = Boolean.FALSE;
                    // Both flags are reset to false only after the export call returns.
                    this.resultState.setValue(cleared);
                    sourceState.setValue(cleared);
                    return unit;
                }
                default: {
                    final SharedPreferences preferences = (SharedPreferences)source;
                    final CatalogSource catalogSource = (CatalogSource)value;
                    // A null catalog source throws here, before the delegate runs.
                    catalogSource.getClass();
                    // The shared states are passed in field order, followed by the chosen source.
                    ApkSignatureVerifier.selectIntegratedServer(this.enabled, this.context, preferences, this.dataSource, this.itemsState, this.loadingState, this.errorState, this.countState, this.selectionState, this.pendingState, this.filterState, this.resultState, catalogSource);
                    return unit;
                }
            }
        }
    
}
