/*
 * Read interface that adds to ByteInput and ReadableByteChannel: byte-count requests, reads of
 * bytes, ints, shorts, decimal longs and UTF-8 text, plus skipping, peeking and searching for a
 * target.
 */
package unnamed;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

public interface ByteSource extends ByteInput, ReadableByteChannel {
    void require(long byteCount);

    boolean request(long byteCount);

    byte readByte();

    int readInt();

    short readShort();

    long readDecimalLong() throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    void skip(long byteCount);

    ByteStore buffer();

    ByteBlock peek(long byteCount);

    long indexOf(ByteOutput target);
}
