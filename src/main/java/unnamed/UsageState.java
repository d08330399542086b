/*
 * Three states: used during measure, used during layout, or not used.
 */
package unnamed;

public enum UsageState {
    InMeasureBlock,
    InLayoutBlock,
    NotUsed
}
