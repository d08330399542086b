package unnamed;

/**
 * Text navigation over lines separated by newline characters.
 */
public final class TextLineNavigator extends ReceiverBinder {

  public static TextLineNavigator instance;

  @Override
  public final int[] getRange(int i) {
    int length = getText().length();
    if (length > 0) {
      if (i < length) {
        if (i < 0) {
          i = 0;
        }
        // Skips newlines at and after i so that the range starts on a line's first character.
        while (i < length && getText().charAt(i) == '\n') {
          if (getText().charAt(i) != '\n' && (i == 0 || getText().charAt(i - 1) == '\n')) {
            break;
          }
          i++;
        }
        if (i >= length) {
          // Only newlines remain after i, so there is no next line.
          return null;
        }
        int i2 = i + 1;
        // Stops at the first boundary after i; if there is none, the line runs to the end of the
        // text.
        while (i2 < length) {
          if (isLineBoundary(i2)) {
            return makePair(i, i2);
          }
          i2++;
        }
        return makePair(i, i2);
      }
    }
    return null;
  }

  @Override
  public final int[] getRangeFor(int i) {
    int length = getText().length();
    if (length > 0) {
      if (i > 0) {
        if (i > length) {
          i = length;
        }
        // Steps back over newlines before i until i sits at a line end.
        while (i > 0 && getText().charAt(i - 1) == '\n') {
          if (isLineBoundary(i)) {
            break;
          }
          i--;
        }
        if (i <= 0) {
          return null;
        }
        int i2 = i - 1;
        // Moves back to the first character of the line.
        while (i2 > 0) {
          if (getText().charAt(i2) != '\n' && getText().charAt(i2 - 1) == '\n') {
            break;
          }
          i2--;
        }
        return makePair(i2, i);
      }
    }
    return null;
  }

  /**
   * True only right after a non-newline character that is followed by a newline or the end of the
   * text: in "ab\ncd" that is 2 and 5.
   */
  public final boolean isLineBoundary(int i) {
    if (i <= 0 || getText().charAt(i - 1) == '\n' || (i != getText().length() && getText().charAt(i) != '\n')) {
      return false;
    }
    return true;
  }
}
