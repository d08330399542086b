package unnamed;

/** Search text as the app keeps it: trimmed, with each run of white space made one space. */
public final class QueryNormalizer {
    private QueryNormalizer() {
    }

    public static String normalize(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }
}
