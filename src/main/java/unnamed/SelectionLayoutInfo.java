/*
 * Contract for a layout that selection code queries for item count, sizes, state holders and item
 * lookup; sameLayoutAs compares two implementations.
 */
package unnamed;

public interface SelectionLayoutInfo {
	int getItemCount();

	void setOrientation(Function1 block);

	Selection2 getFirstItemKey();

	MeasureSnapshot getMeasureResult();

	ConfigHolder getMainAxisState();

	ConfigHolder getCrossAxisState();

	ConfigHolder getLayoutState();

	int getSpacing();

	boolean isScrollable();

	ItemLookup findItem(Selection2 item);

	int getViewportSize();

	ConfigHolder getContentState();

	boolean sameLayoutAs(SelectionLayoutInfo other);
}
