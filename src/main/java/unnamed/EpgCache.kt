/*
 * Keeps a local SQLite cache of programme-guide rows per source and answers now/next lookups from
 * it, downloading missing data over HTTP. syncPrograms streams a JSON reply into the programs
 * table in one transaction, then bumps syncVersionState so observers reload; queryNowNextBatch and
 * queryNowNext pick the programme airing at a given second and the one after it. refreshNowNext
 * loops for a subscriber: it reads the cache, selects visible ids lacking a current programme,
 * honours a 30-second per-stream cooldown and hands batches to NowNextFetchTask through
 * runWithBackoff. Per-source tokens in requestCounts let supersedeRequests end older loops and
 * cancel their queued fetches.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * A process-wide singleton, so every map, counter and the database helper below are shared by all
 * callers and threads.
 */
object EpgCache {
    private const val TAG = "VegetaEPG"
    private const val DEBUG_TAG = "VegetaEPGNet"

    /**
     * Minimum gap between two now/next fetches of the same source and stream, measured from the
     * time stored in lastFetchTimes.
     */
    private const val INTEGRATED_COOLDOWN_MS = 30_000L

    /**
     * Returns -1 when opening the database or running the query throws, so callers can tell a
     * failure apart from a source with 0 stored rows.
     */
    fun countProgramsFor(
        context: Context,
        sourceKey: String
    ): Long {
        return runCatching {
            countPrograms(
                db = openDatabase(context),
                sourceKey = sourceKey
            )
        }.getOrDefault(-1L)
    }

    @Volatile
    var sqliteHelper: PersonalM3uCacheDbHelper? = null

    /**
     * Creates the helper lazily with the application context, so the singleton never keeps an
     * activity alive, and returns its writable database on every call.
     */
    fun openDatabase(context: Context): SQLiteDatabase {
        val helper = sqliteHelper ?: synchronized(this) {
            // Checks again inside the lock so two threads racing past the first null check still
            // build only one helper; write-ahead logging is switched on before the database is
            // first opened, letting readers work while a sync transaction is writing.
            sqliteHelper ?: PersonalM3uCacheDbHelper(
                context.applicationContext,
                "vegeta_epg.sqlite",
                null,
                1,
                0
            ).also { newHelper ->
                newHelper.setWriteAheadLoggingEnabled(true)
                sqliteHelper = newHelper
            }
        }

        return helper.writableDatabase
    }

    /**
     * Maps "sourceKey|streamId" to the wall-clock millisecond at which NowNextFetchTask last
     * started a fetch for that stream; remainingCooldownMs reads it.
     */
    val lastFetchTimes = ConcurrentHashMap<String, Long>()
    /**
     * Provider id to computed source key; only non-personal sources are stored, and nothing in
     * this object removes an entry, so later calls return the first key computed for that id.
     */
    val sourceKeyCache = ConcurrentHashMap<String, String>()

    /**
     * Incremented once per built-in now/next fetch to give each syncPrograms call its own rid in
     * the logs.
     */
    val requestCounter = AtomicLong(0L)
    /**
     * Guards requestCounts, a plain HashMap; every read and write of requestCounts in this object
     * happens inside synchronized(countLock).
     */
    val countLock = Any()
    /**
     * Current request token per source key; a missing entry counts as token 0, and
     * supersedeRequests is the only place that raises it.
     */
    val requestCounts = HashMap<String, Long>()

    /**
     * Guards inFlightKeys, which like requestCounts is a plain HashMap touched only under its
     * lock.
     */
    val inFlightLock = Any()
    /**
     * Subscribers of running refreshNowNext loops, grouped by buildRequestKey(token, sourceKey) so
     * superseding a token drops its whole group at once.
     */
    val inFlightKeys = HashMap<String, MutableSet<NowNextSubscriber>>()

    // Bumped after every committed sync so observers can reload.
    val syncVersionState = MutableStateFlow(0L)

    /**
     * Read-only view of syncVersionState for observers; only this object can bump the value.
     */
    val syncVersionHolder: StateFlow<Long> = syncVersionState.asStateFlow()

    /**
     * Personal sources take their key from EpgImporter and are not cached. Other sources hash
     * their normalised origin plus credentials; any parse failure, a non-HTTP(S) scheme or a blank
     * host yields null, which callers treat as nothing to load.
     */
    fun resolveSourceKey(repository: CatalogSource): String? {
        val providerId = repository.key
        if (repository.isPersonal) {
            return EpgImporter.sourceKey(repository)
        }

        // A cached key skips the configuration parse and hashing.
        sourceKeyCache[providerId]?.let { return it }

        // Failures are logged with their message only and turned into null rather than thrown.
        val playlist = runCatching { XtreamCatalogClient.parseServerConfig(repository) }
            .onFailure {
                Log.w(
                    TAG,
                    "phase=source_key credentials_failed message=${it.message}"
                )
            }
            .getOrNull()
            ?: return null

        val base = runCatching { URL(playlist.baseUrl) }
            .onFailure {
                Log.w(
                    TAG,
                    "phase=source_key base_url_invalid message=${it.message}"
                )
            }
            .getOrNull()
            ?: return null

        val protocol = base.protocol
            .orEmpty()
            .lowercase(Locale.ROOT)

        val host = base.host
            .orEmpty()
            .lowercase(Locale.ROOT)

        // Only http and https origins with a host produce a key.
        if ((protocol != "http" && protocol != "https") || host.isBlank()) {
            return null
        }

        val defaultPort =
            (protocol == "http" && base.port == 80) ||
                (protocol == "https" && base.port == 443)

        val authority = buildString {
            append(protocol)
            append("://")
            append(host)

            if (base.port > 0 && !defaultPort) {
                append(':')
                append(base.port)
            }
        }

        // Origin, username and password are joined with newlines before hashing; a change to any
        // of them gives a different key.
        val raw = buildString {
            append(authority)
            append('\n')
            append(playlist.username)
            append('\n')
            append(playlist.password)
        }

        // The key is a hex SHA-256 of origin and credentials, so it never holds them in clear.
        val key = MessageDigest
            .getInstance("SHA-256")
            .digest(raw.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

        // Stored before logging so concurrent callers can start reusing the key right away.
        sourceKeyCache[providerId] = key

        // The log carries the origin and the key's last 12 characters, and of the credentials only
        // their lengths.
        Log.i(
            TAG,
            "phase=source_key_ready origin=$authority source=${maskSource(key)} " +
                "usernameLen=${playlist.username.length} passwordLen=${playlist.password.length}"
        )

        return key
    }

    /**
     * Retries EpgRequestManager.fetch while it answers EpgFetchUnavailable, waiting between
     * attempts until maxWaitMs of monotonic time has passed.
     */
    suspend fun runWithBackoff(
        key: String,
        priority: PollMode,
        maxWaitMs: Long,
        block: () -> Any?
    ): EpgFetchResult<Any?> {
        val startedAt = System.nanoTime()
        var attempt = 0

        // The first attempt runs at once, with no delay.
        var result = EpgRequestManager.fetch(key, priority, block)

        while (result == EpgFetchUnavailable) {
            val elapsedMs = (System.nanoTime() - startedAt) / 1_000_000L

            if (elapsedMs >= maxWaitMs) {
                // Gives up with EpgFetchUnavailable once maxWaitMs has passed. Any other result
                // returns as soon as it arrives.
                return result
            }

            // Delays grow linearly with the attempt count: 750, 1500, 2250, then 3000 ms for every
            // later attempt, each also capped by the time left (at least 1 ms), so with 500 ms
            // left the wait is 500 ms.
            attempt++

            val delayMs = (attempt * 750L)
                .coerceAtMost(3_000L)
                .coerceAtMost((maxWaitMs - elapsedMs).coerceAtLeast(1L))

            Log.d(
                TAG,
                "phase=executor_overflow_retry " +
                    "key=${key.take(96)} " +
                    "attempt=$attempt " +
                    "priority=${priority.name.lowercase(Locale.ROOT)} " +
                    "elapsedMs=$elapsedMs " +
                    "delayMs=$delayMs"
            )

            // A suspending delay, so the caller's coroutine can be cancelled while waiting.
            delay(delayMs)

            result = EpgRequestManager.fetch(key, priority, block)
        }

        return result
    }

    /**
     * Returns how long the stream must still wait, never negative; for example last=1_000,
     * now=20_000 gives 1_000+30_000-20_000 = 11_000 ms, and a stream never fetched gives 0.
     */
    fun remainingCooldownMs(
        now: Long,
        sourceKey: String,
        streamId: String
    ): Long {
        val cooldownKey = "$sourceKey|$streamId"
        val last = lastFetchTimes[cooldownKey] ?: return 0L
        val remaining = (last + INTEGRATED_COOLDOWN_MS) - now

        return if (remaining < 0L) {
            0L
        } else {
            remaining
        }
    }

    /**
     * True while requestToken is still the source's latest token; a source never superseded has
     * token 0, which matches the first refreshNowNext call.
     */
    fun isCurrentRequest(requestToken: Long, sourceKey: String): Boolean {
        synchronized(countLock) {
            return (requestCounts[sourceKey] ?: 0L) == requestToken
        }
    }

    /**
     * Key format "sourceKey|token" used only for inFlightKeys; EpgRequestManager work uses the
     * separate "now_next|sourceKey|token|" form.
     */
    fun buildRequestKey(requestToken: Long, sourceKey: String): String {
        return "$sourceKey|$requestToken"
    }

    /**
     * Drops one subscriber from the group of its source and token; does nothing if
     * supersedeRequests already removed that group.
     */
    fun removeListener(
        sourceKey: String,
        requestToken: Long,
        entry: NowNextSubscriber
    ) {
        synchronized(inFlightLock) {
            val key = buildRequestKey(requestToken, sourceKey)
            val listeners = inFlightKeys[key] ?: return

            listeners.remove(entry)

            // Empty groups are removed so inFlightKeys does not keep a key for every token ever
            // used.
            if (listeners.isEmpty()) {
                inFlightKeys.remove(key)
            }
        }
    }

    // Moves the source to a new request token and cancels pending now/next work of the old one.
    fun supersedeRequests(sourceKey: String) {
        val previousToken: Long

        // Reading and raising the token happen in one locked block, so two concurrent calls end at
        // distinct tokens.
        synchronized(countLock) {
            previousToken = requestCounts[sourceKey] ?: 0L
            requestCounts[sourceKey] = previousToken + 1L
        }

        // Forgets the subscribers registered under the old token; their loops notice the change
        // through isCurrentRequest on their next pass.
        synchronized(inFlightLock) {
            inFlightKeys.remove(
                buildRequestKey(
                    requestToken = previousToken,
                    sourceKey = sourceKey
                )
            )
        }

        // Builds the same string refreshNowNext passes to runWithBackoff for the old token, so
        // cancelObsolete can match that loop's pending fetches by prefix.
        val oldPrefix = buildString {
            append("now_next|")
            append(sourceKey)
            append('|')
            append(previousToken)
            append('|')
        }

        EpgRequestManager.cancelObsolete(oldPrefix)
    }

    /**
     * Shows at most the last 12 characters of a key in logs; blank keys print as "-".
     */
    fun maskSource(sourceKey: String): String {
        return if (sourceKey.isBlank()) {
            "-"
        } else {
            sourceKey.takeLast(12)
        }
    }

    fun sanitizeEndpoint(rawUrl: String): String {
        return runCatching {
            val url = URL(rawUrl)
            val port = if (url.port > 0) ":${url.port}" else ""
            val mode = url.query
                ?.split('&')
                ?.firstOrNull { it.startsWith("mode=") }
                ?.substringAfter('=')
                ?: ""

            "${url.protocol}://${url.host}$port${url.path}?mode=${mode.ifBlank { "?" }}"
        }.getOrElse {
            "<invalid_endpoint>"
        }
    }

    /**
     * Reads at most 512 characters of the error body for messages and logs; any failure, or a
     * missing error stream, gives an empty string.
     */
    fun readErrorBody(connection: HttpURLConnection): String {
        return runCatching {
            val rawStream = connection.errorStream ?: return@runCatching ""
            val encoding = connection.getHeaderField("Content-Encoding")

            // The error body is unzipped only when Content-Encoding mentions gzip, matching what
            // the request advertised in Accept-Encoding.
            val stream = if (
                encoding != null &&
                encoding.contains("gzip", ignoreCase = true)
            ) {
                GZIPInputStream(
                    BufferedInputStream(rawStream)
                )
            } else {
                BufferedInputStream(rawStream)
            }

            stream
                .bufferedReader(Charsets.UTF_8)
                .use { reader ->
                    reader
                        .readText()
                        .take(512)
                }
        }.getOrDefault("")
    }

    /**
     * Call only after a 2xx code has been checked, since for an error status
     * HttpURLConnection.inputStream throws instead of returning the body. Both returned types are
     * FilterInputStream subclasses.
     */
    fun openResponseStream(
        connection: HttpURLConnection
    ): FilterInputStream {
        val rawStream = BufferedInputStream(connection.inputStream)

        val encoding = connection.getHeaderField("Content-Encoding")

        return if (
            encoding != null &&
            encoding.contains("gzip", ignoreCase = true)
        ) {
            GZIPInputStream(rawStream)
        } else {
            rawStream
        }
    }

    /**
     * Counts rows of one source; returns 0 if the cursor has no first row.
     */
    fun countPrograms(
        db: SQLiteDatabase,
        sourceKey: String
    ): Long {
        db.rawQuery(
            "SELECT COUNT(*) FROM programs WHERE source_key=?",
            arrayOf(sourceKey)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            }
        }

        return 0L
    }

    /**
     * Lenient string read: numbers come back as their text, booleans as "true"/"false", null as
     * "", and an array or object is skipped and gives "", so one odd field never stops the parse.
     */
    fun readString(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                ""
            }

            JsonToken.STRING,
            JsonToken.NUMBER -> reader.nextString()

            JsonToken.BOOLEAN -> {
                reader.nextBoolean().toString()
            }

            else -> {
                reader.skipValue()
                ""
            }
        }
    }

    /**
     * Lenient number read: null, unparsable strings and arrays or objects give 0; "42" as a string
     * gives 42.
     */
    fun readLong(reader: JsonReader): Long {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                0L
            }

            JsonToken.NUMBER -> {
                reader.nextLong()
            }

            JsonToken.STRING -> {
                reader.nextString().toLongOrNull() ?: 0L
            }

            else -> {
                reader.skipValue()
                0L
            }
        }
    }

    /**
     * Lenient flag read: a number is true when non-zero, a string only when it is exactly "true"
     * (so "TRUE" is false), and null or structures are false.
     */
    fun readBoolean(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }

            JsonToken.BOOLEAN -> {
                reader.nextBoolean()
            }

            JsonToken.NUMBER -> {
                reader.nextInt() != 0
            }

            JsonToken.STRING -> {
                reader.nextString() == "true"
            }

            else -> {
                reader.skipValue()
                false
            }
        }
    }

    /**
     * Flattens one JSON object into "key=value" pairs for a single log line; each value loses its
     * newlines and is cut to 240 characters, nested values print as "<complex>", and a non-object
     * is skipped and gives "".
     */
    fun readDebugMap(reader: JsonReader): String {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue()
            return ""
        }

        val values = mutableListOf<String>()

        reader.beginObject()

        while (reader.hasNext()) {
            val key = reader.nextName()

            val value = when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    "null"
                }

                JsonToken.STRING,
                JsonToken.NUMBER -> {
                    reader.nextString()
                }

                JsonToken.BOOLEAN -> {
                    reader.nextBoolean().toString()
                }

                else -> {
                    reader.skipValue()
                    "<complex>"
                }
            }

            // {"a":1,"b":{"x":2}} becomes "a=1 b=<complex>".
            values += "$key=${value.replace('\n', ' ').take(240)}"
        }

        reader.endObject()

        return values.joinToString(" ")
    }

    /**
     * Reads one object of the programs array; unknown fields are skipped and missing ones stay ""
     * or 0. The row is always tagged with the caller's sourceKey, never with a value from the
     * reply.
     */
    fun readProgramEntry(
        reader: JsonReader,
        sourceKey: String
    ): EpgProgram {
        var streamId = ""
        var channelId = ""
        var channelName = ""
        var title = ""
        var description = ""
        var startTs = 0L
        var stopTs = 0L
        var sourceType = ""

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "stream_id" -> streamId = readString(reader)
                "channel_id" -> channelId = readString(reader)
                "channel_name" -> channelName = readString(reader)
                "title" -> title = readString(reader)
                "description" -> description = readString(reader)
                "start_ts" -> startTs = readLong(reader)
                "stop_ts" -> stopTs = readLong(reader)
                "source_type" -> sourceType = readString(reader)
                else -> reader.skipValue()
            }
        }

        reader.endObject()

        return EpgProgram(
            sourceKey,
            streamId,
            channelId,
            channelName,
            title,
            description,
            startTs,
            stopTs,
            sourceType
        )
    }

    /**
     * Parameter indexes follow the column order of the INSERT compiled in syncPrograms;
     * clearBindings first because the same statement is reused for every row.
     */
    fun bindProgram(
        statement: SQLiteStatement,
        entry: EpgProgram
    ) {
        statement.clearBindings()

        statement.bindString(1, entry.sourceKey)
        statement.bindString(2, entry.streamId)
        statement.bindString(3, entry.channelId)
        statement.bindString(4, entry.channelName)
        statement.bindString(5, entry.title)
        statement.bindString(6, entry.description)
        statement.bindLong(7, entry.startTs)
        statement.bindLong(8, entry.stopTs)
        statement.bindString(9, entry.sourceType)
    }

    /**
     * Column indexes follow the SELECT list in queryNowNext, which omits stream_id, so the known
     * streamId is passed in; null text columns become "".
     */
    fun readProgram(
        cursor: Cursor,
        sourceKey: String,
        streamId: String
    ): EpgProgram {
        return EpgProgram(
            sourceKey,
            streamId,
            cursor.getString(0).orEmpty(),
            cursor.getString(1).orEmpty(),
            cursor.getString(2).orEmpty(),
            cursor.getString(3).orEmpty(),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getString(6).orEmpty()
        )
    }

    // Downloads the EPG of a source and stores it in one transaction; false on any ordinary failure.
    fun syncPrograms(
        context: Context,
        sourceKey: String,
        url: String,
        replace: Boolean,
        requestId: Long,
        mode: String,
        detail: String
    ): Boolean {
        // Opens the connection, checks the status, then parses and stores in one pass; returns
        // true only after the transaction has ended, and false for any exception except
        // cancellation.
        val startedAt = System.currentTimeMillis()
        val connection = URL(url).openConnection() as HttpURLConnection
        // Registered with EpgRequestManager for as long as the request runs and cleared in the
        // outer finally on every path.
        EpgRequestManager.registerConnection(connection)

        try {
            connection.requestMethod = "GET"
            // 30 s to connect but 120 s between reads, since the guide body is streamed and can be
            // large.
            connection.connectTimeout = 30_000
            connection.readTimeout = 120_000
            connection.useCaches = false
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            connection.setRequestProperty("User-Agent", "VelnoNex-EPG/1.3-auto")

            Log.i(
                TAG,
                "rid=$requestId phase=http_start mode=$mode source=${maskSource(sourceKey)} $detail " +
                    "endpoint=${sanitizeEndpoint(url)}"
            )

            connection.connect()

            val responseCode = connection.responseCode
            val headerMs = System.currentTimeMillis() - startedAt
            val encoding = connection.getHeaderField("Content-Encoding").orEmpty()
            val length = connection.getHeaderField("Content-Length").orEmpty()
            val type = connection.getHeaderField("Content-Type").orEmpty()
            val date = connection.getHeaderField("Date").orEmpty()

            Log.i(
                TAG,
                "rid=$requestId phase=http_headers mode=$mode code=$responseCode headerMs=$headerMs " +
                    "encoding=${encoding.ifBlank { "identity" }} length=${length.ifBlank { "?" }} " +
                    "type=${type.ifBlank { "?" }} date=${date.ifBlank { "?" }}"
            )

            // Anything outside 200–299 is turned into an exception carrying the start of the error
            // body, which the catch below logs before returning false.
            if (responseCode < 200 || responseCode >= 300) {
                val body = readErrorBody(connection)

                Log.e(
                    TAG,
                    "rid=$requestId phase=http_error mode=$mode code=$responseCode " +
                        "body=${body.replace('\n', ' ').take(512)}"
                )

                throw IllegalStateException(
                    "EPG HTTP $responseCode" + (if (body.isNotBlank()) ": $body" else "")
                )
            }

            // The body stream is opened before the database so an unreadable response fails before
            // any transaction starts.
            val stream = openResponseStream(connection)
            val db = openDatabase(context)
            // Counted outside the transaction, so it reflects the rows before this sync for the
            // log.
            val localBefore = countPrograms(db, sourceKey)

            db.beginTransaction()

            try {
                if (replace) {
                    // With replace the source's old rows are deleted inside the same transaction,
                    // so a failed parse rolls the delete back and the old guide stays.
                    val deleted = db.delete("programs", "source_key=?", arrayOf(sourceKey))

                    Log.i(
                        TAG,
                        "rid=$requestId phase=db_replace_prepare mode=$mode source=${maskSource(sourceKey)} " +
                            "deleted=$deleted localBefore=$localBefore"
                    )
                }

                // One compiled statement serves every row; with INSERT OR REPLACE a row that
                // clashes with a unique constraint overwrites the stored one, so stored counts
                // executed inserts rather than new rows.
                val statement = db.compileStatement(
                    "INSERT OR REPLACE INTO programs\n" +
                        "(source_key, stream_id, channel_id, channel_name, title, description, start_ts, stop_ts, source_type)\n" +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"
                )
                val samples = ArrayList<String>(3)
                val parseStartedAt = System.currentTimeMillis()

                var serverSource = ""
                var error = ""
                var debug = ""
                var ok = false
                var stored = 0
                var generatedAt: Long? = null
                var serverNow: Long? = null
                var rejectStream = 0
                var rejectTitle = 0
                var rejectTime = 0
                var seen = 0
                var reportedCount: Long? = null

                // Nested use closes the JSON reader, and with it the response stream, and then the
                // statement, even when parsing throws.
                statement.use { JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                    reader.beginObject()

                    while (reader.hasNext()) {
                        // Top-level fields may arrive in any order; ok, error and count are only
                        // known after the loop, so rows are inserted before the reply's validity
                        // is checked.
                        when (reader.nextName()) {
                            "source_key" -> serverSource = readString(reader)

                            "programs" -> {
                                reader.beginArray()

                                while (reader.hasNext()) {
                                    // seen counts every array element, accepted or not, and is
                                    // later compared with the server's count.
                                    seen++

                                    val entry = readProgramEntry(reader, sourceKey)

                                    // Checks run in this order and each rejected row is counted
                                    // once: a blank stream id, then a blank title, then an empty
                                    // or reversed span, so start 100 with stop 100 lands in
                                    // rejectTime.
                                    if (entry.streamId.isBlank()) {
                                        rejectStream++
                                    } else if (entry.title.isBlank()) {
                                        rejectTitle++
                                    } else if (entry.stopTs <= entry.startTs) {
                                        rejectTime++
                                    } else {
                                        bindProgram(statement, entry)
                                        statement.executeInsert()
                                        stored++

                                        if (samples.size < 3) {
                                            samples.add(
                                                "${entry.streamId}:${entry.title.take(40)}:" +
                                                    "${entry.startTs}-${entry.stopTs}:${entry.sourceType}"
                                            )
                                        }
                                    }
                                }

                                reader.endArray()
                            }

                            "ok" -> ok = readBoolean(reader)
                            "now" -> serverNow = readLong(reader)
                            "count" -> reportedCount = readLong(reader)
                            "debug" -> debug = readDebugMap(reader)
                            "error" -> error = readString(reader)
                            "generated_at" -> generatedAt = readLong(reader)
                            else -> reader.skipValue()
                        }
                    }

                    reader.endObject()
                } }

                val parseMs = System.currentTimeMillis() - parseStartedAt

                Log.i(
                    TAG,
                    "rid=$requestId phase=parse_done mode=$mode ok=$ok " +
                        "serverSource=${maskSource(serverSource)} expectedSource=${maskSource(sourceKey)} " +
                        "reportedCount=${reportedCount ?: -1L} seen=$seen accepted=$stored " +
                        "rejectStream=$rejectStream rejectTitle=$rejectTitle rejectTime=$rejectTime " +
                        "parseMs=$parseMs generatedAt=${generatedAt ?: -1L} serverNow=${serverNow ?: -1L} " +
                        "error=${error.ifBlank { "-" }}"
                )

                if (samples.isNotEmpty()) {
                    Log.i(TAG, "rid=$requestId phase=program_samples ${samples.joinToString(" || ")}")
                }

                if (debug.isNotBlank()) {
                    Log.i(TAG, "rid=$requestId phase=server_debug $debug")
                }

                // A missing or false ok throws before setTransactionSuccessful, so every row
                // inserted above, and any replace delete, is rolled back.
                if (!ok) {
                    throw IllegalStateException(
                        "R\u00e9ponse EPG invalide" + (if (error.isNotBlank()) ": $error" else "")
                    )
                }

                // A different server-side key is only logged; the rows stay stored under the local
                // sourceKey.
                if (serverSource.isNotBlank() && serverSource != sourceKey) {
                    Log.e(
                        TAG,
                        "rid=$requestId phase=source_key_mismatch expected=${maskSource(sourceKey)} " +
                            "server=${maskSource(serverSource)}"
                    )
                }

                val reported = reportedCount
                // A count that differs from seen is only logged; reported is copied to a val so
                // the null check smart-casts.
                if (reported != null && reported != seen.toLong()) {
                    Log.w(TAG, "rid=$requestId phase=count_mismatch reported=$reported parsed=$seen")
                }

                // Drops programs that ended more than an hour ago (timestamps are in seconds).
                val cleaned = db.delete(
                    "programs",
                    "stop_ts<?",
                    arrayOf((System.currentTimeMillis() / 1000L - 3600L).toString())
                )
                // Marked successful only after all checks passed; the old-row cleanup above covers
                // every source, not just this one.
                db.setTransactionSuccessful()

                // Counted inside the still-open transaction, so it already includes this sync's
                // rows.
                val localAfter = countPrograms(db, sourceKey)

                Log.i(
                    TAG,
                    "rid=$requestId phase=db_commit mode=$mode source=${maskSource(sourceKey)} stored=$stored " +
                        "replace=$replace cleaned=$cleaned localBefore=$localBefore localAfter=$localAfter " +
                        "totalMs=${System.currentTimeMillis() - startedAt}"
                )

                // Zero accepted rows with ok=true still commits and returns true; only a warning
                // with the server's debug fields is logged.
                if (stored == 0) {
                    Log.w(
                        TAG,
                        "rid=$requestId phase=zero_epg mode=$mode source=${maskSource(sourceKey)} " +
                            "reported=${reportedCount ?: -1L} seen=$seen serverDebug={$debug}"
                    )
                }
            } finally {
                // Commits when setTransactionSuccessful was reached and rolls back otherwise,
                // including when an exception is propagating.
                db.endTransaction()
            }

            // Bumped only after a successful commit, so observers reload committed data.
            syncVersionState.update { it + 1L }

            return true
        } catch (e: CancellationException) {
            Log.d(
                TAG,
                "rid=$requestId phase=sync_cancelled mode=$mode source=${maskSource(sourceKey)} " +
                    "totalMs=${System.currentTimeMillis() - startedAt}"
            )

            throw e
        } catch (e: Exception) {
            Log.e(
                TAG,
                "rid=$requestId phase=sync_failed mode=$mode source=${maskSource(sourceKey)} " +
                    "totalMs=${System.currentTimeMillis() - startedAt} message=${e.message}",
                e
            )

            // Any other failure, HTTP, parsing, database or a false ok, ends here as false.
            return false
        } finally {
            // Unregistered before disconnecting, on success, failure and cancellation alike.
            EpgRequestManager.clearConnection(connection)
            connection.disconnect()
        }
    }

    /**
     * Reads now/next from local data only, never from the network; any failure is logged and gives
     * an empty map instead of throwing.
     */
    fun loadNowNextBatch(
        context: Context,
        repository: CatalogSource,
        streamIds: Collection<String>,
        now: Long
    ): Map<String, EpgNowNext> {
        // Ids are trimmed, blanks dropped and duplicates removed while keeping first-seen order; "
        // 12", "12" and "" reduce to ["12"].
        val ids = streamIds
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()

        if (ids.isEmpty()) {
            return emptyMap()
        }

        if (repository.isPersonal) {
            // Personal sources are answered by EpgImporter; its result is cast to the map type
            // without a check.
            return runCatching { @Suppress("UNCHECKED_CAST") (EpgImporter.INSTANCE.getNowNextBatch(context, repository, ids, now) as Map<String, EpgNowNext>) }
                .onFailure {
                    Log.w(
                        TAG,
                        "phase=personal_local_batch_failed requested=${ids.size} message=${it.message}"
                    )
                }
                .getOrDefault(emptyMap())
        }

        // A source whose key cannot be resolved has no stored rows to read, so the answer is
        // empty.
        val sourceKey = resolveSourceKey(repository) ?: return emptyMap()

        return runCatching { queryNowNextBatch(context, sourceKey, ids, now) }
            .onFailure {
                Log.w(
                    TAG,
                    "phase=local_batch_failed source=${maskSource(sourceKey)} requested=${ids.size} " +
                        "message=${it.message}",
                    it
                )
            }
            .getOrDefault(emptyMap())
    }

    /**
     * Returns one entry per id in streamIds, in that order, reading only rows of this source that
     * have not ended by now (seconds).
     */
    fun queryNowNextBatch(
        context: Context,
        sourceKey: String,
        streamIds: List<String>,
        now: Long
    ): LinkedHashMap<String, EpgNowNext> {
        val db = openDatabase(context)
        // Rows grouped per stream id; each group arrives sorted by start_ts from the query.
        val grouped = HashMap<String, MutableList<EpgProgram>>(streamIds.size)

        // Queried in chunks to stay below SQLite's bound-argument limit.
        for (chunk in streamIds.chunked(100)) {
            val placeholders = chunk.joinToString(",") { "?" }
            // Argument order matches the placeholders: source key, now, then the chunk's ids, so a
            // chunk of 100 binds 102 values; 250 ids run as chunks of 100, 100 and 50.
            val args = ArrayList<String>(chunk.size + 2)
            args.add(sourceKey)
            args.add(now.toString())
            args.addAll(chunk)

            // stop_ts>now already excludes finished programmes, so every row kept here is airing
            // or upcoming.
            db.rawQuery(
                """
                SELECT stream_id, channel_id, channel_name, title, description,
                       start_ts, stop_ts, source_type
                FROM programs
                WHERE source_key=?
                  AND stop_ts>?
                  AND stream_id IN ($placeholders)
                ORDER BY stream_id ASC, start_ts ASC
                """.trimIndent(),
                args.toTypedArray()
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val streamId = cursor.getString(0).orEmpty()

                    grouped.getOrPut(streamId) { ArrayList(4) }.add(
                        EpgProgram(
                            sourceKey,
                            streamId,
                            cursor.getString(1).orEmpty(),
                            cursor.getString(2).orEmpty(),
                            cursor.getString(3).orEmpty(),
                            cursor.getString(4).orEmpty(),
                            cursor.getLong(5),
                            cursor.getLong(6),
                            cursor.getString(7).orEmpty()
                        )
                    )
                }
            }
        }

        val result = LinkedHashMap<String, EpgNowNext>(streamIds.size)

        // The result follows the order of streamIds, and ids without rows get EpgNowNext(null, null).
        for (streamId in streamIds) {
            val programs: List<EpgProgram> = grouped[streamId] ?: emptyList()

            // Current is the programme covering now; if several overlap, the one that started last
            // wins.
            val current = programs
                .asSequence()
                .filter { it.startTs <= now && it.stopTs > now }
                .maxByOrNull { it.startTs }

            // The next programme is searched from the end of the current one, or from now when
            // nothing is airing.
            val nextFrom = if (current == null || current.stopTs < now) now else current.stopTs

            // Next is the earliest-starting programme at or after nextFrom; with now=1000, rows
            // 900–1100, 1050–1150 and 1100–1200 give current 900–1100, nextFrom 1100 and next
            // 1100–1200, while 1050–1150 is neither.
            val next = programs
                .asSequence()
                .filter { it.startTs >= nextFrom && it.stopTs > now }
                .minByOrNull { it.startTs }

            result[streamId] = EpgNowNext(current, next)
        }

        return result
    }

    /**
     * Single-stream form of queryNowNextBatch, doing the same selection with two LIMIT 1 queries;
     * timestamps are in seconds like the stored rows.
     */
    fun queryNowNext(
        context: Context,
        sourceKey: String,
        streamId: String,
        now: Long
    ): EpgNowNext {
        val db = openDatabase(context)

        // Latest-starting programme with start_ts<=now<stop_ts, or null.
        val current = db.rawQuery(
            "SELECT channel_id, channel_name, title, description, start_ts, stop_ts, source_type\n" +
                "FROM programs\n" +
                "WHERE source_key=? AND stream_id=?\n" +
                "  AND start_ts<=? AND stop_ts>?\n" +
                "ORDER BY start_ts DESC\n" +
                "LIMIT 1",
            arrayOf(sourceKey, streamId, now.toString(), now.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) readProgram(cursor, sourceKey, streamId) else null
        }

        // Same rule as in queryNowNextBatch: search after the current programme ends, or from now.
        val nextFrom = if (current == null || current.stopTs < now) now else current.stopTs

        // Earliest programme starting at or after nextFrom that has not ended by now, or null.
        val next = db.rawQuery(
            "SELECT channel_id, channel_name, title, description, start_ts, stop_ts, source_type\n" +
                "FROM programs\n" +
                "WHERE source_key=? AND stream_id=?\n" +
                "  AND start_ts>=? AND stop_ts>?\n" +
                "ORDER BY start_ts ASC\n" +
                "LIMIT 1",
            arrayOf(sourceKey, streamId, nextFrom.toString(), now.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) readProgram(cursor, sourceKey, streamId) else null
        }

        return EpgNowNext(current, next)
    }

    // Fetches now/next data for the subscriber's visible streams until nothing is left to fetch
    // or the request token is superseded; returns how many requested ids were updated.
    suspend fun refreshNowNext(
        context: Context,
        repository: CatalogSource,
        subscriber: NowNextSubscriber,
        requestedAt: Long
    ): Int {
        // Without a resolvable key nothing can be fetched, so 0 ids are reported.
        val sourceKey = resolveSourceKey(repository) ?: return 0

        // Snapshots the source's token once; if supersedeRequests raises it later,
        // isCurrentRequest stops this loop at the top of its next pass.
        val token = synchronized(countLock) {
            requestCounts[sourceKey] ?: 0L
        }

        val updatedIds = HashSet<String>()

        // Registers the subscriber under this token; the finally below removes it whichever way
        // the loop ends.
        synchronized(inFlightLock) {
            inFlightKeys
                .getOrPut(buildRequestKey(token, sourceKey)) { LinkedHashSet() }
                .add(subscriber)
        }

        try {
            while (true) {
                // Each pass first checks that this loop is still the source's latest request.
                if (!isCurrentRequest(token, sourceKey)) {
                    return updatedIds.size
                }

                // The subscriber is asked again on every pass, so the visible ids can change while
                // the loop runs; an empty list ends it.
                val ids = subscriber.streamIds()
                    .asSequence()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                    .toList()

                if (ids.isEmpty()) {
                    return updatedIds.size
                }

                // Ids of this pass; only updates for these are counted in the returned total.
                val requested = ids.toHashSet()
                val startedNanos = System.nanoTime()

                // The cache read runs on the IO dispatcher; stale means an id with no programme
                // airing right now in local data.
                val staleIds: List<String> = withContext(Dispatchers.IO) {
                    val nowSeconds = System.currentTimeMillis() / 1000L

                    loadNowNextBatch(context, repository, ids, nowSeconds)
                        .filterValues { it.current == null }
                        .keys
                        .toList()
                }

                // When every requested id already has a current programme, the loop ends.
                if (staleIds.isEmpty()) {
                    return updatedIds.size
                }

                // Visibility is read again after the IO read, since the view may have changed
                // meanwhile.
                val visible = subscriber.streamIds()
                    .asSequence()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                    .toHashSet()

                if (visible.isEmpty()) {
                    return updatedIds.size
                }

                val candidates = staleIds.filter { it in visible }

                // When no stale id is still visible, the loop goes straight back to the top for a
                // fresh read.
                if (candidates.isEmpty()) {
                    continue
                }

                val nowMs = System.currentTimeMillis()
                // Only ids whose 30-second cooldown has expired can be fetched now.
                val ready = candidates.filter { remainingCooldownMs(nowMs, sourceKey, it) <= 0L }

                if (ready.isEmpty()) {
                    // Waits for the soonest cooldown to expire, at least 50 ms; an id fetched 10 s
                    // ago waits 20_000 ms.
                    val waitMs = candidates.minOf {
                        remainingCooldownMs(nowMs, sourceKey, it).coerceAtLeast(50L)
                    }

                    Log.d(
                        TAG,
                        "phase=now_next_cooldown_wait source=${maskSource(sourceKey)} " +
                            "ids=${candidates.size} delayMs=$waitMs"
                    )

                    delay(waitMs)
                    continue
                }

                // A third visibility check right before fetching keeps ids the view just dropped
                // out of the batch.
                val stillVisible = subscriber.streamIds()
                    .asSequence()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                    .toHashSet()

                if (stillVisible.isEmpty()) {
                    return updatedIds.size
                }

                // At most 100 ids go into one fetch; the rest are picked up on later passes.
                val batch = ready.filter { it in stillVisible }.take(100)

                if (batch.isEmpty()) {
                    continue
                }

                // The key "now_next|source|token|" is what supersedeRequests cancels by prefix;
                // visible priority with a wait limit of 130 s.
                val result = runWithBackoff(
                    "now_next|$sourceKey|$token|",
                    PollMode.VISIBLE,
                    130_000L,
                    NowNextFetchTask(sourceKey, token, batch, context, repository)
                )

                when (result) {
                    is EpgFetchLoaded -> {
                        val batchResult = result.value as NowNextBatchResult

                        // Updated ids are kept only if they were requested in this pass, and the
                        // set keeps the total free of duplicates across passes.
                        for (id in batchResult.updatedIds) {
                            if (id in requested) {
                                updatedIds.add(id)
                            }
                        }

                        // Personal fetches do not go through syncPrograms, which bumps the version
                        // for built-in sources, so the bump for stored personal rows happens here.
                        if (batchResult.storedCount > 0 && repository.isPersonal) {
                            syncVersionState.update { it + 1L }
                        }
                    }

                    EpgFetchUnavailable -> {
                        Log.w(
                            TAG,
                            "phase=now_next_executor_rejected source=${maskSource(sourceKey)} " +
                                "ids=${batch.size} priority=visible waitLimitMs=130000"
                        )

                        // When the request manager stays unavailable for the whole wait limit, the
                        // loop pauses 1 s and then starts a new pass.
                        delay(1_000L)
                    }
                }
            }
        } finally {
            // Runs on every exit, including cancellation, so the subscriber never stays in
            // inFlightKeys.
            removeListener(sourceKey, token, subscriber)
        }
    }

    /**
     * Fetches a multi-hour guide window for the source in the background; false for an unsupported
     * window, an unresolved key, a fetch that stayed unavailable, or a task that returned false.
     */
    suspend fun syncWindow(
        context: Context,
        repository: CatalogSource
    ): Boolean {
        val sourceType = if (repository.isPersonal) {
            SourceMode.PERSONAL_M3U
        } else {
            SourceMode.INTEGRATED
        }

        val hours = EpgSettings.windowHours(context, sourceType)

        // Only 24, 48 or 72 hours are accepted; any other setting does no work.
        if (hours !in listOf(24, 48, 72)) {
            return false
        }

        val sourceKey = resolveSourceKey(repository) ?: return false

        // Keyed by source and window size, so the two settings of one source are distinct requests
        // for EpgRequestManager.
        val result = runWithBackoff(
            "window|$sourceKey|$hours",
            PollMode.BACKGROUND,
            130_000L,
            EpgWindowSyncTask(context, repository, hours)
        )

        return when (result) {
            is EpgFetchLoaded -> result.value as Boolean

            // After 130 s of unavailability the sync is given up and reported as false.
            EpgFetchUnavailable -> {
                Log.w(
                    TAG,
                    "phase=window_executor_rejected source=${maskSource(sourceKey)} hours=$hours waitLimitMs=130000"
                )
                false
            }
        }
    }
}

/** A view that shows now/next for some streams: refreshNowNext re-reads its ids on every pass. */
fun interface NowNextSubscriber {
    /**
     * May return untrimmed, blank or repeated ids; refreshNowNext cleans them before use.
     */
    fun streamIds(): Collection<String>
}

/** Ids of a now/next batch that have a current programme after the fetch, and how many rows it stored. */
class NowNextBatchResult(val updatedIds: Set<String>, val storedCount: Int)

/**
 * Fetches now/next for one batch of stream ids: personal sources through the local importer (XMLTV, then
 * get_short_epg), built-in servers from the EPG backend (epg_proxy.php mode=now_next).
 */
class NowNextFetchTask(
    private val sourceKey: String,
    private val token: Long,
    private val batch: List<String>,
    private val context: Context,
    private val repository: CatalogSource,
) : () -> NowNextBatchResult {
    /**
     * Runs one batch synchronously on whatever thread EpgRequestManager uses, stamps the cooldown,
     * fetches, then re-reads the cache to see which ids now have a current programme.
     */
    override fun invoke(): NowNextBatchResult {
        // Bails out before any network work if the request was already cancelled.
        EpgRequestManager.checkCancelled()
        val nowSeconds = System.currentTimeMillis() / 1000L
        val nowMs = System.currentTimeMillis()
        // The cooldown is stamped before the fetch, so even a failed fetch delays the next attempt
        // for these ids by 30 s.
        for (id in batch) {
            EpgCache.lastFetchTimes["$sourceKey|$id"] = nowMs
        }
        val stored = if (repository.isPersonal) {
            EpgImporter.refreshPrograms(context, repository, batch, nowSeconds)
        } else {
            // Each built-in fetch gets its own rid for the syncPrograms log lines.
            val requestId = EpgCache.requestCounter.incrementAndGet()
            // The source key is hex and needs no escaping; the stream ids are comma-joined and
            // then URL-encoded, so each comma is sent as %2C.
            val url = "http://epg-host.example/epg_proxy.php?mode=now_next&source_key=$sourceKey&stream_ids=" +
                java.net.URLEncoder.encode(batch.joinToString(","), "UTF-8")
            // replace=false adds to the source's rows without deleting programmes of other
            // streams; the token and batch size go into the log detail.
            EpgCache.syncPrograms(context, sourceKey, url, false, requestId, "now_next", "token=$token ids=${batch.size}")
        }
        // Updated ids are those that have a programme airing after the fetch, read back the same
        // way refreshNowNext reads them.
        val updated = EpgCache.loadNowNextBatch(context, repository, batch, nowSeconds)
            .filterValues { it.current != null }
            .keys
        // storedCount is the number of updated ids when the fetch reported success and 0 when it
        // failed, even if older rows already cover some ids.
        return NowNextBatchResult(updated, if (stored) updated.size else 0)
    }
}
