/*
 * Adapts a Value and a Binding into a SparseSlotStore for a lazily built list. The count, the keys
 * and fallback items come from the Value, while non-null items inside the Binding's window take
 * precedence. render draws one slot inside a composer restart group and registers itself to rerun
 * with the same arguments. Equality and hash code depend only on value, so providers with equal
 * values but different bindings or repositories compare equal.
 */
package unnamed;

public final class LazyItemProvider implements SparseSlotStore {
    public final CategoryRepository repository;
    public final Value value;
    public final Binding binding;

    public LazyItemProvider(CategoryRepository categoryRepository, Value value, Binding binding) {
        this.repository = categoryRepository;
        this.value = value;
        this.binding = binding;
    }

    @Override // unnamed.SparseSlotStore
    public final int getCount() {
        return this.value.slots().size;
    }

    @Override // unnamed.SparseSlotStore
    public final void render(int index, Object item, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(1493551140);
        int itemFlag = 16;
        // Change bits per argument: 4 or 2 for index, 32 or 16 for item, and 256 or 128 for this,
        // each ORed onto the caller's bits.
        int flags = (composerImpl.changedInt(index) ? 4 : 2) | changed;
        if (composerImpl.changedValue(item)) {
            itemFlag = 32;
        }
        int changedRef = flags | itemFlag | (composerImpl.changedRef(this) ? 256 : 128);
        // When nothing has changed, changedRef & 147 equals 146 (2 + 16 + 128), so false is passed
        // as the second argument.
        if (composerImpl.shouldExecute(changedRef & 1, (changedRef & 147) != 146)) {
            Equality.renderSlot(item, index, this.repository.content, DispatchHelper.wrapLambda(726189336, new SlotContent(index, 0, this), composerImpl), composerImpl, ((changedRef >> 3) & 14) | 3072 | ((changedRef << 3) & 112));
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The rerun block captures the same index, item and bits, so the group can be
            // recomposed on its own later.
            endRestartGroup.block = new LambdaAdapter(this, index, item, changed);
        }
    }

    @Override // unnamed.SparseSlotStore
    public final Object getItem(int index) {
        Binding binding = this.binding;
        Object[] values = (Object[]) binding.values;
        Object item = null;
        // The binding holds a window starting at startIndex. With startIndex 10 and 5 values,
        // index 12 reads values[2]. Index 15, or a null entry, falls back to value.itemAt.
        int offset = index - binding.startIndex;
        if (offset >= 0 && offset < values.length) {
            item = values[offset];
        }
        return item == null ? this.value.itemAt(index) : item;
    }

    @Override // unnamed.SparseSlotStore
    public final Object getValue(int index) {
        return this.value.keyAt(index);
    }

    @Override // unnamed.SparseSlotStore
    public final int indexOf(Object key) {
        // Key lookup uses the binding, while getValue reads keys from value.
        return this.binding.indexOfKey(key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazyItemProvider)) {
            return false;
        }
        return Equality.equal(this.value, ((LazyItemProvider) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
