package unnamed;

import java.util.Locale;

/**
 * Immutable set of storage screen texts plus the language locale. Equality and hashing cover all
 * 24 fields, in declaration order.
 */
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
     * Every argument must be non-null, because equals, hashCode and toString call methods on each
     * field without a null check.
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
        // The same instance is equal at once, without comparing fields.
        if (this != obj) {
            if (!(obj instanceof StorageCopy)) {
                return false;
            }
            StorageCopy storageCopy = (StorageCopy) obj;
            if (!this.complete.equals(storageCopy.complete) || !this.partial.equals(storageCopy.partial) || !this.oneServer.equals(storageCopy.oneServer) || !this.oneM3u.equals(storageCopy.oneM3u) || !this.sources.equals(storageCopy.sources) || !this.app.equals(storageCopy.app) || !this.codeAndData.equals(storageCopy.codeAndData) || !this.estimated.equals(storageCopy.estimated) || !this.dataSize.equals(storageCopy.dataSize) || !this.cacheSize.equals(storageCopy.cacheSize) || !this.privateFiles.equals(storageCopy.privateFiles) || !this.scanIncomplete.equals(storageCopy.scanIncomplete) || !this.device.equals(storageCopy.device) || !this.change.equals(storageCopy.change) || !this.reclaimed.equals(storageCopy.reclaimed) || !this.available.equals(storageCopy.available) || !this.usedPercent.equals(storageCopy.usedPercent) || !this.unavailable.equals(storageCopy.unavailable) || !this.languageLocale.equals(storageCopy.languageLocale) || !this.searchFinished.equals(storageCopy.searchFinished) || !this.searchDeferred.equals(storageCopy.searchDeferred) || !this.searchFailed.equals(storageCopy.searchFailed) || !this.quickReady.equals(storageCopy.quickReady) || !this.walSaved.equals(storageCopy.walSaved)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equal objects must hash alike, so a field added to equals has to be folded in here at
        // the same position. The int arithmetic wraps on overflow, which is harmless for a hash.
        int firstPart = LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(this.complete.hashCode() * 31, 31, this.partial), 31, this.oneServer), 31, this.oneM3u), 31, this.sources), 31, this.app), 31, this.codeAndData);
        // The numeric terms are the hash codes of the constant properties
        int secondPart = LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(((this.estimated.hashCode() + firstPart) * 31 + 65020) * 31, 31, this.dataSize), 31, this.cacheSize), 31, this.privateFiles);
        // The constant after scanIncomplete sits where toString prints systemSize, just as 65020
        // above matches applicationSize=APK: 65*961 + 80*31 + 75 = 65020.
        int thirdPart = LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(((this.scanIncomplete.hashCode() + secondPart) * 31 + 803262031) * 31, 31, this.device), 31, this.change), 31, this.reclaimed), 31, this.available), 31, this.usedPercent);
        // The three constants are the hashes of "MiB", "KiB" and "GiB" in that order. For example,
        // "MiB" gives 77*961 + 105*31 + 66 = 77318.
        int fourthPart = ((((this.unavailable.hashCode() + thirdPart) * 31 + 77318) * 31 + 75396) * 31 + 71552) * 31;
        int fifthPart = LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash(LogFormat.mixHash((this.languageLocale.hashCode() + fourthPart) * 31, 31, this.searchFinished), 31, this.searchDeferred), 31, this.searchFailed), 31, this.quickReady);
        return this.walSaved.hashCode() + fifthPart;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The constant properties appear here as fixed text. If one of them changes, its hash term
        // in hashCode has to change with it.
        StringBuilder builder = LogBuilder2.newBuilderStrings("StorageCopy(complete=", this.complete, ", partial=", this.partial, ", oneServer=");
        LogBuilder.appendPair(builder, this.oneServer, ", oneM3u=", this.oneM3u, ", sources=");
        LogBuilder.appendPair(builder, this.sources, ", app=", this.app, ", codeAndData=");
        LogBuilder.appendPair(builder, this.codeAndData, ", estimated=", this.estimated, ", applicationSize=APK, dataSize=");
        LogBuilder.appendPair(builder, this.dataSize, ", cacheSize=", this.cacheSize, ", privateFiles=");
        LogBuilder.appendPair(builder, this.privateFiles, ", scanIncomplete=", this.scanIncomplete, ", systemSize=Android, device=");
        LogBuilder.appendPair(builder, this.device, ", change=", this.change, ", reclaimed=");
        LogBuilder.appendPair(builder, this.reclaimed, ", available=", this.available, ", usedPercent=");
        LogBuilder.appendPair(builder, this.usedPercent, ", unavailable=", this.unavailable, ", mb=MiB, kb=KiB, gb=GiB, languageLocale=");
        builder.append(this.languageLocale);
        builder.append(", searchFinished=");
        builder.append(this.searchFinished);
        builder.append(", searchDeferred=");
        LogBuilder.appendPair(builder, this.searchDeferred, ", searchFailed=", this.searchFailed, ", quickReady=");
        return LogAppender.appendLast(builder, this.quickReady, ", walSaved=", this.walSaved, ")");
    }
}
