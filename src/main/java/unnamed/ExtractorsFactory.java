/*
 * Supplies i51 arrays; by default createExtractors ignores its Uri and map and returns
 * createDefaultExtractors().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
  i51[] createDefaultExtractors();

  default i51[] createExtractors(Uri uri, Map map) {
    return createDefaultExtractors();
  }
}
