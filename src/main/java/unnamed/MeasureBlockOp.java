/*
 * Execution node that moves a group writer forward to a target anchor and stores in an int holder
 * how many nodes come before that group inside its nearest enclosing node. It first counts nodes
 * among the siblings already passed, then steps through the groups up to the target, entering the
 * ones that contain it and skipping the others while adding their node counts.
 */
package unnamed;

public final class MeasureBlockOp extends AbstractExecutionNode {
    public static final MeasureBlockOp DEFAULT = new MeasureBlockOp(0, 2, 1);

    @Override
    public final void execute(StageContext context, StageInput inputs, StageOutput outputs, StageMetadata metadata, ItemProvider deps) {
        // Object slot 0 receives the result and object slot 1 names the target group.
        IntHolder targetResultHolder = (IntHolder) context.getObject(0);
        GroupAnchor orientationTarget = (GroupAnchor) context.getObject(1);
        
        int boundaryIndex = outputs.anchorIndex(orientationTarget);
        // The target must lie strictly ahead of the current group.
        if (outputs.currentGroup >= boundaryIndex) {
            RuntimeChecks.fail("Check failed");
        }
        
        ParcelWriter.moveToParentOf(outputs, inputs, boundaryIndex);
        
        int anchor = outputs.currentGroup;
        int currentPointer = 0;
        int scanIdx = outputs.parent;
        
        // Walk up to the nearest enclosing node group
        while (scanIdx >= 0 && !outputs.isNode(scanIdx)) {
            scanIdx = outputs.parentOf(outputs.groups, scanIdx);
        }

        // Scanning starts just after the enclosing node group, or at index 0 when none is found
        // and the upward walk ends at -1.
        int childIndex = scanIdx + 1;
        while (childIndex < anchor) {
            if (outputs.indexInGroup(anchor, childIndex)) {
                if (outputs.isNode(childIndex)) {
                    currentPointer = 0;
                }
                childIndex++;
            } else {
                if (outputs.isNode(childIndex)) {
                    currentPointer += 1;
                } else {
                    // Each group takes five ints in the array; the low 26 bits of the second one
                    // are added as the skipped group's node count.
                    int mask = outputs.groups[outputs.groupIndexToAddress(childIndex) * 5 + 1];
                    currentPointer += mask & 0x3FFFFFF;
                }
                childIndex += outputs.groupSize(childIndex);
            }
        }

        // Advance to the target group, entering the groups that contain it
        while (true) {
            int tracker = outputs.currentGroup;
            if (tracker >= boundaryIndex) {
                break;
            }
            if (outputs.indexInGroup(boundaryIndex, tracker)) {
                int bitField = outputs.currentGroup;
                if (bitField < outputs.currentGroupEnd) {
                    int sequence = outputs.groups[outputs.groupIndexToAddress(bitField) * 5 + 1];
                    // Entering a node group restarts the node count
                    if ((sequence & 0x40000000) != 0) {
                        Object deferred = outputs.node(outputs.currentGroup);
                        inputs.down(deferred);
                        currentPointer = 0;
                    }
                }
                outputs.startGroup();
            } else {
                // The value skipGroup returns is added as the nodes the skipped group contributes.
                currentPointer += outputs.skipGroup();
            }
        }

        if (outputs.currentGroup != boundaryIndex) {
            RuntimeChecks.fail("Check failed");
        }
        
        targetResultHolder.value = currentPointer;
    }

    public MeasureBlockOp(int ints, int objects, int tag) {
        super(ints, objects, tag);
    }
}
