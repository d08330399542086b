/*
 * Single-method contract producing a SizedSource from a MeasureInput and packed long constraints.
 */
package unnamed;

public interface Measurer {
    SizedSource measure(MeasureInput measureInput, long constraints);
}
