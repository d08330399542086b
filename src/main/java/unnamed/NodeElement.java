/*
 * Modifier element describing a text node. create builds a TextNode from its fields, and update
 * pushes the same fields into an existing node's delegate and then invalidates drawing. equals and
 * hashCode both cover every constructor field.
 */
package unnamed;

public final class NodeElement extends ModifierNodeElement {
	public final StyleConfig style;
	public final RichText text;
	public final FontResolver fontResolver;
	public final Function1 callback;
	public final int sizeKey;
	public final boolean flag;
	public final int mode;
	public final int order;
	public final ColorSource color;

	public NodeElement(RichText text, StyleConfig style, FontResolver fontResolver, Function1 callback, int sizeKey, boolean flag, int mode, int order, ColorSource listener) {
		this.text = text;
		this.style = style;
		this.fontResolver = fontResolver;
		this.callback = callback;
		this.sizeKey = sizeKey;
		this.flag = flag;
		this.mode = mode;
		this.order = order;
		this.color = listener;
	}

	@Override
	public final ElementNode create() {
		int order = this.order;
		ColorSource listener = this.color;
		return new TextNode(this.text, this.style, this.fontResolver, this.callback, this.sizeKey, this.flag, this.mode, order, listener);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof NodeElement)) {
			return false;
		}
		NodeElement textStringSimpleElement = (NodeElement) obj;
		// Text is compared with equals, style and font resolver through Equality.areEqual, while
		// callback and color are compared by reference.
		return this.text.equals(textStringSimpleElement.text) && Equality.areEqual(this.style, textStringSimpleElement.style) && Equality.areEqual(this.fontResolver, textStringSimpleElement.fontResolver) && this.callback == textStringSimpleElement.callback && this.sizeKey == textStringSimpleElement.sizeKey && this.flag == textStringSimpleElement.flag && this.mode == textStringSimpleElement.mode && this.order == textStringSimpleElement.order && this.color == textStringSimpleElement.color;
	}

	@Override
	public final void update(ElementNode node) {
		TextNode node2 = (TextNode) node;
		TextDelegate layoutNode = node2.delegate;
		StyleConfig current = layoutNode.style;
		boolean styleChanged;
		if (this.style != current) {
			// A different style object still counts as unchanged when its base matches the node's
			// current base; the same reference skips the check.
			styleChanged = !this.style.base.matches(current.base);
		} else {
			styleChanged = false;
		}
		boolean textChanged = layoutNode.updateText(this.text);
		boolean layoutChanged = node2.delegate.updateLayout(this.style, this.order, this.mode, this.flag, this.fontResolver, this.sizeKey);
		Function1 callback = this.callback;
		ColorSource listener = this.color;
		// The text, layout and callback updates each run before applyChanges, so every one of them
		// is applied even when an earlier one reports a change.
		layoutNode.applyChanges(styleChanged, textChanged, layoutChanged, layoutNode.updateCallbacks(callback, listener));
		node2.color = this.color;
		DrawUpdates.invalidate(node2);
	}

	public final int hashCode() {
		int m;
		int m3 = DataClassHelpers.mixObject((this.text.hashCode() * 31), 31, this.style);

		int g = (m3 + this.fontResolver.hashCode()) * 31;
		Function1 callback = this.callback;
		// A null callback hashes as 0, while fontResolver and color are dereferenced directly and
		// so must not be null here.
		if (callback != null) {
			m = callback.hashCode();
		} else {
			m = 0;
		}
		int a = StringBuilderUtils.mixInt(this.sizeKey, (g + m) * 31, 31);
		int g2 = DataClassHelpers.mixBoolean(a, 31, this.flag);
		int m4 = (((g2 + this.mode) * 31) + this.order) * 29791;

		return (this.color.hashCode() + m4) * 961;
	}
}
