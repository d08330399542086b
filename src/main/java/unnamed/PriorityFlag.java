/*
 * Pairs a fixed priority with a mutable pending flag, initially false.
 */
package unnamed;

public final class PriorityFlag {
	public boolean pending;
	public final int priority;
	
	public PriorityFlag(int priority) {
		this.priority = priority;
	}
}
