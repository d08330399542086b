/*
 * Lazily groups values into lists of up to windowSize elements, starting a new list every
 * dropLimit elements and emitting shorter trailing lists at the end. With dropLimit >= windowSize
 * the gap is discarded, so size 2 and step 3 over 1..7 give [1,2],[4,5],[7]. Otherwise a growing
 * ring buffer holds the overlap, so size 3 and step 1 over 1..4 give [1,2,3],[2,3,4],[3,4],[4].
 */
package unnamed

import java.util.ArrayList

internal fun <T> windowedIterator(values: Iterator<T>, windowSize: Int, dropLimit: Int): Iterator<List<T>> = iterator {
    // Capping the first allocation at 1024 keeps a huge windowSize from allocating everything up
    // front; the ring grows on demand.
    val bufferCapacity = windowSize.coerceAtMost(1024)
    val gap = dropLimit - windowSize
    if (gap >= 0) {
        var dropCount = 0
        var buffer = ArrayList<T>(bufferCapacity)
        while (values.hasNext()) {
            val t = values.next()
            if (dropCount > 0) {
                dropCount--
                continue
            }
            buffer.add(t)
            if (buffer.size == windowSize) {
                yield(buffer)
                buffer = ArrayList<T>(windowSize)
                dropCount = gap
            }
        }
        if (buffer.isNotEmpty()) yield(buffer)
        return@iterator
    }

    // Overlapping windows are kept in a ring buffer that grows up to the window size.
    var ring = RingBuffer<T>(0, arrayOfNulls<Any?>(bufferCapacity))
    while (values.hasNext()) {
        val capacity = ring.capacity
        val element = values.next()
        if (ring.size == capacity) throw IllegalStateException("ring buffer is full")
        ring.buffer[(ring.startIndex + ring.size) % capacity] = element
        ring.size = ring.size + 1
        if (ring.size == capacity) {
            if (ring.size < windowSize) {
                // Growth is about 1.5x plus one, capped at windowSize; for example, 1024 becomes
                // 1537 when windowSize allows.
                val newCapacity = (capacity + (capacity shr 1) + 1).coerceAtMost(windowSize)
                val newBuffer = if (ring.startIndex == 0) {
                    ring.buffer.copyOf(newCapacity)
                } else {
                    ring.toArray(arrayOfNulls<Any?>(newCapacity))
                }
                ring = RingBuffer<T>(ring.size, newBuffer)
                continue
            }
            yield(ArrayList<T>(ring))
            ring.removeFirst(dropLimit)
        }
    }
    while (ring.size > dropLimit) {
        yield(ArrayList<T>(ring))
        ring.removeFirst(dropLimit)
    }
    if (ring.isNotEmpty()) yield(ring)
}
