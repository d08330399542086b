/*
 * Parses an SSA subtitle Format: line into the column positions of the layer, start, end, style
 * and text fields, plus the total column count.
 */
package unnamed;

import android.text.TextUtils;

/** Represents an SSA event's format. */
public final class SsaEventFormat {

  public final int layerIndex;
  public final int startIndex;
  public final int endIndex;
  public final int styleIndex;
  public final int textIndex;
  public final int fieldCount;

  public SsaEventFormat( int layerIndex,
                                int startIndex,
                                int endIndex,
                                int styleIndex,
                                int textIndex,
                                int fieldCount) {
    this.layerIndex = layerIndex;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.styleIndex = styleIndex;
    this.textIndex = textIndex;
    this.fieldCount = fieldCount;
  }

  
  public static SsaEventFormat parse( String formatLine) {
    int fieldCount;
    int layerIndex = -1;
    int startIndex = -1;
    int endIndex = -1;
    int styleIndex = -1;
    int textIndex = -1;

    ComposeUtils.ensureArgument(formatLine.startsWith("Format:"));
    String[] values = TextUtils.split(formatLine.substring("Format:".length()), ",");
    for (int i = 0; i < values.length; i++) {
      // Each name is trimmed and normalized before matching; unknown names are ignored but still
      // counted in fieldCount, and a repeated name keeps its last index.
      String key = StringUtils.normalize(values[i].trim());
      
      switch (key) {
        case "layer":
          layerIndex = i;
          break;
        case "start":
          startIndex = i;
          break;
        case "end":
          endIndex = i;
          break;
        case "style":
          styleIndex = i;
          break;
        case "text":
          textIndex = i;
          break;
        default:
          break;
      }
    }

    fieldCount = values.length;
    // Start, end and text are required, otherwise the result is null, while layer and style may
    // stay -1. Example: names normalizing to start, end, text give indices 0, 1, 2, layer and
    // style -1, and fieldCount 3.
    if (startIndex == -1 || endIndex == -1 || textIndex == -1) {
      return null;
    } else {
      return new SsaEventFormat(layerIndex, startIndex, endIndex, styleIndex, textIndex, fieldCount);
    }
  }
}
