/*
 * Builder for TrackParams that either copies an existing TrackParams or starts from defaults with
 * all seven allow flags true. Its overriding setters delegate to or change fields of
 * TrackSettingsBuilder and return this so calls chain. build wraps the builder in a new
 * TrackParams.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsBuilder extends TrackSettingsBuilder {
    public final boolean allowCache;
    public final boolean allowNetwork;
    public final boolean allowDisk;
    public final boolean allowUpdate;
    public final boolean allowRetry;
    public final boolean allowPrefetch;
    public final boolean allowStale;
    public final SparseArray sparseExtras;
    public final SparseBooleanArray flags;

    /**
     * copyFrom runs first for the inherited settings. Each extras map is copied into a new HashMap
     * and the flag array is cloned, so later edits here do not reach the source params.
     */
    public SettingsBuilder(TrackParams params) {
        super(0);
        copyFrom(params);
        this.allowCache = params.allowCache;
        this.allowNetwork = params.allowNetwork;
        this.allowDisk = params.allowDisk;
        this.allowUpdate = params.allowUpdate;
        this.allowRetry = params.allowRetry;
        this.allowPrefetch = params.allowPrefetch;
        this.allowStale = params.allowStale;
        SparseArray sparseArray = params.sparseExtras;
        SparseArray sparseArray2 = new SparseArray();
        for (int i = 0; i < sparseArray.size(); i++) {
            sparseArray2.put(sparseArray.keyAt(i), new HashMap((Map) sparseArray.valueAt(i)));
        }
        this.sparseExtras = sparseArray2;
        this.flags = params.flags.clone();
    }

    /**
     * The no-arg constructor starts with empty extras and flags; only the seven allow flags get
     * explicit defaults.
     */
    public SettingsBuilder() {
        this.sparseExtras = new SparseArray();
        this.flags = new SparseBooleanArray();
        this.allowCache = true;
        this.allowNetwork = true;
        this.allowDisk = true;
        this.allowUpdate = true;
        this.allowRetry = true;
        this.allowPrefetch = true;
        this.allowStale = true;
    }

    @Override
    public final TrackSettingsBuilder addOverride(TrackOverride override) {
        // Writes the override straight into the inherited overrides under its group, without going
        // through the superclass.
        this.overrides.put(override.group, override);
        return this;
    }

    @Override
    public final TrackSettings build() {
        return new TrackParams(this);
    }

    @Override
    public final TrackSettingsBuilder clearOverridesOfType(int i) {
        super.clearOverridesOfType(i);
        return this;
    }

    @Override
    public final TrackSettingsBuilder useDefaultMode() {
        this.selectionMode = -3;
        return this;
    }

    @Override
    public final TrackSettingsBuilder setOverride(TrackOverride override) {
        super.setOverride(override);
        return this;
    }

    @Override
    public final TrackSettingsBuilder resetSizeConstraints() {
        super.resetSizeConstraints();
        return this;
    }

    @Override
    public final TrackSettingsBuilder setPreferredLanguages(String[] languages) {
        super.setPreferredLanguages(languages);
        return this;
    }

    @Override
    public final TrackSettingsBuilder clearForceFlag() {
        this.forceFlag = false;
        return this;
    }

    @Override
    public final TrackSettingsBuilder setTypeDisabled(int i, boolean z) {
        super.setTypeDisabled(i, z);
        return this;
    }

    /**
     * Clears the inherited whitelist first, so earlier entries do not remain alongside the new
     * set.
     */
    public final void replaceWhitelist(Set set) {
        this.whitelist.clear();
        this.whitelist.addAll(set);
    }
}
