/*
 * Collects characters and sends each finished line to the debug log under a fixed tag. A newline
 * is never logged itself, an empty line produces no entry, and flush or close emit any partial
 * line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final String tag;
    public final StringBuilder buffer;

    public LogWriter() {
        this.tag = "FragmentManager";
        this.buffer = new StringBuilder(128);
    }

    public void flushBuffer() {
        StringBuilder sbLocal = this.buffer;
        if (sbLocal.length() > 0) {
            Log.d(this.tag, sbLocal.toString());
            // Clearing with delete keeps the builder's capacity for the next line.
            sbLocal.delete(0, sbLocal.length());
        }
    }

    @Override
    public void close() {
        this.flushBuffer();
    }

    @Override
    public void flush() {
        this.flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; ++i) {
            char c = cbuf[off + i];
            if (c != '\n') {
                this.buffer.append(c);
            } else {
                this.flushBuffer();
            }
        }
    }
}
