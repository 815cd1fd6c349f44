/*
 * Pools values in groups keyed by PoolableKey, held on a circular doubly linked list behind a
 * sentinel head node. get moves its group to the head and pops one value. put appends a value to
 * its group and links brand-new groups at the tail. removeLast evicts values starting from the
 * tail. The map and the list always hold the same entries, and when a lookup finds an existing
 * group the caller's key is released because the stored key is kept instead.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups values by key in a circular linked list; recently requested groups move to the head,
 * so the groups at the tail are the least recently used.
 */
class GroupedLinkedMap<K extends PoolableKey, V> {
    /**
     * Sentinel with a null key: head.next is the most recent group and head.prev the least recent,
     * and an empty list is the sentinel linked to itself.
     */
    private final Entry<K, V> head = new Entry<>();
    private final Map<K, Entry<K, V>> keyToEntry = new HashMap<>();

    private void moveToTail(Entry<K, V> entry) {
        // A new entry starts linked to itself, so unlinking it first changes nothing.
        unlink(entry);
        entry.prev = this.head.prev;
        entry.next = this.head;
        link(entry);
    }

    private static <K, V> void unlink(Entry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    private void moveToHead(Entry<K, V> entry) {
        unlink(entry);
        entry.prev = this.head;
        entry.next = this.head.next;
        link(entry);
    }

    private static <K, V> void link(Entry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    // Pops a value from the least recently used group, dropping and releasing empty groups on the way
    public V removeLast() {
        Entry<K, V> last = this.head.prev;
        while (!last.equals(this.head)) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }
            // Empty groups are dropped here; unlink leaves the removed entry's own prev link in
            // place, so the walk can still step back to the next older group.
            unlink(last);
            this.keyToEntry.remove(last.key);
            ((PoolableKey) last.key).release();
            last = last.prev;
        }
        return null;
    }

    public V get(K key) {
        Entry<K, V> entry = (Entry) this.keyToEntry.get(key);
        if (entry == null) {
            entry = new Entry<>(key);
            this.keyToEntry.put(key, entry);
        } else {
            key.release();
        }
        // A group created just now is also linked at the head but has no values yet, so the pop
        // returns null and the empty group stays until removeLast drops it.
        moveToHead(entry);
        return entry.pop();
    }

    public void put(K key, V value) {
        Entry<K, V> entry = (Entry) this.keyToEntry.get(key);
        if (entry == null) {
            entry = new Entry<>(key);
            moveToTail(entry);
            this.keyToEntry.put(key, entry);
        } else {
            key.release();
        }
        entry.add(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        Entry<K, V> current = this.head.next;
        while (!current.equals(this.head)) {
            hadAtLeastOneItem = true;
            sb.append('{');
            sb.append(current.key);
            sb.append(':');
            sb.append(current.size());
            sb.append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Trims the trailing ", " so that one group holding two values prints as
            // "GroupedLinkedMap( {k:2} )".
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }

    private static class Entry<K, V> {
        final K key;
        private List<V> values;
        Entry<K, V> next = this;
        Entry<K, V> prev = this;

        public Entry() {
            this(null);
        }

        public Entry(K key) {
            this.key = key;
        }

        /**
         * Takes values from the end of the list, so a group hands them back last-in first-out; the
         * list itself is only created on the first add.
         */
        public V pop() {
            int valueSize = size();
            if (valueSize > 0) {
                return this.values.remove(valueSize - 1);
            }
            return null;
        }

        public int size() {
            if (this.values != null) {
                return this.values.size();
            }
            return 0;
        }

        public void add(V value) {
            if (this.values == null) {
                this.values = new ArrayList<>();
            }
            this.values.add(value);
        }
    }
}
