/*
 * Immutable holder of 23 strings and one Locale, with equals, hashCode and toString based on
 * values. Equality and hashing cover every field, so two instances match only when all 24 fields
 * match. toString also prints several fixed properties that no field backs. hashCode mixes
 * constant terms into the chain at the same positions, keeping the hash in step with the full list
 * of properties.
 */
package unnamed;

import java.util.Locale;

public final class StorageCopy {
    public final String complete;
    public final String partial;
    public final String oneServer;
    public final String oneM3u;
    public final String sources;
    public final String app;
    public final String codeAndData;
    public final String estimated;
    public final String dataSize;
    public final String cacheSize;
    public final String privateFiles;
    public final String scanIncomplete;
    public final String device;
    public final String change;
    public final String reclaimed;
    public final String available;
    public final String usedPercent;
    public final String unavailable;
    public final Locale languageLocale;
    public final String searchFinished;
    public final String searchDeferred;
    public final String searchFailed;
    public final String quickReady;
    public final String walSaved;

    /**
     * Arguments are stored without checks. equals and hashCode call methods on every field, so all
     * arguments must be non-null for those methods to work.
     */
    public StorageCopy(String complete, String partial, String oneServer, String oneM3u, String sources, String app, String codeAndData, String estimated, String dataSize, String cacheSize, String privateFiles, String scanIncomplete, String device, String change, String reclaimed, String available, String usedPercent, String unavailable, Locale languageLocale, String searchFinished, String searchDeferred, String searchFailed, String quickReady, String walSaved) {
        this.complete = complete;
        this.partial = partial;
        this.oneServer = oneServer;
        this.oneM3u = oneM3u;
        this.sources = sources;
        this.app = app;
        this.codeAndData = codeAndData;
        this.estimated = estimated;
        this.dataSize = dataSize;
        this.cacheSize = cacheSize;
        this.privateFiles = privateFiles;
        this.scanIncomplete = scanIncomplete;
        this.device = device;
        this.change = change;
        this.reclaimed = reclaimed;
        this.available = available;
        this.usedPercent = usedPercent;
        this.unavailable = unavailable;
        this.languageLocale = languageLocale;
        this.searchFinished = searchFinished;
        this.searchDeferred = searchDeferred;
        this.searchFailed = searchFailed;
        this.quickReady = quickReady;
        this.walSaved = walSaved;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The same reference returns true straight away; any object that is not a StorageCopy,
        // including null, gives false.
        if (this != obj) {
            if (!(obj instanceof StorageCopy)) {
                return false;
            }
            StorageCopy storageCopy = (StorageCopy) obj;
            // Fields are compared in declaration order with equals, and the comparison stops at
            // the first mismatch; string comparison is case-sensitive.
            if (!this.complete.equals(storageCopy.complete) || !this.partial.equals(storageCopy.partial) || !this.oneServer.equals(storageCopy.oneServer) || !this.oneM3u.equals(storageCopy.oneM3u) || !this.sources.equals(storageCopy.sources) || !this.app.equals(storageCopy.app) || !this.codeAndData.equals(storageCopy.codeAndData) || !this.estimated.equals(storageCopy.estimated) || !this.dataSize.equals(storageCopy.dataSize) || !this.cacheSize.equals(storageCopy.cacheSize) || !this.privateFiles.equals(storageCopy.privateFiles) || !this.scanIncomplete.equals(storageCopy.scanIncomplete) || !this.device.equals(storageCopy.device) || !this.change.equals(storageCopy.change) || !this.reclaimed.equals(storageCopy.reclaimed) || !this.available.equals(storageCopy.available) || !this.usedPercent.equals(storageCopy.usedPercent) || !this.unavailable.equals(storageCopy.unavailable) || !this.languageLocale.equals(storageCopy.languageLocale) || !this.searchFinished.equals(storageCopy.searchFinished) || !this.searchDeferred.equals(storageCopy.searchDeferred) || !this.searchFailed.equals(storageCopy.searchFailed) || !this.quickReady.equals(storageCopy.quickReady) || !this.walSaved.equals(storageCopy.walSaved)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Standard 31-multiplier hash: each step is previous * 31 plus the next term, and int
        // overflow wraps silently. For two fields a and b this gives a.hashCode() * 31 +
        // b.hashCode(). firstPart ends with * 31 so the next part can add its first field
        // directly.
        int firstPart = ((((((((((((this.complete.hashCode() * 31) + this.partial.hashCode()) * 31) + this.oneServer.hashCode()) * 31) + this.oneM3u.hashCode()) * 31) + this.sources.hashCode()) * 31) + this.app.hashCode()) * 31) + this.codeAndData.hashCode()) * 31;
        // The numeric terms are the hash codes of the constant properties
        int secondPart = ((((((((this.estimated.hashCode() + firstPart) * 31 + 65020) * 31) + this.dataSize.hashCode()) * 31) + this.cacheSize.hashCode()) * 31) + this.privateFiles.hashCode()) * 31;
        // The constant terms sit where toString prints fixed properties: one after estimated, one
        // after scanIncomplete and three after unavailable. Reordering any field or constant
        // changes every hash.
        int thirdPart = ((((((((((((this.scanIncomplete.hashCode() + secondPart) * 31 + 803262031) * 31) + this.device.hashCode()) * 31) + this.change.hashCode()) * 31) + this.reclaimed.hashCode()) * 31) + this.available.hashCode()) * 31) + this.usedPercent.hashCode()) * 31;
        int fourthPart = ((((this.unavailable.hashCode() + thirdPart) * 31 + 77318) * 31 + 75396) * 31 + 71552) * 31;
        int fifthPart = (((((((((this.languageLocale.hashCode() + fourthPart) * 31) + this.searchFinished.hashCode()) * 31) + this.searchDeferred.hashCode()) * 31) + this.searchFailed.hashCode()) * 31) + this.quickReady.hashCode()) * 31;
        // Equal objects always produce equal hashes, because every term depends only on field
        // values and fixed constants.
        return this.walSaved.hashCode() + fifthPart;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fields appear in declaration order as name=value pairs. The fixed entries
        // applicationSize, systemSize, mb, kb and gb are written as literal text.
        StringBuilder builder = new StringBuilder("StorageCopy(complete=").append(this.complete).append(", partial=").append(this.partial).append(", oneServer=");
        builder.append(this.oneServer).append(", oneM3u=").append(this.oneM3u).append(", sources=");
        builder.append(this.sources).append(", app=").append(this.app).append(", codeAndData=");
        builder.append(this.codeAndData).append(", estimated=").append(this.estimated).append(", applicationSize=APK, dataSize=");
        builder.append(this.dataSize).append(", cacheSize=").append(this.cacheSize).append(", privateFiles=");
        builder.append(this.privateFiles).append(", scanIncomplete=").append(this.scanIncomplete).append(", systemSize=Android, device=");
        builder.append(this.device).append(", change=").append(this.change).append(", reclaimed=");
        builder.append(this.reclaimed).append(", available=").append(this.available).append(", usedPercent=");
        builder.append(this.usedPercent).append(", unavailable=").append(this.unavailable).append(", mb=MiB, kb=KiB, gb=GiB, languageLocale=");
        builder.append(this.languageLocale);
        builder.append(", searchFinished=");
        builder.append(this.searchFinished);
        builder.append(", searchDeferred=");
        builder.append(this.searchDeferred).append(", searchFailed=").append(this.searchFailed).append(", quickReady=");
        return builder.append(this.quickReady).append(", walSaved=").append(this.walSaved).append(")").toString();
    }
}
