/*
 * Builds the category management panel as one column: a header with the localized title, the
 * subtitle and a control wired to onBackClick; a row of three type tabs; select-all and
 * deselect-all buttons; a content box; and an info hint row. The selected type state drives
 * everything below the tabs. It picks the category list, the selected set and an optional message
 * from the three maps, and it decides whether the panel counts as loading. The content box shows,
 * in this priority, a loading block, the message for the type, the category items, or a not-found
 * text. Click handlers and the item content are cached in the composer and rebuilt only when a
 * value they capture reports a change.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;

/**
 * g takes the composer as obj and an Integer of change bits as obj2, and it always returns ei4.a.
 * All the state it reads is in the final fields, which the constructor sets once.
 */
public final class CategoryManagementContent implements he1 {
    public final Context context;
    public final CategoryRepository categoryActions;
    public final nz3 categoriesByType;
    public final td1 categoryCallbacks;
    public final rd1 onBackClick;
    /**
     * Compared with selectedTypeState only to decide whether the panel is still loading; it never
     * picks which data is shown.
     */
    public final oo2 defaultTypeState;
    /**
     * When true, every paired size in g takes the smaller value, e.g. outer spacing 14 instead of
     * 22, title 21 instead of 27 and hint gap 8 instead of 12.
     */
    public final boolean inventory;
    /**
     * Read on every pass to mark the active tab and to key the lookups into categoriesByType,
     * selectedByType and titlesByType. The tab handlers and the list actions also capture it.
     */
    public final oo2 selectedTypeState;
    public final nz3 selectedByType;
    /**
     * Optional message per type. Unless the panel is loading, a non-null entry takes the place of
     * the category list in the content box.
     */
    public final nz3 titlesByType;

    public CategoryManagementContent(boolean inventory, nz3 categoriesByType, nz3 selectedByType, nz3 titlesByType, rd1 onBackClick, oo2 selectedTypeState, oo2 defaultTypeState, Context context, CategoryRepository categoryActions, td1 categoryCallbacks) {
        this.inventory = inventory;
        this.categoriesByType = categoriesByType;
        this.selectedByType = selectedByType;
        this.titlesByType = titlesByType;
        this.onBackClick = onBackClick;
        this.selectedTypeState = selectedTypeState;
        this.defaultTypeState = defaultTypeState;
        this.context = context;
        this.categoryActions = categoryActions;
        this.categoryCallbacks = categoryCallbacks;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        ib0 composer = (ib0) obj;
        int changed = (Integer) obj2;
        js centerAlignment = p5.l;
        // The check gets the low bit of changed and whether its two low bits differ from 2:
        // changed = 3 passes 1 and true, and changed = 2 passes 0 and false. When it returns
        // false, no container is emitted and only the else branch runs.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            s31 fillModifier = ay3.c;
            ql2 then = ya2.R(fillModifier, this.inventory ? 14.0f : 22.0f);
            ej columnArrangement = ya2.c;
            hs startAlignment = p5.t;
            // Every container below is built in this same order: layout policy, a key from the
            // hash of composer.T, the composer.l() locals and the modifier resolved by dh4.J. Then
            // e0 runs, then k(nodeFactory) when composer.S is set or n0 otherwise, and after that
            // the policy, locals, key, updater and modifier setters.
            n80 columnPolicy = l80.a(columnArrangement, startAlignment, composer, 0);
            int columnKey = Long.hashCode(composer.T);
            l03 columnLocals = composer.l();
            ql2 columnModifier = dh4.J(composer, then);
            za0.b.getClass();
            kv1 nodeFactory = ya0.b;
            // Each container opened with e0 is matched by a later composer.p(true), so the nesting
            // follows the order of those calls. The title column closes right after the subtitle
            // and the header row right after the back control.
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            ie policySetter = ya0.e;
            p12.s(composer, policySetter, columnPolicy);
            ie localsSetter = ya0.d;
            p12.s(composer, localsSetter, columnLocals);
            Integer columnKeyValue = columnKey;
            ie keySetter = ya0.f;
            p12.l(composer, columnKeyValue, keySetter);
            e8 nodeUpdater = ya0.g;
            p12.p(composer, nodeUpdater);
            ie modifierSetter = ya0.c;
            p12.s(composer, modifierSetter, columnModifier);
            nl2 modifier = nl2.g;
            ql2 headerModifier = ay3.d(modifier, 1.0f);
            is centerVertically = p5.r;
            fj rowArrangement = ya2.a;
            xl3 headerPolicy = wl3.a(rowArrangement, centerVertically, composer, 48);
            int headerKey = Long.hashCode(composer.T);
            l03 headerLocals = composer.l();
            ql2 headerMaterialized = dh4.J(composer, headerModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, headerPolicy);
            p12.s(composer, localsSetter, headerLocals);
            // w04.v receives the same key, keySetter and nodeUpdater that the outer column passes
            // separately to p12.l and p12.p.
            w04.v(headerKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, headerMaterialized);
            yl3 rowScope = yl3.a;
            // The title column, each tab and each action button all get the same rowScope.a(1.0f,
            // true) modifier.
            ql2 titleColumnModifier = rowScope.a(1.0f, true);
            n80 titleColumnPolicy = l80.a(columnArrangement, startAlignment, composer, 0);
            int titleColumnKey = Long.hashCode(composer.T);
            l03 titleColumnLocals = composer.l();
            ql2 titleColumnMaterialized = dh4.J(composer, titleColumnModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, titleColumnPolicy);
            p12.s(composer, localsSetter, titleColumnLocals);
            w04.v(titleColumnKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, titleColumnMaterialized);
            String title = LocalizedStrings.translate("manage_categories_title");
            long titleColor = CategoryManagerScreen.titleTextColor;
            b81 boldWeight = b81.o;
            // The title size is p12.j(21) in inventory mode and p12.j(27) otherwise. The subtitle
            // below uses 10 and 12 and passes 2 in two integer slots that the title leaves at 0.
            cb4.b(title, null, titleColor, p12.j(this.inventory ? 21 : 27), boldWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262058);
            b12.d(composer, ay3.f(modifier, 3.0f));
            String subtitle = LocalizedStrings.translate("manage_categories_subtitle");
            long secondaryColor = CategoryManagerScreen.secondaryTextColor;
            cb4.b(subtitle, null, secondaryColor, this.inventory ? p12.j(10) : p12.j(12), null, 0L, null, 0L, 2, false, 2, 0, null, composer, 384, 24960, 241642);
            composer.p(true);
            ql2 backButtonModifier = p12.C(modifier, 50.0f, 5.0f, null, composer, 438, 60);
            da0 backIcon = vr2.b;
            j70.n(this.onBackClick, backButtonModifier, false, null, null, null, backIcon, composer, 805306368, 508);
            composer.p(true);
            ql2 tabsModifier = g1.b(modifier, this.inventory ? 10.0f : 16.0f, composer, modifier, 1.0f);
            // Tabs and action buttons both use an hj arrangement with 8.0f, while the header row
            // uses ya2.a.
            hj tabsArrangement = new hj(8.0f, new dj(0));
            is topAlignment = p5.q;
            xl3 tabsPolicy = wl3.a(tabsArrangement, topAlignment, composer, 6);
            int tabsKey = Long.hashCode(composer.T);
            l03 tabsLocals = composer.l();
            ql2 tabsMaterialized = dh4.J(composer, tabsModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, tabsPolicy);
            p12.s(composer, localsSetter, tabsLocals);
            w04.v(tabsKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, tabsMaterialized);
            String translate = LocalizedStrings.translate("live_tv");
            oo2 selectedType = this.selectedTypeState;
            // Each tab is marked selected by comparing the current AppSettings value with its own
            // constant: LIVE, MOVIES or SERIES.
            boolean liveSelected = (AppSettings) selectedType.getValue() == AppSettings.LIVE;
            ql2 liveModifier = rowScope.a(1.0f, true);
            // The handler is cached in the composer slot. A new oc(selectedType, 6) is built and
            // stored with k0 only when composer.f reports that selectedType changed or the slot
            // still holds the empty marker cb0.a. The movies and series tabs repeat this with tags
            // 7 and 8.
            boolean liveChanged = composer.f(selectedType);
            Object liveClick = composer.P();
            w9 empty = cb0.a;
            if (liveChanged || liveClick == empty) {
                liveClick = new oc(selectedType, 6);
                composer.k0(liveClick);
            }
            CategoryManagerScreen.typeTab(translate, liveSelected, liveModifier, (rd1) liveClick, composer, 0);
            String translate2 = LocalizedStrings.translate("movies");
            boolean moviesSelected = (AppSettings) selectedType.getValue() == AppSettings.MOVIES;
            ql2 moviesModifier = rowScope.a(1.0f, true);
            boolean moviesChanged = composer.f(selectedType);
            Object moviesClick = composer.P();
            if (moviesChanged || moviesClick == empty) {
                moviesClick = new oc(selectedType, 7);
                composer.k0(moviesClick);
            }
            CategoryManagerScreen.typeTab(translate2, moviesSelected, moviesModifier, (rd1) moviesClick, composer, 0);
            String translate3 = LocalizedStrings.translate("series");
            boolean seriesSelected = (AppSettings) selectedType.getValue() == AppSettings.SERIES;
            ql2 seriesModifier = rowScope.a(1.0f, true);
            boolean seriesChanged = composer.f(selectedType);
            Object seriesClick = composer.P();
            if (seriesChanged || seriesClick == empty) {
                seriesClick = new oc(selectedType, 8);
                composer.k0(seriesClick);
            }
            CategoryManagerScreen.typeTab(translate3, seriesSelected, seriesModifier, (rd1) seriesClick, composer, 0);
            composer.p(true);
            b12.d(composer, ay3.f(modifier, this.inventory ? 9.0f : 13.0f));
            // The same selected type value keys all three maps. A null list from the lookup is
            // replaced by rw0.g and a null set by ww0.g, so the code below never sees null for
            // either.
            AppSettings appSettings2 = (AppSettings) selectedType.getValue();
            nz3 pageSet = this.categoriesByType;
            List list = (List) pageSet.get(appSettings2);
            List categories = list == null ? rw0.g : list;
            AppSettings appSettings3 = (AppSettings) selectedType.getValue();
            nz3 pageSet2 = this.selectedByType;
            Set set = (Set) pageSet2.get(appSettings3);
            Set selected = set == null ? ww0.g : set;
            // Still loading while the requested type matches the selection and has no categories yet.
            boolean loading = (((AppSettings) this.defaultTypeState.getValue()) != ((AppSettings) selectedType.getValue()) || pageSet.containsKey((AppSettings) selectedType.getValue())) ? false : true;
            // The message may be null; it is only shown when loading is false.
            String message = (String) this.titlesByType.get((AppSettings) selectedType.getValue());
            ql2 actionsModifier = ay3.d(modifier, 1.0f);
            xl3 actionsPolicy = wl3.a(new hj(8.0f, new dj(0)), topAlignment, composer, 6);
            int actionsKey = Long.hashCode(composer.T);
            l03 actionsLocals = composer.l();
            ql2 actionsMaterialized = dh4.J(composer, actionsModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, actionsPolicy);
            p12.s(composer, localsSetter, actionsLocals);
            w04.v(actionsKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, actionsMaterialized);
            String translate4 = LocalizedStrings.translate("select_all");
            // Select-all and deselect-all share one enabling rule: the panel is not loading and
            // the category list for the selected type is not empty.
            boolean selectAllEnabled = (loading || categories.isEmpty()) ? false : true;
            ql2 selectAllModifier = rowScope.a(1.0f, true);
            // The flags are joined with | rather than ||, so every composer.f and composer.h call
            // runs on every pass. The q30 handler does not capture the category list, so
            // categories is left out of its checks.
            boolean selectAllChanged = composer.f(selectedType) | composer.f(pageSet2) | composer.h(this.context) | composer.f(this.categoryActions) | composer.f(this.categoryCallbacks);
            Object selectAllClick = composer.P();
            if (selectAllChanged || selectAllClick == empty) {
                selectAllClick = new q30(pageSet2, this.context, this.categoryActions, this.categoryCallbacks, selectedType);
                composer.k0(selectAllClick);
            }
            CategoryManagerScreen.actionButton(translate4, selectAllEnabled, selectAllModifier, (rd1) selectAllClick, composer, 0);
            String translate5 = LocalizedStrings.translate("deselect_all");
            boolean deselectAllEnabled = (loading || categories.isEmpty()) ? false : true;
            ql2 deselectAllModifier = rowScope.a(1.0f, true);
            // Unlike select-all, the r30 handler captures categories, so composer.h(categories) is
            // part of its check.
            boolean deselectAllChanged = composer.f(selectedType) | composer.h(categories) | composer.f(pageSet2) | composer.h(this.context) | composer.f(this.categoryActions) | composer.f(this.categoryCallbacks);
            Object deselectAllClick = composer.P();
            if (deselectAllChanged || deselectAllClick == empty) {
                deselectAllClick = new r30(categories, pageSet2, this.context, this.categoryActions, this.categoryCallbacks, selectedType);
                composer.k0(deselectAllClick);
            }
            CategoryManagerScreen.actionButton(translate5, deselectAllEnabled, deselectAllModifier, (rd1) deselectAllClick, composer, 0);
            composer.p(true);
            b12.d(composer, ay3.f(modifier, this.inventory ? 9.0f : 13.0f));
            ql2 listShape = dh4.p(ay3.d(new hw1(1.0f, true), 1.0f), pl3.b(17.0f));
            long listBackground = CategoryManagerScreen.listBackgroundColor;
            ek1 backgroundShape = rr1.t;
            ql2 listModifier = dh4.i(listShape, listBackground, backgroundShape);
            lb2 listPolicy = zt.d(p5.h_2, false);
            int listKey = Long.hashCode(composer.T);
            l03 listLocals = composer.l();
            ql2 listMaterialized = dh4.J(composer, listModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, listPolicy);
            p12.s(composer, localsSetter, listLocals);
            w04.v(listKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, listMaterialized);
            p5 boxScope = p5.w;
            float hintPadding;
            // Branch priority is loading first, then a non-null message, then the item list, and
            // only then the no_category_found text, so a message hides even a non-empty list. Each
            // branch opens a group with its own a0 key and closes it with p(false) before leaving.
            if (loading) {
                composer.a0(-1924484184);
                ql2 loadingModifier = boxScope.a(modifier, centerAlignment);
                n80 loadingPolicy = l80.a(columnArrangement, p5.u, composer, 48);
                int loadingKey = Long.hashCode(composer.T);
                l03 loadingLocals = composer.l();
                ql2 loadingMaterialized = dh4.J(composer, loadingModifier);
                composer.e0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                p12.s(composer, policySetter, loadingPolicy);
                p12.s(composer, localsSetter, loadingLocals);
                w04.v(loadingKey, composer, keySetter, composer, nodeUpdater);
                p12.s(composer, modifierSetter, loadingMaterialized);
                kc3.a(ay3.j(modifier, 28.0f), CategoryManagerScreen.accentColor, 2.0f, 0L, 0, 0.0f, composer, 438, 56);
                b12.d(composer, ay3.f(modifier, 10.0f));
                cb4.b(LocalizedStrings.translate("loading_catalog"), null, secondaryColor, p12.j(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                // p(true) closes the loading column, and p(false) then closes the group opened by
                // a0.
                composer.p(true);
                composer.p(false);
                // hintPadding is 8.0f in all four branches and is read only when inventory is
                // true; otherwise the hint row gets 12.0f.
                hintPadding = 8.0f;
            } else if (message != null) {
                composer.a0(-1923484465);
                cb4.b(message, ya2.R(boxScope.a(modifier, centerAlignment), 20.0f), secondaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262136);
                composer.p(false);
                hintPadding = 8.0f;
            } else if (!categories.isEmpty()) {
                composer.a0(-1922494852);
                hintPadding = 8.0f;
                sx2 contentPadding = new sx2(8.0f, 8.0f, 8.0f, 8.0f);
                hj itemSpacing = new hj(5.0f, new dj(0));
                // s30 captures categories, selected, the type state, selectedByType, context,
                // categoryActions and categoryCallbacks. A change reported for any of them
                // rebuilds the item content.
                boolean itemsChanged = composer.h(categories) | composer.h(selected) | composer.f(selectedType) | composer.f(pageSet2) | composer.h(this.context) | composer.f(this.categoryActions) | composer.f(this.categoryCallbacks);
                Object itemsContent = composer.P();
                if (itemsChanged || itemsContent == empty) {
                    itemsContent = new s30(categories, selected, selectedType, pageSet2, this.context, this.categoryActions, this.categoryCallbacks, 0);
                    composer.k0(itemsContent);
                }
                // The list gets fillModifier, 8.0f padding on each side, 5.0f between items, and
                // s30 as its item content.
                sr1.k(fillModifier, null, contentPadding, itemSpacing, null, null, false, null, (td1) itemsContent, composer, 24966, 490);
                composer.p(false);
            } else {
                composer.a0(-1923032795);
                cb4.b(LocalizedStrings.translate("no_category_found"), ya2.R(boxScope.a(modifier, centerAlignment), 20.0f), secondaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262136);
                composer.p(false);
                hintPadding = 8.0f;
            }
            composer.p(true);
            // Trace: with inventory true the gap above the hint is hintPadding (8.0f), otherwise
            // 12.0f. The result is then shaped with pl3.b(14.0f), filled with hintBackgroundColor
            // and given 12.0f and 9.0f through ya2.S.
            ql2 hintModifier = ya2.S(dh4.i(dh4.p(g1.b(modifier, !this.inventory ? 12.0f : hintPadding, composer, modifier, 1.0f), pl3.b(14.0f)), CategoryManagerScreen.hintBackgroundColor, backgroundShape), 12.0f, 9.0f);
            xl3 hintPolicy = wl3.a(rowArrangement, centerVertically, composer, 48);
            int hintKey = Long.hashCode(composer.T);
            l03 hintLocals = composer.l();
            ql2 hintMaterialized = dh4.J(composer, hintModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, hintPolicy);
            p12.s(composer, localsSetter, hintLocals);
            w04.v(hintKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, hintMaterialized);
            ql2 iconShape = dh4.p(ay3.j(modifier, 20.0f), pl3.a);
            long accentColor = CategoryManagerScreen.accentColor;
            // The icon box background is accentColor passed through p70.c with 0.14f, while the
            // letter on top uses accentColor unchanged.
            ql2 iconModifier = dh4.i(iconShape, p70.c(0.14f, accentColor), backgroundShape);
            lb2 iconPolicy = zt.d(centerAlignment, false);
            int iconKey = Long.hashCode(composer.T);
            l03 iconLocals = composer.l();
            ql2 iconMaterialized = dh4.J(composer, iconModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, policySetter, iconPolicy);
            p12.s(composer, localsSetter, iconLocals);
            w04.v(iconKey, composer, keySetter, composer, nodeUpdater);
            p12.s(composer, modifierSetter, iconMaterialized);
            cb4.b("i", null, accentColor, p12.j(12), boldWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
            composer.p(true);
            b12.d(composer, ay3.l(modifier, 9.0f));
            // The hint text size is 9.5 through p12.i in inventory mode and 11 through p12.j
            // otherwise. Like the subtitle, it passes 2 in two integer slots.
            cb4.b(LocalizedStrings.translate("category_visibility_hint"), null, secondaryColor, this.inventory ? p12.i(9.5d) : p12.j(11), null, 0L, null, 0L, 2, false, 2, 0, null, composer, 384, 24960, 241642);
            // This call closes the hint row, and the next one closes the outer column opened at
            // the top of the branch. The icon box was already closed before the spacer.
            composer.p(true);
            composer.p(true);
        } else {
            // Taken when the check at the top fails; this method emits no container or text on
            // this pass.
            composer.V();
        }
        return ei4.a;
    }
}
