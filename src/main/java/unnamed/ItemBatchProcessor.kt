/*
 * Thin suspend jobs that move a list position: ItemBatchProcessor scrolls to the top,
 * ItemPositionUpdate jumps with count and index, and ListAnimateJob animates controller's list to
 * index.
 */
package unnamed

class ItemBatchProcessor(
    private val source: PlaylistItem,
    private val index: Int
) {
    suspend operator fun invoke() {
        // At index 0 the scroll is skipped.
        if (index > 0) {
            source.scrollTo(0)
        }
    }
}

class ItemPositionUpdate(
    private val source: PlaylistItem,
    private val count: Int,
    private val index: Int
) {
    suspend operator fun invoke() {
        source.jumpTo(count, index)
    }
}

class ListAnimateJob(
    private val controller: ListController,
    private val index: Int
) {
    suspend operator fun invoke() {
        controller.listState.animateTo(index)
    }
}
