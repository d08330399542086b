package unnamed;

import java.io.EOFException;

/**
 * Reads and stores header values for a single Ogg page.
 */
public final class PageHeaderReader {
    public int type;
    public long position;
    public int segmentCount;
    public int payloadSize;
    public int payloadLength;
    /**
     * 255 is the most a one-byte segment count can hold.
     */
    public final int[] lacingValues = new int[255];
    public final ScratchBuffer scratch = new ScratchBuffer(255);

    /**
     * Peeks a page header from {@code input} and stores its values.
     *
     * @param input The {@link MediaInput} to peek from.
     * @param quiet Whether to return {@code false} instead of throwing on truncated or unsupported data.
     * @return Whether a header was read successfully.
     */
    public boolean readPageHeader(MediaInput input, boolean quiet)
            throws EOFException, ParsableMediaFileException {
        // Fields are cleared first. A failure while reading lacing values still leaves this page's
        // type and position set.
        type = 0;
        position = 0L;
        segmentCount = 0;
        payloadSize = 0;
        payloadLength = 0;

        // 27 is the fixed size of an Ogg page header before the lacing values.
        scratch.reset(27);
        boolean peeked;
        try {
            peeked = input.peekFully(scratch.data, 0, 27, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            peeked = false;
        }
        // 1332176723 is the "OggS" capture pattern.
        if (!peeked || scratch.readUnsignedInt() != 1332176723L) { // page header corrupt
            return false;
        }
        int revision = scratch.readUnsignedByte();
        if (revision != 0) { // unsupported bit stream revision
            if (!quiet) {
                throw ParsableMediaFileException.malformed(
                        "unsupported bit stream revision");
            }
            return false;
        }
        type = scratch.readUnsignedByte();
        position = scratch.readLittleEndianLong();
        // Skips the stream serial number, the page sequence number and the CRC.
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();
        scratch.readLittleEndianUnsignedInt();

        segmentCount = scratch.readUnsignedByte();
        // Header size including the lacing table; for example, 3 segments give 30.
        payloadSize = segmentCount + 27;

        scratch.reset(segmentCount);
        boolean lacingPeeked;
        try {
            lacingPeeked = input.peekFully(scratch.data, 0, this.segmentCount, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            lacingPeeked = false;
        }
        if (!lacingPeeked) {
            return false;
        }

        // Each lacing value is 0 to 255, so payloadLength is at most 65,025.
        for (int i = 0; i < this.segmentCount; i++) {
            lacingValues[i] = scratch.readUnsignedByte();
            payloadLength += lacingValues[i];
        }

        return true;
    }

    /**
     * Peeks from the given {@code input} to find the beginning of an OGG page, and skips to the start
     * of the first position if an OGG page is found within {@code limit} bytes. The input's peek
     * position must equal its read position when this method is invoked.
     *
     * @param input The {@link MediaInput} to read from.
     * @param limit The limit in bytes to search, or {@code -1} to search to the end of the input.
     * @return Whether a header was found successfully.
     */
    public boolean skipToPageHeader(MediaInput input, long limit) {
        ComposeUtils.checkArgument(input.getPosition() == input.getPeekPosition());
        scratch.reset(/* limit= */ 4);
        // Needs four whole bytes before the limit to test for a capture pattern.
        while (limit == -1L || input.getPosition() + 4L < limit) {
            boolean peeked = false;
            try {
                peeked = input.peekFully(scratch.data, 0, 4, true);
            } catch (EOFException e) {
                // End of input: treated as not found.
            }
            if (!peeked) {
                break;
            }
            scratch.setPosition(/* position= */ 0);
            if (scratch.readUnsignedInt() == 1332176723L) {
                // On a match the peek position is reset, so the next read starts at "OggS".
                input.resetPeekPosition();
                return true;
            }
            input.skipFully(/* length= */ 1);
        }

        // When no page is found, skips byte by byte up to the limit or the end of input.
        while ((limit == -1L || input.getPosition() < limit)
                && input.skip(/* length= */ 1) != -1) {
            // Do nothing.
        }

        return false;
    }

}
