package unnamed;

import java.io.File;

/** A temp file prepared for a resumed peer transfer: the bytes already copied end at offset. */
public final class StagingFile {
    public final File file;
    public final long offset;

    public StagingFile(File file, long offset) {
        this.file = file;
        this.offset = offset;
    }

    public File getFile() {
        return this.file;
    }

    /** The resume offset: how many bytes the staging file already holds. */
    public long getOffset() {
        return this.offset;
    }
}
