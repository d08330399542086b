/*
 * Execution step that applies a recorded fixup list to a separate data bus through a writer, then
 * inserts that bus into the stage output at the anchor of a group key. It reads its three
 * parameters by index from the StageContext: index 0 is the key, 1 the router and 2 the fixup
 * holder. The writer is finished in both outcomes, with true only when applying succeeded, and a
 * failure is rethrown after the writer is closed.
 */
package unnamed;

public final class FixupNode extends AbstractExecutionNode {

        public static final FixupNode INSTANCE = new FixupNode(0, 3, 1);

        public FixupNode(int i, int i2, int i3) {
            super(i, i2, i3);
        }

        @Override
        public final void execute(StageContext sourceParameters, StageInput stageInputsCompat, StageOutput stageOutputsCompat, StageMetadata metadata, ItemProvider joomlaStateProvider) {
            DataBusRouter slotTableUtils = (DataBusRouter)sourceParameters.get(1);
            GroupKey observableKey = (GroupKey)sourceParameters.get(0);
            FixupHolder fixups = (FixupHolder)sourceParameters.get(2);
            StageOutput readers = slotTableUtils.openWriter();
            try {
                PlayerEventTask tracer2 = joomlaStateProvider != null ? ParcelWriter.createTask(joomlaStateProvider, stageOutputsCompat) : null;
                // Pending operations at this point only produce a warning, and the fixups are
                // applied anyway.
                if (fixups.pending.hasPendingOperations()) {
                    Asserts.warn("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
                }

                fixups.fixups.apply(stageInputsCompat, readers, metadata, tracer2);
            } catch (Throwable e) {
                readers.finish(false);
                throw e;
            }
            readers.finish(true);

            stageOutputsCompat.beginEdit();
            observableKey.getClass();
            stageOutputsCompat.insert(slotTableUtils, slotTableUtils.anchorOf(observableKey));
            stageOutputsCompat.endEdit();
        }
}
