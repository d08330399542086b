/*
 * Stateless modifier element that creates a FloatNode holding 2.39f and resets that value on
 * update. Any two instances compare equal.
 */
package unnamed;

final class FloatParamsHolder extends ModifierNodeElement {
	public FloatParamsHolder() {}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		FloatParamsHolder other = o instanceof FloatParamsHolder ? (FloatParamsHolder)o : null;
		if (other == null) return false;
		return true;
	}
	@Override public ModifierNode create() {
		FloatNode node = new FloatNode();
		node.value = 2.39f;
		return node;
	}
	@Override public void update(ModifierNode node) {
		FloatNode node1 = (FloatNode)node;
		node1.value = 2.39f;
	}
	@Override public int hashCode() {
		int i = Boolean.hashCode(false);
		int result = Float.hashCode(2.39f);

		// Combines 31 times Float.hashCode(2.39f) with Boolean.hashCode(false), so every instance
		// shares one hash, consistent with equals.
		return (31 * result + i);
	}
}
