/*
 * A callback that writes into a float array using one float value.
 */
package unnamed;

public interface FloatArrayWriter {
    void applyValues(float[] values, float value);

}
