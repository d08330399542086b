/*
 * Composes one row of a catalog-source list by index. It looks up the source, adds a state-holder
 * modifier only to the selected row, checks whether its server key matches the parent route's, and
 * resolves its type, its index by name and its sync state from the given maps. It then draws the
 * row with a click callback remembered per content and source. When the composer reports nothing
 * changed, the row is skipped entirely.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NavHostContentLambda implements qh1 {
    public final ah1 content;
    public final CatalogSource parentRoute;
    public final Map routeTypes;
    public final Map indexByName;
    public final List routes;
    public final ea1 stateHolder;
    public final dv2 saveableHolder;
    public final Map argumentTypes;
    public final String selectedKey;

    public NavHostContentLambda(List routes, String selectedKey, ea1 stateHolder, dv2 saveableHolder, CatalogSource parentRoute, Map routeTypes, Map indexByName, Map argumentTypes, ah1 content) {
        this.routes = routes;
        this.selectedKey = selectedKey;
        this.stateHolder = stateHolder;
        this.saveableHolder = saveableHolder;
        this.parentRoute = parentRoute;
        this.routeTypes = routeTypes;
        this.indexByName = indexByName;
        this.argumentTypes = argumentTypes;
        this.content = content;
    }

    @Override
    public final Object k(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        tr2 companion = qr2.g;
        e12 items = (e12) itemScope;
        int index = ((Number) indexArg).intValue();
        pe0 composer = (pe0) composerArg;
        int changed = ((Number) changedArg).intValue();
        ah1 clickHandler = this.content;
        v9 empty = oe0.a;
        dv2 savedState = this.saveableHolder;
        int dirty;
        // Bits 6 and 48 carry the caller's known change state for the item scope and index; when
        // unknown, each argument is checked and marked changed (4, 32) or unchanged (2, 16).
        if ((changed & 6) == 0) {
            dirty = (((ve0) composer).f(items) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((ve0) composer).d(index) ? 32 : 16;
        }
        ve0 composerImpl = (ve0) composer;
        // Mask 147 keeps both argument bits plus bit 1; a result of 146 means both unchanged and
        // no forced run, so the body is skipped.
        if (composerImpl.S(dirty & 1, (dirty & 147) != 146)) {
            CatalogSource catalogSource = (CatalogSource) this.routes.get(index);
            composerImpl.b0(-2006958627);
            String serverKey = catalogSource.serverKey;
            // Only the row whose "id-serverKey" equals selectedKey gets the extra modifier, e.g.
            // id 7 with key "a" matches "7-a"; other rows keep the plain companion.
            if ((catalogSource.id + "-" + serverKey).equals(this.selectedKey)) {
                composerImpl.b0(-2006836271);
                tr2 holderModifier = ug2.H(companion, this.stateHolder);
                boolean stateChanged = composerImpl.f(savedState);
                Object rememberedValue = composerImpl.P();
                // The ke2 callback is rebuilt only when savedState changed or nothing was
                // remembered yet, so recomposition reuses the same instance.
                if (stateChanged || rememberedValue == empty) {
                    rememberedValue = new ke2(savedState, 0);
                    composerImpl.l0(rememberedValue);
                }
                companion = wa5.z(holderModifier, (ah1) rememberedValue);
                composerImpl.p(false);
            } else {
                composerImpl.b0(-1173107516);
                composerImpl.p(false);
            }
            CatalogSource parent = this.parentRoute;
            // Compares against null when there is no parent route.
            boolean isParentSource = gv1.p(parent != null ? parent.serverKey : null, serverKey);
            String defaultKey = SourceTypeKeys.DEFAULT_KEY;
            Map typeMap = this.routeTypes;
            // The type is looked up by SourceTypeKeys.keyFor of the server key, not the raw key.
            SourceType sourceType = (SourceType) typeMap.get(SourceTypeKeys.keyFor(serverKey));
            Map nameMap = this.indexByName;
            String name = catalogSource.name;
            // An exact name lookup is tried first; only when it has no entry does the looser scan
            // below run.
            Number storedIndex = (Integer) nameMap.get(name);
            int matchedIndex;
            if (storedIndex == null) {
                // Fall back to a case-insensitive, trimmed match on the map keys
                String trimmed = vc4.q0(name).toString();
                Locale locale = Locale.ROOT;
                String normalizedName = ea4.n(locale, trimmed, locale);
                Iterator iterator = nameMap.entrySet().iterator();
                String entryName;
                do {
                    if (!iterator.hasNext()) {
                        // Exhausting every entry without a match leaves matchedIndex at 0.
                        matchedIndex = 0;
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String entryKey = (String) entry.getKey();
                    // matchedIndex is taken before the comparison, so when the loop exits on a
                    // match it already holds that entry's value.
                    matchedIndex = ((Number) entry.getValue()).intValue();
                    String trimmedKey = vc4.q0(entryKey).toString();
                    Locale rootLocale = Locale.ROOT;
                    // Each key is trimmed and lowercased with Locale.ROOT, then compared with the
                    // normalized name; the first equal entry wins.
                    entryName = trimmedKey.toLowerCase(rootLocale);
                } while (!entryName.equals(normalizedName));
            } else {
                matchedIndex = storedIndex.intValue();
            }
            Map syncMap = this.argumentTypes;
            CatalogDatabase catalogDatabase = CatalogDatabase.INSTANCE;
            // Sync state is keyed by CatalogDatabase.keyOf of the source, and is null when the map
            // has no entry.
            SyncState syncState = (SyncState) syncMap.get(CatalogDatabase.keyOf(catalogSource));
            // The non-short-circuit | runs both change checks, so each argument's check is
            // recorded even when the first reports a change.
            boolean callbackChanged = composerImpl.f(clickHandler) | composerImpl.f(catalogSource);
            Object rememberedCallback = composerImpl.P();
            // The le2 callback is rebuilt only when content or the source changed, keeping its
            // identity stable otherwise.
            if (callbackChanged || rememberedCallback == empty) {
                rememberedCallback = new le2(clickHandler, catalogSource, 0);
                composerImpl.l0(rememberedCallback);
            }
            ApkSignatureVerifier.drawServerItem(catalogSource, isParentSource, sourceType, matchedIndex, syncState, companion, (yg1) rememberedCallback, composerImpl, 0);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return tr4.a;
    }
}
