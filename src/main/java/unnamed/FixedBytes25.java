/*
 * Keeps the whole array for getBytes while giving the superclass a copy of the first 25 bytes,
 * padded with zeros if the array is shorter.
 */
package unnamed;

import java.util.Arrays;

public final class FixedBytes25 extends CertificateHash {
    public final byte[] bytes;

    public FixedBytes25(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
