/*
 * Formats a FileAccessException message with FileErrorMessages.format, either with no target and a
 * fixed missing-source text or with the caller's target and text.
 */
package unnamed;

import java.io.File;

public final class SourceFileMissingException extends FileAccessException {
    public SourceFileMissingException(File source) {
        super(FileErrorMessages.format(source, null, "The source file doesn't exist."));
    }

    public SourceFileMissingException(File source, File target, String message) {
        super(FileErrorMessages.format(source, target, message));
    }
}
