/*
 * Metadata for a cached response: send and receive times, whether a TLS handshake was present, and
 * a header list. writeTo() emits newline-terminated text lines: sent time, received time, 1 or 0
 * for HTTPS, the header count, then one "name: value" line per header. The LineSource constructor
 * reads the same layout back. url and tls are computed lazily through CacheEntryField on first
 * access.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ResponseCacheEntry {
    public final boolean isHttps;
    public final long receivedResponseMillis;
    public final long sentRequestMillis;
    public final HeaderList varyHeaders;
    public final LazyValue url$delegate = Equality.lazy(LazyMode.NONE, new CacheEntryField(this, 0));
    public final LazyValue tls$delegate = Equality.lazy(LazyMode.NONE, new CacheEntryField(this, 1));

    /**
     * The lines must appear in the order writeTo() emits them; a malformed number throws
     * NumberFormatException.
     */
    public ResponseCacheEntry(LineSource source) {
        this.sentRequestMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        this.receivedResponseMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        this.isHttps = Integer.parseInt(source.readLine(Long.MAX_VALUE)) > 0;
        int headerCount = Integer.parseInt(source.readLine(Long.MAX_VALUE));
        HeadersBuilder builder = new HeadersBuilder(12);
        for (int i = 0; i < headerCount; i++) {
            String line = source.readLine(Long.MAX_VALUE);
            Bitmap.Config[] configs = MediaUtils.SUPPORTED_CONFIGS;
            // A header line without a colon is rejected. Only the name is trimmed; the value
            // passed on is everything after the colon, so "Vary: Accept" gives name "Vary" and
            // value " Accept".
            int colon = StringUtils.indexOf(line, ':', 0, 6);
            if (colon == -1) {
                ThrowHelper.throwIllegalArgumentWithObject("Unexpected header: ".concat(line));
                throw null;
            }
            builder.add(StringUtils.trim(line.substring(0, colon)).toString(), line.substring(colon + 1));
        }
        this.varyHeaders = builder.build();
    }

    public final void writeTo(LineSink sink) {
        sink.writeDecimal(this.sentRequestMillis);
        sink.writeByte(10);
        sink.writeDecimal(this.receivedResponseMillis);
        sink.writeByte(10);
        // isHttps is stored as 1 or 0, and reading treats any positive number as true.
        sink.writeDecimal(this.isHttps ? 1L : 0L);
        sink.writeByte(10);
        HeaderList headers = this.varyHeaders;
        sink.writeDecimal(headers.size());
        sink.writeByte(10);
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            sink.writeText(headers.name(i));
            sink.writeText(": ");
            sink.writeText(headers.value(i));
            sink.writeByte(10);
        }
    }

    /**
     * isHttps is true whenever the response carries a handshake.
     */
    public ResponseCacheEntry(CachedResponse response) {
        this.sentRequestMillis = response.sentAtMillis();
        this.receivedResponseMillis = response.receivedAtMillis();
        this.isHttps = response.handshake() != null;
        this.varyHeaders = response.headers();
    }
}
