/*
 * Buffer contract whose defaults do nothing: zero count, zero values, ignored writes and events;
 * only close must be implemented.
 */
package unnamed;

public interface StreamBuffer {

    default int getCount() {
        return 0;
    }

    default long getValue(int index) {
        return 0L;
    }

    default void onEvent(DispatchFunction2 dispatchFunction) {
    }

    default void setValue(int index, long value) {
    }

    void close();
}
