/*
 * Resolves a Typeface from a weight and style, optionally within a named font family.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceResolver {
    Typeface resolveByWeight(TextWeight weight, int style);

    Typeface resolveByFont(FontFamilyName family, TextWeight weight, int style);
}
