/*
 * A callback type extending hr0, with one method receiving a y91 event.
 */
package unnamed;

public interface ItemListener extends hr0 {
	void onEvent(y91 event);
}
