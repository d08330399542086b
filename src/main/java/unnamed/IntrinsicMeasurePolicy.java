/*
 * Measures all children for intrinsic id 0 with the incoming constraints and sizes the layout from
 * the largest child width and height through SizeConstraints. Any other id throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntrinsicMeasurePolicy extends NoIntrinsicsMeasurePolicy {
  /**
   * Shared instance with id 0, so its measure runs the child-sizing branch; the message goes to
   * the superclass.
   */
  public static final IntrinsicMeasurePolicy INSTANCE = new IntrinsicMeasurePolicy("Undefined intrinsics block and it is required", 0);
  public final int intrinsicId;

  public IntrinsicMeasurePolicy(String message, int i) {
      super(message);
      this.intrinsicId = i;
  }

  @Override
  public final MeasureResult measure(MeasureScope measureScope, List list, long jLong) {
      switch (this.intrinsicId) {
          case 0: {
              int size = list.size();
              EmptyMap emptyMap = EmptyMap.INSTANCE;
              // With no children, the size comes straight from the constraints and nothing is
              // placed.
              if (size == 0) {
                  return measureScope.layout(IntrinsicSizes.widthOf(jLong), IntrinsicSizes.heightOf(jLong), emptyMap, Placements.EmptyPlacement);
              }
              // A single child is sized and placed directly, with no list allocated.
              if (size == 1) {
                  final Placeable placeableMeasure = ((Measurable) list.get(0)).measure(jLong);
                  return measureScope.layout(SizeConstraints.fixedWidth(jLong, placeableMeasure.width), SizeConstraints.fixedHeight(jLong, placeableMeasure.height), emptyMap, new SinglePlacement(placeableMeasure, 1));
              }
              ArrayList placeables = new ArrayList<>(list.size());
              int count = list.size();
              int i = 0;
              int i3 = 0;
              // Width and height maxima are taken separately; for example, children of 40x10 and
              // 20x30 give a 40x30 layout.
              for (int i2 = 0; i2 < count; i2++) {
                  Placeable placeableMeasure2 = ((Measurable) list.get(i2)).measure(jLong);
                  i = Math.max(placeableMeasure2.width, i);
                  i3 = Math.max(placeableMeasure2.height, i3);
                  placeables.add(placeableMeasure2);
              }
              return measureScope.layout(SizeConstraints.fixedWidth(jLong, i), SizeConstraints.fixedHeight(jLong, i3), emptyMap, new PlacementBlock(3, placeables));
          }
          // Any id other than 0 has no measure behavior and throws IllegalStateException.
          default:
              throw new IllegalStateException("Undefined measure and it is required");
      }
  }
}
