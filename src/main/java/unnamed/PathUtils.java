/*
 * Joins and normalizes file system paths held as byte strings, accepting both slash and backslash
 * separators. It recognizes slash roots, backslash-pair server roots and letter-drive roots.
 * resolvePath returns an absolute other unchanged; otherwise it concatenates the two paths with a
 * separator taken from the first path, then the second, then Path.DOT_STRING. The joined buffer
 * goes to normalize, which consumes it, keeps the root, drops empty and dot segments, handles
 * dot-dot, and rejoins the segments with one separator.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathUtils {
    public static final Bytes SLASH;
    public static final Bytes BACKSLASH;
    public static final Bytes SLASH_OR_BACKSLASH;
    public static final Bytes DOT;
    public static final Bytes DOT_DOT;

    static {
        Bytes empty = Bytes.EMPTY;
        SLASH = ConfigBuilder.toBytes("/");
        BACKSLASH = ConfigBuilder.toBytes("\\");
        SLASH_OR_BACKSLASH = ConfigBuilder.toBytes("/\\");
        DOT = ConfigBuilder.toBytes(".");
        DOT_DOT = ConfigBuilder.toBytes("..");
    }

    /**
     * Returns the length of the root prefix, or -1 for an empty or relative path. A leading slash
     * gives 1, and so does a single leading backslash. Two leading backslashes give the index of
     * the next backslash after position 2, or the whole size if there is none, so a backslash
     * pair, a six-letter server name and a backslash give 8. A letter followed by byte 58 and a
     * backslash gives 3.
     */
    public static final int rootLength(Path path) {
        Bytes bytes = path.bytes;
        if (bytes.size() != 0) {
            if (bytes.byteAt(0) != 47) {
                if (bytes.byteAt(0) != 92) {
                    if (bytes.size() > 2 && bytes.byteAt(1) == 58 && bytes.byteAt(2) == 92) {
                        char letter = (char) bytes.byteAt(0);
                        // '{' and '[' are the bytes just past 'z' and 'Z', so only ASCII letters
                        // pass.
                        if ('a' <= letter && letter < '{' || 'A' <= letter && letter < '[') {
                            return 3;
                        }
                    }
                    return -1;
                }
                if (bytes.size() > 2 && bytes.byteAt(1) == 92) {
                    Bytes backslash = PathUtils.BACKSLASH;
                    backslash.getClass();
                    int index = bytes.indexOf(backslash.toArray(), 2);
                    if (index == -1) {
                        return bytes.size();
                    }
                    return index;
                }
            }
            return 1;
        }
        return -1;
    }

    public static final Path resolvePath(Path path, Path other, boolean collapseParents) {
        other.getClass();
        // An absolute other, or one with a volume name, replaces the base path entirely instead of
        // being appended.
        if (rootLength(other) != -1 || other.getVolumeName() != null) {
            return other;
        }
        // The base path's own separator is preferred, then the one in other, so joining "a\b" and
        // "c" yields "a\b\c".
        Bytes separator = findSeparator(path);
        if (separator == null) {
            separator = findSeparator(other);
            if (separator == null) {
                separator = separatorForString(Path.DOT_STRING);
            }
        }
        Buffer buffer = new Buffer();
        buffer.write(path.bytes);
        // An empty base adds no separator, so the result is other alone, normalized.
        if (buffer.size > 0L) {
            buffer.write(separator);
        }
        buffer.write(other.bytes);
        return normalize(buffer, collapseParents);
    }

    /**
     * A slash anywhere wins over a backslash, and null means neither appears.
     */
    public static final Bytes findSeparator(Path path) {
        Bytes bytes = path.bytes;
        Bytes slash = PathUtils.SLASH;
        if (Bytes.find(bytes, slash) != -1) {
            return slash;
        }
        Bytes bytes2 = path.bytes;
        Bytes backslash = PathUtils.BACKSLASH;
        if (Bytes.find(bytes2, backslash) != -1) {
            return backslash;
        }
        return null;
    }

    /**
     * Consumes the buffer. Each pass of the outer loop strips one leading separator, counts it in
     * depth and keeps the first one as the output separator.
     */
    public static final Path normalize(Buffer buffer, boolean collapseParents) {
        Buffer result = new Buffer();
        Bytes separator = null;
        int depth = 0;
        while (true) {
            if (!buffer.startsWith(SLASH)) {
                Bytes backslash = PathUtils.BACKSLASH;
                if (!buffer.startsWith(backslash)) {
                    int isUncRoot;
                    // Two or more leading backslashes mark a server root, which is written back as
                    // exactly two separators. Any other leading run collapses to one separator.
                    if (depth >= 2 && ObjectUtils.equal(separator, backslash)) {
                        isUncRoot = 1;
                    } else {
                        isUncRoot = 0;
                    }
                    Bytes slashOrBackslash = PathUtils.SLASH_OR_BACKSLASH;
                    if (isUncRoot != 0) {
                        separator.getClass();
                        result.write(separator);
                        result.write(separator);
                    } else if (depth > 0) {
                        separator.getClass();
                        result.write(separator);
                    } else {
                        // With no leading separator, the first separator anywhere in the buffer
                        // sets the output separator. When there is none, the one for
                        // Path.DOT_STRING is used.
                        long separatorIndex = buffer.indexOf(slashOrBackslash);
                        if (separator == null) {
                            if (separatorIndex == -1L) {
                                separator = separatorForString(Path.DOT_STRING);
                            } else {
                                separator = separatorFor(buffer.peek(separatorIndex));
                            }
                        }
                        // A letter followed by byte 58 at the start forms a drive prefix that is
                        // copied unchanged: three bytes when a separator follows at index 2,
                        // otherwise two.
                        if (ObjectUtils.equal(separator, backslash) && buffer.size >= 2L && buffer.peek(1L) == 58) {
                            char letter = (char) buffer.peek(0L);
                            if ('a' <= letter && letter < '{' || 'A' <= letter && letter < '[') {
                                if (separatorIndex == 2L) {
                                    result.move(3L, buffer);
                                } else {
                                    result.move(2L, buffer);
                                }
                            }
                        }
                    }
                    int hasOutput;
                    // A non-empty result at this point means the path is rooted, which changes how
                    // dot-dot is handled.
                    if (result.size > 0L) {
                        hasOutput = 1;
                    } else {
                        hasOutput = 0;
                    }
                    ArrayList segments = new ArrayList<>();
                    Bytes segment;
                    Bytes dot;
                    while (true) {
                        boolean exhausted = buffer.exhausted();
                        dot = PathUtils.DOT;
                        if (exhausted) {
                            break;
                        }
                        long separatorIndex = buffer.indexOf(slashOrBackslash);
                        if (separatorIndex == -1L) {
                            segment = buffer.readBytes(buffer.size);
                        } else {
                            segment = buffer.readBytes(separatorIndex);
                            buffer.readByte();
                        }
                        Bytes dotDot = PathUtils.DOT_DOT;
                        if (ObjectUtils.equal(segment, dotDot)) {
                            // Dot-dot directly under a root is dropped whatever collapseParents
                            // says, so "/.." becomes "/".
                            if (hasOutput != 0 && segments.isEmpty()) {
                                continue;
                            }
                            // With collapsing on, dot-dot removes the previous segment when the
                            // path is rooted or that segment is a real name. A relative path keeps
                            // leading dot-dots, so "../.." stays as is while "a/b/../c" becomes
                            // "a/c".
                            if (collapseParents && (hasOutput != 0 || !segments.isEmpty() && !ObjectUtils.equal(ListUtils.last(segments), dotDot))) {
                                // Under a server root the first segment is kept, so dot-dot cannot
                                // climb above it.
                                if (isUncRoot != 0 && segments.size() == 1) {
                                    continue;
                                }
                                ListPredicateUtils.removeLast(segments);
                                continue;
                            }
                            // Without collapsing, dot-dot segments are kept in their original
                            // order.
                            segments.add(segment);
                            continue;
                        }
                        // Empty segments from doubled or trailing separators are dropped, and so
                        // are single dots, so "a//./b/" yields "a/b".
                        if (!ObjectUtils.equal(segment, dot) && !ObjectUtils.equal(segment, Bytes.EMPTY)) {
                            segments.add(segment);
                        }
                    }
                    int size = segments.size();
                    for (int index = 0; index < size; index++) {
                        if (index > 0) {
                            result.write(separator);
                        }
                        result.write((Bytes) segments.get(index));
                    }
                    // An empty relative result becomes ".".
                    if (result.size == 0L) {
                        result.write(dot);
                    }
                    return new Path(result.readBytes(result.size));
                }
            }
            byte nextByte = buffer.readByte();
            if (separator == null) {
                separator = separatorFor(nextByte);
            }
            depth++;
        }
    }

    /**
     * Maps a separator byte to its shared constant. Any other byte is passed to Diagnostics.report
     * and null is returned.
     */
    public static final Bytes separatorFor(byte b) {
        if (b != 47) {
            if (b == 92) {
                return PathUtils.BACKSLASH;
            }
            Diagnostics.report(BuilderKt.buildMessage("not a directory separator: ", b));
            return null;
        }
        return SLASH;
    }

    /**
     * Applies the same mapping to a one-character string, reporting any other value and returning
     * null.
     */
    public static final Bytes separatorForString(String value) {
        if (ObjectUtils.equal(value, "/")) {
            return SLASH;
        }
        if (ObjectUtils.equal(value, "\\")) {
            return BACKSLASH;
        }
        Diagnostics.report(TextBuilders.concat2("not a directory separator: ", value));
        return null;
    }
}
