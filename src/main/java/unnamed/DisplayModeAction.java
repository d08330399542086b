/*
 * A no-argument action whose behaviour depends on the mode fixed at construction. Mode 0 moves the
 * display mode in modeState to the next one, saves its name under "mode", sets labelState to a
 * label in the current language, then runs the callback. Mode 3 treats both states as booleans to
 * dismiss a demo and record that it was acknowledged. Modes 1 and 2 and any other value hand the
 * same four objects to RememberFactory helpers.
 */
package unnamed;

import android.content.SharedPreferences;

public final class DisplayModeAction implements Supplier {
    /**
     * Chooses the branch in get() and never changes after construction.
     */
    public final int mode;
    public final SharedPreferences preferences;
    /**
     * Runs after the state changes in mode 0, and in mode 3 only on the first acknowledgement.
     */
    public final Supplier callback;
    /**
     * Holds a DisplayMode in mode 0 but a Boolean in mode 3, so the casts in get() depend on mode.
     */
    public final MutableState modeState;
    public final MutableState labelState;

    public DisplayModeAction(SharedPreferences preferences, Supplier callback, MutableState modeState, MutableState labelState, int mode) {
        this.mode = mode;
        this.preferences = preferences;
        this.callback = callback;
        this.modeState = modeState;
        this.labelState = labelState;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState labelState = this.labelState;
        MutableState modeState = this.modeState;
        Supplier callback = this.callback;
        SharedPreferences preferences = this.preferences;
        switch (mode) {
            case 0:
                {
                    // Ordinal 0 goes to ADJUST, 1 to FULLSCREEN, 2 to CINEMA and 3 back to NORMAL;
                    // any other ordinal reports unreachable and returns null.
                    int ordinal = ((DisplayMode) modeState.getValue()).ordinal();
                    DisplayMode next;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    Diagnostics.unreachable();
                                    return null;
                                }
                                next = DisplayMode.NORMAL;
                            } else {
                                next = DisplayMode.CINEMA;
                            }
                        } else {
                            next = DisplayMode.FULLSCREEN;
                        }
                    } else {
                        next = DisplayMode.ADJUST;
                    }
                    modeState.setValue(next);
                    // The stored value is the constant's name() string, so saved preferences
                    // depend on the enum constant names.
                    preferences.edit().putString("mode", ((DisplayMode) modeState.getValue()).name()).apply();
                    DisplayMode currentMode = (DisplayMode) modeState.getValue();
                    // The language ordinal picks the label text, and ordinals not listed fall back
                    // to the English text.
                    Language language = LocalizedStrings.currentLanguage();
                    int modeOrdinal = currentMode.ordinal();
                    String label;
                    // The label follows the new mode's ordinal: 0 plain, 1 adjust, 2 full screen,
                    // 3 cinema.
                    if (modeOrdinal != 0) {
                        if (modeOrdinal != 1) {
                            if (modeOrdinal != 2) {
                                if (modeOrdinal != 3) {
                                    Diagnostics.unreachable();
                                    return null;
                                }
                                int languageOrdinal = language.ordinal();
                                // Ordinal 2 gives the accented form, 3 gives "CINE 2.39:1", and
                                // every other ordinal gives "CINEMA 2.39:1".
                                label = languageOrdinal != 2 ? languageOrdinal != 3 ? "CINEMA 2.39:1" : "CINE 2.39:1"
                                        : "CINÉMA 2.39:1";
                            } else {
                                int languageOrdinal = language.ordinal();
                                label = languageOrdinal != 2
                                        ? languageOrdinal != 3
                                        ? languageOrdinal != 4 ? languageOrdinal != 5 ? "FULL SCREEN" : "ECRÃ INTEIRO"
                                        : "SCHERMO INTERO" : "PANTALLA COMPLETA" : "PLEIN ÉCRAN";
                            }
                        } else {
                            int languageOrdinal = language.ordinal();
                            if (languageOrdinal != 2) {
                                if (languageOrdinal != 3) {
                                    // Ordinals 3 and 5 both give AJUSTAR, 4 gives ADATTA, 2 gives
                                    // AJUSTER, and the rest give ADJUST.
                                    if (languageOrdinal == 4) {
                                        label = "ADATTA";
                                    } else if (languageOrdinal != 5) {
                                        label = "ADJUST";
                                    } else {
                                        label = "AJUSTAR";
                                    }
                                } else {
                                    label = "AJUSTAR";
                                }
                            } else {
                                label = "AJUSTER";
                            }
                        }
                    } else {
                        // The language ordinal selects the label directly
                        switch (language.ordinal()) {
                            // Case 4 refers to language.ordinal() itself, as in the other branches.
                            case 4:
                                label = "NORMALE";
                                break;
                            default:
                                label = "NORMAL";
                                break;
                        }
                    }
                    // The label is set before the callback runs, so anything the callback reads
                    // already shows the new label.
                    labelState.setValue(label);
                    callback.get();
                    return unit;
                }
            case 1:
                RememberFactory.drawerMode(preferences, callback, modeState, labelState);
                return unit;
            case 2:
                RememberFactory.drawerLabels(preferences, callback, modeState, labelState);
                return unit;
            case 3:
                // If modeState is already true, only labelState is cleared. Otherwise both states
                // are set, the acknowledgement is saved, and the callback runs.
                if ((Boolean) modeState.getValue()) {
                    labelState.setValue(Boolean.FALSE);
                } else {
                    modeState.setValue(Boolean.TRUE);
                    labelState.setValue(Boolean.FALSE);
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    preferences.edit().putBoolean("live_drawer_demo_acknowledged_v1", true).apply();
                    callback.get();
                }
                return unit;
            default:
                // Every mode other than 0 to 3, including negative values, goes to the demo
                // helper.
                RememberFactory.drawerDemo(preferences, callback, modeState, labelState);
                return unit;
        }
    }
}
