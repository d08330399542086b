/*
 * Contract that splits a character sequence into an iterator, guided by split options.
 */
package unnamed;

import java.util.Iterator;

public interface CharSequenceSplitter {
    Iterator split(SplitOptions scannerState, CharSequence input);
}
