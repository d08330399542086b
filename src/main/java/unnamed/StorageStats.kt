package unnamed

import android.content.Context
import android.os.Build
import java.io.File

// The records of MediaAppHelper.collectStorageStats (app size, volumes, file walk, catalogue databases).

/** How a root of the file walk (or the whole walk) ended. */
enum class ScanStatus { NOT_RUN, COMPLETE, ABSENT, SKIPPED_NESTED, ENTRY_LIMIT, UNREADABLE, TIMED_OUT }

/** Where the reported app size comes from. */
enum class SizeSource { PACKAGE, UID, UNAVAILABLE }

/** A directory the app owns, walked by the file scan. */
class StorageRoot(@JvmField val label: String, @JvmField val dir: File)

object StorageRoots {
    /**
     * The app's storage roots: its data directory, the device-protected data directory when it
     * differs, and its external files and OBB directories when present. A root that cannot be
     * resolved adds a line to [warnings].
     */
    @JvmStatic
    fun collect(context: Context, warnings: MutableList<Any?>): ArrayList<StorageRoot> {
        val roots = ArrayList<StorageRoot>()
        val app = context.applicationContext
        roots.add(StorageRoot("data", File(app.applicationInfo.dataDir)))
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                val protectedDir = File(app.createDeviceProtectedStorageContext().dataDir.path)
                if (protectedDir.absolutePath != roots[0].dir.absolutePath) roots.add(StorageRoot("device_protected", protectedDir))
            } catch (e: Exception) {
                warnings.add("device_protected: " + MediaAppHelper.describeThrowable(e))
            }
        }
        try {
            app.getExternalFilesDir(null)?.parentFile?.let { roots.add(StorageRoot("external", it)) }
            app.obbDir?.let { roots.add(StorageRoot("obb", it)) }
        } catch (e: Exception) {
            warnings.add("external: " + MediaAppHelper.describeThrowable(e))
        }
        return roots
    }
}

/** Package and UID figures of one storage volume (null = not answered; the error says why). */
class VolumeStats(
    @JvmField val label: String,
    @JvmField val packageAppBytes: Long?,
    @JvmField val packageDataBytes: Long?,
    @JvmField val packageCacheBytes: Long?,
    @JvmField val uidAppBytes: Long?,
    @JvmField val uidDataBytes: Long?,
    @JvmField val uidCacheBytes: Long?,
    @JvmField val packageError: String?,
    @JvmField val uidError: String?,
)

/** Bytes and files of one top-level bucket (files, cache, databases...) of a root. */
class BucketUsage(@JvmField val bytes: Long, @JvmField val fileCount: Int, @JvmField val root: String, @JvmField val bucket: String)

/** The file walk: total (null unless complete), how it ended, entries visited, per root, warnings, buckets. */
class FilesScan(
    @JvmField val totalBytes: Long?,
    @JvmField val state: ScanStatus,
    @JvmField val entryCount: Int,
    @JvmField val roots: List<*>,
    @JvmField val warnings: List<*>,
    @JvmField val buckets: List<*>,
)

/** One source catalogue database: file, WAL/journal sidecars, and its full-text share (null = not measured). */
class CatalogFileStats(@JvmField val fileBytes: Long, @JvmField val sidecarBytes: Long, @JvmField val ftsBytes: Long?)

/** The catalogue databases; the no-argument form is "not measured". */
class CatalogDbStats(
    @JvmField val sources: List<*>,
    @JvmField val metaBytes: Long,
    @JvmField val extraBytes: Long,
    @JvmField val measured: Int,
    @JvmField val queryFailed: Boolean,
    @JvmField val incomplete: Boolean,
) {
    constructor() : this(emptyList<Any>(), 0L, 0L, 0, false, true)
}

/** Everything collectStorageStats measured. */
class StorageSnapshot(
    @JvmField val appBytes: Long?,
    @JvmField val packageAppBytes: Long?,
    @JvmField val packageDataBytes: Long?,
    @JvmField val packageCacheBytes: Long?,
    @JvmField val deviceTotalBytes: Long?,
    @JvmField val deviceFreeBytes: Long?,
    @JvmField val packageTotalBytes: Long?,
    @JvmField val uidTotalBytes: Long?,
    @JvmField val filesTotalBytes: Long?,
    @JvmField val sizeSource: SizeSource,
    @JvmField val filesState: ScanStatus,
    @JvmField val filesEntries: Int,
    @JvmField val volumes: List<*>,
    @JvmField val notes: List<*>,
    @JvmField val soleUidPackage: Boolean?,
    @JvmField val volumeSummary: String,
    @JvmField val collectedAt: Long,
    @JvmField val elapsedMs: Long,
    @JvmField val roots: List<*>,
    @JvmField val buckets: List<*>,
    @JvmField val catalog: CatalogDbStats,
)
