package unnamed;

import java.io.File;

/**
 * Fontconfig helpers for VlcController's font sandbox: a readable system font to copy, and text
 * escaped for the generated fonts.conf.
 */
public final class FontConfig {
    private static final String[] CANDIDATES = {
            "/system/fonts/Roboto-Regular.ttf",
            "/system/fonts/DroidSans.ttf",
            "/system/fonts/NotoSans-Regular.ttf",
    };

    private FontConfig() {
    }

    /** The first readable regular font of the system font directory, or null. */
    public static File findSystemFont() {
        for (String path : CANDIDATES) {
            File font = new File(path);
            if (font.isFile() && font.canRead()) {
                return font;
            }
        }
        File[] fonts = new File("/system/fonts").listFiles();
        if (fonts != null) {
            for (File font : fonts) {
                String name = font.getName().toLowerCase(java.util.Locale.ROOT);
                if (font.isFile() && font.canRead() && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                    return font;
                }
            }
        }
        return null;
    }

    /** Escapes the five XML special characters. */
    public static String escapeForConfig(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
