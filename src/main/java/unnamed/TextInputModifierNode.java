/*
 * Links this node to a TextInputRegistry while it is attached, and stores each received text value
 * in observable state.
 */
package unnamed;

public final class TextInputModifierNode extends ModifierNode implements ContentSlot, SessionEventListener {
    public TextFieldState textFieldState;
    public KeyboardOptions keyboardOptions;
    public TextInputRegistry textInputModifierNode;
    public final MutableStateValue inputValue;

    public TextInputModifierNode(TextInputRegistry textInputRegistry, TextFieldState textFieldState, KeyboardOptions keyboardOptions) {
        this.textInputModifierNode = textInputRegistry;
        this.textFieldState = textFieldState;
        this.keyboardOptions = keyboardOptions;
        // Starts as null until the first onValueChanged arrives.
        this.inputValue = ObservableFactory.create(null);
    }

    /**
     * A registry holds one node at a time, so attaching while its slot is filled is reported
     * through Assertions.fail.
     */
    @Override
    public final void onAttach() {
        TextInputRegistry registry = this.textInputModifierNode;
        if (registry.node != null) {
            Assertions.fail("Expected textInputModifierNode to be null");
        }
        registry.node = this;
    }

    @Override
    public final void onDetach() {
        textInputModifierNode.unregister(this);
    }

    @Override
    public final void onValueChanged(TextValue value) {
        this.inputValue.setValue(value);
    }
}
