/*
 * Value object naming a byte range of a file by offset and length, with equality, hashing and text
 * form built from all three fields.
 */
package unnamed;

import java.io.File;

public final class ChunkSource {
    public final File file;
    public final long offset;
    public final long length;

    public ChunkSource(File file, long offset, long length) {
        this.file = file;
        this.offset = offset;
        this.length = length;
    }

    public final File getFile() {
        return this.file;
    }

    public final long getLength() {
        return this.length;
    }

    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final boolean equals(Object other) {
        // Two sources are equal only when file, offset and length all match. File.equals compares
        // abstract paths, not file contents.
        if (this != other) {
            if (other instanceof ChunkSource) {
                ChunkSource source = (ChunkSource) other;
                if (this.file.equals(source.file) && this.offset == source.offset && this.length == source.length) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is ((file hash × 31) + offset hash) × 31 + length hash, so equal sources give
        // equal hashes. For example, file hash 1, offset 2 and length 3 give (31 + 2) × 31 + 3 =
        // 1026.
        int hash = this.file.hashCode() * 31;
        int combined = (hash + Long.hashCode(this.offset)) * 31;
        return Long.hashCode(this.length) + combined;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ChunkSource(file=").append(this.file).append(", offset=").append(this.offset).append(", length=").append(this.length).append(")").toString();
    }
}
