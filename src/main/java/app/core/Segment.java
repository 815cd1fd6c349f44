/*
 * Holds part of a byte array as a node in a circular doubly linked list, with the readable bytes
 * running from pos up to limit. Several segments can point at one array: a sharing segment does
 * not own it, and the source is flagged shared so that its bytes are never shifted. split, compact
 * and writeTo move bytes between neighbouring nodes, and they take segments from SegmentPool and
 * hand them back to it.
 */
package app.core;

final class Segment {
    /**
     * Splits of at least this many bytes share the array instead of copying the bytes.
     */
    static final int SHARE_MINIMUM = 1024;
    static final int SIZE = 8192;
    final byte[] data;
    int limit;
    Segment next;
    /**
     * Only an owner may be written into by writeTo.
     */
    boolean owner;
    int pos;
    Segment prev;
    /**
     * True when more than one segment points at data. A shared sink may only append after limit.
     */
    boolean shared;

    Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.owner = false;
        this.shared = true;
    }

    Segment(Segment shareFrom) {
        this(shareFrom.data, shareFrom.pos, shareFrom.limit);
        shareFrom.shared = true;
    }

    /**
     * Unlinks this node and returns its successor, or null if this node was the only one in the
     * ring.
     */
    public Segment pop() {
        Segment segment = this.next;
        Segment result = segment != this ? segment : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * Links the given segment right after this one and returns that segment.
     */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    // Moves the first byteCount bytes into a new segment that is linked in before this one.
    public Segment split(int byteCount) {
        Segment prefix;
        // byteCount must be between 1 and the number of readable bytes.
        if (byteCount <= 0 || byteCount > this.limit - this.pos) {
            throw new IllegalArgumentException();
        }
        // For example, a 2000-byte prefix shares this array, while a 100-byte prefix is copied
        // into a pooled segment.
        if (byteCount >= SHARE_MINIMUM) {
            prefix = new Segment(this);
        } else {
            prefix = SegmentPool.take();
            System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
        }
        prefix.limit = prefix.pos + byteCount;
        this.pos += byteCount;
        // Linking the prefix after the previous node puts it directly in front of this one.
        this.prev.push(prefix);
        return prefix;
    }

    // Merges this segment into the previous one if its bytes fit there.
    public void compact() {
        // A segment that links to itself has no other segment to merge into.
        if (this.prev == this) {
            throw new IllegalStateException();
        }
        if (!this.prev.owner) {
            return;
        }
        int byteCount = this.limit - this.pos;
        // For example, a previous segment that is not shared, with pos 3000 and limit 7000, offers
        // 1192 + 3000 = 4192 bytes, so a 4000-byte segment fits.
        int availableByteCount = (SIZE - this.prev.limit) + (this.prev.shared ? 0 : this.prev.pos);
        if (byteCount > availableByteCount) {
            return;
        }
        // The bytes are copied before the node is unlinked and recycled, so no data is lost.
        writeTo(this.prev, byteCount);
        pop();
        SegmentPool.recycle(this);
    }

    public void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        }
        // When the bytes do not fit after limit, the sink's readable bytes are shifted to the
        // start to make room.
        if (sink.limit + byteCount > SIZE) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            // For example, with pos 3000, limit 8000 and 4000 new bytes, 9000 exceeds SIZE, so the
            // write is rejected.
            if ((sink.limit + byteCount) - sink.pos > SIZE) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
