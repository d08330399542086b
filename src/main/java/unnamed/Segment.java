/*
 * Node of a circular doubly linked list of byte buffers, where pos..limit is the readable range of
 * an 8192-byte array. A segment built with the no-argument constructor owns a fresh array. A
 * segment built from an existing array is never an owner. sharedCopy marks both the original and
 * the copy as shared. writeTo moves bytes from this segment's readable range into an owner sink
 * and compacts the sink when its tail lacks room, which is refused for a shared sink.
 */
package unnamed;

public final class Segment {

        public final byte[] data;
        public Segment next;
        public Segment prev;
        public boolean shared;

        public final boolean owner;
        public int pos;
        public int limit;

        public Segment() {
                this.data = new byte[8192];
                this.owner = true;
                this.shared = false;
        }

        public Segment(byte[] data, int pos, int limit, boolean shared) {
                data.getClass();
                this.data = data;
                this.pos = pos;
                this.limit = limit;
                this.shared = shared;
                this.owner = false;
        }

        /**
         * Unlinks this node and returns its successor, or null when it was the only node, meaning
         * next pointed to itself. The node's own links are cleared.
         */
        public final Segment pop() {
                Segment next = this.next;
                Segment segment = null;
                if (next != this) {
                        segment = next;
                }

                Segment prev = this.prev;
                prev.getClass();
                prev.next = this.next;
                Segment next2 = this.next;
                next2.getClass();
                next2.prev = this.prev;
                this.next = null;
                this.prev = null;
                return segment;
        }

        /**
         * Inserts buffer right after this node. This node must already be linked, because
         * next.prev is written.
         */
        public final void push(Segment buffer) {
                buffer.getClass();
                buffer.prev = this;
                buffer.next = this.next;
                Segment next = this.next;
                next.getClass();
                next.prev = buffer;
                this.next = buffer;
        }

        public final Segment sharedCopy() {
                this.shared = true;
                int pos = this.pos;
                int limit = this.limit;
                return new Segment(this.data, pos, limit, true);
        }

        public final void writeTo(Segment sink, int byteCount) {
                byte[] sinkData;
                int limit;
                sink.getClass();
                if (sink.owner) {
                        limit = sink.limit;
                        // Example: with limit 8000 and pos 500, writing 600 bytes overflows 8192.
                        // For an unshared sink, 8000 + 600 - 500 = 8100 fits, so the 7500 unread
                        // bytes move to index 0 and the write lands at 7500.
                        if (limit + byteCount > 8192) {
                                if (sink.shared) {
                                        ArgumentChecks.fail();
                                        return;
                                }

                                // Fails when the data would not fit even after compaction.
                                if (limit + byteCount - sink.pos > 8192) {
                                        ArgumentChecks.fail();
                                        return;
                                }

                                // move the sink's unread bytes to the front to make room
                                sinkData = sink.data;
                                ByteArrays.copyIntoDefault(sinkData, sinkData, 0, sink.pos, limit, 2);
                                sink.limit -= sink.pos;
                                sink.pos = 0;
                        }

                        sinkData = sink.data;
                        limit = sink.limit;
                        int pos = this.pos;
                        ByteArrays.copyInto(limit, pos, pos + byteCount, this.data, sinkData);
                        sink.limit += byteCount;
                        this.pos += byteCount;
                } else {
                        StateChecks.fail("only owner can write");
                }
        }
}
