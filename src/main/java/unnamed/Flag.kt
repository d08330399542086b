/*
 * Flag gathers several unrelated helpers behind one brand code. It looks up frame values through a
 * FrameTable, and it renders images: IconImage loads a drawable from an Icon and hands it to
 * DrawableImage. assignThemes gives each playlist a persistent theme and keeps its choices in
 * SharedPreferences. The companion holds shared Flag instances and three static utilities: a DNS
 * round-trip timer that builds its query with writeShort, and a signature check in which
 * isGoogleSigned falls back to findMatchingCertificate when certificate history cannot be read.
 * Only assignThemes keeps state across calls, and it keeps it in the preferences file.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.SystemClock
import android.util.Log
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.text.Normalizer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ThreadLocalRandom
import kotlinx.coroutines.delay
import org.json.JSONObject

class Flag : FrameResolver, ImageContent {

    /**
     * Set only by the constructor; toString reads it to choose its text.
     */
    @JvmField
    val brandCode: Int

    /**
     * Throws ClassCastException when source.delegate is not a FrameTable; index is passed through
     * unchecked.
     */
    override fun resolveFrame(source: FrameSource, index: Int): Long = (source.delegate as FrameTable).valueAt(index)

    fun DrawableImage(drawable: Drawable, composer: ib0, changedFlags: Int) {
        composer.c0(257732500)
        // The flag word ORs 4 (when composer.h reports the drawable) or 2 with the caller's
        // changedFlags; the mask and compare on the next line use its low bits.
        val dirty = (if (composer.h(drawable)) 4 else 2) or changedFlags
        // When S returns false, nothing is drawn and V is called instead.
        if (composer.S(dirty and 1, dirty and 3 != 2)) {
            val modifier = ay3.j(nl2.g, qe0.e)
            val changed = composer.h(drawable)
            var remembered = composer.P()
            // The stored DrawLambda is reused across calls until the drawable changes or the slot
            // still holds the cb0.a sentinel; then a new one is built and stored with k0.
            if (changed || remembered == cb0.a) {
                remembered = DrawLambda(22, drawable)
                composer.k0(remembered)
            }
            zt.a(sr1.I(modifier, remembered as td1), composer, 0)
        } else {
            composer.V()
        }
        // When t returns a scope, its d field is set to a RestartLambda that captures
        // changedFlags, this and the drawable.
        val scope = composer.t()
        if (scope != null) {
            scope.d = RestartLambda(changedFlags, 16, this, drawable)
        }
    }

    fun IconImage(icon: Icon, composer: ib0, changedFlags: Int) {
        composer.c0(2116504409)
        val dirty = (if (composer.h(icon)) 4 else 2) or changedFlags
        // Unlike DrawableImage, the check here masks with 19 against 18 rather than 3 against 2.
        if (composer.S(dirty and 1, dirty and 19 != 18)) {
            val context = composer.j(m8.b) as Context
            // The loaded drawable is cached and reloaded only when either the icon or the Context
            // changes, so loadDrawable does not run on every call.
            val changed = composer.f(icon) or composer.f(context)
            var remembered = composer.P()
            if (changed || remembered == cb0.a) {
                remembered = icon.loadDrawable(context)
                composer.k0(remembered)
            }
            val drawable = remembered as Drawable?
            if (drawable == null) {
                val scope = composer.t() ?: return
                scope.d = IconRestartLambda(this, icon, changedFlags, 0)
                return
            }
            // Drawing goes through DrawableImage, with a fixed flag value of 48 rather than this
            // call's changedFlags.
            DrawableImage(drawable, composer, 48)
        } else {
            composer.V()
        }
        val scope = composer.t() ?: return
        scope.d = IconRestartLambda(this, icon, changedFlags, 1)
    }

    /**
     * Synchronized so that two calls cannot both read the same next_theme and counts and then
     * assign the same round-robin slot.
     */
    @Synchronized
    fun assignThemes(context: Context, list: List<PlaylistProfile>): LinkedHashMap<String, ThemeEntry> {
        val prefs = context.applicationContext.getSharedPreferences("vegeta_personal_m3u_artwork_v1", 0)
        val themes = ThemeEntry.values()
        // Duplicate ids keep only their first occurrence, so each id is counted and assigned once.
        val uniquePlaylists = list.distinctBy { it.id }
        val result = LinkedHashMap<String, ThemeEntry>()
        val themeCounts = IntArray(themes.size)
        uniquePlaylists.forEach { playlist ->
            val storedTheme = prefs.getString("theme_${playlist.id}", null)
            // A stored key that matches no ThemeEntry leaves the playlist unassigned, so it gets a
            // new theme below and its stale key is overwritten.
            themes.firstOrNull { it.key == storedTheme }?.let { theme ->
                result[playlist.id] = theme
                themeCounts[theme.ordinal]++
            }
        }
        // A stored cursor outside the theme range is clamped. For example, with 3 themes a stored
        // 7 becomes 2.
        var nextTheme = prefs.getInt("next_theme", 0).coerceIn(0, themes.size - 1)
        val editor = prefs.edit()
        var changed = false
        // Sorting by id makes the assignment order, and so the result, independent of the input
        // list order.
        uniquePlaylists.sortedBy { it.id }.forEach { playlist ->
            if (result.containsKey(playlist.id)) return@forEach
            val minCount = themeCounts.minOrNull() ?: 0
            // Least used theme, searching round-robin from the stored position
            val selectedIndex = (0..themes.size - 1)
                .map { (it + nextTheme) % themes.size }
                .first { themeCounts[it] == minCount }
            val theme = themes[selectedIndex]
            result[playlist.id] = theme
            themeCounts[selectedIndex]++
            editor.putString("theme_${playlist.id}", theme.key)
            nextTheme = (selectedIndex + 1) % themes.size
            changed = true
        }
        // Preferences are written only when at least one new theme was assigned; apply saves them
        // asynchronously.
        if (changed) editor.putInt("next_theme", nextTheme).apply()
        return result
    }

    /**
     * Only brand code 7 has a custom name; every other code uses the default Object text.
     */
    override fun toString(): String =
        when (brandCode) {
            7 -> "NoDeclaredBrand"
            else -> super.toString()
        }

    companion object {
        /**
         * Shared instances by brand code. BRAND_15 is a FlagKind, while the Flag with code 15 is
         * BRAND_15B.
         */
        @JvmField
        val BRAND_1: Flag = Flag(1)

        @JvmField
        val BRAND_15: FlagKind = FlagKind(15)

        @JvmField
        val TYPE_1: FlagType = FlagType(1)

        @JvmField
        val TYPE_2: FlagType = FlagType(2)

        @JvmField
        var sInstance: Flag? = null

        @JvmField
        val BRAND_4: Flag = Flag(4)

        @JvmField
        val BRAND_6: Flag = Flag(6)

        @JvmField
        val BRAND_7: Flag = Flag(7)

        @JvmField
        val BRAND_8: Flag = Flag(8)

        @JvmField
        val BRAND_9: Flag = Flag(9)

        @JvmField
        val BRAND_10: Flag = Flag(10)

        @JvmField
        val BRAND_11: Flag = Flag(11)

        @JvmField
        val BRAND_12: Flag = Flag(12)

        @JvmField
        val BRAND_13: Flag = Flag(13)

        @JvmField
        val BRAND_14: Flag = Flag(14)

        @JvmField
        val BRAND_15B: Flag = Flag(15)

        @JvmField
        val BRAND_16: Flag = Flag(16)

        @JvmField
        val BRAND_17: Flag = Flag(17)

        @JvmField
        val BRAND_18: Flag = Flag(18)

        @JvmField
        val BRAND_19: Flag = Flag(19)

        @JvmField
        val BRAND_20: Flag = Flag(20)

        @JvmField
        val BRAND_21: Flag = Flag(21)

        @JvmField
        val BRAND_22: Flag = Flag(22)

        @JvmField
        val BRAND_23: Flag = Flag(23)

        @JvmField
        val BRAND_24: Flag = Flag(24)

        @JvmField
        val BRAND_25: Flag = Flag(25)

        @JvmField
        val BRAND_26: Flag = Flag(26)

        @JvmField
        val BRAND_27: Flag = Flag(27)

        @JvmField
        val BRAND_28: Flag = Flag(28)

        @JvmField
        val BRAND_29: Flag = Flag(29)

        /** Sends three DNS queries to [host] and returns the median round trip in milliseconds. */
        @JvmStatic
        fun measureDnsLatency(host: String): Long? {
            // Each attempt that fails, times out or is rejected adds nothing, so times holds zero
            // to three entries.
            val times = ArrayList<Long>(3)
            repeat(3) {
                // A random 16-bit transaction id lets the reply be matched to this request.
                val id = ThreadLocalRandom.current().nextInt(0, 65536)
                val req = ByteArrayOutputStream(64)
                writeShort(req, id)
                // DNS header: flags 0x0100 set recursion desired, then one question and zero
                // answer, authority and additional records.
                writeShort(req, 0x0100)
                writeShort(req, 0x0001)
                writeShort(req, 0x0000)
                writeShort(req, 0x0000)
                writeShort(req, 0x0000)
                "example.com".split(*charArrayOf()).forEach { part ->
                    val b = part.toByteArray()
                    req.write(b.size)
                    req.write(b)
                }
                req.write(0x00)
                // QTYPE 1 and QCLASS 1 ask for an IPv4 address record in the Internet class.
                writeShort(req, 0x0001)
                writeShort(req, 0x0001)
                val payload = req.toByteArray()
                val buffer = ByteArray(2048)
                val resolved: Long? = try {
                    DatagramSocket().use { socket ->
                        socket.soTimeout = 800
                        socket.connect(InetAddress.getByName(host), 53)
                        // Timing starts just before send, so socket setup and name lookup of the
                        // host are excluded.
                        val start = SystemClock.elapsedRealtimeNanos()
                        socket.send(DatagramPacket(payload, payload.size))
                        val packet = DatagramPacket(buffer, 2048)
                        socket.receive(packet)
                        val elapsed = SystemClock.elapsedRealtimeNanos() - start
                        // Replies shorter than the 12-byte DNS header are discarded.
                        if (packet.length < 12) {
                            null
                        } else {
                            val responseId = ((buffer[0].toInt() and 0xFF) shl 8) or (buffer[1].toInt() and 0xFF)
                            val qr = (buffer[2].toInt() and 0x80) != 0
                            // A reply counts only when its id matches and the QR bit marks it as a
                            // response. Elapsed nanoseconds become milliseconds with a floor of 1,
                            // so a sub-millisecond reply reports 1.
                            if (responseId == id && qr) {
                                (elapsed / 1_000_000L).coerceAtLeast(1L)
                            } else {
                                null
                            }
                        }
                    }
                } catch (e: Exception) {
                    null
                }
                resolved?.let { times.add(it) }
            }
            // At least two samples are needed. Index size/2 takes the middle of three, or the
            // larger of two; for example, [40,12] sorts to [12,40] and returns 40.
            if (times.size >= 2) {
                times.sort()
                return times[times.size / 2]
            }
            return null
        }

        @JvmStatic
        fun isGoogleSigned(packageInfo: PackageInfo?): Boolean {
            if (packageInfo == null) return false
            var isGoogle = true
            if ("com.android.vending" == packageInfo.packageName || "com.google.android.gms" == packageInfo.packageName) {
                val applicationInfo = packageInfo.applicationInfo
                // Flag bits 129 are FLAG_SYSTEM (1) and FLAG_UPDATED_SYSTEM_APP (128). A Play
                // Store or GMS package with neither bit is not treated as Google, which picks
                // r65.b instead of r65.c below.
                if (applicationInfo == null || applicationInfo.flags and 129 == 0) {
                    isGoogle = false
                }
            }
            try {
                val certificateIterable = if (isGoogle) r65.c else r65.b
                val signingCerts: u15 =
                    if (Build.VERSION.SDK_INT < 28) {
                        val signatures = packageInfo.signatures
                        val cert = if (signatures == null || signatures.size != 1) null else signatures[0].toByteArray()
                        if (cert != null) {
                            val elements = arrayOf<Any?>(cert)
                            cx2.y(1, elements)
                            u15(1, elements)
                        } else {
                            u15.m
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < 28) {
                            throw IllegalStateException()
                        }
                        val signingInfo = packageInfo.signingInfo
                        // A package with multiple signers, or without a certificate history, gets
                        // u15.m.
                        if (signingInfo == null || signingInfo.hasMultipleSigners() || signingInfo.signingCertificateHistory == null) {
                            u15.m
                        } else {
                            var arr = arrayOfNulls<Any>(4)
                            var count = 0
                            val history = signingInfo.signingCertificateHistory
                            for (signature in history) {
                                val cert = signature.toByteArray()
                                val capacity = arr.size
                                val needed = count + 1
                                if (needed < 0) {
                                    throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
                                }
                                // Grow the backing array by half its size, or to the next power of two
                                var newCapacity: Int
                                if (needed <= capacity) {
                                    newCapacity = capacity
                                } else {
                                    // Growth is about 1.5 times plus one. For example, capacity 4
                                    // with a fifth certificate gives (4 shr 1) + 4 + 1 = 7; a
                                    // negative result from overflow is capped at Int.MAX_VALUE.
                                    newCapacity = (capacity shr 1) + capacity + 1
                                    if (newCapacity < needed) {
                                        val highestOneBit = Integer.highestOneBit(count)
                                        newCapacity = highestOneBit + highestOneBit
                                    }
                                    if (newCapacity < 0) {
                                        newCapacity = Int.MAX_VALUE
                                    }
                                }
                                if (newCapacity > capacity) {
                                    arr = Arrays.copyOf(arr, newCapacity)
                                }
                                arr[count] = cert
                                count = needed
                            }
                            if (count == 0) u15.m else u15(count, arr)
                        }
                    }
                // This exception, like the capacity one above, is caught below and leads to the
                // fallback check instead of a result.
                if (signingCerts.isEmpty()) {
                    throw IllegalArgumentException("Unable to obtain package certificate history.")
                }
                val certificates = signingCerts.f()
                val size = certificates.size
                // Returns true as soon as any package certificate byte-equals any candidate; the
                // candidate list is scanned from the start for each certificate.
                for (index in 0 until size) {
                    val packageCertificate = certificates[index] as ByteArray
                    val candidates = certificateIterable.listIterator(0)
                    while (candidates.hasNext()) {
                        if (Arrays.equals(packageCertificate, candidates.next() as ByteArray)) {
                            return true
                        }
                    }
                }
                return false
            } catch (e: IllegalArgumentException) {
                Log.i("GoogleSignatureVerifier", "package info is not set correctly")
            }
            // In the fallback, Google packages may match any entry of r65.a, while others may
            // match only its first entry.
            val foundAllowedList = if (isGoogle) findMatchingCertificate(packageInfo, *r65.a) else findMatchingCertificate(packageInfo, r65.a[0])
            if (foundAllowedList == null) {
                return false
            } else {
                return true
            }
        }

        @JvmStatic
        fun findMatchingCertificate(info: PackageInfo, vararg allowed: y55): y55? {
            // A package with no signatures array, or with more than one signature, matches
            // nothing.
            val sigs = info.signatures ?: return null
            if (sigs.size != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                return null
            }

            // The f65 value built from the signature bytes is compared with each allowed entry
            // using equals, and the first match is returned.
            val actualHash = f65(sigs[0].toByteArray())
            for (ci in allowed) {
                if (ci == actualHash) {
                    return ci
                }
            }
            return null
        }

        @JvmStatic
        fun writeShort(stream: ByteArrayOutputStream, value: Int) {
            // Writes the low 16 bits big-endian, high byte first: 0x0100 becomes 0x01 then 0x00.
            stream.write((value ushr 8) and 255)
            stream.write(value and 255)
        }
    }

    constructor(brandCode: Int) {
        this.brandCode = brandCode
    }
}
