/*
 * Packs the arguments of one of six screen-building calls into a single object that is later
 * invoked with a UiComposer and an Integer. Each constructor fixes kind and spreads its arguments
 * over the five generic Object slots plus flag. invoke casts those slots back and forwards them,
 * in the order the target call expects, to the matching panel or layout call. The slot a
 * constructor writes must be the slot the matching case reads with the same type, so the two have
 * to change together or the cast throws when the function is invoked.
 */
package unnamed;

import java.util.List;
import java.util.Set;

// kind selects which composable is invoked with the captured values.
public final class DispatchingFunction2 implements SuspendFunction2 {
    /**
     * Set only by the constructors: 0 for the padded container around CastHeader, 1 channel panel,
     * 2 multi-select sheet, 3 search bar, 4 catalog item panel, 5 settings panel; invoke sends any
     * value outside 0 to 4 to the settings case.
     */
    public final int kind;
    /**
     * Slot types differ per kind; second, for example, is a ChannelEntry for kind 1, a Set of
     * selections for kind 2 and a hint String for kind 3.
     */
    public final Object first;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final Object fifth;

    /**
     * Kind 1 stores model, entry, title, subtitle and callback in first, second, third, fifth and
     * fourth, the slots case 1 reads in ChannelPanel's argument order.
     */
    public DispatchingFunction2(ScreenModel screenModel, ChannelEntry channelEntry, boolean flag, String title, String subtitle, ActionCallback callback, int flags) {
        this.kind = 1;
        this.first = screenModel;
        this.second = channelEntry;
        this.flag = flag;
        this.third = title;
        this.fifth = subtitle;
        this.fourth = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object obj3 = this.fifth;
        Object obj4 = this.second;
        Object obj5 = this.fourth;
        Object obj6 = this.third;
        Object obj7 = this.first;
        switch (i) {
            case 0: {
                MutableStateHolder stateHolder = (MutableStateHolder) obj7;
                Account account = (Account) obj4;
                AccountViewModel accountViewModel = (AccountViewModel) obj6;
                ActionCallback callback = (ActionCallback) obj5;
                ValueCallback valueCallback = (ValueCallback) obj3;
                UiComposer composer = (UiComposer) obj;
                // Only case 0 reads the Integer argument; the other cases ignore it and pass a
                // fixed constant through BitUtils.updateChangedFlags instead.
                int iIntValue = (Integer) obj2;
                // z is true unless the low two bits are exactly 2; for 6 (binary 110) the low bits
                // are 2, so z is false and the bit 0 passed with it is 0.
                boolean z = (iIntValue & 3) != 2;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // When shouldExecute declines, skipToGroupEnd runs instead of building the
                // container, and unit is returned either way.
                if (composerImpl.shouldExecute(iIntValue & 1, z)) {
                    // The header content is wrapped by composableLambda under a fixed key and
                    // receives the captured flag, state holder, account, view model and both
                    // callbacks in that order.
                    LayoutComposables.container(PaddingModifiers.padding(SizeModifiers.FILL_MAX_SIZE, 24.0F), Arrangements.CENTER, LayoutComposables.composableLambda(413402584, new CastHeader(this.flag, stateHolder, account, accountViewModel, callback, valueCallback), composerImpl), composerImpl, 3126, 4);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                int iUpdateChangedFlags = BitUtils.updateChangedFlags(1);
                ChannelPanels.ChannelPanel((ScreenModel) obj7, (ChannelEntry) obj4, this.flag, (String) obj6, (String) obj3, (ActionCallback) obj5, (UiComposer) obj, iUpdateChangedFlags);
                return unit;
            }
            case 2: {
                int iUpdateChangedFlags2 = BitUtils.updateChangedFlags(196609);
                // third carries the second ActionCallback and fifth the ValueCallback, as the kind
                // 2 constructor stored them, so the slots are not read in field order.
                InstallerUtils.multiSelectSheetContent((List) obj7, this.flag, (Set) obj4, (ActionCallback) obj5, (ValueCallback) obj3, (ActionCallback) obj6, (UiComposer) obj, iUpdateChangedFlags2);
                return unit;
            }
            case 3: {
                int iUpdateChangedFlags3 = BitUtils.updateChangedFlags(3121);
                // fifth holds the query-change callback and third the submit callback, so reading
                // first, fifth, second, third, fourth mirrors the kind 3 constructor.
                SearchOpenBar.SearchOpenBar((String) obj7, (ValueCallback) obj3, (String) obj4, (ValueCallback) obj6, (SearchBarStyle) obj5, this.flag, (UiComposer) obj, iUpdateChangedFlags3);
                return unit;
            }
            case 4: {
                int iUpdateChangedFlags4 = BitUtils.updateChangedFlags(1);
                CatalogPanels.CatalogItemPanel((ScreenModel) obj7, (CatalogItem) obj4, (Pair) obj6, this.flag, (ActionCallback) obj5, (ValueCallback) obj3, (UiComposer) obj, iUpdateChangedFlags4);
                return unit;
            }
            default: {
                int iUpdateChangedFlags5 = BitUtils.updateChangedFlags(1);
                // second and fifth are the second and third ActionCallback given to the kind 5
                // constructor.
                SettingsPanels.SettingsPanel((SettingsModel) obj7, this.flag, (AccountViewModel) obj6, (ActionCallback) obj5, (ActionCallback) obj4, (ActionCallback) obj3, (UiComposer) obj, iUpdateChangedFlags5);
                return unit;
            }
        }
    }

    public DispatchingFunction2(ScreenModel screenModel, CatalogItem catalogItem, Pair pair, boolean flag, ActionCallback callback, ValueCallback valueCallback, int flags) {
        this.kind = 4;
        this.first = screenModel;
        this.second = catalogItem;
        this.third = pair;
        this.flag = flag;
        this.fourth = callback;
        this.fifth = valueCallback;
    }

    public DispatchingFunction2(SettingsModel settingsModel, boolean flag, AccountViewModel accountViewModel, ActionCallback callback, ActionCallback secondCallback, ActionCallback thirdCallback, int flags) {
        this.kind = 5;
        this.first = settingsModel;
        this.flag = flag;
        this.third = accountViewModel;
        this.fourth = callback;
        this.second = secondCallback;
        this.fifth = thirdCallback;
    }

    public DispatchingFunction2(String query, ValueCallback onQueryChange, String hint, ValueCallback onSubmit, SearchBarStyle style, boolean flag, int flags) {
        this.kind = 3;
        this.first = query;
        this.fifth = onQueryChange;
        this.second = hint;
        this.third = onSubmit;
        this.fourth = style;
        this.flag = flag;
    }

    public DispatchingFunction2(List items, boolean flag, Set selected, ActionCallback callback, ValueCallback valueCallback, ActionCallback secondCallback, int flags) {
        this.kind = 2;
        this.first = items;
        this.flag = flag;
        this.second = selected;
        this.fourth = callback;
        this.fifth = valueCallback;
        this.third = secondCallback;
    }

    public DispatchingFunction2(boolean flag, MutableStateHolder stateHolder, Account account, AccountViewModel accountViewModel, ActionCallback callback, ValueCallback valueCallback) {
        this.kind = 0;
        this.flag = flag;
        this.first = stateHolder;
        this.second = account;
        this.third = accountViewModel;
        this.fourth = callback;
        this.fifth = valueCallback;
    }
}
