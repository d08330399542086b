package unnamed;

/** The app languages; AUTO follows the device. code is what the language preference stores. */
public enum Language {
    AUTO("auto"),
    ENGLISH("en"),
    FRENCH("fr"),
    SPANISH("es"),
    ITALIAN("it"),
    PORTUGUESE("pt"),
    GERMAN("de"),
    TURKISH("tr");

    public final String code;

    Language(String code) {
        this.code = code;
    }
}
